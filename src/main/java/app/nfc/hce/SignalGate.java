/*
 * Provides one shared SignalGate that lets a thread block until another thread hands it a true or
 * false outcome. setPending arms the gate; await then returns true at once if nothing is pending,
 * or installs a one-shot CountDownLatch and blocks on it. signalWait, cancelWait or releaseLatch
 * open that latch and choose the result. pending, latch and result are read and written under
 * lock, apart from the opening write of result in await.
 */
package app.nfc.hce;

import java.util.concurrent.CountDownLatch;

public final class SignalGate {
    // Rolling counters; their parity decides whether a deliberate fault is raised.
    private static int lastSlot;
    private static int nextSlot = 1;
    private CountDownLatch latch;
    private boolean result;
    private final Object lock = new Object();
    private boolean pending = false;

    /**
     * step is lastSlot + 17, and an even step raises ArithmeticException; lastSlot starts at 0 and
     * each call leaves it even (0, 58, 116, 46), because an odd next plus 41 is even.
     */
    public static synchronized SignalGate getInstance() {
        int current = lastSlot;
        int step = (current & 0x11) + (current | 0x11);
        nextSlot = step % 128;
        SignalGate signalGate;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            signalGate = GateHolder.get();
            try {
                int quotient = 79 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            signalGate = GateHolder.get();
        }
        int next = nextSlot;
        int after = (next ^ 0x29) + ((next & 0x29) << 1);
        lastSlot = after % 128;
        int afterParity = after % 2;
        return signalGate;
    }

    /**
     * The instance is created once during class initialisation, so get returns that same object
     * every time.
     */
    static final class GateHolder {
        private static final SignalGate instance;
        private static int lastSlot;
        private static int nextSlot = 1;

        static {
            int current = nextSlot;
            int step = (current & 1) + (current | 1);
            lastSlot = step % 128;
            int parity = step % 2;
            instance = new SignalGate((byte) 0);
        }

        static SignalGate get() {
            int current = lastSlot;
            // step is lastSlot + 77; lastSlot starts at 2 and each call leaves it even (2, 82,
            // 34), so step is odd and the instance is returned.
            int step = ((current | 0x4d) << 1) - (current ^ 0x4d);
            int next = step % 128;
            nextSlot = next;
            SignalGate signalGate;
            if ((step % 2 == 0 ? 0 : 1) != 0) {
                signalGate = instance;
            } else {
                signalGate = instance;
                try {
                    int quotient = 39 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int after = ((next | 3) << 1) - (next ^ 3);
            lastSlot = after % 128;
            int afterParity = after % 2;
            return signalGate;
        }
    }

    private SignalGate() {
    }

    SignalGate(byte b) {
        this();
    }

    /**
     * Releases a waiting await with false but, unlike signalWait, leaves pending as it was.
     */
    final void releaseLatch() {
        synchronized (this.lock) {
            if (this.latch != null) {
                this.result = false;
                // Setting latch to null after countDown means only the first release decides what
                // the waiter sees; later calls find null and change nothing.
                this.latch.countDown();
                this.latch = null;
            }
        }
    }

    public final void signalWait() {
        synchronized (this.lock) {
            this.pending = false;
            if (this.latch != null) {
                this.result = false;
                this.latch.countDown();
                this.latch = null;
            }
        }
    }

    /**
     * Same as signalWait, except the waiter receives true.
     */
    public final void cancelWait() {
        synchronized (this.lock) {
            this.pending = false;
            if (this.latch != null) {
                this.result = true;
                this.latch.countDown();
                this.latch = null;
            }
        }
    }

    // Blocks while a wait is pending and returns the result set by whoever releases it.
    final boolean await() {
        this.result = true;
        CountDownLatch countDownLatch;
        synchronized (this.lock) {
            // With nothing pending it returns true without blocking; a signalWait or cancelWait
            // made before this point clears pending and also leads here.
            if (!this.pending) {
                return true;
            }
            // Clearing pending means a second concurrent await returns true at once instead of
            // sharing this latch.
            this.pending = false;
            countDownLatch = new CountDownLatch(1);
            this.latch = countDownLatch;
        }
        try {
            // Waits outside lock so the releasing methods can take it.
            countDownLatch.await();
        } catch (InterruptedException e) {
            // InterruptedException clears the thread's interrupt status, and this path returns
            // false without setting it again.
            return false;
        }
        synchronized (this.lock) {
            return this.result;
        }
    }

    final void setPending(boolean z) {
        synchronized (this.lock) {
            this.pending = z;
        }
    }
}
