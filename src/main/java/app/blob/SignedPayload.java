/*
 * Builds a byte record by writing the bytes from the parent BinaryRecord's assemble first and then
 * the raw payload set through setPayload. The two static counters are shared by every instance.
 * Each call updates them, and in both methods the parity of a counter sum decides which exit is
 * taken.
 */
package app.blob;

import app.binary.BinaryRecord;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class SignedPayload extends BinaryRecord {
        // Control-flow counters
        private static int state;
        /**
         * step starts at 1 and state at 0, so the first sums in each method are fixed: state 0
         * makes assemble's exit 41.
         */
        private static int step = 1;

        /**
         * Binary payload.
         */
        private byte[] data;

        @Override
        public final byte[] assemble() {
                // Prepare payload
                final ByteArrayOutputStream payload = new ByteArrayOutputStream();
                // Stays null if a write throws, because the catch leaves the labelled block early
                // and null flows to the return below.
                byte[] assembled = null;

                // The label lets the IOException handler skip the counter update inside the block
                // while still reaching the shared exit code.
                written: {
                        try {
                                // The parent's encoding is written before the payload, so the
                                // payload always follows the parent's bytes in the result.
                                payload.write(super.assemble());
                                payload.write(data);
                                // The array is copied out before close, and closing a
                                // ByteArrayOutputStream has no effect, so this order is not
                                // load-bearing.
                                assembled = payload.toByteArray();
                                payload.close();
                        } catch (final IOException ignored) {
                                break written;
                        }
                        final int current = state;
                        // (x ^ 0x47) + ((x & 0x47) << 1) equals x + 0x47, so with state 0 this
                        // gives 71 and step becomes 71.
                        final int mixed = (current ^ 0x47) + ((current & 0x47) << 1);
                        step = mixed % 128;
                }
                final int current = state;
                // (x & 0x29) + (x | 0x29) equals x + 41. With state 0 the sum is 41, which is odd,
                // so the assembled array is returned directly.
                final int exit = (current & 0x29) + (current | 0x29);
                step = exit % 128;
                if (exit % 2 != 0) {
                        return assembled;
                }
                // Always throws a NullPointerException
                ((SignedPayload) null).superHashCode();
                return assembled;
        }

        /**
         * Set the binary payload.
         *
         * @param payload Binary payload
         */
        public final void setPayload(final byte[] payload) {
                // The sum is state + 53. With state 0 it gives 53, and that value becomes step.
                final int entry = state + 54 - 1;
                final int current = entry % 128;
                step = current;
                // The caller's array reference is kept without a copy, so later changes to that
                // array show up in the next assemble.
                data = payload;
                // The sum is current + 0x11. With current 53 it gives 70, which is even, so the
                // method returns normally.
                final int exit = (current & 0x11) + (current | 0x11);
                state = exit % 128;
                if (exit % 2 == 0) {
                        return;
                }
                // Always throws an ArithmeticException
                final int fault = 53 / 0;
        }

        /**
         * Delegates to the parent's hashCode.
         */
        private int superHashCode() {
                return super.hashCode();
        }
}
