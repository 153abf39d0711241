// Stand-in for a POS vendor SDK's card session (not served): APDUs as hex strings.
package vendor.pos;

public interface CardSession {
    String sendCommand(String apduHex);

    void readCardInfo();
}
