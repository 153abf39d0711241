package app.codec2;

import java.math.BigDecimal;
import java.util.Date;

import app.codec4.CurrencyCode;
import app.emv.CardChannel;
import app.emv.HexDigests;
import app.emv.Phase;
import app.emv.TransactionRecord;
import app.enums.AppException;
import app.time.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON response into a {@link TransactionRecord}.
 *
 * <p>Parsing is strict: required fields must be present, and unknown channel
 * or status values are rejected. The static state counters are advanced along
 * the parsing paths and steer a few branches.</p>
 */
public final class JsonResponseParser implements ResponseParser {

    private static int stateCounter;
    private static char[] xorTable = new char[]{};
    private static int tempState = 1;
    private static long xorKey = 8151767758906368954L;

    // Decodes a slice of the XOR-encoded string table.
    private static String decodeString(int start, int length, char key) {
        int stateSnapshot = stateCounter;
        tempState = (stateSnapshot + 19) % 128;
        char[] chars = new char[length];
        tempState = (stateSnapshot + 33) % 128;
        for (int i = 0; i < length; i++) {
            stateCounter = (tempState + 103) % 128;
            chars[i] = (char) (xorTable[start + i] ^ (i * xorKey) ^ key);
        }
        return new String(chars);
    }

    private static Date parseDate(String dateText) throws AppException {
        int nextState = tempState + 76 - 1;
        stateCounter = nextState % 128;
        final boolean oddState;
        if (nextState % 2 != 0) {
            oddState = true;
        } else {
            oddState = false;
        }
        while (true) {
            try {
                Date parsed = DateUtil.parse(dateText);
                if (oddState) {
                    int zeroDivide = 29 / 0;
                }
                int nextAfterParse = (stateCounter + 115) % 128;
                tempState = nextAfterParse;
                int discard = nextAfterParse % 2;
                return parsed;
            } catch (IllegalArgumentException ex) {
                throw new AppException(decodeString(198, 24, '\ub325').intern());
            }
        }
    }

    @Override
    public TransactionRecord parseResponse(String source, String raw) throws AppException {
        TransactionRecord record = new TransactionRecord();
        try {
            JSONObject object = new JSONObject(raw);
            record.setSource(source);
            record.setType(object.getString(decodeString(0, 8, '\u9eb8').intern()));
            String reference = HexDigests.concatHex(source, record.getType());
            record.setReference(reference);
            record.setDescription(reference);
            record.setCurrency(CurrencyCode.fromCode(
                    object.getString(decodeString(8, 12, '\u72dc').intern())));

            CardChannel channel;
            int channelCategory = -1;
            String channelText = object.getString(decodeString(20, 15, '\u0000').intern());
            switch (channelText.hashCode()) {
                case -1881484424:
                    if (channelText.equals(decodeString(230, 6, '\u0000').intern())) {
                        stateCounter = (tempState + 81) % 128;
                        channelCategory = 1;
                    }
                    break;
                case -1769016063:
                    if (channelText.equals(decodeString(222, 8, '\u35aa').intern())) {
                        tempState = (stateCounter + 7) % 128;
                        channelCategory = 0;
                    }
                    break;
                case -1564332615:
                    if (channelText.equals(decodeString(267, 11, '\ue25f').intern())) {
                        channelCategory = 4;
                    }
                    break;
                case -912227312:
                    if (channelText.equals(decodeString(278, 12, '\u6bfb').intern())) {
                        channelCategory = 5;
                    }
                    break;
                case -379334758:
                    if (channelText.equals(decodeString(236, 14, '\u0000').intern())) {
                        int stateSum = tempState + 0x2b;
                        stateCounter = stateSum % 128;
                        if (stateSum % 2 != 0) {
                            channelCategory = 3;
                        } else {
                            channelCategory = 2;
                        }
                    }
                    break;
                case 2089988781:
                    if (channelText.equals(decodeString(250, 17, '\u0000').intern())) {
                        stateCounter = (tempState + 53) % 128;
                        channelCategory = 3;
                    }
                    break;
                default:
                    break;
            }
            switch (channelCategory) {
                case 0:
                    channel = CardChannel.MAGSTRIPE;
                    tempState = (stateCounter + 1) % 128;
                    break;
                case 1:
                    channel = CardChannel.MANUAL;
                    break;
                case 2:
                case 4:
                case 5:
                    channel = CardChannel.CHIP;
                    break;
                case 3:
                    channel = CardChannel.CONTACTLESS;
                    stateCounter = (tempState + 0x31) % 128;
                    break;
                default:
                    throw new AppException(decodeString(198, 24, '\ub325').intern());
            }
            record.setChannel(channel);

            Phase phase;
            int phaseCategory = -1;
            String statusText = object.getString(decodeString(35, 19, '\u0000').intern());
            switch (statusText.hashCode()) {
                case -1015619173:
                    if (statusText.equals(decodeString(290, 10, '\u0000').intern())) {
                        stateCounter = ((tempState + 32) - 1) % 128;
                        phaseCategory = 0;
                    }
                    break;
                case 1350822958:
                    if (statusText.equals(decodeString(300, 8, '\u0000').intern())) {
                        phaseCategory = 1;
                    }
                    break;
                case 1574760332:
                    if (statusText.equals(decodeString(308, 7, '\u0000').intern())) {
                        int stateSum = stateCounter + 31;
                        tempState = stateSum % 128;
                        // An even sum leaves the category unset, which is rejected below.
                        if (stateSum % 2 != 0) {
                            phaseCategory = 2;
                        }
                        stateCounter = (tempState + 51) % 128;
                    }
                    break;
                case 518126018:
                    if (statusText.equals(decodeString(315, 8, '\u4b7b').intern())) {
                        tempState = (stateCounter + 51) % 128;
                        phaseCategory = 3;
                    }
                    break;
                default:
                    break;
            }
            switch (phaseCategory) {
                case 0:
                    phase = Phase.PENDING;
                    break;
                case 1:
                    phase = Phase.REVERSED;
                    break;
                case 2:
                    phase = Phase.DECLINED;
                    break;
                case 3:
                    phase = Phase.APPROVED;
                    tempState = (stateCounter + 41) % 128;
                    break;
                default:
                    throw new AppException(decodeString(323, 26, '\u0000').intern());
            }
            record.setStatus(phase);

            record.setTimestamp(parseDate(
                    object.getString(decodeString(54, 20, '\u838b').intern())));
            if (object.has(decodeString(74, 6, '\u0000').intern())) {
                stateCounter = (tempState + 39) % 128;
                record.setAmount(BigDecimal.valueOf(
                        object.getDouble(decodeString(74, 6, '\u0000').intern())).abs());
            }
            record.setMemo(object.optString(decodeString(80, 12, '\u0000').intern()));
            record.setTag(object.optString(decodeString(92, 18, '\ub76a').intern()));
            record.setNotes(object.optString(decodeString(110, 12, '\u12ce').intern()));
            record.setLabel2(object.optString(decodeString(122, 21, '\u64fe').intern()));
            return record;
        } catch (JSONException ex) {
            String message = decodeString(143, 55, '\u0000').intern() + ex.getMessage();
            throw new AppException(message);
        }
    }
}
