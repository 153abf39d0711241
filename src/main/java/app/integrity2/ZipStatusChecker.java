/*
 * Reads a file whose path comes from a method invoked reflectively on the given Context, and
 * returns a small status code describing what it found. It reads an 8-byte record at a position 22
 * below a long returned by a reflected call, checks its CRC32, then takes a record count and a
 * start offset from that area. It walks that many records from the offset, checking each 8-byte
 * header's CRC32 and a CRC32 over header plus data, and compares each record's stored offset with
 * the first record's. Every I/O class and method name comes from decode, and any throwable turns
 * into a code based on a stack line number.
 */
package app.integrity2;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

public final class ZipStatusChecker {
    /**
     * Read by decode to compute rotIndex; changed only inside decode's branch for a null table.
     */
    private static int rotState;
    /**
     * Set by every decode call to (rotState + 51) % 128 and not read elsewhere in this class.
     */
    private static int rotIndex = 1;
    /**
     * Byte table that decode walks to rebuild each class name, method name and file mode string.
     */
    private static final byte[] encodedBytes = {};
    /**
     * Never reassigned here, so the class index in checkZipStatus is always 207 & 0x179 = 73.
     */
    private static int seed = 207;

    /*
     * Every class and method used here is looked up by reflection under a name decoded
     * from encodedBytes. A failure inside a reflective call is rethrown as its cause.
     * Any error ends in a code derived from the line number of the failing frame.
     */
    public static int checkZipStatus(Context context) {
        // Stays 0 when the caught throwable has no stack frames, so the returned code is then (0 +
        // 8) ^ 1 = 9.
        int lineNumber = 0;
        try {
            byte[] table;
            String path;
            try {
                byte classIndex = (byte) (seed & 0x179);
                table = encodedBytes;
                path = (String) Class.forName(decode(classIndex, (byte) -table[13], table[81]))
                        .getMethod(decode(table[42], table[64], table[44]), (Class[]) null)
                        .invoke(context, (Object[]) null);
            } catch (Throwable e) {
                // Reflective invoke wraps an exception thrown by the target method; rethrowing the
                // cause makes the outer handler use the target's failing frame.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            byte modeIndex = table[81];
            // The access mode string is decoded like the other names; its length is 24 minus
            // (table[81] | 0x16).
            RandomAccessFile file = new RandomAccessFile(path, decode(57, modeIndex, (byte) (modeIndex | 0x16)));
            try {
                long position;
                try {
                    // The long returned by the reflected call minus 22 is the position that the
                    // next call receives.
                    position = ((Long) Class.forName(decode(table[58], table[50], table[58]))
                            .getMethod(decode(95, table[49], (byte) -table[13]), (Class[]) null)
                            .invoke(file, (Object[]) null)).longValue() - 22L;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Class.forName(decode(table[58], table[50], table[58]))
                            .getMethod(decode(table[7], table[58], (byte) -table[12]), long.class)
                            .invoke(file, new Object[]{position});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                CRC32 crc = new CRC32();
                // Reused for every 8-byte header read below, so each read overwrites the previous
                // header.
                byte[] header = new byte[8];
                try {
                    byte nameIndex = table[91];
                    byte valueIndex = table[81];
                    Class.forName(decode(table[58], table[50], table[58]))
                            .getMethod(decode(nameIndex, valueIndex, (byte) (valueIndex ^ 0xe | valueIndex & 0xe)),
                                    byte[].class)
                            .invoke(file, new Object[]{header});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                crc.update(header);
                // Returns 0 when the first 8-byte record does not match, before any count or
                // offset is read.
                if (crc.getValue() != 2844092735L) {
                    return 0;
                }
                short countValue;
                try {
                    byte valueIndex = table[81];
                    countValue = ((Short) Class.forName(decode(table[58], table[50], table[58]))
                            .getMethod(decode(57, valueIndex, (byte) (valueIndex ^ 0xe | valueIndex & 0xe)),
                                    (Class[]) null)
                            .invoke(file, (Object[]) null)).shortValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The short is read in one byte order and reversed, so a read value of 0x0300
                // gives a count of 3.
                int remaining = Short.reverseBytes(countValue);
                try {
                    byte nameIndex = table[83];
                    byte valueIndex = table[58];
                    Class.forName(decode(table[58], table[50], table[58]))
                            .getMethod(decode(nameIndex, valueIndex, (byte) (valueIndex | 0xf)), int.class)
                            .invoke(file, new Object[]{6});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int offsetValue;
                try {
                    byte nameIndex = table[30];
                    offsetValue = ((Integer) Class.forName(decode(table[58], table[50], table[58]))
                            .getMethod(decode((byte) ((nameIndex ^ 1) + ((nameIndex & 1) << 1)), table[81],
                                    (byte) -table[85]), (Class[]) null)
                            .invoke(file, (Object[]) null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Reversed like the count; a read value of 0x10000000 becomes offset 16, where the
                // record walk starts.
                long offset = Integer.reverseBytes(offsetValue);
                int firstValue;
                try {
                    Class.forName(decode(table[58], table[50], table[58]))
                            .getMethod(decode(table[7], table[58], (byte) -table[12]), long.class)
                            .invoke(file, new Object[]{offset});
                    // -1 marks that no record has been checked yet; the first record replaces it
                    // with its own offset.
                    firstValue = -1;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                while (true) {
                    // next = remaining - 1
                    int sum = (remaining ^ 0xb) + ((remaining & 0xb) << 1);
                    // ~0xb is 0xfffffff4, and (a | b) + (a & b) equals a + b, so next is remaining
                    // + 11 - 12, e.g. 3 gives 2.
                    int next = (sum | 0xfffffff4) + (sum & ~0xb);
                    // A count of zero or less ends the walk at once with 1, as does reaching the
                    // end of the count.
                    if (remaining <= 0) {
                        return 1;
                    }
                    try {
                        byte nameIndex = table[91];
                        byte valueIndex = table[81];
                        Class.forName(decode(table[58], table[50], table[58]))
                                .getMethod(decode(nameIndex, valueIndex, (byte) (valueIndex | 0xe)), byte[].class)
                                .invoke(file, new Object[]{header});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    crc.reset();
                    crc.update(header);
                    // Each record header must match this CRC32 on its own; otherwise the walk
                    // stops with 3.
                    if (crc.getValue() != 1388741895L) {
                        return 3;
                    }
                    try {
                        byte nameIndex = table[83];
                        byte valueIndex = table[58];
                        Class.forName(decode(table[58], table[50], table[58]))
                                .getMethod(decode(nameIndex, valueIndex, (byte) (valueIndex ^ 0xf | valueIndex & 0xf)),
                                        int.class)
                                .invoke(file, new Object[]{20});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    short lengthValue;
                    try {
                        byte valueIndex = table[81];
                        lengthValue = ((Short) Class.forName(decode(table[58], table[50], table[58]))
                                .getMethod(decode(57, valueIndex, (byte) (valueIndex ^ 0xe | valueIndex & 0xe)),
                                        (Class[]) null)
                                .invoke(file, (Object[]) null)).shortValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The reversed short sets the data length; 0x0500 gives a 5-byte chunk, and a
                    // negative result makes the array allocation throw.
                    byte[] chunk = new byte[Short.reverseBytes(lengthValue)];
                    try {
                        byte nameIndex = table[83];
                        byte valueIndex = table[58];
                        Class.forName(decode(table[58], table[50], table[58]))
                                .getMethod(decode(nameIndex, valueIndex, (byte) (valueIndex | 0xf)), int.class)
                                .invoke(file, new Object[]{12});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int entryValue;
                    try {
                        byte nameIndex = table[30];
                        entryValue = ((Integer) Class.forName(decode(table[58], table[50], table[58]))
                                .getMethod(decode((byte) (((nameIndex | 1) << 1) - (nameIndex ^ 1)), table[81],
                                        (byte) -table[85]), (Class[]) null)
                                .invoke(file, (Object[]) null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int entryOffset = Integer.reverseBytes(entryValue);
                    try {
                        byte nameIndex = table[91];
                        byte valueIndex = table[81];
                        Class.forName(decode(table[58], table[50], table[58]))
                                .getMethod(decode(nameIndex, valueIndex, (byte) (valueIndex ^ 0xe | valueIndex & 0xe)),
                                        byte[].class)
                                .invoke(file, new Object[]{chunk});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The checksum covers the header and the chunk together
                    crc.update(chunk);
                    long value = crc.getValue();
                    if (firstValue < 0) {
                        // The first record must match exactly one checksum or the walk returns 2.
                        if (value != 3286905046L) {
                            return 2;
                        }
                        // Every later record's offset is compared against this first offset.
                        firstValue = entryOffset;
                    } else if (value != 2305745111L && value != 4254087999L && value != 3845907709L) {
                        if (entryOffset < 0) {
                            return 7;
                        }
                        if (entryOffset > firstValue) {
                            return 6;
                        }
                    } else if (entryOffset < firstValue) {
                        return 4;
                    }
                    remaining = next;
                }
            } finally {
                try {
                    // Runs on every return and throw after the file is opened; a failure to close
                    // is ignored so it cannot replace the status.
                    file.close();
                } catch (IOException e) {}
            }
        } catch (Throwable e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                // The top frame's line number, not the throwable's type, decides the returned
                // error code.
                lineNumber = e.getStackTrace()[0].getLineNumber();
            }
            // (lineNumber + 8) ^ 1
            int shifted = ((lineNumber | 8) << 1) - (8 ^ lineNumber);
            // Keeps every bit but the lowest and flips the lowest, which is shifted ^ 1, so 37
            // becomes 36.
            return shifted & ~1 | ~shifted & 1;
        }
    }

    /**
     * Builds a string whose first char is 115 - valueOffset; each later char is the previous value
     * minus table[index + 4 + k] minus 5, and the length is 24 - lengthOffset.
     */
    private static String decode(int index, int valueOffset, int lengthOffset) {
        int counter = rotState + 51;
        int next = counter % 128;
        rotIndex = next;
        // Computed from the counter but not used afterwards.
        int parity = counter % 2;
        int position = index + 4;
        int length = 24 - lengthOffset;
        byte[] table = encodedBytes;
        int value = 115 - valueOffset;
        byte[] out = new byte[length];
        int written = -1;
        int last = length - 1;
        // The table is a final field set to an array, so this branch does not run here.
        if ((table == null ? 1 : 0) != 0) {
            next += 99;
            rotState = next % 128;
            if ((next % 2 != 0 ? 1 : 0) == 1) {
                ((ZipStatusChecker) null).hashCode();
            }
            position++;
            value = value - last - 5;
        }
        while (true) {
            written++;
            out[written] = (byte) value;
            if (written == last) {
                // This String constructor uses 0 as the high byte, so each char is its byte value
                // from 0 to 255.
                return new String(out, 0);
            }
            byte step = table[position];
            position++;
            // Byte arithmetic wraps, so with valueOffset 10 and step 3 the chars go 105 then 97.
            value = value - step - 5;
        }
    }
}
