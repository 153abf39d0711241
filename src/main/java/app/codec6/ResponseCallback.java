/*
 * Holds the reply for the routed record and pairs two events that can arrive in either order.
 * deliver is called from HceSession.process when the terminal asks for the record, and onSigned
 * receives the raw parameters and an AuthEnvelope with the signing result. Whichever runs second
 * sends the reply: deliver sends a response onSigned already stored, and onSigned replies at once
 * when ready shows deliver has run. A SIGNED result becomes a record built from the
 * WalletTransaction key material, while any other result or missing input becomes the
 * not-satisfied status, and an accepted not-satisfied reply is reported as DECLINED and STOPPED.
 */
package app.codec6;

import app.command.StatusWords;
import app.crypto.AuthEnvelope;
import app.events.EventCode;
import app.state.ErrorCode;
import app.strings.CharCipher;
import app.keys.KeyedBase;
import app.transaction.WalletTransaction;
import app.nfc.hce.TransactionSession;

import java.util.Arrays;

final class ResponseCallback extends SessionStarter.Callback {
    // Counters stepped on every call; their parity picks the guard branches below.
    private static int opIndex = 1;
    /**
     * Set by deliver on every path once the terminal has asked for the record. It tells onSigned
     * to send at once instead of only storing the response.
     */
    private boolean ready = false;
    /**
     * Filled by onSigned with either the signed record or the not-satisfied status. While it is
     * still null, deliver only sets ready.
     */
    private byte[] response;
    private HceSession owner;
    // Placeholder key; the real key for the encoded tags is supplied separately.
    private static int[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static int opSeed = 0;

    ResponseCallback(HceSession owner) {
        this.owner = owner;
    }

    /**
     * Unpacks each pair of ints into four chars, taking the high then the low 16 bits of each int.
     * Every four-char block goes through CharCipher.apply with a copy of cipherKey, and only the
     * first length chars of the output are returned.
     */
    private static String decode(int[] encoded, int length) {
        int next = opSeed + 31;
        opIndex = next % 128;
        char[] block;
        char[] out;
        int[] key;
        int pos;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            block = new char[4];
            out = new char[encoded.length >>> 0];
            // The key is cloned on each call, so whatever CharCipher.apply does to key leaves
            // cipherKey unchanged for later calls.
            key = cipherKey.clone();
            pos = 1;
        } else {
            block = new char[4];
            out = new char[encoded.length << 1];
            key = cipherKey.clone();
            pos = 0;
        }
        while ((pos < encoded.length ? 26 : 97) == 26) {
            block[0] = (char) (encoded[pos] >> 16);
            block[1] = (char) encoded[pos];
            int nextPos = pos + 1;
            block[2] = (char) (encoded[nextPos] >> 16);
            block[3] = (char) encoded[nextPos];
            CharCipher.apply(block, key, false);
            // Pair start pos maps to output offset pos * 2: ints 0 and 1 fill chars 0 to 3, and
            // ints 2 and 3 fill chars 4 to 7.
            int offset = pos << 1;
            out[offset] = block[0];
            out[offset + 1] = block[1];
            out[offset + 2] = block[2];
            out[offset + 3] = block[3];
            pos += 2;
            int step = opSeed + 89;
            opIndex = step % 128;
            int stepParity = step % 2;
        }
        return new String(out, 0, length);
    }

    @Override
    final void deliver() {
        int index = ResponseCallback.opIndex;
        int next = (index ^ 0x5d) + ((index & 0x5d) << 1);
        int seed = next % 128;
        ResponseCallback.opSeed = seed;
        int parity = next % 2;
        byte[] response = this.response;
        if ((response != null ? 16 : 79) != 79) {
            int step = (seed & 0x3b) + (seed | 0x3b);
            ResponseCallback.opIndex = step % 128;
            int stepParity = step % 2;
            int zero = 0;
            matchDeclined: {
                if ((stepParity == 0 ? 0 : 1) != 0) {
                    HceSession.statusForFinalCheck(owner);
                    // Arrays.equals compares contents, so a response that onSigned took from
                    // StatusWords.notSatisfied() matches even as a separate array.
                    if (!Arrays.equals(response, StatusWords.notSatisfied())) {
                        break matchDeclined;
                    }
                } else {
                    HceSession.statusForFinalCheck(owner);
                    boolean equals = Arrays.equals(response, StatusWords.notSatisfied());
                    try {
                        int trap = 59 / 0;
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (!equals) {
                        break matchDeclined;
                    }
                }
                int current = ResponseCallback.opIndex;
                int check = (current ^ 0x6f) + ((current & 0x6f) << 1);
                ResponseCallback.opSeed = check % 128;
                if ((check % 2 != 0 ? 26 : 83) != 26) {
                    TransactionSession transactionSession = HceSession.sessionForFinalCheck(owner);
                    HceSession.statusForFinalReply(owner);
                    // When the not-satisfied reply is refused, nothing is reported and only ready
                    // is set.
                    if ((transactionSession.respond(StatusWords.notSatisfied(), true) ? 1 : zero) == 0) {
                        ready = true;
                        return;
                    }
                } else {
                    TransactionSession transactionSession = HceSession.sessionForFinalCheck(owner);
                    HceSession.statusForFinalReply(owner);
                    if ((transactionSession.respond(StatusWords.notSatisfied(), false) ? 14 : 42) == 42) {
                        ready = true;
                        return;
                    }
                }
                // The accepted refusal is reported as DECLINED on the owner's context, then
                // STOPPED is set and the listener receives the outcome.
                HceSession.contextForFinalCheck(owner).report(EventCode.DECLINED, owner.secureSession());
                HceSession.outcomeForFinalCheck(owner).set(ErrorCode.STOPPED);
                HceSession.listenerForFinalCheck(owner).onOutcome(HceSession.outcomeForFinalNotice(owner));
                int after = ResponseCallback.opSeed + 89;
                ResponseCallback.opIndex = after % 128;
                int afterParity = after % 2;
                ready = true;
                return;
            }
            // Any other stored response is treated as the signed record. sendRecord appends the
            // success status and may finish the session if this is the last record.
            HceSession.deliverRecord(owner, this.response);
            int current = ResponseCallback.opIndex;
            int tail = ((current | 0x7b) << 1) - (current ^ 0x7b);
            ResponseCallback.opSeed = tail % 128;
            int tailParity = tail % 2;
        }
        ready = true;
    }

    @Override
    final synchronized void onSigned(byte[] rawParams, AuthEnvelope envelope) {
        int index = ResponseCallback.opIndex;
        int next = (index & 0x5d) + (index | 0x5d);
        ResponseCallback.opSeed = next % 128;
        int parity = next % 2;
        int zero = 0;
        missingInput: {
            if (parity != 0) {
                int marker;
                try {
                    int length = ((Object[]) null).length;
                    marker = envelope != null ? 22 : 1;
                } catch (Throwable t) {
                    throw t;
                }
                if (marker == 1) {
                    break missingInput;
                }
            } else if (envelope == null) {
                break missingInput;
            }
            int step = ((index | 0x73) << 1) - (index ^ 0x73);
            ResponseCallback.opSeed = step % 128;
            int stepParity = step % 2;
            // Null or zero-length rawParams skip this block and fall through to the missing-input
            // reply below.
            if ((rawParams != null ? 84 : 90) != 90 && (rawParams.length == 0 ? 27 : 14) != 27) {
                if ((envelope.result() == AuthEnvelope.Result.SIGNED ? 0 : 1) != 1) {
                    int seed = ResponseCallback.opSeed;
                    int check = (seed ^ 0x2f) + ((seed & 0x2f) << 1);
                    ResponseCallback.opIndex = check % 128;
                    byte[] signature;
                    if (check % 2 == 0) {
                        signature = envelope.signature();
                        try {
                            int length = ((Object[]) null).length;
                        } catch (Throwable t) {
                            throw t;
                        }
                    } else {
                        signature = envelope.signature();
                    }
                    // The raw parameters and the signature are each wrapped in a KeyedBase under a
                    // label from decode, encoded, and set on the WalletTransaction key material,
                    // which then yields the record. intern() returns the canonical String instance
                    // for each label.
                    KeyMaterial material = ((WalletTransaction) HceSession.transactionDataForSigning(owner)).keyMaterial();
                    material.setInput(new KeyedBase(decode(new int[]{-1417386045, -634090776}, 4).intern(), rawParams).encode());
                    material.setSignature(new KeyedBase(decode(new int[]{-716410561, -242284323}, 4).intern(), signature).encode());
                    // The record is stored before ready is checked, so a deliver call that has not
                    // happened yet will send this stored record when it runs.
                    byte[] record = response = material.toRecord();
                    if (ready) {
                        int current = ResponseCallback.opSeed;
                        int tick = (current & 0x71) + (current | 0x71);
                        ResponseCallback.opIndex = tick % 128;
                        int tickParity = tick % 2;
                        HceSession.deliverRecord(owner, record);
                    }
                    int last = ResponseCallback.opIndex;
                    int lastCheck = (last ^ 0x57) + ((last & 0x57) << 1);
                    ResponseCallback.opSeed = lastCheck % 128;
                    if (lastCheck % 2 != 0) {
                        try {
                            int trap = 37 / 0;
                            return;
                        } catch (Throwable t) {
                            throw t;
                        }
                    }
                    return;
                }
                // Only a CANCELLED result aborts the SecureSession; other results that are not
                // SIGNED just store the refusal.
                if ((envelope.result() == AuthEnvelope.Result.CANCELLED ? 74 : 35) != 35) {
                    int bump = ResponseCallback.opSeed + 49;
                    ResponseCallback.opIndex = bump % 128;
                    int bumpParity = bump % 2;
                    owner.secureSession().abort();
                }
                HceSession.statusForDecline(owner);
                // Stored so that a later deliver answers with not-satisfied and follows its
                // DECLINED path.
                response = StatusWords.notSatisfied();
                // If deliver already ran, the refusal is sent now. An accepted reply reports
                // DECLINED, sets STOPPED and notifies the listener, while a refused one ends
                // without reporting.
                if ((ready ? 7 : 13) != 13) {
                    int seed = ResponseCallback.opSeed;
                    int check = ((seed | 0x27) << 1) - (seed ^ 0x27);
                    ResponseCallback.opIndex = check % 128;
                    int checkParity = check % 2;
                    TransactionSession transactionSession = HceSession.sessionForDecline(owner);
                    HceSession.statusForDeclineReply(owner);
                    if ((!transactionSession.respond(StatusWords.notSatisfied(), true) ? 1 : zero) == 0) {
                        HceSession.contextForDecline(owner).report(EventCode.DECLINED, owner.secureSession());
                        HceSession.outcomeForDecline(owner).set(ErrorCode.STOPPED);
                        HceSession.listenerForDecline(owner).onOutcome(HceSession.outcomeForDeclineNotice(owner));
                        int current = ResponseCallback.opSeed;
                        int tail = ((current | 9) << 1) - (current ^ 9);
                        ResponseCallback.opIndex = tail % 128;
                        int tailParity = tail % 2;
                    }
                }
                return;
            }
        }
        // Missing envelope or parameters are handled like a refused signature, without aborting
        // the SecureSession.
        HceSession.statusForMissingInput(owner);
        response = StatusWords.notSatisfied();
        if ((ready ? 90 : 5) == 90) {
            int branch = ResponseCallback.opIndex + 13;
            ResponseCallback.opSeed = branch % 128;
            if ((branch % 2 != 0 ? 0 : 1) != 0) {
                TransactionSession transactionSession = HceSession.sessionForMissingInput(owner);
                HceSession.statusForMissingInputReply(owner);
                // Both branches send not-satisfied and differ only in respond's flag. A refused
                // reply returns before anything is reported.
                if ((transactionSession.respond(StatusWords.notSatisfied(), true) ? 1 : zero) != 1) {
                    return;
                }
            } else {
                TransactionSession transactionSession = HceSession.sessionForMissingInput(owner);
                HceSession.statusForMissingInputReply(owner);
                if ((!transactionSession.respond(StatusWords.notSatisfied(), false) ? 1 : zero) == 1) {
                    return;
                }
            }
            int tail = ResponseCallback.opSeed + 36 - 1;
            ResponseCallback.opIndex = tail % 128;
            int tailParity = tail % 2;
            // The accepted refusal is reported as DECLINED, the outcome is set to STOPPED, and the
            // listener receives it.
            HceSession.contextForMissingInput(owner).report(EventCode.DECLINED, owner.secureSession());
            HceSession.outcomeForMissingInput(owner).set(ErrorCode.STOPPED);
            HceSession.listenerForMissingInput(owner).onOutcome(HceSession.outcomeForMissingInputNotice(owner));
        }
    }
}
