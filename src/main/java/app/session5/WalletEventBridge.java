/*
 * Routes wallet lifecycle notifications from any thread to one background thread. On its first
 * call, getDispatcher builds a single shared Dispatcher: it loads an x (wallet callbacks) and a t
 * (event listener) from class names read through AppUtils, with built-in fallbacks, and starts a
 * HandlerThread whose Handler it keeps. Each notify method posts a task to that Handler and
 * returns at once. Each task later calls the matching methods on x and/or t, so callbacks run one
 * at a time in the order they were posted. Names for the thread, the lookups and the loads come
 * from decryptString, which combines BitPermutation with a key-based XOR pass.
 */
package app.session5;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import fr.welvivik.sdk.DefaultWalletEventListener;
import fr.welvivik.sdk.card.f_2;
import fr.welvivik.sdk.t;
import fr.welvivik.sdk.u;
import fr.welvivik.sdk.x;

import app.codec.BitPermutation;
import app.json3.AppUtils;

import java.util.Date;
import java.util.List;

public final class WalletEventBridge {
    /**
     * Key used both by BitPermutation.permute and by the per-character mixing loop in
     * decryptString, so every decoded name depends on it.
     */
    private static long decodeKey = -1131958864066647863L;
    /**
     * Built by getDispatcher on its first successful call and returned on every later call; it
     * owns the only handler thread that notifications run on.
     */
    private static Dispatcher dispatcher;
    private static int tickCount;
    private static int cursor = 1;

    /**
     * Forwards wallet callbacks to the configured listeners on a dedicated handler thread.
     */
    public static final class Dispatcher {
        static int tickCount;
        static int cursor = 1;
        /**
         * Loaded by loadEventListener; in tasks that notify both targets, this one is always
         * called second.
         */
        final t eventListener;
        /**
         * Loaded by loadWalletApi; tasks reach it through walletApiOf rather than reading the
         * field directly.
         */
        final x walletApi;
        /**
         * Bound to the looper of the HandlerThread started in getDispatcher, so posted tasks run
         * serially on that thread in posting order.
         */
        private final Handler handler;

        /**
         * Private, so getDispatcher is the only place an instance is created.
         */
        private Dispatcher(Handler handler, x walletApi, t eventListener) {
            this.handler = handler;
            this.walletApi = walletApi;
            this.eventListener = eventListener;
        }

        /**
         * Lets the posted tasks, StartTask and ShutdownTask read the listener. The arithmetic only
         * moves the counters. (i ^ 23) + ((i & 23) << 1) equals i + 23, because XOR adds without
         * carries and the shifted AND supplies them: i = 5 gives 18 + 10 = 28.
         */
        static t eventListenerOf(Dispatcher target) {
            int i = tickCount + 53;
            cursor = i % 128;
            t listener = target.eventListener;
            i = cursor;
            i = (i ^ 23) + ((i & 23) << 1);
            tickCount = i % 128;
            return listener;
        }

        /**
         * Returns the wallet callbacks; the counter updates don't affect the result. ((i | 29) <<
         * 1) - (i ^ 29) is another form of i + 29: for i = 1 it gives 58 - 28 = 30.
         */
        static x walletApiOf(Dispatcher target) {
            int start = cursor;
            int i = (start ^ 55) + ((start & 55) << 1);
            tickCount = i % 128;
            x walletApi = target.walletApi;
            i = ((start | 29) << 1) - (start ^ 29);
            tickCount = i % 128;
            return walletApi;
        }

        /**
         * Returns right after posting; m on the wallet callbacks and then g on the listener run
         * later on the handler thread, so the caller can't rely on them having happened yet.
         */
        public final void notifyOpened(final Context context) {
            // Held in a final local so the anonymous task can hand it to the static accessors.
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;
                private static int cursor = 1;

                @Override
                public final void run() {
                    int i = tickCount;
                    i = (i ^ 53) + ((i & 53) << 1);
                    cursor = i % 128;
                    i %= 2;
                    walletApiOf(dispatcher).m(context);
                    eventListenerOf(dispatcher).g(context);
                    i = cursor;
                    i = (i ^ 107) + ((i & 107) << 1);
                    tickCount = i % 128;
                    i %= 2;
                }
            });
            int i = tickCount + 103;
            cursor = i % 128;
        }

        /**
         * The same Date reference goes to h on the wallet callbacks and to f on the listener, in
         * that order.
         */
        public final void notifyEvent(final Context context, final Date date) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;
                private static int cursor = 1;

                @Override
                public final void run() {
                    int i = cursor + 119;
                    tickCount = i % 128;
                    i %= 2;
                    walletApiOf(dispatcher).h(context, date);
                    eventListenerOf(dispatcher).f(context, date);
                    i = tickCount;
                    i = ((i | 109) << 1) - (i ^ 109);
                    cursor = i % 128;
                    if ((i % 2 == 0 ? 1 : 0) == 1) {
                        ((Object[]) null).hashCode();
                    }
                }
            });
            int i = tickCount;
            i = (i ^ 93) + ((i & 93) << 1);
            cursor = i % 128;
            i %= 2;
        }

        /**
         * Only the wallet callbacks are told (method j); the event listener gets no call for this
         * notification.
         */
        public final void notifyClosed(final Context context) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;
                private static int cursor = 1;

                @Override
                public final void run() {
                    int i = cursor + 57;
                    tickCount = i % 128;
                    i %= 2;
                    walletApiOf(dispatcher).j(context);
                    i = tickCount + 83;
                    cursor = i % 128;
                }
            });
            int i = cursor;
            i = ((i | 71) << 1) - (i ^ 71);
            tickCount = i % 128;
            if ((i % 2 == 0 ? 71 : 9) != 9) {
                return;
            }
            int trap = 6 / 0;
        }

        /**
         * Delegates to StartTask, which calls d on the wallet callbacks and then on the listener.
         */
        public final void notifyStarted(Context context) {
            this.handler.post(new StartTask(this, context));
            int i = cursor;
            i = ((i | 39) << 1) - (i ^ 39);
            tickCount = i % 128;
            if ((i % 2 != 0 ? 59 : 69) != 69) {
                ((Object[]) null).hashCode();
            }
        }

        /**
         * Forwards str and list only to l on the wallet callbacks. The list reference is captured,
         * not copied here, so changes the caller makes before the task runs are visible to l.
         */
        public final void notifyListUpdate(final Context context, final String str, final List<f_2> list) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;
                private static int cursor = 1;

                @Override
                public final void run() {
                    int i = cursor + 106 - 1;
                    tickCount = i % 128;
                    walletApiOf(dispatcher).l(context, str, list);
                    i = tickCount;
                    i = ((i | 49) << 1) - (i ^ 49);
                    cursor = i % 128;
                    if ((i % 2 == 0 ? 0 : 1) == 0) {
                        int trap = 49 / 0;
                    }
                }
            });
            int i = cursor + 71;
            tickCount = i % 128;
        }

        /**
         * When the task runs, it calls b on the wallet callbacks and then on the listener.
         */
        public final void notifyResumed(final Context context) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;

                @Override
                public final void run() {
                    int i = tickCount;
                    if (((i & 111) + (i | 111)) % 2 == 0) {
                        walletApiOf(dispatcher).b(context);
                        eventListenerOf(dispatcher).b(context);
                        int trap = 83 / 0;
                    }
                    walletApiOf(dispatcher).b(context);
                    eventListenerOf(dispatcher).b(context);
                }
            });
            int i = tickCount + 25;
            cursor = i % 128;
            if (i % 2 == 0) {
                ((Object[]) null).hashCode();
            }
        }

        /**
         * Calls k on the wallet callbacks and then i on the listener; the two targets use
         * different method names for this event.
         */
        public final void notifyPaused(final Context context) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount = 1;

                @Override
                public final void run() {
                    int i = tickCount + 67;
                    if ((i % 2 == 0 ? 2 : 11) != 2) {
                        walletApiOf(dispatcher).k(context);
                        eventListenerOf(dispatcher).i(context);
                        ((Object[]) null).hashCode();
                    }
                    walletApiOf(dispatcher).k(context);
                    eventListenerOf(dispatcher).i(context);
                }
            });
            int i = tickCount;
            i = ((i | 31) << 1) - (i ^ 31);
            cursor = i % 128;
            i %= 2;
        }

        /**
         * Calls g on the wallet callbacks and then k on the listener when the task runs.
         */
        public final void notifyStopped(final Context context) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;
                private static int cursor = 1;

                @Override
                public final void run() {
                    int i = cursor;
                    i = ((i | 83) << 1) - (i ^ 83);
                    tickCount = i % 128;
                    i %= 2;
                    walletApiOf(dispatcher).g(context);
                    eventListenerOf(dispatcher).k(context);
                    i = tickCount + 89;
                    cursor = i % 128;
                }
            });
            int i = cursor + 107;
            tickCount = i % 128;
            if ((i % 2 != 0 ? 1 : 0) != 1) {
                return;
            }
            int trap = 77 / 0;
        }

        /**
         * The posted task calls c on the wallet callbacks and then on the listener.
         */
        public final void notifyRefreshed(final Context context) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;

                @Override
                public final void run() {
                    walletApiOf(dispatcher).c(context);
                    eventListenerOf(dispatcher).c(context);
                    int i = tickCount + 81;
                    if (i % 2 == 0) {
                        ((Object[]) null).hashCode();
                    }
                }
            });
            int i = tickCount;
            i = ((i | 113) << 1) - (i ^ 113);
            cursor = i % 128;
            if (i % 2 != 0) {
                return;
            }
            ((Object[]) null).hashCode();
        }

        /**
         * The u value is passed unchanged to a on both targets, with the wallet callbacks first.
         */
        public final void notifyChanged(final Context context, final u lockReason) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;
                private static int cursor = 1;

                @Override
                public final void run() {
                    int i = tickCount;
                    i = ((i | 69) << 1) - (i ^ 69);
                    cursor = i % 128;
                    i %= 2;
                    walletApiOf(dispatcher).a(context, lockReason);
                    eventListenerOf(dispatcher).a(context, lockReason);
                    i = cursor;
                    i = ((i | 115) << 1) - (i ^ 115);
                    tickCount = i % 128;
                    if (i % 2 == 0) {
                        return;
                    }
                    ((Object[]) null).hashCode();
                }
            });
            int i = tickCount;
            i = ((i | 123) << 1) - (i ^ 123);
            cursor = i % 128;
            if (i % 2 == 0) {
                ((Object[]) null).hashCode();
            }
        }

        /**
         * Posts a ShutdownTask, which calls e on both targets.
         */
        public final void notifyCreated(Context context) {
            this.handler.post(new ShutdownTask(this, context));
            int i = tickCount;
            i = ((i | 41) << 1) - (i ^ 41);
            cursor = i % 128;
            i %= 2;
        }

        /**
         * Only the event listener is notified (method j); the wallet callbacks are skipped.
         */
        public final void notifyFlushed(final Context context) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount = 1;

                @Override
                public final void run() {
                    int i = tickCount + 80 - 1;
                    // The listener is read once and reused, so both the branch and the final call
                    // use the same object.
                    t listener = eventListenerOf(dispatcher);
                    if (i % 2 != 0) {
                        listener.j(context);
                        ((Object[]) null).hashCode();
                    }
                    listener.j(context);
                }
            });
            int i = cursor;
            i = ((i | 49) << 1) - (i ^ 49);
            tickCount = i % 128;
            i %= 2;
        }

        /**
         * Calls f on the wallet callbacks and then h on the listener on the handler thread.
         */
        public final void notifyAdded(final Context context) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;
                private static int cursor = 1;

                @Override
                public final void run() {
                    int i = tickCount;
                    i = (i ^ 77) + ((i & 77) << 1);
                    cursor = i % 128;
                    i %= 2;
                    walletApiOf(dispatcher).f(context);
                    eventListenerOf(dispatcher).h(context);
                    i = cursor;
                    i = (i ^ 25) + ((i & 25) << 1);
                    tickCount = i % 128;
                    i %= 2;
                }
            });
            int i = tickCount;
            i = (i ^ 103) + ((i & 103) << 1);
            cursor = i % 128;
            i %= 2;
        }

        /**
         * Only the wallet callbacks receive this notification, through their i method.
         */
        public final void notifyRemoved(final Context context) {
            final Dispatcher dispatcher = this;
            this.handler.post(new Runnable() {
                private static int tickCount;
                private static int cursor = 1;

                @Override
                public final void run() {
                    int i = tickCount + 106 - 1;
                    cursor = i % 128;
                    i %= 2;
                    walletApiOf(dispatcher).i(context);
                    i = cursor;
                    i = (i ^ 85) + ((i & 85) << 1);
                    tickCount = i % 128;
                }
            });
            int i = tickCount;
            i = (i ^ 103) + ((i & 103) << 1);
            cursor = i % 128;
            if (i % 2 == 0) {
                ((Object[]) null).hashCode();
            }
        }
    }

    /**
     * Lazily creates and returns the shared Dispatcher; after the first successful call, the
     * context argument is ignored.
     */
    public static Dispatcher getDispatcher(Context context) {
        int i = tickCount;
        i = (i ^ 15) + ((i & 15) << 1);
        cursor = i % 128;
        boolean missing;
        if (i % 2 == 0) {
            Dispatcher existing = dispatcher;
            ((Object) null).hashCode();
            missing = existing == null;
        } else {
            missing = dispatcher == null;
        }
        // Both targets are loaded before the thread is started. If a load throws, the exception
        // leaves this method, dispatcher stays null and the next call tries again from scratch.
        if (missing) {
            x loadWalletApi = loadWalletApi(context);
            t loadEventListener = loadEventListener(context);
            HandlerThread handlerThread = new HandlerThread(decryptString("").intern());
            // start must come before getLooper, because an unstarted HandlerThread has no looper
            // to give the Handler.
            handlerThread.start();
            dispatcher = new Dispatcher(new Handler(handlerThread.getLooper()), loadWalletApi, loadEventListener);
            i = cursor + 5;
            tickCount = i % 128;
        }
        Dispatcher current = dispatcher;
        i = tickCount;
        // (i & 7) + (i | 7) also equals i + 7, since AND and OR together count each shared bit
        // twice and each other bit once.
        i = (i & 7) + (i | 7);
        cursor = i % 128;
        if (i % 2 != 0) {
            return current;
        }
        ((Object) null).hashCode();
        return current;
    }

    // Instantiates the configured event listener, falling back to the default one.
    private static t loadEventListener(Context context) {
        int i = cursor + 79;
        tickCount = i % 128;
        String className;
        // If reading the class name throws, no load is attempted and a new
        // DefaultWalletEventListener is returned.
        try {
            if (i % 2 == 0) {
                className = AppUtils.requireChannel(context, decryptString("").intern());
            } else {
                className = AppUtils.requireChannel(context, decryptString("").intern());
                int trap = 25 / 0;
            }
        } catch (Exception e) {
            return new DefaultWalletEventListener();
        }
        i = tickCount;
        i = ((i | 51) << 1) - (i ^ 51);
        cursor = i % 128;
        t listener;
        // If the named class can't be loaded as a t, the same name is retried as a
        // DefaultWalletEventListener; an exception from that retry is not caught and reaches
        // getDispatcher.
        try {
            listener = AppUtils.loadInstance(t.class, className, decryptString("").intern());
        } catch (Exception e) {
            return AppUtils.loadInstance(DefaultWalletEventListener.class, className, decryptString("").intern());
        }
        i = cursor;
        i = ((i | 1) << 1) - (i ^ 1);
        tickCount = i % 128;
        return listener;
    }

    // Instantiates the configured wallet callbacks, falling back to the built-in ones.
    private static x loadWalletApi(Context context) {
        int i = cursor;
        i = (i & 83) + (i | 83);
        tickCount = i % 128;
        String className;
        // A failed class-name lookup falls back to a new SdkCallbacks.
        try {
            if (i % 2 == 0) {
                className = AppUtils.requireChannel(context, decryptString("").intern());
            } else {
                className = AppUtils.requireChannel(context, decryptString("").intern());
                int length = ((Object[]) null).length;
            }
        } catch (Exception e) {
            return new SdkCallbacks();
        }
        i = tickCount + 6 - 1;
        cursor = i % 128;
        // Unlike loadEventListener, there is no second attempt: an exception from loadInstance
        // reaches getDispatcher and leaves the dispatcher unset.
        return AppUtils.loadInstance(x.class, className, decryptString("").intern());
    }

    // Decodes an obfuscated string constant.
    private static String decryptString(String value) {
        char[] valueHolder = null;
        // A null value skips toCharArray, so permute receives null.
        if ((value == null ? 41 : 'O') != 41) {
            int i = tickCount + 83;
            cursor = i % 128;
            if (i % 2 == 0) {
                valueHolder = value.toCharArray();
                Object[] objArr = null;
                objArr.hashCode();
            } else {
                valueHolder = value.toCharArray();
            }
        }
        // Permutation happens first; the XOR loop below works on its output, not on the input
        // characters.
        char[] decodeValue = BitPermutation.permute(decodeKey, valueHolder);
        int i = tickCount + 85;
        cursor = i % 128;
        // Starting at index 4, each char is XORed with one of the first four chars (index i % 4)
        // and with the low bits of (i - 4) * decodeKey. For i = 6, the mask char is decodeValue[2]
        // and the multiplier is 2. The loop runs forward and only writes indexes 4 and up, so the
        // four mask chars stay unchanged throughout.
        for (i = 4; i < decodeValue.length; i++) {
            decodeValue[i] = (char) ((decodeValue[i % 4] ^ decodeValue[i]) ^ ((int) ((((long) i) - 4) * decodeKey)));
        }
        // The four mask chars are dropped, so the result is four chars shorter than the permuted
        // array.
        return new String(decodeValue, 4, decodeValue.length - 4);
    }
}
