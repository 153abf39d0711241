package app.access;

import app.archive.PayloadFrame;
import app.binary.ByteTables;
import app.binary.ByteUtils;
import app.codec4.AmountDecoder;
import app.codec4.CurrencyCode;
import app.codec4.Tlv;
import app.crypto.FrameCodes;
import app.emv.Card;
import app.emv.CardChannel;
import app.emv.TransactionRecord;
import app.hce.callback.ErrorCode;
import app.hce.callback.TransactionCallback;
import app.keys.KeyedBase;
import app.nfc.hce.TransactionSession;
import app.session2.HceSession;
import app.timeout.TimeoutScheduler;

import java.math.BigDecimal;
import java.util.Arrays;

final class TransactionHandler {
    private ShortFrame cardResponse;
    private Permissions recordData;
    private TransactionRecord channel;
    private LimitChecker limitChecker;
    private SessionPresenter context;
    private TransactionSession responder;
    private PayloadFrame config;
    private TransactionCallback listener;
    private boolean cdaRequired;

    TransactionHandler(SessionPresenter context) {
        this.context = context;
        this.responder = context.getResponder();
        this.config = context.getPayloadFrame();
        context.prepare();
        this.listener = context.getListener();
        this.limitChecker = new LimitChecker(this.context);
    }

    private boolean checkPreconditions() {
        if (!ByteUtils.hasNoLetters(cardResponse.getBlock1())
                || !ByteUtils.hasNoLetters(cardResponse.getBlock2())
                || !ByteUtils.hasNoLetters(cardResponse.getBlock3())) {
            context.getRequest().getKey()[0] = 0;
            responder.sendResponse(FrameCodes.getPing(), false);
        } else if (!ByteUtils.containsLetter(cardResponse.getFlagByte())
                || !ByteUtils.containsLetter(cardResponse.getChecksum())) {
            context.getRequest().getKey()[0] = 0;
            responder.sendResponse(FrameCodes.getPing(), false);
        } else {
            return true;
        }
        return false;
    }

    final boolean handleResponse(byte[] responseBytes) {
        if (config.getListener().isContact()) {
            if (responseBytes.length != 19) {
                context.getRequest().getKey()[0] = 0;
                responder.sendResponse(FrameCodes.getReset(), false);
                return false;
            }

            byte[] cdaFlag = Arrays.copyOfRange(responseBytes, 2, 7);
            byte[] flagValue = Arrays.equals(cdaFlag, new byte[]{0x00, 0x00, 0x00, 0x00, 0x00}) ? config.getKey() : cdaFlag;
            recordData = new Permissions(flagValue);
            context.setCallback(recordData);
            cardResponse = new ShortFrame(true, responseBytes);
            context.cardResponse = cardResponse;
        } else {
            if (responseBytes.length != 14) {
                context.getRequest().getKey()[0] = 0;
                responder.sendResponse(FrameCodes.getReset(), false);
                return false;
            }

            cardResponse = new ShortFrame(false, responseBytes);
            context.cardResponse = cardResponse;
        }

        if (!checkPreconditions()) {
            return false;
        }

        CurrencyCode currency = AmountDecoder.parseCurrency(cardResponse.getBlock2());
        context.setCurrency(currency);
        BigDecimal amount = AmountDecoder.decodeAmount(cardResponse.getBlock1(), currency);
        context.setAmount(amount);
        context.setCard(Card.fromChecksum(cardResponse.getChecksum()));
        context.setChannel(CardChannel.fromChecksum(cardResponse.getChecksum()));

        boolean ready = false;
        if (config.getListener().isContact() && context.getCallback2().isExpired()) {
            ready = true;
        }
        context.setOnline(ready);
        channel = context.getRecord();
        context.setRecord(channel);

        if (cardResponse.getChecksum() == 0x20 && config.getListener().isSupported()) {
            cdaRequired = true;
        } else if (config.getListener().isContact() && context.getCallback2().isGuest() && config.getListener().isEnabled()) {
            cdaRequired = true;
        } else {
            cdaRequired = false;
        }

        TimeoutScheduler scheduler = TimeoutScheduler.getInstance();
        boolean transactionIdMatches = scheduler.matches(new Credential(config.getKind(), context.getAmount(), context.getCurrency()));
        scheduler.cancel();
        if (!transactionIdMatches) {
            context.setSettings(ErrorCode.CREDENTIAL_MISMATCH);
            KeyedBase request = context.getRequest();
            request.getKey()[0] = (byte) (request.getKey()[0] & 0x3f);
            context.resetMode();
            KeyedBase response = context.getResponse();
            response.getKey()[3] = (byte) (response.getKey()[3] & 0xcf);
        }

        if (config.isEnabled3()) {
            if (Arrays.equals(cardResponse.getBlock2(), config.getMac())) {
                if (context.getAmount().compareTo(config.getAmount()) == 1) {
                    context.setSettings(ErrorCode.AMOUNT_LIMIT_EXCEEDED);
                    KeyedBase request = context.getRequest();
                    request.getKey()[0] = (byte) (request.getKey()[0] & 0x3f);
                    context.resetMode();
                    KeyedBase response = context.getResponse();
                    response.getKey()[3] = (byte) (response.getKey()[3] & 0xcf);
                    KeyedBase response2 = context.getResponse();
                    response2.getKey()[6] = (byte) ((response2.getKey()[6] & 0x20) | (response2.getKey()[6]^ 0x20));
                }
            }
        } else {
            BigDecimal amount1 = (BigDecimal) context.getHelper().getDetails().getTotals().getValue().getAmount();
            if (amount1 != null) {
                if (context.getBaseCurrency() == context.getCurrency()) {
                    boolean amount1GreaterThanAmount = context.getAmount().compareTo(amount1) == 1;
                    if (amount1GreaterThanAmount) {
                        context.setSettings(ErrorCode.AMOUNT_LIMIT_EXCEEDED);
                        KeyedBase request = context.getRequest();
                        request.getKey()[0] = (byte) (request.getKey()[0] & 0x3f);
                        context.resetMode();
                        KeyedBase response = context.getResponse();
                        response.getKey()[3] = (byte) (response.getKey()[3] & 0xcf);
                        KeyedBase response2 = context.getResponse();
                        response2.getKey()[6] = (byte) ((response2.getKey()[6] & 0x20) | (response2.getKey()[6]^ 0x20));
                    }
                }
            }
        }

        if (!context.getRequest().isZeroed()) {
            if (AccessCodes.codes.contains(Byte.valueOf(cardResponse.getFlagByte()))
                    || config.getListener().isContact() && context.getCallback2().isElevated()) {
                context.setSettings(ErrorCode.RESTRICTED_FLAG);
                KeyedBase request = context.getRequest();
                request.getKey()[0] = (byte) (request.getKey()[0] & 0x3f);
                context.resetMode();
                KeyedBase response = context.getResponse();
                response.getKey()[3] = (byte) (response.getKey()[3] & 0xcf);
            }

            if (Arrays.equals(cardResponse.getBlock3(), config.getIv())) {
                KeyedBase response2 = context.getResponse();
                response2.getKey()[5] = (byte) (response2.getKey()[5] | 0x01);
            } else {
                KeyedBase response3 = context.getResponse();
                response3.getKey()[5] = (byte) (response3.getKey()[5] | 0x02);
            }

            boolean macMatches = Arrays.equals(cardResponse.getBlock2(), config.getMac()) ? true : false;
            if (macMatches) {
                BigDecimal blockAmount = ByteUtils.toBigDecimal(cardResponse.getBlock1());
                BigDecimal tag = ByteUtils.toBigDecimal(config.getTag());
                BigDecimal padding = ByteUtils.toBigDecimal(config.getPadding());

                if (blockAmount.compareTo(tag) > 0) {
                    KeyedBase response = context.getResponse();
                    response.getKey()[5] = (byte) ((response.getKey()[5] & 0x08) | (response.getKey()[5]^ 0x08));
                }

                if (blockAmount.compareTo(padding) > 0) {
                    KeyedBase response = context.getResponse();
                    response.getKey()[5] = (byte) (response.getKey()[5] | 0x10);
                }
            }

            if (!cdaRequired) {
                config.isReady();
            }

            if (config.getListener().isContact() && context.getCallback2().isExpired()) {
                KeyedBase response2 = context.getResponse();
                response2.getKey()[5] = (byte) (response2.getKey()[5] | 0x80);
            }
        }

        if (!context.getRequest().isZeroed() && config.getListener().isContact()) {
            boolean hmacValid = Arrays.equals(
                    ByteUtils.bitwiseAnd(
                            Arrays.copyOfRange(context.getResponse().getData(), 2, 5),
                            ByteUtils.bitwiseOr(config.getDigest(), config.getCipherText())
                    ),
                    ByteTables.getPadBytes()
            );

            boolean transactionValid = !hmacValid
                    && (cardResponse.getChecksum() != 0x20 || !config.getListener().isSupported())
                    && (!context.getCallback2().isGuest() || !config.getListener().isEnabled());
            limitChecker.update(transactionValid);
        }

        byte[] tlv;
        if (config.getListener().isContact()) {
            byte[] firstDataPart;
            byte[] suffix;
            if (config.getListener().isFallback()) {
                if (context.getCallback2().isGuest()) {
                    firstDataPart = config.getSalt();
                    suffix = config.getTrailer();
                } else {
                    firstDataPart = config.getNonce();
                    suffix = config.getHeader();
                }
            } else {
                firstDataPart = config.getNonce();
                suffix = config.getHeader();
            }
            KeyedBase template1 = new KeyedBase(decodeText("\u0003\ufffd", 103, 2, 1, true).intern(), firstDataPart);
            KeyedBase template2 = new KeyedBase(decodeText("\ufffe\u0003", 104, 2, 1, false).intern(), suffix);
            context.setDataSource(template1);
            tlv = Tlv.encodeHexWithParts(decodeText("\0\0", 105, 2, 2, true).intern(), template1.deriveBytes(), template2.deriveBytes(), context.getRequest().deriveBytes());
        } else {
            KeyedBase template1 = new KeyedBase(decodeText("\u0003\ufffd", 103, 2, 1, true).intern(), config.getNonce());
            KeyedBase template2 = new KeyedBase(decodeText("\ufffe\u0003", 104, 2, 1, false).intern(), config.getHeader());
            context.setDataSource(template1);
            tlv = Tlv.encodeHexWithParts(decodeText("\0\0", 105, 2, 2, true).intern(), template1.deriveBytes(), template2.deriveBytes());
        }

        if (responder.sendResponse(Tlv.concat(tlv, FrameCodes.getAck()), false)) {
            listener.onError(new fr.welvivik.sdk.transaction.hce.c(new HceSession(fr.welvivik.sdk.transaction.hce.d_2.ProcessingOptionsReturned, 2)));
        }
        return true;
    }

    // Shifts each char, rotates the result and optionally reverses it
    private static String decodeText(String encodedText, int shift, int length, int rotation, boolean flag) {
        char[] chars = encodedText != null ? encodedText.toCharArray() : null;
        char[] decoded = new char[length];

        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (chars[i] + shift);
            decoded[i] -= decodeOffset;
        }

        if (rotation > 0) {
            char[] temp = new char[length];
            System.arraycopy(decoded, 0, temp, 0, length);
            System.arraycopy(temp, 0, decoded, length - rotation, rotation);
            System.arraycopy(temp, rotation, decoded, 0, length - rotation);
        }

        if (flag) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = decoded[length - i - 1];
            }
            decoded = reversed;
        }

        return new String(decoded);
    }

    private static int decodeOffset = 50;
}
