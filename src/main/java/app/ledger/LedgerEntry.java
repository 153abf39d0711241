package app.ledger;

import app.auth5.Source;
import app.codec.ModArithmetic;
import app.codec4.CurrencyCode;
import app.json3.JsonWrapper;

import java.math.BigDecimal;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class LedgerEntry implements Payload {
    private static char[] cipherTable;
    private static char cipherKey;
    // Branch state counters, mutated throughout the class
    private static int flowCounter = 1;

    private static final BigDecimal zeroAmount;
    private static int flowMirror;

    private BigDecimal total = zeroAmount;
    private Integer count;
    private short code;
    private BigDecimal limit;
    private Source owner;
    private BigDecimal balance;
    private Integer maxCount;

    static {
        initCipher();
        zeroAmount = BigDecimal.ZERO;
        int step = flowCounter + 62 - 1;
        flowMirror = step % 128;
        if ((step % 2 != 0 ? 0 : 1) == 0) {
            try {
                int trap = 20 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public LedgerEntry(short code, BigDecimal limit, Source owner, BigDecimal balance, Integer maxCount) {
        this.count = 0;
        this.code = code;
        this.limit = limit;
        this.owner = owner;
        this.balance = balance;
        this.maxCount = maxCount;
    }

    // Decodes a stored string with a digraph substitution over the cipher table
    private static String decode(byte offset, int length, String text) {
        Object source = text;
        int step = flowCounter + 51;
        int state = step % 128;
        flowMirror = state;
        int parity = step % 2;
        if (text != null) {
            state += 53;
            flowCounter = state % 128;
            int stateParity = state % 2;
            source = text.toCharArray();
        }
        char[] input = (char[]) source;
        char[] table = cipherTable;
        char key = cipherKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - offset);
        }
        if (length > 1) {
            for (int i = 0; (i < length ? 71 : 99) == 71; i += 2) {
                int next = flowMirror + 65;
                flowCounter = next % 128;
                int nextParity = next % 2;
                char first = input[i];
                int j = i + 1;
                char second = input[j];
                if ((first == second ? 1 : 0) != 0) {
                    output[i] = (char) (first - offset);
                    output[j] = (char) (second - offset);
                } else {
                    int firstRow = ModArithmetic.rowOf(first, key);
                    int firstColumn = ModArithmetic.columnOf(first, key);
                    int secondRow = ModArithmetic.rowOf(second, key);
                    int secondColumn = ModArithmetic.columnOf(second, key);
                    if (firstColumn == secondColumn) {
                        int firstShifted = ModArithmetic.shift(firstRow, key);
                        int secondShifted = ModArithmetic.shift(secondRow, key);
                        int firstIndex = ModArithmetic.indexAt(firstShifted, firstColumn, key);
                        int secondIndex = ModArithmetic.indexAt(secondShifted, secondColumn, key);
                        output[i] = table[firstIndex];
                        output[j] = table[secondIndex];
                    } else if ((firstRow == secondRow ? 11 : 98) != 11) {
                        int firstIndex = ModArithmetic.indexAt(firstRow, secondColumn, key);
                        int secondIndex = ModArithmetic.indexAt(secondRow, firstColumn, key);
                        output[i] = table[firstIndex];
                        output[j] = table[secondIndex];
                        int tail = flowCounter + 123;
                        flowMirror = tail % 128;
                        int tailParity = tail % 2;
                    } else {
                        int firstShifted = ModArithmetic.shift(firstColumn, key);
                        int secondShifted = ModArithmetic.shift(secondColumn, key);
                        int firstIndex = ModArithmetic.indexAt(firstRow, firstShifted, key);
                        int secondIndex = ModArithmetic.indexAt(secondRow, secondShifted, key);
                        output[i] = table[firstIndex];
                        output[j] = table[secondIndex];
                    }
                }
            }
        }
        return new String(output);
    }

    static void initCipher() {
        cipherTable = new char[]{};
        cipherKey = '\u0006';
    }

    @Override
    public final void populate(JSONObject jsonObject) {
        int step = flowMirror + 60 - 1;
        int next = step % 128;
        flowCounter = next;
        int parity = step % 2;
        if (jsonObject == null) {
            int after = ((next | 0x2d) << 1) - (next ^ 0x2d);
            flowMirror = after % 128;
            if ((after % 2 != 0 ? 80 : 61) != 80) {
                return;
            }
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
        JsonWrapper jsonWrapper;
        try {
            jsonWrapper = new JsonWrapper(jsonObject);
        } catch (JSONException e) {
            return;
        }
        int mark = flowMirror + 67;
        flowCounter = mark % 128;
        int markParity = mark % 2;
        BigDecimal amount = jsonWrapper.getBigDecimal(decode((byte) 59, 30, "").intern());
        int fallback = 0;
        check: {
            if ((amount != null ? 86 : 55) == 86) {
                int probe = flowMirror + 86 - 1;
                int probeState = probe % 128;
                flowCounter = probeState;
                if ((probe % 2 == 0 ? 1 : 0) != 0) {
                    BigDecimal balance = this.balance;
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (balance == null) {
                        break check;
                    }
                } else if ((this.balance != null ? 71 : 33) == 33) {
                    break check;
                }
                this.total = amount;
                probeState += 36;
                int after = probeState - 1;
                flowMirror = after % 128;
                int afterParity = after % 2;
            }
        }

        Integer integer = jsonWrapper.getInteger(decode((byte) 55, 20, "").intern());
        if ((integer != null ? 0 : 1) == 0) {
            int mirror = flowMirror;
            int probe = mirror + 10 - 1;
            flowCounter = probe % 128;
            int probeParity = probe % 2;
            if ((this.maxCount != null ? 0 : 51) == 0) {
                mirror += 88;
                int after = mirror - 1;
                flowCounter = after % 128;
                int trapFlag = after % 2 == 0 ? 1 : fallback;
                this.count = integer;
                if (trapFlag == 1) {
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        }
    }

    @Override
    public final void copyFrom(Payload payload) {
        int mirror = flowMirror;
        int step = (mirror ^ 0x39) + ((mirror & 0x39) << 1);
        int state = step % 128;
        flowCounter = state;
        check: {
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                boolean matches = payload instanceof LedgerEntry;
                try {
                    int trap = 42 / 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (matches) {
                    break check;
                }
            } else if (payload instanceof LedgerEntry) {
                break check;
            }
            state += 110;
            int after = state - 1;
            flowMirror = after % 128;
            int afterParity = after % 2;
            return;
        }
        LedgerEntry ledgerEntry = (LedgerEntry) payload;

        this.code = ledgerEntry.code;
        this.limit = ledgerEntry.limit;
        this.owner = ledgerEntry.owner;
        this.balance = ledgerEntry.balance;
        this.maxCount = ledgerEntry.maxCount;

        if ((this.balance == null ? 58 : 98) == 58) {
            mirror += 29;
            flowCounter = mirror % 128;
            if ((mirror % 2 == 0 ? 0 : 1) != 1) {
                this.total = zeroAmount;
                try {
                    ((LedgerEntry) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                this.total = zeroAmount;
            }
            int after = flowMirror + 67;
            flowCounter = after % 128;
            int afterParity = after % 2;
        }
        if ((this.maxCount == null ? 74 : 77) == 74) {
            this.count = 0;
            int current = flowMirror;
            int after = (current & 0x31) + (current | 0x31);
            flowCounter = after % 128;
            int afterParity = after % 2;
        }
        int current = flowCounter;
        int tail = (current ^ 0x75) + ((current & 0x75) << 1);
        flowMirror = tail % 128;
        if (tail % 2 != 0) {
            try {
                int trap = 74 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            if ((this.balance != null ? 76 : 81) == 76) {
                int current = flowCounter;
                int step = ((current | 0x43) << 1) - (current ^ 0x43);
                flowMirror = step % 128;
                int parity = step % 2;

                jSONObject.put(decode((byte) 59, 30, "").intern(), this.total.doubleValue());
                int latest = flowCounter;
                int tail = ((latest | 3) << 1) - (latest ^ 3);
                flowMirror = tail % 128;
                int tailParity = tail % 2;
            }
            if ((this.maxCount != null ? 1 : 0) != 0) {
                int step = flowMirror + 110 - 1;
                flowCounter = step % 128;
                int parity = step % 2;
                jSONObject.put((parity == 0 ? 1 : 0) != 1
                        ? decode((byte) 55, 20, "").intern()
                        : decode((byte) 87, 85, "").intern(), this.count);
            }
            return jSONObject;
        } catch (JSONException unused) {
            return new JSONObject();
        }
    }

    @Override
    public final String typeName() {
        int current = flowCounter;
        int step = (current ^ 0x63) + ((current & 0x63) << 1);
        flowMirror = step % 128;
        int shift;
        int length;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            shift = 83;
            length = 39;
        } else {
            shift = 77;
            length = 16;
        }
        String strIntern = decode((byte) shift, length, "").intern();
        int after = flowCounter + 117;
        flowMirror = after % 128;
        int afterParity = after % 2;
        return strIntern;
    }

    public final void addAmount(BigDecimal amount, CurrencyCode ruleCurrency, CurrencyCode accountCurrency) {
        int mirror = flowMirror;
        int step = (mirror & 0x17) + (mirror | 0x17);
        flowCounter = step % 128;
        int parity = step % 2;
        int fallback = 0;
        if (parity == 0) {
            boolean isZero = amount.equals(BigDecimal.ZERO);
            int flag;
            try {
                int length = ((Object[]) null).length;
                flag = !isZero ? 89 : 62;
            } catch (Throwable e) {
                throw e;
            }
            if (flag != 89) {
                return;
            }
        } else if ((!amount.equals(BigDecimal.ZERO) ? 0 : 1) == 1) {
            return;
        }

        int current = flowMirror;
        int next = (current ^ 0x1b) + ((current & 0x1b) << 1);
        flowCounter = next % 128;
        int nextParity = next % 2;
        boolean sameCurrency = accountCurrency.equals(ruleCurrency);
        int plain = 7;
        check: {
            if ((sameCurrency ? 62 : 7) == 62) {
                int counter = flowCounter;
                int probe = (counter ^ 0x5b) + ((counter & 0x5b) << 1);
                flowMirror = probe % 128;
                if ((probe % 2 == 0 ? 73 : plain) != 73) {
                    BigDecimal balance = this.balance;
                    try {
                        ((LedgerEntry) null).superHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (balance == null) {
                        break check;
                    }
                } else if (this.balance == null) {
                    break check;
                }
                this.total = this.total.add(amount);
                int after = flowCounter;
                int tail = (after ^ 0x31) + ((after & 0x31) << 1);
                flowMirror = tail % 128;
                int tailParity = tail % 2;
            }
        }
        if ((this.maxCount == null ? 1 : fallback) != 1) {
            int counter = flowCounter;
            int probe = ((counter | 0x5b) << 1) - (counter ^ 0x5b);
            flowMirror = probe % 128;
            int probeParity = probe % 2;
            int value = this.count.intValue();
            this.count = ((value | 1) << 1) - (value ^ 1);
            int mirrored = flowMirror;
            int tail = ((mirrored | 0xd) << 1) - (mirrored ^ 0xd);
            flowCounter = tail % 128;
            int tailParity = tail % 2;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if ((this == other ? 0 : 1) != 0) {
            if ((other != null ? 0 : 1) != 1) {
                int counter = flowCounter;
                int step = (counter ^ 0xd) + ((counter & 0xd) << 1);
                flowMirror = step % 128;
                int parity = step % 2;
                Class<?> otherClass = other.getClass();
                if ((LedgerEntry.class != otherClass ? 1 : 0) != 1) {
                    LedgerEntry ledgerEntry = (LedgerEntry) other;
                    if ((this.code == ledgerEntry.code ? 36 : 83) != 83) {
                        int mirror = flowMirror;
                        int probe = (mirror & 0x17) + (mirror | 0x17);
                        flowCounter = probe % 128;
                        if ((probe % 2 == 0 ? 12 : 10) != 12) {
                            if ((Objects.equals(this.limit, ledgerEntry.limit) ? 1 : 0) != 1) {
                                return false;
                            }
                        } else {
                            boolean limitsEqual = Objects.equals(this.limit, ledgerEntry.limit);
                            try {
                                int trap = 5 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                            if (!limitsEqual) {
                                return false;
                            }
                        }
                        int next = flowCounter + 11;
                        flowMirror = next % 128;
                        int nextParity = next % 2;
                        if ((Objects.equals(this.balance, ledgerEntry.balance) ? 0 : 1) != 1) {
                            int after = flowMirror + 29;
                            flowCounter = after % 128;
                            int afterParity = after % 2;
                            if ((Objects.equals(this.maxCount, ledgerEntry.maxCount) ? 58 : 6) == 58) {
                                int latest = flowCounter;
                                int tail = (latest & 0x21) + (latest | 0x21);
                                flowMirror = tail % 128;
                                if ((tail % 2 != 0 ? 0 : 1) != 1) {
                                    Source owner = this.owner;
                                    Source otherOwner = ledgerEntry.owner;
                                    int differs;
                                    try {
                                        int trap = 26 / 0;
                                        differs = owner == otherOwner ? 0 : 1;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                    if (differs != 0) {
                                        return false;
                                    }
                                } else if (this.owner != ledgerEntry.owner) {
                                    return false;
                                }
                                int end = ((latest | 0x35) << 1) - (latest ^ 0x35);
                                flowMirror = end % 128;
                                int endParity = end % 2;
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        int mirror = flowMirror;
        int step = (mirror ^ 0x63) + ((mirror & 0x63) << 1);
        flowCounter = step % 128;
        if ((step % 2 == 0 ? 56 : 20) != 20) {
            try {
                int length = ((Object[]) null).length;
                return true;
            } catch (Throwable e) {
                throw e;
            }
        }
        return true;
    }

    public final Source getOwner() {
        int counter = flowCounter;
        int step = (counter & 0x59) + (counter | 0x59);
        flowMirror = step % 128;
        int parity = step % 2;
        Source source = this.owner;
        int next = counter + 4 - 1;
        flowMirror = next % 128;
        if ((next % 2 == 0 ? 77 : 2) != 77) {
            try {
                int length = ((Object[]) null).length;
                return source;
            } catch (Throwable e) {
                throw e;
            }
        }
        return source;
    }

    public final void clearValues() {
        int counter = flowCounter;
        int step = ((counter | 0x21) << 1) - (counter ^ 0x21);
        flowMirror = step % 128;
        if ((step % 2 != 0 ? 80 : 51) != 51) {
            BigDecimal bigDecimal = this.balance;
            int present;
            try {
                ((LedgerEntry) null).superHashCode();
                present = bigDecimal != null ? 1 : 0;
            } catch (Throwable e) {
                throw e;
            }
            if (present == 1) {
                this.total = zeroAmount;
            }
        } else if ((this.balance != null ? 34 : 20) == 34) {
            this.total = zeroAmount;
        }
        if ((this.maxCount != null ? 84 : 66) != 66) {
            int mirror = flowMirror;
            int probe = ((mirror | 0x1d) << 1) - (mirror ^ 0x1d);
            flowCounter = probe % 128;
            int probeParity = probe % 2;
            this.count = 0;
            int current = flowMirror;
            int next = ((current | 0x23) << 1) - (current ^ 0x23);
            flowCounter = next % 128;
            int nextParity = next % 2;
        }
        int latest = flowCounter;
        int tail = (latest & 0xb) + (latest | 0xb);
        flowMirror = tail % 128;
        int tailParity = tail % 2;
    }

    public final BigDecimal getLimit() {
        int step = flowMirror + 93;
        flowCounter = step % 128;
        BigDecimal bigDecimal;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            bigDecimal = this.limit;
        } else {
            bigDecimal = this.limit;
            try {
                ((LedgerEntry) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int mirror = flowMirror;
        int next = (mirror & 0x59) + (mirror | 0x59);
        flowCounter = next % 128;
        int nextParity = next % 2;
        return bigDecimal;
    }

    public final void applyBalance() {
        int mirror = flowMirror;
        int step = (mirror & 0x2d) + (mirror | 0x2d);
        flowCounter = step % 128;
        int branch = step % 2 != 0 ? 91 : 45;
        int fallback = 0;
        check: {
            if (branch != 91) {
                BigDecimal bigDecimal = this.balance;
                int present;
                try {
                    ((LedgerEntry) null).superHashCode();
                    present = bigDecimal != null ? 46 : 92;
                } catch (Throwable e) {
                    throw e;
                }
                if (present != 46) {
                    break check;
                }
            } else if ((this.balance != null ? 1 : 0) == 0) {
                break check;
            }
            int current = flowMirror;
            int probe = (current & 0x55) + (current | 0x55);
            flowCounter = probe % 128;
            int probeParity = probe % 2;

            this.total = this.balance;
            int after = current + 64 - 1;
            flowCounter = after % 128;
            int afterParity = after % 2;
        }

        Integer num = this.maxCount;
        if ((num != null ? 69 : 12) == 69) {
            int counter = flowCounter;
            int probe = (counter ^ 0x23) + ((counter & 0x23) << 1);
            flowMirror = probe % 128;
            int probeParity = probe % 2;

            this.count = num;
            if (probeParity != 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int tail = flowCounter + 81;
        flowMirror = tail % 128;
        if ((tail % 2 != 0 ? 1 : fallback) != 0) {
            try {
                ((LedgerEntry) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final short getCode() {
        int step = flowCounter + 117;
        int state = step % 128;
        flowMirror = state;
        int parity = step % 2;

        short s = this.code;
        int next = (state ^ 0x39) + ((state & 0x39) << 1);
        flowCounter = next % 128;
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            try {
                int length = ((Object[]) null).length;
                return s;
            } catch (Throwable e) {
                throw e;
            }
        }
        return s;
    }

    public final BigDecimal getRemaining() {
        Integer num = this.maxCount;
        BigDecimal bigDecimal;
        int tail;
        if ((num != null ? 0 : 1) != 1) {
            int step = flowMirror + 78 - 1;
            flowCounter = step % 128;
            int parity = step % 2;
            if ((num.intValue() <= this.count.intValue() ? 1 : 0) == 1) {
                int next = flowCounter + 70 - 1;
                flowMirror = next % 128;
                int nextParity = next % 2;
                bigDecimal = BigDecimal.ZERO;
                int mirror = flowMirror;
                tail = ((mirror | 0x37) << 1) - (mirror ^ 0x37);
                flowCounter = tail % 128;
                int tailParity = tail % 2;
                return bigDecimal;
            }
        }

        BigDecimal balance = this.balance;
        if ((balance == null ? 87 : 37) == 87) {
            int counter = flowCounter;
            int step = counter + 78 - 1;
            flowMirror = step % 128;
            int parity = step % 2;
            bigDecimal = this.limit;
            int next = counter + 33;
            flowMirror = next % 128;
            int nextParity = next % 2;
            return bigDecimal;
        }

        BigDecimal left = balance.subtract(this.total);
        BigDecimal cap = this.limit;
        if ((cap == null ? 3 : 56) == 3) {
            int counter = flowCounter;
            int step = (counter ^ 0x23) + ((counter & 0x23) << 1);
            flowMirror = step % 128;
            if ((step % 2 != 0 ? 68 : 29) != 68) {
                return left.max(BigDecimal.ZERO);
            }
            bigDecimal = left.max(BigDecimal.ZERO);
            try {
                int trap = 21 / 0;
                return bigDecimal;
            } catch (Throwable e) {
                throw e;
            }
        }

        bigDecimal = left.min(cap).max(BigDecimal.ZERO);
        int counter = flowCounter;
        tail = (counter & 0x35) + (counter | 0x35);
        flowMirror = tail % 128;
        int tailParity = tail % 2;
        return bigDecimal;
    }

    public final Integer getMaxCount() {
        int step = flowMirror + 111;
        flowCounter = step % 128;
        Integer num;
        if ((step % 2 == 0 ? 82 : 0) != 82) {
            num = this.maxCount;
        } else {
            num = this.maxCount;
            try {
                int trap = 13 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return num;
    }

    public final Integer getCount() {
        int mirror = flowMirror;
        int step = ((mirror | 0x29) << 1) - (mirror ^ 0x29);
        flowCounter = step % 128;
        Integer num;
        if ((step % 2 == 0 ? 28 : 70) != 28) {
            num = this.count;
        } else {
            num = this.count;
            try {
                int trap = 63 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return num;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decode((byte) 2, 26, "").intern());
        sb.append(this.code);
        sb.append(decode((byte) 38, 19, "").intern());
        sb.append(this.limit);
        sb.append(decode((byte) 51, 27, "").intern());
        sb.append(this.owner);
        sb.append('}');
        String strSb = sb.toString();

        int counter = flowCounter;
        int step = (counter ^ 0x4d) + ((counter & 0x4d) << 1);
        flowMirror = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            try {
                int length = ((Object[]) null).length;
                return strSb;
            } catch (Throwable e) {
                throw e;
            }
        }
        return strSb;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
