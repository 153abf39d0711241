package j.wallet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import app.archive.Account2;
import card.session.CardSession;
import card.session.ErrorCode;
import card.session.FailureKind;
import app.handler.WalletManager;
import app.info.StateInfo;
import app.session.ProbeBase;
import app.session.RemoteConfig;
import app.session3.SessionStore;
import app.loader.ContextTaskLoader;
import app.loader.LocationTask;
import app.loader.ServiceTask;

import app.enums.TimestampStore;
import app.enums.Wallet;
import core.enums.WalletException;

import fr.welvivik.sdk.exception.WalletValidationException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationSubmitter extends ContextTaskLoader<LocationSubmitter.Callback2> {
    private Account2 request;
    private String walletId;

    private static int stateIndex;
    private static int stateSeed = 1;

    private static char[] keyTable = {};
    private static long key = 3146831110224957331L;

    static final class LocationWorker extends LocationTask<LocationSubmitter> {
        private static int stateSeed = 1;
        private static int stateIndex;

        LocationWorker(LocationSubmitter request) {
            super(request, (byte) 0);
        }

        @Override
        public final void onSuccess(CardSession error) {
            int index = stateIndex;
            int sum = ((index | 0x7b) << 1) - (index ^ 0x7b);
            stateSeed = sum % 128;
            boolean missing;
            if (sum % 2 != 0) {
                missing = getRequest().getCallback() == null;
            } else {
                Callback2 callback = getRequest().getCallback();
                int check = 65 / 0;
                missing = callback == null;
            }
            if (!missing) {
                getRequest().getCallback().onError(error);
                int next = stateIndex + 124 - 1;
                stateSeed = next % 128;
                int parity = next % 2;
            }
            index = stateIndex;
            sum = (index & 0x6f) + (index | 0x6f);
            stateSeed = sum % 128;
            if (sum % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }

        @Override
        public final void onError(CardSession error) {
            int next = stateSeed + 15;
            stateIndex = next % 128;
            int parity = next % 2;
            if (getRequest().getCallback() != null) {
                int seed = stateSeed;
                int sum = (seed & 0x3b) + (seed | 0x3b);
                stateIndex = sum % 128;
                getRequest().getCallback().onReady();
                if (sum % 2 != 0) {
                    ((LocationWorker) null).hashCode();
                }
            }
            next = stateSeed + 64 - 1;
            stateIndex = next % 128;
            if (next % 2 != 0) {
                ((LocationWorker) null).hashCode();
            }
        }

        @Override
        public final void onLocation(Location location) {
            int index = stateIndex;
            int sum = (index & 0xd) + (index | 0xd);
            stateSeed = sum % 128;
            int parity = sum % 2;
            LocationSubmitter.submitLocation(getRequest(), location);
            TimestampStore.saveEpochTime(getRequest().getContext(), getRequest().getParams().getState().getTimestamp());
            SessionStore.save(getRequest().getContext(), getRequest().getParams().getState().getSession());

            if (getRequest().getParams().getListener() == ErrorCode.WALLET_REVOKED) {
                int next = stateSeed + 120 - 1;
                stateIndex = next % 128;
                int nextParity = next % 2;
                WalletManager.handleRevoked(getRequest().getContext());
                index = stateIndex;
                sum = ((index | 0x67) << 1) - (index ^ 0x67);
                stateSeed = sum % 128;
                parity = sum % 2;
            }

            boolean locked = true;
            if (getRequest().getParams().getListener() != ErrorCode.WALLET_LOCKED) {
                int seed = stateSeed;
                int check = ((seed | 0x73) << 1) - (seed ^ 0x73);
                stateIndex = check % 128;
                if (check % 2 != 0) {
                    ErrorCode current = getRequest().getParams().getListener();
                    ErrorCode expected = ErrorCode.WALLET_DELETED;
                    ((LocationWorker) null).hashCode();
                    locked = current == expected;
                } else {
                    locked = getRequest().getParams().getListener() == ErrorCode.WALLET_DELETED;
                }
            }
            if (locked) {
                Context context = getRequest().getContext();
                StateInfo info = getRequest().getParams().getState().getInfo();
                boolean deleted;
                if (getRequest().getParams().getListener() == ErrorCode.WALLET_DELETED) {
                    int next = stateIndex + 23;
                    stateSeed = next % 128;
                    int nextParity = next % 2;
                    deleted = true;
                } else {
                    int next = stateIndex + 53;
                    stateSeed = next % 128;
                    int nextParity = next % 2;
                    deleted = false;
                }
                WalletManager.handleLocked(context, info, deleted);
            }

            if (getRequest().getParams().getListener() == ErrorCode.SERVER_ERROR) {
                index = stateIndex;
                sum = (index & 0x75) + (index | 0x75);
                stateSeed = sum % 128;
                parity = sum % 2;
                WalletManager.handleServerError(getRequest().getContext());
            }
        }
    }

    public static interface Callback2 {
        void onError(CardSession error);

        void onReady();
    }

    public LocationSubmitter(Context context, Callback2 callback, Wallet wallet) {
        super(context, callback, wallet, FailureKind.LOCATION);
    }

    public final void submit(Account2 request, String walletId) throws WalletValidationException {
        int index = stateIndex;
        int sum = (index ^ 0x4f) + ((index & 0x4f) << 1);
        stateSeed = sum % 128;
        this.request = request;
        if (sum % 2 == 0) {
            ((LocationSubmitter) null).hashCode();
        }
        if (walletId == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, decodeText(0, 14, '\u38a6').intern(), "");
        }
        if (walletId.length() > 48) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat, decodeText(0, 14, '\u38a6').intern(), "");
        }
        this.walletId = walletId;
        execute();
        int next = stateIndex + 6 - 1;
        stateSeed = next % 128;
        int parity = next % 2;
    }

    // Decodes an obfuscated string through the key table
    private static String decodeText(int i, int length, char c) {
        char[] chars = new char[length];
        int next = stateIndex + 55;
        stateSeed = next % 128;
        int parity = next % 2;
        int index = 0;
        while (index < length) {
            int step = stateIndex + 9;
            stateSeed = step % 128;
            if (step % 2 == 0) {
                chars[index] = (char) (keyTable[i - index] & index * key | c);
                index += 65;
                continue;
            }
            chars[index] = (char) (keyTable[i + index] ^ index * key ^ c);
            index++;
        }
        return new String(chars);
    }

    @Override
    public final ServiceTask createTask() {
        LocationWorker task = new LocationWorker(this);
        int next = stateSeed + 52 - 1;
        stateIndex = next % 128;
        int parity = next % 2;
        return task;
    }

    private static void submitLocation(LocationSubmitter request, Location location) {
        int next = stateIndex + 114 - 1;
        stateSeed = next % 128;
        if (next % 2 == 0) {
            boolean ready = request.getWallet().isReady();
            int check = 12 / 0;
            if (!ready) {
                request.getParams().setStatus(ErrorCode.WALLET_NOT_READY);
                return;
            }
        } else if (!request.getWallet().isReady()) {
            request.getParams().setStatus(ErrorCode.WALLET_NOT_READY);
            return;
        }

        ProbeBase probe;
        try {
            probe = new WalletReporter(request.getContext());
        } catch (PackageManager.NameNotFoundException e) {
            request.getParams().setStatus(ErrorCode.PACKAGE_NOT_FOUND);
            return;
        }
        int seed = stateSeed;
        int sum = ((seed | 0x33) << 1) - (seed ^ 0x33);
        stateIndex = sum % 128;
        int parity = sum % 2;

        try {
            probe.setDeviceId(request.getWallet().getConfig().getDevice().getId());
        } catch (WalletException e2) {
            request.getParams().setStatus(ErrorCode.DEVICE_ID_UNAVAILABLE);
            return;
        }
        seed = stateSeed;
        sum = (seed & 0x7b) + (seed | 0x7b);
        stateIndex = sum % 128;
        parity = sum % 2;
        probe.setEnvironment(request.getWallet().getConfig().getEnvironment());
        probe.setLocation(location);

        JSONObject body = new JSONObject();
        try {
            body.put(decodeText(14, 16, '\u0000').intern(), request.request.getId());
            body.put(decodeText(30, 16, '\ua43c').intern(), request.request.getDetails().getReference());
            body.put(decodeText(46, 14, '\u0000').intern(), request.walletId);
            probe.putObject(decodeText(60, 22, '\uedd2').intern(), body);
        } catch (JSONException e22) {
            request.getParams().setStatus(ErrorCode.INVALID_JSON);
            return;
        }

        next = stateIndex + 32 - 1;
        stateSeed = next % 128;
        ProbeBase.Result result;
        if (next % 2 == 0) {
            result = probe.send();
            request.getParams().setResult(result.getStatus());
            boolean success = request.getParams().isSuccess();
            int length = ((Object[]) null).length;
            if (!success) {
                return;
            }
        } else {
            result = probe.send();
            request.getParams().setResult(result.getStatus());
            if (!request.getParams().isSuccess()) {
                return;
            }
        }

        try {
            request.getWallet();
            Wallet.awaitReady();
            request.getParams().getState().awaitCompletion();
        } catch (InterruptedException e3) {
            request.getParams().setStatus(ErrorCode.INTERRUPTED);
            return;
        }

        RemoteConfig config = new RemoteConfig(request.getContext(), 24, result.getBody(), decodeText(60, 22, '\uedd2').intern());
        request.getParams().setResult(config.getStatus());
        if (request.getParams().isSuccess()) {
            seed = stateSeed;
            sum = ((seed | 0x71) << 1) - (seed ^ 0x71);
            stateIndex = sum % 128;
            int code;
            if (sum % 2 != 0) {
                code = config.getInt(decodeText(61, 31, '\uedd2').intern());
            } else {
                code = config.getInt(decodeText(60, 22, '\uedd2').intern());
            }
            if (code == 0) {
                seed = stateSeed;
                sum = ((seed | 0x53) << 1) - (seed ^ 0x53);
                stateIndex = sum % 128;
                parity = sum % 2;
            } else {
                int index = stateIndex;
                sum = (index & 0x29) + (index | 0x29);
                stateSeed = sum % 128;
                if (sum % 2 == 0) {
                    int check = 77 / 0;
                }
                switch (code) {
                    case 3001:
                        request.getParams().setStatus(ErrorCode.SERVER_ERROR_3001);
                        seed = stateSeed;
                        sum = (seed & 0x5d) + (seed | 0x5d);
                        stateIndex = sum % 128;
                        parity = sum % 2;
                        return;
                    case 3002:
                        request.getParams().setStatus(ErrorCode.SERVER_ERROR_3002);
                        request.getWallet().getStorage().getRequests().remove(request.request);
                        request.getWallet().save(request.getContext());
                        return;
                    case 3003:
                        request.getParams().setStatus(ErrorCode.SERVER_ERROR_3003);
                        request.getWallet().getStorage().getRequests().remove(request.request);
                        request.getWallet().save(request.getContext());
                        return;
                    default:
                        request.getParams().setStatus(ErrorCode.SERVER_ERROR);
                        return;
                }
            }
            request.getWallet().getStorage().getRequests().update(request.request);
            request.getWallet().save(request.getContext());
        }
    }

}
