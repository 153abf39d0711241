// Stand-in for the payload encoder library (not served): card answers go to the SAM web service as Base64.
package util.codec.encoding;

public final class PayloadEncoder {
    private PayloadEncoder() {
    }

    public static String encode(byte[] payload) {
        return java.util.Base64.getEncoder().encodeToString(payload);
    }
}
