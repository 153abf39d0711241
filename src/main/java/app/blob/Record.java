/*
 * Holds one decoded packet: load keeps a full copy of the buffer as raw, then asks the given
 * FieldExtractor for each field and stores the results for the getters. Which fields end up null
 * depends on the extractor; with OffsetExtractor, header and nonce stay null.
 */
package app.blob;

import java.util.Arrays;

final class Record {

    private byte[] body;
    private byte kind;
    private byte[] identifier;
    private byte version;
    private byte[] timestamp;
    private byte[] label;
    private byte[] checksum;
    private byte[] prefix;
    private byte[] nonce;
    private byte[] digest;
    private byte[] trailer;
    private Byte flag;
    private byte[] salt;
    private byte[] header;
    private byte[] signature;
    private byte[] tag;
    private byte[] raw;

    /**
     * Until this runs, the arrays are null and kind and version are 0; a second call overwrites
     * every field.
     */
    void load(final byte[] packetBuffer, final FieldExtractor extractor) {
        // Copying means later writes to the caller's buffer do not alter raw; a null buffer fails
        // here with NullPointerException before any field changes.
        this.raw = Arrays.copyOfRange(packetBuffer, 0, packetBuffer.length);
        // Fields are assigned one at a time, so if an extractor throws partway, for example on a
        // short buffer, raw and the fields already set hold the new packet while the rest keep
        // their old values.
        this.identifier = extractor.extractIdentifier(packetBuffer);
        this.prefix = extractor.extractPrefix(packetBuffer);
        this.body = extractor.extractBody(packetBuffer);
        this.header = extractor.extractHeader(packetBuffer);
        this.label = extractor.extractLabel(packetBuffer);
        this.checksum = extractor.extractChecksum(packetBuffer);
        this.kind = extractor.extractKind(packetBuffer);
        this.timestamp = extractor.extractTimestamp(packetBuffer);
        this.version = extractor.extractVersion(packetBuffer);
        this.nonce = extractor.extractNonce(packetBuffer);
        this.salt = extractor.extractSalt(packetBuffer);
        this.digest = extractor.extractDigest(packetBuffer);
        this.tag = extractor.extractTag(packetBuffer);
        // Padding is extracted but not kept
        extractor.extractPadding(packetBuffer);
        this.flag = extractor.extractFlag(packetBuffer);
        this.signature = extractor.extractSignature(packetBuffer);
        this.trailer = extractor.extractTrailer(packetBuffer);
    }


    /**
     * Getters return the stored arrays themselves, not copies, so a caller that writes into one
     * changes this record.
     */
    public byte[] getBody() {
        return body;
    }

    public byte[] getIdentifier() {
        return identifier;
    }

    public byte[] getPrefix() {
        return prefix;
    }

    public byte[] getHeader() {
        return header;
    }

    public byte[] getLabel() {
        return label;
    }

    public byte[] getChecksum() {
        return checksum;
    }

    public byte getKind() {
        return kind;
    }

    public byte[] getTimestamp() {
        return timestamp;
    }

    public byte getVersion() {
        return version;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getSalt() {
        return salt;
    }

    public byte[] getDigest() {
        return digest;
    }

    public byte[] getTag() {
        return tag;
    }

    public Byte getFlag() {
        return flag;
    }

    public byte[] getSignature() {
        return signature;
    }

    public byte[] getTrailer() {
        return trailer;
    }

    public byte[] getRaw() {
        return raw;
    }

}
