/*
 * Drives one provisioning attempt and relays its outcome. provision creates a session, and on
 * failed permission or device checks it reports an error code straight to onResult. Otherwise it
 * starts and binds the provisioning service; the connection listener then registers this object,
 * so the service calls back into onResult, onCompleted or onFailed. Those callbacks unbind when
 * bound and forward to the caller's Listener. The bound flag, the binder and the two static
 * counters are shared across these methods.
 */
package app.provisioning;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import app.detect.EmulatorDetector;
import app.crypto2.IntegrityChecker;
import app.integrity.IntegrityStore;
import app.manager.WalletManager;
import app.permissions.PermissionChecker;
import app.model.BaseRecord;
import card.session.CardSession;
import card.session.ErrorCode;
import app.status.SessionType;
import app.enums.Wallet;

import fr.welvivik.exposed.WelvivikProvisioningService;

public final class ProvisioningController implements ProvisioningService.ProvisioningServiceCallback {
    static int stateA;
    static int stateB = 1;
    /**
     * Subtracted from every shifted character in decodeString.
     */
    private static int charOffset = 59;

    private CardSession status;
    private ServiceConnection connection = new ConnectionListener(this);
    /**
     * Set after bindService and cleared on unbind; it prevents a second bind while one is active.
     */
    private boolean bound;

    private Context context;
    private Listener listener;

    /**
     * These four fields are package-private so the connection listener can pass them to the
     * binder.
     */
    Wallet config;
    ProvisioningService.LocalBinder binder;
    BaseRecord resultListener;
    WalletManager reporter;

    public ProvisioningController(Context context, WalletManager reporter, Wallet config, Listener listener) {
        this.context = context;
        this.config = config;
        this.reporter = reporter;
        this.listener = listener;
    }

    /**
     * Each char becomes input[i] + offset - charOffset. The buffer is then rotated left by shift,
     * and finally reversed when requested. For example, "abcde" with shift 2 rotates to "cdeab",
     * which reverses to "baedc".
     */
    private static String decodeString(String input, int offset, int length, int shift, boolean reverse) {
        char[] chars = input != null ? input.toCharArray() : null;

        char[] buffer = new char[length];
        int step = stateB + 61;
        stateA = step % 128;

        for (int i = 0; i < length; i++) {
            buffer[i] = (char) (chars[i] + offset);
            buffer[i] = (char) (buffer[i] - charOffset);
        }

        if (shift > 0) {
            char[] temp = new char[length];
            System.arraycopy(buffer, 0, temp, 0, length);

            // The first shift chars move to the end and the rest move to the front.
            int splitPoint = length - shift;
            System.arraycopy(temp, 0, buffer, splitPoint, shift);
            System.arraycopy(temp, shift, buffer, 0, splitPoint);
        }

        if (reverse) {
            step = stateB + 91;
            stateA = step % 128;

            char[] reversed = new char[length];
            int i = 0;
            while (i < length) {
                int turn = stateA + 17;
                stateB = turn % 128;
                if (turn % 2 != 0) {
                    reversed[i] = buffer[length - i - 1];
                    i++;
                    continue;
                }
                // runtime trap: the remainder by zero throws
                reversed[i] = buffer[(length - i) % 0];
                i += 104;
            }
            buffer = reversed;
        }

        String result = new String(buffer);
        step = stateA + 115;
        stateB = step % 128;
        // An even step hits the division by zero and throws instead of returning.
        if (step % 2 == 0) {
            int trap = 65 / 0;
        }
        return result;
    }

    @Override
    public final void onResult(CardSession result) {
        int step = (stateA & 0x63) + (stateA | 0x63);
        stateB = step % 128;
        if (step % 2 == 0) {
            ((ProvisioningController) null).baseHashCode();
        }

        // Both branches release the connection so the service is not kept bound after a result.
        if (bound) {
            int turn = (stateA ^ 0x33) + ((stateA & 0x33) << 1);
            stateB = turn % 128;
            if (turn % 2 == 0) {
                context.unbindService(connection);
                bound = true;
            } else {
                context.unbindService(connection);
                bound = false;
            }
        }

        // The caller is notified after unbinding; a null Listener just skips notification.
        if (listener != null) {
            int turn = (stateA & 0x77) + (stateA | 0x77);
            stateB = turn % 128;
            listener.onResult(result);
            if (turn % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            turn = (stateB & 0x5b) + (stateB | 0x5b);
            stateA = turn % 128;
        }

        step = (stateB & 0x15) + (stateB | 0x15);
        stateA = step % 128;
        if (step % 2 != 0) {
            ((ProvisioningController) null).baseHashCode();
        }
    }

    @Override
    public final void onCompleted() {
        int step = stateB + 111;
        stateA = step % 128;
        if (step % 2 != 0) {
            ((ProvisioningController) null).baseHashCode();
        }

        // Completion releases the binding the same way a result does, then tells the Listener it
        // finished.
        if (bound) {
            int turn = (stateB ^ 0x17) + ((stateB & 0x17) << 1);
            stateA = turn % 128;
            if (turn % 2 != 0) {
                context.unbindService(connection);
                bound = true;
            } else {
                context.unbindService(connection);
                bound = false;
            }
        }

        if (listener != null) {
            int turn = stateB + 92 - 1;
            stateA = turn % 128;
            if (turn % 2 != 0) {
                listener.onFinished();
                ((ProvisioningController) null).baseHashCode();
            } else {
                listener.onFinished();
            }
        }

        step = stateA + 76 - 1;
        stateB = step % 128;
    }

    public final void unbind() {
        int step = (stateA ^ 0x1b) + ((stateA & 0x1b) << 1);
        stateB = step % 128;
        if (bound) {
            int turn = stateA + 98 - 1;
            stateB = turn % 128;
            if (turn % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            if (binder != null) {
                // Sets a field of the outer service instance to null through its accessor before
                // the connection is released.
                ProvisioningService.access$202(binder.this$0, null);
                int next = stateB + 90 - 1;
                stateA = next % 128;
            }

            context.unbindService(connection);
            bound = false;

            step = (stateB ^ 0x65) + ((stateB & 0x65) << 1);
            stateA = step % 128;
        }
    }

    /**
     * The parameter shadows the Listener field; it is stored as resultListener, which the
     * connection listener later registers with the service.
     */
    public final void provision(BaseRecord listener) {
        status = new CardSession(SessionType.PROVISIONING);

        boolean empty = PermissionChecker.getMissingPermissions(context).isEmpty();
        // Any missing permission clears the permission checker and integrity store state, then
        // reports MISSING_PERMISSIONS without starting the service.
        if (!empty) {
            PermissionChecker.reset();
            new IntegrityStore(context).reset();

            status.setCode(ErrorCode.MISSING_PERMISSIONS);
            status.setMessage(decodeString("", 162, 28, 8, true).intern());
            onResult(status);
            return;
        }

        // Only a true device check followed by a false integrity detection lets provisioning start
        // the service.
        if (EmulatorDetector.check(context)) {
            if (!IntegrityChecker.detect(context)) {
                resultListener = listener;

                Intent intent = new Intent(context, WelvivikProvisioningService.class);
                intent.setAction(decodeString("", 150, 57, 49, true).intern());

                // The service is started before binding, so under Android's rules it keeps running
                // after unbinding until it stops. Binding with flag 1 (BIND_AUTO_CREATE) creates
                // the service if needed. When already bound, no new connection forms, so
                // registration does not run again for the new resultListener.
                if (!bound) {
                    int step = (stateA ^ 0x47) + ((stateA & 0x47) << 1);
                    stateB = step % 128;
                    context.startService(intent);
                    context.bindService(intent, connection, 1);
                    bound = true;
                }

                int step = (stateB ^ 0x73) + ((stateB & 0x73) << 1);
                stateA = step % 128;
                if (step % 2 != 0) {
                    ((ProvisioningController) null).baseHashCode();
                }
                return;
            }
            int step = ((stateA | 0xd) << 1) - (stateA ^ 0xd);
            stateB = step % 128;
            // A positive integrity detection ends the attempt with DEVICE_COMPROMISED and no
            // message.
            status.setCode(ErrorCode.DEVICE_COMPROMISED);
            onResult(status);
            return;
        }

        int step = (stateA & 0x53) + (stateA | 0x53);
        stateB = step % 128;
        String message;
        // Both branches set UNSUPPORTED_DEVICE; the parity only picks which decode parameters
        // build the message.
        if (step % 2 == 0) {
            status.setCode(ErrorCode.UNSUPPORTED_DEVICE);
            message = decodeString("", 15085, 108, 50, true);
        } else {
            status.setCode(ErrorCode.UNSUPPORTED_DEVICE);
            message = decodeString("", 158, 33, 26, false);
        }
        status.setMessage(message.intern());
        onResult(status);

        step = stateA + 17;
        stateB = step % 128;
        if (step % 2 == 0) {
            ((ProvisioningController) null).baseHashCode();
        }
    }

    @Override
    public final void onFailed() {
        int step = (stateB & 0x37) + (stateB | 0x37);
        stateA = step % 128;

        // Unlike onResult and onCompleted, failure does not unbind; it only forwards a
        // cancellation to the Listener.
        if (listener != null) {
            int turn = stateB + 109;
            stateA = turn % 128;
            listener.onCancelled();
            turn = ((stateB | 0x27) << 1) - (stateB ^ 0x27);
            stateA = turn % 128;
        }

        step = (stateA ^ 0x73) + ((stateA & 0x73) << 1);
        stateB = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Caller callbacks: onResult carries the session outcome, onFinished follows completion and
     * onCancelled follows failure.
     */
    public interface Listener {
        void onResult(CardSession result);
        void onFinished();
        void onCancelled();
    }

    // Invoked on a null reference to raise a NullPointerException on guarded paths.
    private int baseHashCode() {
        return super.hashCode();
    }
}
