package app.payment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Base64;

import app.crypto2.ScmBridge;
import app.enums.AppException;
import app.enums.StateFlags;
import app.enums.TimestampStore;
import app.enums.Wallet;
import app.json3.Defaults;
import app.json3.JsonWrapper;
import app.loader.LocationTask;
import app.loader.ServiceTask;
import app.loader.TaskLoader;
import app.maskinput.BaseInputController;
import app.net.handler.WalletEventNotifier;
import app.session.ProbeBase;
import app.session.RemoteConfig;
import app.session3.SessionStore;
import card.session.CardSession;
import card.session.ErrorCode;
import card.session.FailureKind;
import fr.welvivik.sdk.card.CardOrigin;

import java.util.Arrays;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentPresenter extends TaskLoader<PaymentPresenter.PaymentView> {
    private PayloadBuilder response;
    private String sessionId;

    private static char[] encodedChars = {};
    private static long seed = 9178069849179830655L;

    // Decodes a string stored in the encoded character table.
    private static String decodeString(int encodedIndex, int decodedLength, char key) {
        char[] cArr = new char[decodedLength];
        for (int i = 0; i < decodedLength; i++) {
            cArr[i] = (char) (encodedChars[encodedIndex + i] ^ i * seed ^ key);
        }
        return new String(cArr);
    }

    public static final class PrivateTag {
        private PrivateTag() {
        }
    }

    static final class PayloadBuilder {
        private byte[][] chunks = new byte[10][];
        private int size = 0;

        JSONObject json;

        final int add(byte[] data) {
            if (this.size == 10) {
                throw new ArrayIndexOutOfBoundsException();
            }
            int index = this.size;
            this.chunks[index] = data;
            this.size = index + 1;
            return index;
        }

        final byte[][] getChunks() {
            byte[][] bArr = new byte[this.size][];
            System.arraycopy(this.chunks, 0, bArr, 0, this.size);
            return bArr;
        }

        // Wipes the stored chunks.
        final void clear() {
            for (int i = 0; i < this.size; i++) {
                Arrays.fill(this.chunks[i], (byte) 0);
            }
        }
    }

    public interface PaymentView {
        void showStatus(CardSession cardSession);

        void dismiss();
    }

    static final class PresenterActions extends LocationTask<PaymentPresenter> {

        PresenterActions(PaymentPresenter loader) {
            super(loader);
        }

        @Override
        public final void onSuccess(CardSession cardSession) {
            if (getPresenter().getCallback() == null) {
                return;
            }
            getPresenter().getCallback().showStatus(cardSession);
        }

        @Override
        public final void onError(CardSession cardSession) {
            if (getPresenter().getCallback() != null) {
                getPresenter().getCallback().dismiss();
            }
        }

        @Override
        public final void onLocation(Location location) {
            getPresenter().processLocation(location);
            // The server asked for a retry: reset the session and send again.
            if (getPresenter().getParams().getListener() == ErrorCode.RETRY_REQUIRED) {
                getPresenter().getConfig();
                Wallet.resetLock();
                getPresenter().resetSession(new CardSession(FailureKind.ADD_CARD));
                getPresenter().processLocation(location);
            }
            if (getPresenter().response != null) {
                getPresenter().response.clear();
            }
            TimestampStore.saveEpochTime(getPresenter().getContext(), getPresenter().getParams().getState().getEpochTime());
            SessionStore.save(getPresenter().getContext(), getPresenter().getParams().getState().getSessionData());
            if (getPresenter().getParams().getListener() == ErrorCode.FATAL_ERROR) {
                WalletEventNotifier.notifyFatalError(getPresenter().getContext());
            }
            if (getPresenter().getParams().getListener() == ErrorCode.WALLET_LOCKED
                    || getPresenter().getParams().getListener() == ErrorCode.WALLET_DELETED) {
                Context context = getPresenter().getContext();
                WalletEventNotifier.notifyWalletLocked(context, getPresenter().getParams().getState().getWalletInfo(),
                        getPresenter().getParams().getListener() == ErrorCode.WALLET_DELETED);
            }
            if (getPresenter().getParams().getListener() == ErrorCode.NO_RESULT) {
                WalletEventNotifier.notifyNoResult(getPresenter().getContext());
            }
        }
    }

    public PaymentPresenter(Context context, PaymentView callback, Wallet params) {
        super(context, callback, params, FailureKind.ADD_CARD);
    }

    private void processLocation(Location location) {
        String requestKey = decodeString(0, 10, '\u888a').intern();
        if (!getConfig().isBusy()) {
            getParams().setListener(ErrorCode.NOT_READY);
            return;
        }
        ProbeBase probe;
        try {
            probe = new Validator(getContext());
        } catch (PackageManager.NameNotFoundException e) {
            getParams().setListener(ErrorCode.PACKAGE_NOT_FOUND);
            return;
        }
        try {
            probe.setIdentity(getConfig().getPreferences().getIdentity().getId());
        } catch (AppException e) {
            getParams().setListener(ErrorCode.IDENTITY_ERROR);
            return;
        }
        probe.setDeviceInfo(getConfig().getPreferences().getDeviceInfo());
        probe.setLocation(location);
        try {
            probe.setAttachments(null, this.response.getChunks());
            probe.put(requestKey, this.response.json);
        } catch (JSONException e) {
            getParams().setListener(ErrorCode.REQUEST_FORMAT_ERROR);
            return;
        }
        ProbeBase.Result result = probe.execute();
        getParams().applyResponse(result.getResponse());
        if (getParams().isReady()) {
            try {
                getConfig();
                Wallet.acquireLock();
                getParams().getState().awaitReady();
            } catch (InterruptedException e) {
                getParams().setListener(ErrorCode.INTERRUPTED);
                return;
            }
            RemoteConfig remoteConfig = new RemoteConfig(getContext(), 21, result.getData(), requestKey);
            getParams().applyResponse(remoteConfig.getEventLog());
            if (!getParams().isReady()) {
                if (remoteConfig.getStatusCode() == 9999) {
                    getParams().setListener(ErrorCode.SERVICE_UNAVAILABLE);
                }
                return;
            }
            if (remoteConfig.getIntValue(requestKey) == 2100) {
                getParams().setListener(ErrorCode.RETRY_REQUIRED);
                return;
            }
            if (!remoteConfig.isMissing(requestKey)) {
                getParams().setListener(ErrorCode.NO_RESULT);
                return;
            }
            try {
                String value = remoteConfig.getSecondaryJson().getWrapper(requestKey).getString(decodeString(10, 6, '\0').intern());
                getConfig().getDataStore().getTokenStore().store(value, this.sessionId);
                getConfig().refresh(getContext());
            } catch (JSONException e) {
                getParams().setListener(ErrorCode.RESPONSE_FORMAT_ERROR);
                return;
            }
            JsonWrapper primaryJson = remoteConfig.getPrimaryJson();
            if (primaryJson == null) {
                return;
            }
            StateFlags load = getConfig().load(getContext(), primaryJson);
            getParams().handleStatus(load);
            if (getParams().isReady()) {
                getConfig().getDataStore().getScheduler().schedule(new ScmBridge(getContext()));
            }
        }
    }

    private static PayloadBuilder buildPayload(CardRecord cardRecord) throws ConfigException {
        PayloadBuilder payloadBuilder = new PayloadBuilder();
        try {
            JSONObject payload = new JSONObject();
            String accountNumber = cardRecord.getAccountNumber();
            String holderName = cardRecord.getHolderName();
            int prefixLength = cardRecord.getFlags();
            if (prefixLength == 0) {
                prefixLength = 6;
            }
            BaseInputController record = cardRecord.getRecord();
            byte[] data;
            if (record != null && record.getCount() != 0) {
                data = record.reveal(new PrivateTag()).toBytes();
            } else if (cardRecord.getPinBlock() != null) {
                data = cardRecord.getPinBlock().getBytes(Defaults.getCharset());
            } else {
                data = null;
            }
            // The first digit of the card number selects the payload layout.
            int layout;
            if (data != null && data.length > 0) {
                char first = (char) data[0];
                if (first == '4') {
                    layout = 1;
                } else if (first == '5' || first == '2') {
                    layout = 2;
                } else {
                    layout = -1;
                }
            } else {
                layout = -1;
            }
            if (data != null) {
                Object primary;
                if (record != null && record.getCount() != 0) {
                    primary = payloadBuilder.add(data);
                    if (accountNumber == null) {
                        accountNumber = new String(Arrays.copyOfRange(data, 0, prefixLength), Defaults.getCharset());
                    }
                    if (holderName == null) {
                        holderName = new String(Arrays.copyOfRange(data, data.length - 4, data.length), Defaults.getCharset());
                    }
                } else if (cardRecord.getPinBlock() == null) {
                    primary = null;
                } else {
                    String text = new String(data, Defaults.getCharset());
                    primary = text;
                    if (accountNumber == null) {
                        accountNumber = text.substring(0, prefixLength);
                    }
                    if (holderName == null) {
                        holderName = text.substring(text.length() - 4);
                    }
                }
                Object secondary;
                if (cardRecord.getSecondary() != null) {
                    secondary = payloadBuilder.add(cardRecord.getSecondary().reveal(new PrivateTag()).toBytes());
                } else if (cardRecord.getPan() != null) {
                    secondary = cardRecord.getPan();
                } else {
                    secondary = null;
                }
                if (primary != null) {
                    if (layout == 1) {
                        String key = decodeString(16, 23, '\0').intern();
                        String track = cardRecord.getTrack();
                        JSONObject card = new JSONObject();
                        card.put(decodeString(256, 13, '\ud957').intern(), primary);
                        if (secondary != null) {
                            card.put(decodeString(269, 4, '\0').intern(), secondary);
                        }
                        if (track.length() == 4) {
                            String currentYear = String.valueOf(GregorianCalendar.getInstance().get(GregorianCalendar.YEAR));
                            String year = currentYear.substring(0, 2) + track.substring(0, 2);
                            String month = track.substring(2, 4);
                            JSONObject expiryJson = new JSONObject();
                            expiryJson.put(decodeString(273, 5, '\0').intern(), month);
                            expiryJson.put(decodeString(278, 4, '\ua7dc').intern(), year);
                            card.put(decodeString(282, 14, 'L').intern(), expiryJson);
                        }
                        payload.put(key, card);
                    } else if (layout == 2) {
                        String key = decodeString(39, 22, '\u1911').intern();
                        String track = cardRecord.getTrack();
                        CardOrigin cardOrigin = cardRecord.getScheme();
                        JSONObject wrapper = new JSONObject();
                        JSONObject card = new JSONObject();
                        card.put(decodeString(256, 13, '\ud957').intern(), primary);
                        if (secondary != null) {
                            card.put(decodeString(296, 12, '\ua2f3').intern(), secondary);
                        }
                        if (track.length() == 4) {
                            String firstPart = track.substring(0, 2);
                            String secondPart = track.substring(2, 4);
                            card.put(decodeString(308, 11, '\0').intern(), secondPart);
                            card.put(decodeString(319, 10, '\u04f6').intern(), firstPart);
                        }
                        wrapper.put(decodeString(329, 15, '\0').intern(), card);
                        wrapper.put(decodeString(344, 6, '\0').intern(),
                                (cardOrigin == CardOrigin.IssuerPush ? decodeString(350, 29, '\ub005')
                                        : decodeString(379, 22, '\u5c30')).intern());
                        payload.put(key, wrapper);
                    } else {
                        payload.put(decodeString(61, 3, '\u8317').intern(), primary);
                    }
                }
            } else {
                byte[] chipData = cardRecord.getChipData();
                if (chipData != null) {
                    payload.put(decodeString(16, 23, '\0').intern(), Base64.encodeToString(chipData, Base64.URL_SAFE | Base64.NO_WRAP));
                }
                byte[] signature = cardRecord.getSignature();
                if (signature != null) {
                    payload.put(decodeString(64, 7, '\ua90c').intern(), Base64.encodeToString(signature, Base64.URL_SAFE | Base64.NO_WRAP));
                }
                byte[] pinData = cardRecord.getPinData();
                if (pinData != null) {
                    payload.put(decodeString(39, 22, '\u1911').intern(), Base64.encodeToString(pinData, Base64.URL_SAFE | Base64.NO_WRAP));
                }
                String nonce = cardRecord.getNonce();
                if (nonce != null) {
                    JSONObject nonceJson = new JSONObject();
                    nonceJson.put(decodeString(71, 18, '\0').intern(), nonce);
                    payload.put(decodeString(39, 22, '\u1911').intern(), nonceJson);
                }
                byte[] cryptogram = cardRecord.getCryptogram();
                if (cryptogram != null) {
                    payload.put(decodeString(89, 29, '\u0a58').intern(), Base64.encodeToString(cryptogram, Base64.URL_SAFE | Base64.NO_WRAP));
                }
                String token = cardRecord.getToken();
                if (token != null) {
                    payload.put(decodeString(118, 14, '\0').intern(), token);
                }
            }
            String origin;
            switch (cardRecord.getScheme()) {
                case IssuerPush:
                    origin = decodeString(132, 11, '\0').intern();
                    break;
                case ManualEntry:
                    origin = decodeString(143, 16, '\ue0ef').intern();
                    break;
                case NfcScan:
                    origin = decodeString(159, 3, '\u07c1').intern();
                    break;
                case CameraScan:
                    origin = decodeString(162, 6, '\0').intern();
                    break;
                default:
                    origin = null;
                    break;
            }
            payload.put(decodeString(168, 9, '\0').intern(), origin);
            payload.put(decodeString(177, 3, '\uda57').intern(), accountNumber);
            payload.put(decodeString(180, 10, '\ud05c').intern(), holderName);
            String track = cardRecord.getTrack();
            payload.put(decodeString(190, 10, '\u53e3').intern(), track);
            String serial = cardRecord.getSerial();
            payload.put(decodeString(200, 12, '\ud630').intern(), serial);
            String issuer = cardRecord.getIssuer();
            payload.put(decodeString(212, 14, '\ua045').intern(), issuer);
            String expiry = cardRecord.getExpiry();
            payload.put(decodeString(226, 10, '\u662e').intern(), expiry);
            payload.put(decodeString(236, 20, '\ub4e7').intern(), cardRecord.isLocked());
            payloadBuilder.json = payload;
            return payloadBuilder;
        } catch (JSONException e) {
            payloadBuilder.clear();
            throw new ConfigException(e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            payloadBuilder.clear();
            throw new ConfigException(e.getMessage());
        }
    }

    public final void submitCard(CardRecord cardRecord) throws ConfigException {
        this.sessionId = cardRecord.getSerial();
        this.response = buildPayload(cardRecord);
        start();
    }

    @Override
    public final ServiceTask createTask() {
        return new PresenterActions(this);
    }
}
