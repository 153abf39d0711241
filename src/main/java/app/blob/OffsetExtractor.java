/*
 * Reads each field from a fixed position in the buffer, giving a contiguous layout from byte 0 to
 * byte 50: prefix, body, label, identifier, checksum, kind, timestamp, version, digest, tag, flag,
 * signature, trailer. Header, nonce and padding have no position and come back as null, and salt
 * does not read the buffer at all.
 */
package app.blob;

import java.util.Arrays;

final class OffsetExtractor implements FieldExtractor {

    @Override
    public byte[] extractHeader(final byte[] packetBuffer) {
        return null;
    }

    @Override
    public Byte extractFlag(final byte[] packetBuffer) {
        // Autoboxed from a single byte, so this never returns null; a buffer of 33 bytes or fewer
        // throws ArrayIndexOutOfBoundsException.
        return packetBuffer[33];
    }

    @Override
    public byte[] extractTrailer(final byte[] packetBuffer) {
        // Arrays.copyOfRange pads with zeros past the end, so a 40-byte buffer yields bytes 37 to
        // 39 followed by 11 zero bytes.
        return Arrays.copyOfRange(packetBuffer, 37, 51);
    }

    @Override
    public byte extractVersion(final byte[] packetBuffer) {
        return packetBuffer[27];
    }

    @Override
    public byte extractKind(final byte[] packetBuffer) {
        return packetBuffer[22];
    }

    @Override
    public byte[] extractChecksum(final byte[] packetBuffer) {
        return Arrays.copyOfRange(packetBuffer, 19, 22);
    }

    @Override
    public byte[] extractSignature(final byte[] packetBuffer) {
        return Arrays.copyOfRange(packetBuffer, 34, 37);
    }

    @Override
    public byte[] extractTimestamp(final byte[] packetBuffer) {
        return Arrays.copyOfRange(packetBuffer, 23, 27);
    }

    @Override
    public byte[] extractDigest(final byte[] packetBuffer) {
        return Arrays.copyOfRange(packetBuffer, 28, 31);
    }

    @Override
    public byte[] extractNonce(final byte[] packetBuffer) {
        return null;
    }

    @Override
    public byte[] extractSalt(final byte[] packetBuffer) {
        // Returns Constants.ZERO8 whatever the buffer holds.
        return Constants.ZERO8;
    }

    @Override
    public byte[] extractIdentifier(final byte[] packetBuffer) {
        return Arrays.copyOfRange(packetBuffer, 17, 19);
    }

    @Override
    public byte[] extractBody(final byte[] packetBuffer) {
        return Arrays.copyOfRange(packetBuffer, 6, 12);
    }

    @Override
    public byte[] extractPadding(final byte[] packetBuffer) {
        return null;
    }

    @Override
    public byte[] extractLabel(final byte[] packetBuffer) {
        return Arrays.copyOfRange(packetBuffer, 12, 17);
    }

    @Override
    public byte[] extractTag(final byte[] packetBuffer) {
        return Arrays.copyOfRange(packetBuffer, 31, 33);
    }

    @Override
    public byte[] extractPrefix(final byte[] packetBuffer) {
        return Arrays.copyOfRange(packetBuffer, 0, 6);
    }
}
