/*
 * Declares one method per packet field, each taking the whole raw buffer and returning that
 * field's bytes; Record.load calls every method once against the same buffer.
 */
package app.blob;

interface FieldExtractor {

    byte[] extractHeader(byte[] packetBuffer);

    /**
     * The flag is a boxed Byte, unlike version and kind, so null is a possible result.
     */
    Byte extractFlag(byte[] packetBuffer);

    byte[] extractTrailer(byte[] packetBuffer);

    byte extractVersion(byte[] packetBuffer);

    byte extractKind(byte[] packetBuffer);

    byte[] extractChecksum(byte[] packetBuffer);

    byte[] extractSignature(byte[] packetBuffer);

    byte[] extractTimestamp(byte[] packetBuffer);

    byte[] extractDigest(byte[] packetBuffer);

    byte[] extractNonce(byte[] packetBuffer);

    byte[] extractSalt(byte[] packetBuffer);

    byte[] extractIdentifier(byte[] packetBuffer);

    byte[] extractBody(byte[] packetBuffer);

    byte[] extractPadding(byte[] packetBuffer);

    byte[] extractLabel(byte[] packetBuffer);

    byte[] extractTag(byte[] packetBuffer);

    byte[] extractPrefix(byte[] packetBuffer);
}
