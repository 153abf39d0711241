/*
 * Parses and builds BER-style tag-length-value byte sequences. parseList walks a buffer once. For
 * each node it reads the tag bytes and a short or long-form length, then copies both the value and
 * the node's raw bytes. parseNodes then descends into constructed nodes within a depth budget,
 * producing one flat list where each constructed node is followed by its children. findValue and
 * findByTag search that list by the hex form of the tag, while wrap, concat, the encode helpers,
 * parseToMap and encodeMap assemble or read encodings. Node fields are private and are set only
 * inside parseList.
 */
package app.codec4;

import app.binary.ByteUtils;
import app.json3.AppUtils;
import app.json3.Defaults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tlv {
    /**
     * Source characters that lookupString copies from by start index and length.
     */
    private static char[] charTable = {};

    /**
     * Stays -1 until parseList reads at least the first tag byte.
     */
    private int tag = -1;
    /**
     * -1 means no usable length: the header was cut short or the long form was not one of the
     * three handled forms.
     */
    private int len = -1;
    private boolean isConstructed = false;
    /**
     * Raw bytes of the node from its first tag byte. When no value was taken, this is everything
     * from the tag to the buffer's end.
     */
    private byte[] remaining = null;
    /**
     * Null when the length is missing, zero, or longer than the bytes left.
     */
    private byte[] value = null;

    Tlv() {}

    /**
     * An unlimited budget means every constructed node with a value is expanded.
     */
    public static ArrayList<Tlv> parse(final byte[] buffer) {
        return parseNodes(buffer, 0, Integer.MAX_VALUE);
    }

    /**
     * The budget is shared by siblings, since parseNodes decrements it once per constructed node
     * at a level. With maxDepth 1 nothing is expanded; with 2, only the first constructed node at
     * the top level is expanded, and its children are not.
     */
    public static ArrayList<Tlv> parseWithDepth(final byte[] buffer, int maxDepth) {
        return parseNodes(buffer, 0, maxDepth);
    }

    /**
     * Returns the first match in the flattened, depth-first order, or null. Tags compare
     * case-insensitively against hex with no leading zeros, so a one-byte tag 0x05 must be given
     * as "5".
     */
    public static byte[] findValue(final byte[] buffer, String... tags) {
        List<Tlv> nodes = parse(buffer);
        for (Tlv node : nodes) {
            if (AppUtils.Checks.equalsIgnoreCaseAny(node.getTagHex(), tags)) {
                return node.getValue();
            }
        }
        return null;
    }

    /**
     * Writes data as the tag, then a length byte of 1, then the value. The catch exists because
     * write(byte[]) is declared to throw IOException.
     */
    private static byte[] encodeSingleByte(byte[] data, byte value) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(data);
            bos.write(1);
            bos.write(value);
        } catch (IOException ignored) {
            return new byte[0];
        }
        return bos.toByteArray();
    }

    /**
     * For example "9F1A" with 0x05 gives 9F 1A 01 05.
     */
    public static byte[] encodeHexWithByte(String hex, byte value) {
        return encodeSingleByte(ByteUtils.fromHex(hex), value);
    }

    /**
     * The parts are joined into one value under the tag. If all parts are null or empty, the
     * result is an empty array.
     */
    public static byte[] encodeHexWithParts(String firstTwoTagsHex, byte[]... secondTwoTagsHex) {
        byte[] data = ByteUtils.fromHex(firstTwoTagsHex);
        return wrap(data, secondTwoTagsHex);
    }

    private static String lookupString(int[] lookup, boolean reverse, String modifier) {
        try {
            byte[] mod = modifier != null ? modifier.getBytes("") : null;
            // Layout of lookup: start index, length, per-character subtraction, left rotation.
            int startIdx = lookup[0];
            int len = lookup[1];
            int stepVal = lookup[2];
            int jumpVal = lookup[3];
            char[] chars = new char[len];
            System.arraycopy(charTable, startIdx, chars, 0, len);
            if (mod != null) {
                char[] duplicateChars = new char[len];
                char lastChar = 0;
                for (int idx = 0; idx < len; idx++) {
                    if (mod[idx] == 1) {
                        // Each output char is twice the source char, plus the modifier bit, minus
                        // the previous output char.
                        duplicateChars[idx] = (char) ((chars[idx] << 1) + 1 - lastChar);
                    } else {
                        duplicateChars[idx] = (char) ((chars[idx] << 1) - lastChar);
                    }
                    lastChar = duplicateChars[idx];
                }
                chars = duplicateChars;
            }
            // Rotate the characters left by jumpVal positions
            if (jumpVal > 0) {
                char[] temp = new char[len];
                System.arraycopy(chars, 0, temp, 0, len);
                // With len 5 and jumpVal 2, "abcde" becomes "cdeab".
                System.arraycopy(temp, 0, chars, len - jumpVal, jumpVal);
                System.arraycopy(temp, jumpVal, chars, 0, len - jumpVal);
            }
            if (reverse) {
                char[] tmp = new char[len];
                for (int j = 0; j < len; j++) {
                    tmp[j] = chars[len - j - 1];
                }
                chars = tmp;
            }
            if (stepVal > 0) {
                for (int k = 0; k < len; k++) {
                    chars[k] -= stepVal;
                }
            }
            return new String(chars);
        } catch (UnsupportedEncodingException e) {
            // sneakyThrow lets the checked exception escape without a throws clause.
            throw sneakyThrow(e);
        }
    }

    private static ArrayList<Tlv> parseList(byte[] buffer) {
        // Null or empty input yields null, which parseNodes turns into an empty list.
        if (buffer == null) {
            return null;
        }
        if (buffer.length == 0) {
            return null;
        }
        ArrayList<Tlv> nodes = new ArrayList<>();
        int start = 0;
        while (start < buffer.length) {
            Tlv node = new Tlv();
            // Each node consumes at least its first tag byte, so the loop always advances.
            int pos = start + 1;
            node.tag = buffer[start] & 0xff;
            // Bit 0x20 of the first tag byte marks a constructed node, whose value holds nested
            // nodes.
            node.isConstructed = (node.tag & 0x20) == 0x20;
            // Further tag bytes follow while the low five bits of the tag are all set
            while ((node.tag & 0x1F) == 0x1F && pos < buffer.length) {
                // Continuation is tested on the low five bits of the byte just added. For 9F 02,
                // 0x9F continues and 0x02 stops, giving tag 0x9F02.
                node.tag = (node.tag << 8) | (buffer[pos] & 0xFF);
                pos++;
            }
            if (pos < buffer.length) {
                // If the buffer ends after the tag, len stays -1.
                node.len = buffer[pos] & 0xFF;
                pos++;
            }
            // Long form: the low bits give how many length bytes follow
            if (node.len != -1 && (node.len & 0x80) == 0x80) {
                // Only the high bit and the two low bits are tested. For example 82 01 2C reads
                // two length bytes, giving 300.
                if ((node.len & 0x83) == 0x81 && pos < buffer.length) {
                    node.len = buffer[pos] & 0xFF;
                    pos++;
                } else if ((node.len & 0x83) == 0x82 && pos < buffer.length - 1) {
                    node.len = ((buffer[pos] & 0xFF) << 8) | (buffer[pos + 1] & 0xFF);
                    pos += 2;
                } else if ((node.len & 0x83) == 0x83 && pos < buffer.length - 2) {
                    node.len = ((buffer[pos] & 0xFF) << 16)
                            | ((buffer[pos + 1] & 0xFF) << 8)
                            | (buffer[pos + 2] & 0xFF);
                    pos += 3;
                } else {
                    node.len = -1;
                }
            }
            // The whole value fits, so copy it and the full raw node, then continue after the
            // value.
            if (node.len != -1 && node.len != 0 && node.len <= buffer.length - pos) {
                node.value = new byte[node.len];
                node.remaining = new byte[node.len + pos - start];
                System.arraycopy(buffer, pos, node.value, 0, node.len);
                System.arraycopy(buffer, start, node.remaining, 0, node.len + pos - start);
                start = pos + node.len;
            } else if (node.len > buffer.length - pos) {
                node.value = null;
                node.remaining = new byte[buffer.length - start];
                System.arraycopy(buffer, start, node.remaining, 0, buffer.length - start);
                start = pos + node.len;
            } else {
                node.value = null;
                node.remaining = new byte[buffer.length - start];
                System.arraycopy(buffer, start, node.remaining, 0, buffer.length - start);
                start = pos;
            }
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * groups only counts the nesting level as it is passed down.
     */
    private static ArrayList<Tlv> parseNodes(byte[] buffer, int groups, int maxDepth) {
        ArrayList<Tlv> nodes = new ArrayList<>();
        ArrayList<Tlv> flattened = parseList(buffer);
        if (flattened == null) {
            return nodes;
        }
        for (int i = 0; i < flattened.size(); i++) {
            // Nodes without a value are listed but never descended into.
            if (flattened.get(i).value == null) {
                nodes.add(flattened.get(i));
            } else if (flattened.get(i).isConstructed) {
                nodes.add(flattened.get(i));
                // Children are inserted directly after their parent, keeping document order.
                if (--maxDepth > 0) {
                    nodes.addAll(parseNodes(flattened.get(i).getValue(), groups + 1, maxDepth));
                }
            } else {
                nodes.add(flattened.get(i));
            }
        }
        return nodes;
    }

    public static Tlv findByTag(String tagHex, List<Tlv> tags) {
        for (Tlv node : tags) {
            // Case-sensitive comparison, so tagHex must be upper-case with no leading zeros, such
            // as "9F02". Returns the first match or null.
            if (Integer.toHexString(node.tag).toUpperCase(Defaults.getLocale()).equals(tagHex)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Reads tag/one-byte-value pairs, not TLVs. For example 9F 02 06 5F 2A 02 maps the tag bytes
     * 9F 02 to 6 and 5F 2A to 2. A repeated tag overwrites the earlier value but keeps its first
     * position.
     */
    public static LinkedHashMap<String, Integer> parseToMap(byte[] value) {
        if (value == null || value.length == 0) {
            return new LinkedHashMap<>();
        }
        LinkedHashMap<String, Integer> result = new LinkedHashMap<>();
        int i = 0;
        while (i < value.length) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(value[i]);
            int tag = value[i] & 0xFF;
            i++;
            // Multi-byte tag: further bytes follow while the high bit of the last one is set
            if ((tag & 0x1F) == 0x1F && i < value.length) {
                while (true) {
                    bos.write(value[i]);
                    tag = (tag << 8) | (value[i] & 0xFF);
                    i++;
                    // The low byte of tag is the byte just read, so this tests that byte's high
                    // bit.
                    if ((tag & 0x80) != 0x80 || i >= value.length) {
                        break;
                    }
                }
            }
            // A tag at the end of the buffer with no value byte maps to 0.
            int SOPVal = 0;
            if (i < value.length) {
                SOPVal = value[i++] & 0xFF;
            }
            result.put(ByteUtils.toHex(bos.toByteArray()), SOPVal);
        }
        return result;
    }

    public static byte[] encodeMap(LinkedHashMap<String, Integer> sopTags) {
        StringBuilder hex = new StringBuilder();
        for (Map.Entry<String, Integer> tag : sopTags.entrySet()) {
            // Entries are written in insertion order, and each value is narrowed to a byte first,
            // so 300 is formatted as 44.
            hex.append(tag.getKey()).append(String.format(lookupString(new int[]{}, true, "").intern(), tag.getValue().byteValue()));
        }
        return ByteUtils.fromHex(hex.toString());
    }

    public static byte[] concat(byte[] value1, byte[] value2) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Returns value1's bytes followed by value2's.
            bos.write(value1);
            bos.write(value2);
        } catch (IOException ignored) {
            return new byte[0];
        }
        return bos.toByteArray();
    }

    /**
     * Null parts are skipped. When the combined value is empty, nothing is written, not even the
     * tag.
     */
    public static byte[] wrap(byte[] tag, byte[]... tlvs) {
        ByteArrayOutputStream mainStream = new ByteArrayOutputStream();
        ByteArrayOutputStream valueStream = new ByteArrayOutputStream();
        try {
            if (tlvs != null) {
                for (byte[] fields : tlvs) {
                    if (fields != null) {
                        valueStream.write(fields);
                    }
                }
            }
            if (valueStream.size() > 0) {
                mainStream.write(tag);
                // The length is written as one byte after 0x81, keeping its low eight bits. For
                // example 200 is written as 81 C8.
                if (valueStream.size() > 127) {
                    // Long form with a single length byte
                    mainStream.write(0x81);
                }
                mainStream.write((byte) valueStream.size());
                mainStream.write(valueStream.toByteArray());
            }
            return mainStream.toByteArray();
        } catch (IOException ignored) {
            return new byte[0];
        }
    }

    public final String getTagHex() {
        // No leading zeros. An unparsed node's -1 gives "FFFFFFFF".
        return Integer.toHexString(tag).toUpperCase(Defaults.getLocale());
    }

    public final byte[] getValue() {
        return value;
    }

    public final String getValueHex() {
        if (value != null) {
            // The value is read as an unsigned big-endian number. Twice its byte count is spliced
            // into the format pattern, so 3 bytes give 6.
            BigInteger number = new BigInteger(1, value);
            return String.format(new StringBuilder()
                    .append(lookupString(new int[]{}, false, "").intern()).append(value.length << 1)
                    .append(lookupString(new int[]{}, false, "").intern()).toString(), number);
        }
        return lookupString(new int[]{}, true, "").intern();
    }

    public final byte[] getExtra() {
        // Filled only for nodes produced by parseList.
        return remaining;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no checked exception needs declaring. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
