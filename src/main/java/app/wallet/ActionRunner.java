package app.wallet;

import android.content.Context;

import app.archive.Account2;
import app.entries.WalletCard2;
import j.wallet.LocationSubmitter;
import j.token.Session;
import app.enums.Wallet;
import app.payment.CardRecord;
import app.payment.ConfigException;
import app.payment.PaymentPresenter;
import fr.welvivik.sdk.exception.WalletValidationException;

public final class ActionRunner {

    private Wallet engine;

    public ActionRunner(Wallet wallet) {
        this.engine = wallet;
    }

    public final void runById(Context ctx, String id,
                               WalletListener callback)
            throws WalletValidationException {
        int newIndex = indexSeed + 93;
        lastIndex = newIndex % 128;
        if (newIndex % 2 != 0) {
            try {
                int trap = 44 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }

        if (ctx == null) {
            throw new WalletValidationException(
                    fr.welvivik.sdk.exception.a.Mandatory,
                    lookupText(null, null, 127, "").intern(),
                    ""
            );
        }

        if (id == null) {
            throw new WalletValidationException(
                    fr.welvivik.sdk.exception.a.Mandatory,
                    lookupText(null, null, 127, "").intern()
            );
        }

        if (!engine.isBusy()) {
            throw new WalletValidationException(
                    fr.welvivik.sdk.exception.a.WrongState,
                    lookupText(null, null, 127, "").intern(),
                    lookupText(null, null, 127, "").intern()
            );
        }

        if (!engine.getDataStore().getEntries().containsKey(id)) {
            throw new WalletValidationException(
                    fr.welvivik.sdk.exception.a.Unknown,
                    lookupText(null, null, 127, "").intern()
            );
        }

        app.location3.LocationReporter loader = new app.location3.LocationReporter(
                ctx,
                new LoadCallbackAdapter(callback),
                engine
        );

        loader.setToken(id);

        newIndex = lastIndex + 39;
        indexSeed = newIndex % 128;
        if (newIndex % 2 == 0) {
            try {
                int trap = 27 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final void runWithAccount(Context ctx, Account2 account, String cardKey, WalletListener callback) throws WalletValidationException {
        int newIndex = lastIndex + 5;
        indexSeed = newIndex % 128;
        if (newIndex % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }

        if (ctx == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, lookupText(null, null, 127, "").intern(), "");
        }

        if (!engine.isBusy()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, lookupText(null, null, 127, "").intern(), lookupText(null, null, 127, "").intern());
        }

        LocationSubmitter requester = new LocationSubmitter(ctx, new StatusCallbackAdapter(callback), engine);
        requester.submit(account, cardKey);

        newIndex = indexSeed + 117;
        lastIndex = newIndex % 128;
        if (newIndex % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final void parseAndRun(Context ctx, CardRecord qr, WalletListener callback) throws WalletValidationException {
        int newIndex = lastIndex + 91;
        indexSeed = newIndex % 128;
        if (newIndex % 2 == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }

        if (ctx == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, lookupText(null, null, 127, "").intern());
        }

        if (!engine.isBusy()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, lookupText(null, null, 127, "").intern(), lookupText(null, null, 127, "").intern());
        }

        PaymentPresenter presenter = new PaymentPresenter(ctx, new ParseCallbackAdapter(callback), engine);

        try {
            presenter.handleResult(qr);
        } catch (ConfigException cfgEx) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat, lookupText(null, null, 127, "").intern(), cfgEx.getMessage());
        }

        newIndex = lastIndex + 33;
        indexSeed = newIndex % 128;
    }

    public final void sendRequest(Context ctx, Account2 account, Session paymentContext, WalletListener callback) throws WalletValidationException {
        int newIndex = lastIndex + 55;
        indexSeed = newIndex % 128;

        if (ctx == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, lookupText(null, null, 127, "").intern(), "");
        }

        if (!engine.isBusy()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, lookupText(null, null, 127, "").intern(), lookupText(null, null, 127, "").intern());
        }

        app.location5.LocationReporter sender = new app.location5.LocationReporter(ctx, new ResultCallbackAdapter(callback), engine);
        sender.start(account, paymentContext);

        newIndex = lastIndex + 75;
        indexSeed = newIndex % 128;
    }

    public final void refresh(Context ctx, WalletCard2 wc, boolean retain, WalletListener callback) throws WalletValidationException {
        int newIndex = indexSeed + 101;
        lastIndex = newIndex % 128;

        if (ctx == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, lookupText(null, null, 127, "").intern());
        }

        if (!engine.isBusy()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, lookupText(null, null, 127, "").intern(), lookupText(null, null, 127, "").intern());
        }

        app.location6.LocationReporter updater = new app.location6.LocationReporter(ctx, new ErrorCallbackAdapter(callback), engine);
        updater.start(wc, retain);

        newIndex = indexSeed + 67;
        lastIndex = newIndex % 128;
        if (newIndex % 2 != 0) {
            try {
                ((ActionRunner) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private static int indexSeed = 1;

    private static boolean useReverse = true;

    private static char[] alphabet = {};

    private static int offsetKey = 280;

    private static int lastIndex;

    private static boolean useForward = true;

    // Builds a string by mapping each code, read from the end, through the alphabet table.
    private static String lookupText(int[] indices, String charSeq, int startPos, String alphaKey) {
        int newIndex;

        try {
            byte[] keyBytes = null;
            if (alphaKey != null) {
                newIndex = indexSeed + 115;
                lastIndex = newIndex % 128;
                if (newIndex % 2 == 0) {
                    keyBytes = alphaKey.getBytes("");
                } else {
                    keyBytes = alphaKey.getBytes("");
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            char[] textChars = null;
            if (charSeq != null) {
                textChars = charSeq.toCharArray();
            }
            char[] dictionary = alphabet;
            int shiftVal = offsetKey;
            if (useForward) {
                int length = keyBytes.length;
                char[] result = new char[length];
                newIndex = indexSeed + 27;
                lastIndex = newIndex % 128;
                int i = 0;
                while (i < length) {
                    int seed = indexSeed;
                    newIndex = seed + 25;
                    lastIndex = newIndex % 128;
                    if (newIndex % 2 != 0) {
                        result[i] = (char) (dictionary[keyBytes[length % 0 + i] << startPos] - shiftVal);
                        i += 91;
                    } else {
                        result[i] = (char) (dictionary[keyBytes[length - 1 - i] + startPos] - shiftVal);
                        i++;
                    }
                    seed += 89;
                    lastIndex = seed % 128;
                }
                return new String(result);
            }
            if (!(useReverse ? false : true)) {
                newIndex = indexSeed + 47;
                lastIndex = newIndex % 128;
                int length = textChars.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (dictionary[textChars[length - 1 - i] - startPos] - shiftVal);
                }
                return new String(result);
            }
            int length = indices.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (dictionary[indices[length - 1 - i] - startPos] - shiftVal);
                newIndex = indexSeed + 33;
                lastIndex = newIndex % 128;
            }
            return new String(result);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
