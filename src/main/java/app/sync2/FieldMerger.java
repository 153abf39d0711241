/*
 * Merges one TransactionRecord into another field by field. A null field, or a zero code, counts
 * as "not supplied", so a source can never clear a target value. Fields are compared with
 * Objects.equals and only differing ones are written, but only a change of status sets the
 * returned flag. The two static counters are shared across calls and keep guardCounterA even and
 * guardCounterB odd, so none of the parity checks throws.
 */
package app.sync2;

import app.codec4.CurrencyCode;
import app.emv.CardChannel;
import app.emv.Phase;
import app.emv.TransactionRecord;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

final class FieldMerger {
    // Guard counters: the throwing branches below fire only when a counter has the unexpected parity.
    private static int guardCounterA;
    /**
     * Starts odd while guardCounterA starts at 0. Every assignment below adds an odd constant to
     * the other counter, which keeps A even and B odd.
     */
    private static int guardCounterB = 1;

    // Copies every non-null source field that differs into target; returns whether the phase changed.
    static boolean mergeInto(final TransactionRecord target,
                                          final TransactionRecord source) {
        boolean dirty = false;

        String value = source.getSeedB();
        if (value != null) {
            guardCounterB = (guardCounterA + 25) % 128;

            // Objects.equals is null-safe, so a target with no seedB value simply takes the source
            // value.
            if (!Objects.equals(value, target.getSeedB())) {
                guardCounterB = (guardCounterA + 19) % 128;
                target.setSeedB(value);
            }
        }

        String reason = source.getReason();
        if (reason != null && !Objects.equals(reason, target.getReason())) {
            guardCounterA = (guardCounterB + 29) % 128;
            target.setReason(reason);
            // guardCounterB is odd, so guardCounterB + 29 is even and this branch is not taken.
            if (guardCounterA % 2 != 0) {
                throw new NullPointerException();
            }
        }

        String memo = source.getMemo();
        if (memo != null) {
            guardCounterA = (guardCounterB + 29) % 128;
            if (guardCounterA % 2 != 0) {
                throw new ArithmeticException("/ by zero");
            }

            if (!Objects.equals(memo, target.getMemo())) {
                target.setMemo(memo);
                guardCounterA = (guardCounterB + 42 - 1) % 128;
            }
        }

        CardChannel channel = source.getChannel();
        if (channel != null && !Objects.equals(channel, target.getChannel())) {
            guardCounterB = (guardCounterA + 15) % 128;
            target.setChannel(channel);
            // guardCounterA is even, so adding 15 gives an odd value and the even check does not
            // throw.
            if (guardCounterB % 2 == 0) {
                throw new NullPointerException();
            }
        }

        // Date equality compares the millisecond instant, so an equal moment held in a different
        // Date object is not rewritten.
        Date timestamp = source.getTimestamp();
        if (timestamp != null &&
                !Objects.equals(timestamp, target.getTimestamp())) {
            target.setTimestamp(timestamp);
            guardCounterA = (guardCounterB + 18 - 1) % 128;
        }

        // BigDecimal.equals also compares scale, so a source amount of 1.0 against a target of
        // 1.00 counts as different and is copied.
        BigDecimal amount = source.getAmount();
        if (amount != null &&
                !Objects.equals(amount, target.getAmount())) {
            target.setAmount(source.getAmount());
        }

        CurrencyCode currency = source.getCurrency();
        if (currency != null) {
            guardCounterA = (guardCounterB + 35) % 128;
            if (guardCounterA % 2 != 0) {
                throw new NullPointerException();
            }

            if (!Objects.equals(currency, target.getCurrency())) {
                target.setCurrency(currency);
                guardCounterA = (guardCounterB + 15) % 128;
            }
        }

        Phase status = source.getStatus3();
        if (status != null) {
            guardCounterA = (guardCounterB + 31) % 128;
            if (guardCounterA % 2 != 0) {
                throw new NullPointerException();
            }
            if (!Objects.equals(status, target.getStatus3())) {
                target.setStatus(status);
                // Only this branch sets dirty, so a merge that changes only the amount, title or
                // other fields returns false.
                dirty = true;
            }
        }

        String label = source.getSource();
        if (label != null) {
            guardCounterB = (guardCounterA + 4 - 1) % 128;

            if (!Objects.equals(label, target.getSource())) {
                target.setSource(label);
            }
        }

        label = source.getTitle();
        if (label != null) {
            guardCounterA = (guardCounterB + 126 - 1) % 128;
            if (guardCounterA % 2 != 0) {
                throw new NullPointerException();
            }

            if (!Objects.equals(label, target.getTitle())) {
                guardCounterB = (guardCounterA + 61) % 128;
                target.setTitle(label);
                if (guardCounterB % 2 == 0) {
                    throw new NullPointerException();
                }

                guardCounterA = (guardCounterB + 34 - 1) % 128;
            }
        }

        label = source.getNotes();
        if (label != null &&
                !Objects.equals(label, target.getNotes())) {
            target.setNotes(label);
        }

        int code = source.getCode();
        // Zero is treated as no code, so a source code of 0 leaves the target's code unchanged
        // even when the target holds, say, 5.
        if (code != 0) {
            guardCounterB = (guardCounterA + 72 - 1) % 128;

            if (code != target.getCode()) {
                guardCounterB = (guardCounterA + 5) % 128;

                target.setCode(code);
                guardCounterA = (guardCounterB + 75) % 128;
            }
        }

        label = source.getLabel3();
        if (label != null) {
            guardCounterB = (guardCounterA + 119) % 128;

            if (!Objects.equals(label, target.getLabel3())) {
                target.setLabel2(label);
            }
        }

        // An even guardCounterA plus 109 is odd, leaving guardCounterB odd for the next call.
        guardCounterB = (guardCounterA + 109) % 128;
        return dirty;
    }
}
