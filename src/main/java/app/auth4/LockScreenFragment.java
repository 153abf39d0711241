/*
 * Runs the device's own unlock or credential check and reports the outcome to the UnlockCallback
 * given at construction. onCreateView chooses the path. On a locked device below Android O it
 * inflates an unlock-request screen; on a locked device from O on it asks the system to dismiss
 * the keyguard and waits on DismissCallback. On an unlocked device it launches the
 * confirm-credential activity with request code 1042, and onActivityResult turns that result into
 * success or cancel. Paths that cannot go ahead call onError, and every path except the inflated
 * screen returns an empty FrameLayout.
 */
package app.auth4;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.welvivik.sdk.DimenIds;
import fr.welvivik.sdk.ResponseBuilder;
import fr.welvivik.sdk.SessionStore;

@SuppressLint("ValidFragment")
public final class LockScreenFragment extends Fragment {
    private FragmentAuthenticator prompt;

    /**
     * Both values come in through the constructor and not through an arguments bundle. Every path
     * in onCreateView uses the callback, so it must be set before the view is created.
     */
    public LockScreenFragment(FragmentAuthenticator prompt, UnlockCallback callback) {
        this.prompt = prompt;
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int n, int n2, Intent intent) {
        // Only request code 1042 is handled, which is the code passed at 135; results for any
        // other request are ignored.
        if (n == 1042) {
            // -1 is Activity.RESULT_OK. Any other code counts as a cancel, for example 0 when the
            // user backs out.
            if (n2 == -1) {
                this.callback.onSuccess();
            } else {
                this.callback.onCancel();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The KeyguardManager checks below need API 21 or later. Older devices get onError and an
        // empty view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.callback.onError();
            return new FrameLayout(layoutInflater.getContext());
        }
        // The system service name is built at run time by decodeString before the lookup. If the
        // manager is missing, the method reports an error.
        KeyguardManager keyguardManager = (KeyguardManager)this.getContext().getSystemService(decodeString(null, null, 127, "").intern());
        if (keyguardManager == null) {
            this.callback.onError();
            return new FrameLayout(layoutInflater.getContext());
        }
        // isDeviceLocked exists only from API 22, so on API 21 inKeyguardRestrictedInputMode
        // serves as the locked test.
        boolean bl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? keyguardManager.isDeviceLocked() : keyguardManager.inKeyguardRestrictedInputMode();
        if (bl) {
            // Before Android O the user is shown a screen asking to unlock the device
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // The layout and view ids come from resource constants. The button label, title
                // and description all come from the prompt.
                View view = layoutInflater.inflate(ResponseBuilder.lockScreenLayout, viewGroup, false);
                Button button = (Button)view.findViewById(SessionStore.actionButton);
                button.setText(this.prompt.getClientSecret());
                button.setOnClickListener(new FinishClickListener(this));
                ((TextView)view.findViewById(SessionStore.titleText)).setText(this.prompt.getClientId());
                ((TextView)view.findViewById(SessionStore.descriptionText)).setText(this.prompt.getRedirectUri());
                ((ImageView)view.findViewById(SessionStore.closeButton)).setOnClickListener(new CloseClickListener(this));
                // The touch toast is attached only when this boolean resource is true.
                if (this.getContext().getResources().getBoolean(DimenIds.toastOnTouch)) {
                    button.setOnTouchListener(new TouchToastListener(this));
                }
                return view;
            }
            // From Android O the system shows its own dismiss UI, and the result arrives later
            // through DismissCallback.
            keyguardManager.requestDismissKeyguard(this.getActivity(), new DismissCallback(this));
        } else {
            // The intent is null when the device has no secure lock set, so that case reports an
            // error instead of starting an activity.
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(this.prompt.getClientId(), this.prompt.getRedirectUri());
            if (intent != null) {
                this.startActivityForResult(intent, 1042);
            } else {
                this.callback.onError();
            }
        }
        return new FrameLayout(layoutInflater.getContext());
    }
    /**
     * Set by the constructor and read by onActivityResult, onCreateView and access$2000.
     */
    UnlockCallback callback;

    // Maps each code, read in reverse order, through the lookup table and shifts it by the key
    private static String decodeString(String str, int[] iArr, int n, String str2) {
        // fromBytes is checked first, so when both flags are true the byte branch always runs. The
        // int-array branch runs only when both flags are false. Each output char reads the input
        // from its end, so the result comes out reversed. Any exception, index errors included, is
        // rethrown unchecked.
        try {
            // ISO-8859-1 turns each char into exactly one byte. Java bytes are signed, so values
            // above 127 become negative before n is added.
            byte[] bArr = str2 != null ? str2.getBytes("ISO-8859-1") : null;
            char[] chr2 = str != null ? str.toCharArray() : null;
            char[] chr3 = source;
            int n3 = key;
            if (fromBytes) {
                int length = bArr.length;
                char[] chr = new char[length];
                for (int idx = 0; idx < length; idx++) {
                    chr[idx] = (char)(chr3[bArr[length - 1 - idx] + n] - n3);
                }
                return new String(chr);
            }
            if (fromChars) {
                int length = chr2.length;
                char[] chr = new char[length];
                for (int idx = 0; idx < length; idx++) {
                    chr[idx] = (char)(chr3[chr2[length - 1 - idx] - n] - n3);
                }
                return new String(chr);
            }
            int length = iArr.length;
            char[] chr = new char[length];
            for (int idx = 0; idx < length; idx++) {
                chr[idx] = (char)(chr3[iArr[length - 1 - idx] - n] - n3);
            }
            return new String(chr);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casting to the type parameter T lets a checked exception leave the method without being
     * declared. The RuntimeException return type lets callers write "throw sneakyThrow(...)", so
     * the catch block needs no return value.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The lookup table indexed by each shifted input code. The key is subtracted from every
     * looked-up char.
     */
    private static char[] source = {};
    private static int key = 285;
    /**
     * These two flags choose which branch of decodeString runs.
     */
    private static boolean fromChars = true;
    private static boolean fromBytes = true;

    /**
     * Gives the listener classes in this package access to the callback. The field is read at each
     * call.
     */
    static UnlockCallback access$2000(LockScreenFragment fragment) {
        return fragment.callback;
    }

    /**
     * Success comes from RESULT_OK or a successful dismiss. Error covers unsupported or
     * unavailable cases and dismiss errors. Cancel covers the close icon, a cancelled dismiss and
     * any result other than OK.
     */
    interface UnlockCallback {
        public void onSuccess();

        public void onError();

        public void onCancel();
    }

}
