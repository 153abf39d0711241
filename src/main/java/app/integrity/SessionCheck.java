/*
 * Decides whether a session request may go ahead, be validated and be retried. validate first
 * calls canProceed, which needs the base check to pass and an auth mode other than NONE.
 * shouldRetry needs pending work plus either the flag or a callback. Several outcomes also depend
 * on the parity of the static counter and step, which every method rewrites, so identical calls
 * can give different answers.
 */
package app.integrity;

import android.content.Context;

import app.messaging.SdkConfig;
import app.registry.RequestRegistry;
import app.result.BaseTask;
import app.session3.AuthMode;

final class SessionCheck extends BaseTask {

    // Rolling state values that steer the branches below.
    private static int counter;
    private static int step = 1;
    /**
     * Set once by the constructor; when true, validate accepts without looking at the registry and
     * shouldRetry accepts whenever work is pending.
     */
    private boolean flag;

    SessionCheck(Context context, SdkConfig sdkConfig, boolean flag) {
        super(context, sdkConfig);
        this.flag = flag;
    }

    @Override
    protected final boolean canProceed() {
        int current = counter;
        // (a & b) + (a | b) equals a + b, so next is counter + 49; e.g. counter 0 gives 49, step
        // 49, odd parity.
        int next = (current & 0x31) + (current | 0x31);
        step = next % 128;
        int parity = next % 2;
        check: {
            if (parity == 0) {
                boolean ready = super.canProceed();
                int length = ((Object[]) null).length;
                if (!ready) {
                    break check;
                }
            } else if (!super.canProceed()) {
                break check;
            }
            // Reached only when the base check passed; with auth mode NONE control falls through
            // to the final return false.
            if (!this.authMode.equals(AuthMode.NONE)) {
                int current2 = step;
                int next2 = (current2 & 0x63) + (current2 | 0x63);
                counter = next2 % 128;
                // next2 is step + 99, so the result is true only when step is odd; e.g. step 49
                // gives 148, even, so true.
                return next2 % 2 == 0;
            }
        }
        int current3 = step;
        int next3 = (current3 & 1) + (current3 | 1);
        counter = next3 % 128;
        if ((next3 % 2 != 0 ? 93 : 44) != 93) {
            return false;
        }
        ((SessionCheck) null).hashCode();
        return false;
    }

    @Override
    protected final boolean validate(RequestRegistry requestRegistry) {
        int current = counter;
        int next = ((current | 0xb) << 1) - (current ^ 0xb);
        step = next % 128;
        int parity = next % 2;
        // If canProceed fails the method returns false whatever the flag or registry.
        if ((canProceed() ? 27 : 95) != 95) {
            int next2 = counter + 22 - 1;
            int wrapped = next2 % 128;
            step = wrapped;
            int parity2 = next2 % 2;
            // With the flag clear, a null registry is rejected; otherwise the answer is whether
            // wrapped + 119 is even, i.e. whether wrapped is odd.
            if ((this.flag ? 11 : 98) != 11) {
                if ((requestRegistry != null ? 18 : 12) != 18) {
                    return false;
                }
                int next3 = (wrapped & 0x77) + (wrapped | 0x77);
                int wrapped3 = next3 % 128;
                counter = wrapped3;
                boolean valid = next3 % 2 == 0;
                int next4 = (wrapped3 & 0x33) + (wrapped3 | 0x33);
                step = next4 % 128;
                if ((next4 % 2 == 0 ? 1 : 0) != 1) {
                    return valid;
                }
                int trap = 4 / 0;
                return valid;
            }
            // With the flag set the result is true regardless of the registry; the updates here
            // only move the shared state.
            int next3 = wrapped + 25;
            counter = next3 % 128;
            int parity3 = next3 % 2;
            int next4 = ((wrapped | 0x51) << 1) - (wrapped ^ 0x51);
            counter = next4 % 128;
            if (next4 % 2 != 0) {
                int trap = 4 / 0;
                return true;
            }
            return true;
        }
        int next2 = counter + 103;
        step = next2 % 128;
        if ((next2 % 2 != 0 ? 0 : 1) != 0) {
            ((SessionCheck) null).hashCode();
            return false;
        }
        return false;
    }

    @Override
    protected final boolean shouldRetry() {
        int current = counter;
        int next = (current ^ 0x27) + ((current & 0x27) << 1);
        step = next % 128;
        if ((next % 2 == 0 ? 90 : 44) != 90) {
            if (!hasPending()) {
                return false;
            }
        } else {
            boolean pending = hasPending();
            ((SessionCheck) null).hashCode();
            if (!pending) {
                return false;
            }
        }
        // Pending work plus the flag is enough to retry.
        if (this.flag) {
            int current2 = counter;
            int next2 = (current2 & 0x43) + (current2 | 0x43);
            step = next2 % 128;
            int parity2 = next2 % 2;
            return true;
        }
        // Without the flag a callback is needed, and then the answer is whether step + 25 is even,
        // i.e. whether step is odd.
        if (this.callback != null) {
            int current3 = step;
            int next3 = (current3 ^ 0x19) + ((current3 & 0x19) << 1);
            counter = next3 % 128;
            if (next3 % 2 == 0) {
                return true;
            }
        }
        return false;
    }
}
