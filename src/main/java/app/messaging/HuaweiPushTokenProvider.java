/*
 * Supplies push identifiers through an HmsInstanceId held in a TokenHolder, behind the
 * availability check inherited from ProviderGate. getAaid and getToken both call isAvailable
 * first, then read the id or token, turn null results into PushTokenException codes, and pass the
 * value through AppUtils.normalizeText. parseMessage turns a RemoteMessage's JSON data into a
 * string map for a HandlerFactory. Each overridden method also advances two static counters, and
 * getServiceName and getPlatformName pick their decodeString slices by the parity of those
 * counters.
 */
package app.messaging;

import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.RemoteMessage;

import app.auth.sca.HandlerFactory;
import app.json3.AppUtils;
import app.json3.DeviceInfo;
import app.security.HuaweiProvider;
import app.security.ProviderGate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class HuaweiPushTokenProvider extends ProviderGate<HuaweiProvider> implements PushProvider {
    // Rolling counters updated on every call.
    private static int sequenceA;
    /**
     * Each update stores a remainder mod 128 of a small non-negative sum, so after any write both
     * counters stay within 0 to 127.
     */
    private static int sequenceB = 1;
    /**
     * Packed table that decodeString slices; every offset plus length passed in must stay within
     * its bounds.
     */
    private static char[] cipherKey = {};
    /**
     * Multiplied by the character index inside decodeString, so each position of a slice is masked
     * differently.
     */
    private static long cipherSeed = 2319745586154415373L;
    /**
     * Its failed flag decides which getToken overload is used.
     */
    private TokenHolder holder;

    public HuaweiPushTokenProvider(Context context, HuaweiProvider provider) {
        super(provider);
        throw new IllegalArgumentException(decodeString(9, 25, '\u6585').intern());
    }

    // Decodes a slice of the packed character table.
    private static String decodeString(int offset, int length, char key) {
        char[] chars = new char[length];
        int next = sequenceA + 81;
        sequenceB = next % 128;
        int parity = next % 2;
        for (int index = 0; index < length; index++) {
            int step = sequenceA + 85;
            sequenceB = step % 128;
            int stepParity = step % 2;
            // Each char XORs the table entry at offset+index with index*cipherSeed and with key,
            // keeping the low 16 bits on the cast; at index 0 the seed term is zero, so the first
            // char is just the entry XOR key.
            chars[index] = (char) (int) (cipherKey[offset + index] ^ index * cipherSeed ^ key);
        }
        return new String(chars);
    }

    @Override
    public final String getServiceName() {
        int next = sequenceA + 125;
        sequenceB = next % 128;
        // An even counter picks the 3-char slice at offset 21, an odd one the slice at offset 6;
        // for example sequenceA 3 gives 128, which is even, so offset 21.
        return decodeString(next % 2 == 0 ? 21 : 6, 3, '\u3c97').intern();
    }

    @Override
    public final String getAaid(Context context) throws PushTokenException {
        int current = sequenceA;
        // Because (a & b) + (a | b) equals a + b, next is current + 57; with current 10 that is 8
        // + 59 = 67.
        int next = (current & 0x39) + (current | 0x39);
        sequenceB = next % 128;
        int parity = next % 2;
        // Checked before touching holder, so an unavailable service always reports
        // SERVICE_UNAVAILABLE.
        if (!isAvailable(context)) {
            throw new PushTokenException(PushTokenException.ErrorCode.SERVICE_UNAVAILABLE);
        }
        String id = holder.instanceId.getId();
        // A missing id is reported as TOKEN_UNAVAILABLE and never reaches normalizeText.
        if (id == null) {
            throw new PushTokenException(PushTokenException.ErrorCode.TOKEN_UNAVAILABLE);
        }
        int step = sequenceB + 92 - 1;
        sequenceA = step % 128;
        boolean even = step % 2 == 0;
        String normalized = AppUtils.normalizeText(id);
        if (!even) {
            try {
                int trap = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return normalized;
    }

    @Override
    public final String getToken(Context context) throws PushTokenException {
        int next = sequenceA + 38 - 1;
        sequenceB = next % 128;
        int parity = next % 2;
        if (!isAvailable(context)) {
            throw new PushTokenException(PushTokenException.ErrorCode.SERVICE_UNAVAILABLE);
        }
        String token;
        int counter;
        // Leaving fetched means a getToken call returned; breaking to fetchFailed on ApiException
        // drops into the device check below; leaving scoped happens when holder.failed is set and
        // selects the two-argument call.
        fetched: {
            fetchFailed: {
                TokenHolder tokenHolder;
                scoped: {
                    try {
                        tokenHolder = holder;
                        if (tokenHolder.failed) {
                            break scoped;
                        }
                        token = tokenHolder.instanceId.getToken("");
                    } catch (ApiException e) {
                        break fetchFailed;
                    }
                    int currentB = sequenceB;
                    // (x ^ 0x1f) + ((x & 0x1f) << 1) equals x + 31; for x = 3 that is 28 + 6 = 34.
                    counter = (currentB ^ 0x1f) + ((currentB & 0x1f) << 1);
                    sequenceA = counter % 128;
                    break fetched;
                }
                int step = sequenceA + 85;
                sequenceB = step % 128;
                int stepParity = step % 2;
                try {
                    HmsInstanceId instanceId;
                    String scope;
                    if (stepParity == 0) {
                        instanceId = tokenHolder.instanceId;
                        // The scope is the 3-char slice at offset 3, interned before it is passed
                        // to getToken.
                        scope = decodeString(3, 3, '\u34ce');
                    } else {
                        instanceId = tokenHolder.instanceId;
                        scope = decodeString(3, 3, '\u34ce');
                    }
                    token = instanceId.getToken("", scope.intern());
                } catch (ApiException e) {
                    break fetchFailed;
                }
                int currentA = sequenceA;
                counter = (currentA ^ 0x4b) + ((currentA & 0x4b) << 1);
                sequenceB = counter % 128;
                break fetched;
            }
            // After an ApiException from either call, an untrusted device is reported as
            // DEVICE_CHECK_FAILED and a trusted one as TOKEN_UNAVAILABLE, letting callers tell the
            // two causes apart.
            DeviceInfo.getInstance();
            if (!DeviceInfo.isTrustedDevice(context)) {
                throw new PushTokenException(PushTokenException.ErrorCode.DEVICE_CHECK_FAILED);
            }
            throw new PushTokenException(PushTokenException.ErrorCode.TOKEN_UNAVAILABLE);
        }
        int counterParity = counter % 2;
        // A null token is reported like a failed fetch, before normalization.
        if (token == null) {
            throw new PushTokenException(PushTokenException.ErrorCode.TOKEN_UNAVAILABLE);
        }
        String normalized = AppUtils.normalizeText(token);
        int current = sequenceA;
        int last = (current & 0x73) + (current | 0x73);
        sequenceB = last % 128;
        if (last % 2 == 0) {
            try {
                int trap = 13 / 0;
                return normalized;
            } catch (Throwable e) {
                throw e;
            }
        }
        return normalized;
    }

    @Override
    public final HandlerFactory parseMessage(Object payload) {
        int current = sequenceA;
        int next = current + 1;
        int wrapped = next % 128;
        sequenceB = wrapped;
        int parity = next % 2;
        // Only a RemoteMessage with non-null, non-empty data can yield a HandlerFactory.
        if (payload instanceof RemoteMessage) {
            RemoteMessage message = (RemoteMessage) payload;
            if (message.getData() != null) {
                int currentA = sequenceA;
                int step = ((currentA | 0x19) << 1) - (currentA ^ 0x19);
                sequenceB = step % 128;
                if (step % 2 == 0) {
                    boolean empty = message.getData().isEmpty();
                    boolean emptyFlag;
                    try {
                        ((HuaweiPushTokenProvider) null).superHashCode();
                        emptyFlag = empty;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (emptyFlag) {
                        return null;
                    }
                } else if (message.getData().isEmpty()) {
                    return null;
                }
                // Data is parsed only when the normalized sender equals the literal in this check;
                // other senders skip the parsing loop.
                if (Objects.equals("", AppUtils.normalizeText(message.getFrom()))) {
                    Map<String, String> map = new HashMap<>();
                    JSONObject object;
                    Iterator<String> iterator;
                    try {
                        // The data string is normalized before parsing; malformed JSON returns
                        // null instead of propagating JSONException.
                        object = new JSONObject(AppUtils.normalizeText(message.getData()));
                        iterator = object.keys();
                    } catch (JSONException e) {
                        return null;
                    }
                    while (true) {
                        if (!iterator.hasNext()) {
                            // Returns once every key is visited, so data holding an empty JSON
                            // object yields a factory with an empty map.
                            return new HandlerFactory(map);
                        }
                        int loopStep = sequenceA + 121;
                        sequenceB = loopStep % 128;
                        int loopParity = loopStep % 2;
                        String key = iterator.next();
                        // Keys with JSON null values are left out; other values are stored via
                        // toString, so nested objects and arrays are kept as JSON text.
                        if (!object.isNull(key)) {
                            int putStep = sequenceA + 57;
                            sequenceB = putStep % 128;
                            int putParity = putStep % 2;
                            try {
                                map.put(key, object.get(key).toString());
                            } catch (JSONException e) {
                                return null;
                            }
                        }
                        int currentLoop = sequenceA;
                        // ((a | b) << 1) - (a ^ b) also equals a + b, so endStep is currentLoop +
                        // 13.
                        int endStep = ((currentLoop | 0xd) << 1) - (currentLoop ^ 0xd);
                        sequenceB = endStep % 128;
                        int endParity = endStep % 2;
                    }
                }
                int currentB = sequenceB;
                int checkStep = (currentB & 0x49) + (currentB | 0x49);
                sequenceA = checkStep % 128;
                if (checkStep % 2 != 0) {
                    try {
                        ((HuaweiPushTokenProvider) null).superHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int finalStep = sequenceB + 79;
                sequenceA = finalStep % 128;
                if (finalStep % 2 == 0) {
                    return null;
                }
                try {
                    ((HuaweiPushTokenProvider) null).superHashCode();
                    return null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // A RemoteMessage whose getData returns null gets null here.
            return null;
        }
        int otherStep = (wrapped & 0x31) + (wrapped | 0x31);
        sequenceA = otherStep % 128;
        if (otherStep % 2 != 0) {
            try {
                int trap = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return null;
    }

    @Override
    public final String getPlatformName() {
        int next = sequenceA + 13;
        sequenceB = next % 128;
        // An odd counter selects 3 chars from offset 0, an even one 5 chars from offset 1; with
        // key '\0' only the table entry and the seed term shape each char.
        return (next % 2 != 0 ? decodeString(0, 3, '\0') : decodeString(1, 5, '\0')).intern();
    }

    /**
     * Shared by getAaid and getToken; failed switches getToken to the scoped two-argument
     * overload.
     */
    static final class TokenHolder {
        HmsInstanceId instanceId;
        boolean failed;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
