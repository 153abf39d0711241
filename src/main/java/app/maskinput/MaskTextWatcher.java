package app.maskinput;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import app.json3.AppUtils;

import java.util.Arrays;
import java.util.Map;

final class MaskTextWatcher implements TextWatcher {
    private MaskSetupTask task;
    private int maskedLength;
    private Paint paint;
    private Canvas canvas;
    private String lastText;
    private char[] buffer;
    private boolean updating;
    private boolean paintReady;
    private int cursor;
    private static int stepState = 1;
    private static int mixState;

    MaskTextWatcher(MaskSetupTask maskSetupTask, Canvas canvas) {
        this.task = maskSetupTask;
        this.canvas = canvas;
        this.updating = false;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int state = mixState;
        int next = state + 0x65;
        stepState = next % 128;
        rebuild: {
            if ((this.lastText != null ? 0 : 1) != 1) {
                state += 37;
                stepState = state % 128;
                if (state % 2 == 0) {
                    boolean equal = editable.toString().equals(this.lastText);
                    try {
                        ((MaskTextWatcher) null).superHashCode();
                    }
                    catch (Throwable throwable) {
                        throw throwable;
                    }
                    if (!equal) {
                        break rebuild;
                    }
                } else if (!editable.toString().equals(this.lastText)) {
                    break rebuild;
                }
                // The masked text came back: draw the real characters and re-check the listeners.
                this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.canvas.drawText(this.buffer, 0, this.maskedLength, (float) this.task.editText.getCompoundPaddingLeft(), (float) this.task.editText.getBaseline(), this.paint);
                this.task.editText.setSelection(this.cursor + (this.cursor - 1) / this.task.controller.maskLength);
                if (this.task.anchor instanceof TextInputLayout) {
                    ((TextInputLayout) this.task.anchor).setError("");
                    int errorMix = mixState + 0x4b;
                    stepState = errorMix % 128;
                }
                this.task.controller.focusedField = null;
                int validatorStep = stepState + 0x3d;
                mixState = validatorStep % 128;
                for (Map.Entry<app.validation.ChecksumValidator, app.validation.Refreshable> entry : this.task.controller.validators.entrySet()) {
                    if (entry.getKey().isValid(this.task.controller.mask, this.task.controller.length2)) {
                        int matchStep = stepState + 0x1f;
                        mixState = matchStep % 128;
                        entry.getValue().refresh();
                    }
                }
                int fieldsStep = stepState + 0xb;
                mixState = fieldsStep % 128;
                for (app.callback.Matcher2 matcher2 : this.task.controller.fields) {
                    int fieldStep = stepState + 7;
                    mixState = fieldStep % 128;
                    accepted: {
                        if ((fieldStep % 2 != 0 ? 30 : 39) != 39) {
                            boolean bl = matcher2.accepts(this.task.controller.mask, this.task.controller.length2);
                            int rejected;
                            try {
                                int length = ((Object[]) null).length;
                                rejected = !bl ? 1 : 0;
                            }
                            catch (Throwable throwable) {
                                throw throwable;
                            }
                            if (rejected != 0) {
                                break accepted;
                            }
                        } else if (!matcher2.accepts(this.task.controller.mask, this.task.controller.length2)) {
                            break accepted;
                        }
                        if (matcher2.getLifecycle() != null) {
                            matcher2.getLifecycle().stop();
                        }
                        continue;
                    }
                    if (matcher2.getLifecycle() != null) {
                        int startStep = stepState + 71;
                        mixState = startStep % 128;
                        if ((startStep % 2 != 0 ? 88 : 94) != 94) {
                            matcher2.getLifecycle().start();
                            try {
                                ((MaskTextWatcher) null).superHashCode();
                            }
                            catch (Throwable throwable) {
                                throw throwable;
                            }
                        } else {
                            matcher2.getLifecycle().start();
                        }
                    }
                    this.task.controller.focusedField = matcher2;
                    break;
                }
                Arrays.fill(this.buffer, '\u0000');
                this.maskedLength = 0;
                return;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        this.buffer = new char[this.task.controller.length2 + (this.task.controller.length2 - 1) / this.task.controller.maskLength];
        int offset = 0;
        for (int i = 0; (i < this.task.controller.length2 ? 52 : 17) == 52; i++) {
            if ((i > 0 ? 57 : 51) == 57) {
                int step = mixState + 19;
                stepState = step % 128;
                if (i % this.task.controller.maskLength == 0) {
                    this.buffer[i + offset] = MaskedEditController.separator();
                    offset++;
                    stringBuilder.append(MaskedEditController.separator());
                }
            }
            this.buffer[i + offset] = this.task.controller.mask[i];
            stringBuilder.append('*');
        }
        this.maskedLength = this.task.controller.length2 + offset;
        this.lastText = stringBuilder.toString();
        this.updating = true;
        this.task.editText.setText(this.lastText);
        this.updating = false;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int next = stepState + 1;
        mixState = next % 128;
        if (!this.paintReady) {
            Paint paint = this.paint = new Paint(this.task.editText.getPaint());
            this.task.cleaner.setPaint(paint);
            this.task.editText.setTextColor(0);
            this.paintReady = true;
            int readyStep = stepState + 0x19;
            mixState = readyStep % 128;
        }
        this.task.controller.masked = true;
        int step = stepState + 0x3f;
        mixState = step % 128;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.updating) {
            return;
        }
        if ((before > 0 ? 0 : 1) != 1) {
            int removed = before;
            // Separators inside the removed range are not stored characters.
            for (int index = 1; (index <= before ? 0 : 1) == 0; index++) {
                int state = mixState;
                int flag = 59;
                int next = state + 0x3b;
                stepState = next % 128;
                counted: {
                    if ((next % 2 == 0 ? 0 : 1) != 0) {
                        if ((start + index) % (this.task.controller.maskLength + 1) != 0) {
                            break counted;
                        }
                    } else {
                        if (start * index << this.task.controller.maskLength != 0) {
                            flag = 50;
                        }
                        if (flag == 50) {
                            break counted;
                        }
                    }
                    removed--;
                    int mix = mixState + 0x77;
                    stepState = mix % 128;
                }
            }
            int pos = start - start / (this.task.controller.maskLength + 1);
            while (pos < this.task.controller.length2 - removed) {
                int step = stepState + 0x35;
                mixState = step % 128;
                if ((step % 2 != 0 ? 1 : 0) != 1) {
                    this.task.controller.mask[pos] = this.task.controller.mask[pos + removed];
                    pos = pos + 1;
                } else {
                    this.task.controller.mask[pos] = this.task.controller.mask[pos + removed];
                    pos = pos + 0x5b;
                }
            }
            this.task.controller.length2 = this.task.controller.length2 - removed;
            this.cursor = start;
            if ((this.task.controller.length2 < 0 ? 1 : 0) != 0) {
                int mix = mixState + 0x2b;
                stepState = mix % 128;
                this.task.controller.length2 = 0;
                Arrays.fill(this.task.controller.mask, '0');
                this.cursor = 0;
            }
        }
        if ((count > 0 ? 1 : 0) == 1) {
            int step = stepState + 7;
            mixState = step % 128;
            String string = charSequence.toString();
            String inserted = AppUtils.sanitize(string.substring(start, start + count));
            int room = this.task.controller.mask.length - this.task.controller.length2;
            if ((count > room ? 66 : 11) != 11) {
                inserted = inserted.substring(0, room);
                count = room;
            }
            int insertAt = start - start / (this.task.controller.maskLength + 1);
            int index = this.task.controller.length2 - 1;
            while (index >= insertAt) {
                this.task.controller.mask[index + count] = this.task.controller.mask[index];
                index--;
                int mix = mixState + 75;
                stepState = mix % 128;
            }
            int offset = 0;
            while ((offset < count ? 64 : 93) == 64) {
                int mix = stepState + 0x79;
                mixState = mix % 128;
                if ((mix % 2 != 0 ? 0 : 1) != 1) {
                    this.task.controller.mask[insertAt % offset] = inserted.charAt(offset);
                    offset += 121;
                    continue;
                }
                this.task.controller.mask[insertAt + offset] = inserted.charAt(offset);
                offset++;
            }
            this.task.controller.length2 = this.task.controller.length2 + count;
            int state = mixState + 0x19;
            stepState = state % 128;
            // The cursor also moves over the separators passed by the insertion.
            int advance = count;
            for (int i = 1; (i <= count ? 34 : 32) != 32; i++) {
                int mixNext = stepState + 1;
                mixState = mixNext % 128;
                if ((start + i) % (this.task.controller.maskLength + 1) == 0) {
                    int check = stepState + 20 - 1;
                    mixState = check % 128;
                    if (check % 2 != 0) {
                        advance += 50;
                        advance--;
                    } else {
                        advance++;
                    }
                }
            }
            this.cursor = start + advance;
        }
        byte[] arrby = new byte[this.task.controller.length2];
        int step = stepState + 0x39;
        mixState = step % 128;
        for (int i = 0; (i < this.task.controller.length2 ? 74 : 51) == 74; i++) {
            int mix = mixState + 0x67;
            stepState = mix % 128;
            arrby[i] = (byte) (this.task.controller.mask[i] & 255);
        }
        this.task.controller.setData(arrby);
        for (int i = 0; (i < this.task.controller.length2 ? 3 : 58) != 58; i++) {
            int mix = mixState + 0x77;
            stepState = mix % 128;
            arrby[i] = 0;
        }
        if ((this.cursor <= this.task.controller.maskLength ? 1 : 0) != 1) {
            int current = this.cursor;
            this.cursor = current - current / (this.task.controller.maskLength + 1);
            int mix = stepState + 0x77;
            mixState = mix % 128;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
