package app.maskinput;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.json3.AppUtils;

final class MaskSetupTask implements Runnable {
    final EditText editText;
    final app.maskinput.MaskedEditController controller;
    final EditTextCleaner cleaner;
    final View anchor;
    private static int mixState;
    private Context context;
    private RelativeLayout container;
    private static int stepState = 1;
    private static char[] cipherTable = {'\u0018'};

    MaskSetupTask(app.maskinput.MaskedEditController maskedEditController, Context context, EditText editText, EditTextCleaner editTextCleaner, View view, RelativeLayout relativeLayout) {
        this.controller = maskedEditController;
        this.context = context;
        this.editText = editText;
        this.cleaner = editTextCleaner;
        this.anchor = view;
        this.container = relativeLayout;
    }

    @Override
    public final void run() {
        ImageView imageView = new ImageView(this.context);
        Bitmap bitmap = Bitmap.createBitmap(this.editText.getWidth(), this.editText.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.cleaner.setCanvas(canvas);
        imageView.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(6, this.anchor.getId());
        layoutParams.addRule(5, this.anchor.getId());
        int[] targetPos = new int[2];
        this.anchor.getLocationOnScreen(targetPos);
        int[] editPos = new int[2];
        this.editText.getLocationOnScreen(editPos);
        int x = editPos[0] - ~(-targetPos[0]) - 1;
        int y = editPos[1] - targetPos[1];
        layoutParams.setMargins(x, y, 0, 0);
        int targetIndex = this.container.indexOfChild(this.anchor);
        this.container.addView(imageView, targetIndex, layoutParams);
        int availableWidth = this.editText.getWidth() - this.editText.getCompoundPaddingLeft();
        availableWidth -= this.editText.getCompoundPaddingRight();
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; (index < this.controller.getCapacity() ? 40 : 31) != 31; index++) {
            int step = stepState + 87;
            mixState = step % 128;
            int[] n = new int[]{0, 1, 0, 0};
            stringBuilder.append(MaskSetupTask.decodeString(n, false, "\u0000").intern());
            if (((index + 2 - 1) % this.controller.maskLength == 0 ? 16 : 43) != 43) {
                int mix = mixState + 0x35;
                stepState = mix % 128;
                if ((mix % 2 == 0 ? 72 : 94) != 94) {
                    stringBuilder.append(MaskedEditController.separator());
                    try {
                        ((MaskSetupTask) null).superHashCode();
                    }
                    catch (Throwable throwable) {
                        throw throwable;
                    }
                } else {
                    stringBuilder.append(MaskedEditController.separator());
                }
            }
        }
        float fittedSize = AppUtils.fitTextSize(availableWidth, this.editText.getPaint(), this.editText.getTypeface(), stringBuilder.toString(), this.editText.getTextSize());
        if ((fittedSize != this.editText.getTextSize() ? 66 : 85) != 85) {
            int step = stepState + 0x75;
            mixState = step % 128;
            if ((step % 2 != 0 ? 0 : 1) != 0) {
                this.editText.setTextSize(0, fittedSize);
            } else {
                this.editText.setTextSize(1, fittedSize);
            }
        }
        MaskTextWatcher maskTextWatcher = new MaskTextWatcher(this, canvas);
        this.editText.addTextChangedListener(maskTextWatcher);
        this.cleaner.setWatcher(maskTextWatcher);
        final MaskSetupTask maskSetupTask = this;
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            private static int mixState;
            private static int stepState = 1;

            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                int state = mixState;
                int next = state + 7;
                int step = next % 128;
                stepState = step;
                focusLost: {
                    if ((!hasFocus ? 66 : 34) == 66) {
                        step += 19;
                        mixState = step % 128;
                        if ((maskSetupTask.controller.length2 != 0 ? 1 : 0) == 1) {
                            int current = mixState;
                            int mix = current + 0x53;
                            stepState = mix % 128;
                            if ((mix % 2 == 0 ? 70 : 62) != 62) {
                                app.callback.Matcher2 field = maskSetupTask.controller.focusedField;
                                int missing;
                                try {
                                    int zero = 43 / 0;
                                    missing = field != null ? 0 : 1;
                                }
                                catch (Throwable throwable) {
                                    throw throwable;
                                }
                                if (missing != 0) {
                                    break focusLost;
                                }
                            } else if ((maskSetupTask.controller.focusedField != null ? 1 : 0) == 0) {
                                break focusLost;
                            }
                            maskSetupTask.controller.focusedField.getLifecycle().reset();
                            int after = stepState + 29;
                            mixState = after % 128;
                        }
                    }
                }
                int last = stepState + 0x55;
                mixState = last % 128;
                if ((last % 2 != 0 ? 1 : 0) != 1) {
                    return;
                }
                try {
                    int zero = 58 / 0;
                    return;
                }
                catch (Throwable throwable) {
                    throw throwable;
                }
            }
        };
        this.editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    private static String decodeString(int[] n, boolean bl, String string) {
        try {
            byte[] bytes = null;
            int next = stepState + 57;
            mixState = next % 128;
            if (next % 2 != 0) {
                try {
                    ((MaskSetupTask) null).superHashCode();
                }
                catch (Throwable throwable) {
                    throw throwable;
                }
                if (string != null) {
                    bytes = string.getBytes("ISO-8859-1");
                }
            } else if (string != null) {
                bytes = string.getBytes("ISO-8859-1");
            }
            int offset = n[0];
            int count = n[1];
            int shift = n[2];
            int rotation = n[3];
            char[] table = cipherTable;
            char[] arrc = new char[count];
            System.arraycopy(table, offset, arrc, 0, count);
            if (bytes != null) {
                char[] decoded = new char[count];
                char previous = '\u0000';
                for (int i = 0; (i < count ? 49 : 6) != 6; i++) {
                    int step = stepState + 7;
                    mixState = step % 128;
                    if (bytes[i] == 1) {
                        decoded[i] = (char) ((arrc[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((arrc[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                arrc = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[count];
                System.arraycopy(arrc, 0, copy, 0, count);
                int split = count - rotation;
                System.arraycopy(copy, 0, arrc, split, rotation);
                System.arraycopy(copy, rotation, arrc, 0, split);
            }
            if (bl) {
                int step = stepState + 11;
                mixState = step % 128;
                char[] reversed = new char[count];
                for (int i = 0; (i < count ? 1 : 0) == 1; i++) {
                    reversed[i] = arrc[count - i - 1];
                }
                arrc = reversed;
            }
            if (shift > 0) {
                for (int i = 0; (i < count ? 13 : 73) == 13; i++) {
                    arrc[i] -= n[2];
                }
            }
            return new String(arrc);
        }
        catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
