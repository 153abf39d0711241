/*
 * A process-wide singleton that remembers the last scheduled AmountHolder and a Timer that forgets
 * it after a given number of seconds. schedule stores the holder and starts the timer. When it
 * fires, ExpiryTask clears the holder through clearHolder. cancel drops both the holder and the
 * timer. matches checks a candidate holder against whatever is currently held.
 */
package app.timeout;

import java.util.Timer;
import java.util.TimerTask;

public final class TimeoutScheduler {

    private static int counter;

    private static int sequence = 1;

    /**
     * Created eagerly when the class loads, and getInstance creates it again if the field is ever
     * null.
     */
    private static TimeoutScheduler instance = new TimeoutScheduler();

    static {
        int i = counter + 67;
        sequence = i % 128;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    private AmountHolder holder;
    private Timer timer;

    private TimeoutScheduler() {
    }

    public static TimeoutScheduler getInstance() {
        int i = (sequence & 0x7b) + (sequence | 0x7b);
        int s = i % 128;
        counter = s;
        if (instance == null) {
            instance = new TimeoutScheduler();
            int i2 = ((s | 0x65) << 1) - (s ^ 0x65);
            sequence = i2 % 128;
        }
        TimeoutScheduler result = instance;
        int i3 = sequence + 68 - 1;
        counter = i3 % 128;
        if (i3 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Static hook that lets ExpiryTask clear the holder of the scheduler it belongs to. It always
     * returns null.
     */
    private static AmountHolder clearHolder(TimeoutScheduler scheduler) {
        int i = sequence + 104 - 1;
        int i1 = counter = i % 128;
        scheduler.holder = null;
        int i3 = i1 + 48 - 1;
        sequence = i3 % 128;
        return null;
    }

    /**
     * The holder is cleared and the timer is cancelled and purged. Setting the timer to null means
     * the next schedule call starts a new Timer.
     */
    public final void cancel() {
        int state2 = counter;
        int i = ((state2 | 0x17) << 1) - (state2 ^ 0x17);
        sequence = i % 128;
        if (i % 2 != 0) {
            holder = null;
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } else {
            holder = null;
            Timer current = timer;
            int trap = 62 / 0;
            if (current != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        }
        int i3 = counter + 22 - 1;
        sequence = i3 % 128;
    }

    /**
     * A timeout of -1 leaves both the holder and the timer untouched. Any other value is read as
     * seconds, so 30 gives a delay of 30000 ms. A negative value other than -1 makes
     * Timer.schedule throw IllegalArgumentException.
     */
    public final void schedule(AmountHolder h, int timeout) {
        int i = (sequence & 0x63) + (sequence | 0x63);
        counter = i % 128;
        if (timeout != -1) {
            holder = h;
            timer = new Timer();
            timer.schedule(new ExpiryTask(), timeout * 1000);
            int i3 = sequence + 24 - 1;
            counter = i3 % 128;
        }
        int i5 = counter + 60 - 1;
        sequence = i5 % 128;
        if (i5 % 2 == 0) {
            int trap = 73 / 0;
        }
    }

    /**
     * With nothing held, this returns true for any argument. Otherwise the answer comes from
     * isSameAs, which compares amount and unit.
     */
    public final boolean matches(AmountHolder holder) {
        int i = counter + 85;
        int i1 = i % 128;
        sequence = i1;
        AmountHolder current = this.holder;
        boolean equals = true;
        if (current == null) {
            i1 += 9;
            int i4 = counter = i1 % 128;
            int i3 = i4 + 72 - 1;
            sequence = i3 % 128;
        } else {
            equals = current.isSameAs(holder);
            int i3 = sequence + 71;
            counter = i3 % 128;
        }
        return equals;
    }

    /**
     * An inner class, so each task is bound to the scheduler that created it and clears that
     * scheduler's holder when it runs.
     */
    final class ExpiryTask extends TimerTask {
        private static int state;

        private ExpiryTask() {
            super();
        }

        @Override
        public final void run() {
            int i = (state & 0x25) + (state | 0x25);
            if (i % 2 != 0) {
                clearHolder(TimeoutScheduler.this);
            } else {
                clearHolder(TimeoutScheduler.this);
                ((ExpiryTask) null).superHashCode();
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }
}
