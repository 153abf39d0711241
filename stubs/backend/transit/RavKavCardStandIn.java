// Stand-in for a Rav-Kav card on the phone's NFC (ISO-DEP): answers the APDUs the SDK sends (select, read/update record, open/close secure session) from the records it holds.
package stubs.backend.transit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RavKavCardStandIn {
    /** Files by the short file id the SDK addresses (P2 >> 3): environment 7, counters 25, contracts 9, events 8, special events 29. */
    public static final int ENVIRONMENT = 0x3C >> 3, COUNTERS = 0xCC >> 3, CONTRACTS = 0x4C >> 3, EVENTS = 0x44 >> 3, SPECIAL_EVENTS = 0xEC >> 3;
    private static final byte[] OK = {(byte) 0x90, 0x00};

    private final long serialNumber;
    private final Map<Integer, List<byte[]>> files = new HashMap<>();
    private final List<String> commands = new ArrayList<>();
    private boolean selected;
    private boolean inSession;

    /** An anonymous card with empty contract slots, valid for three years. */
    public RavKavCardStandIn(long serialNumber) {
        this.serialNumber = serialNumber;
        file(ENVIRONMENT, 1).set(0, CalypsoRecords.environment(CalypsoRecords.daysFromToday(3 * 365), 0, 0, 0));
        file(COUNTERS, 1).set(0, CalypsoRecords.counters());
        file(CONTRACTS, 8);
        file(EVENTS, 6).set(0, CalypsoRecords.event(0, 1));
        file(SPECIAL_EVENTS, 4);
    }

    private List<byte[]> file(int sfi, int records) {
        return files.computeIfAbsent(sfi, k -> {
            List<byte[]> l = new ArrayList<>();
            for (int i = 0; i < records; i++) l.add(new byte[CalypsoRecords.RECORD_SIZE]);
            return l;
        });
    }

    /** Replaces record number (1-based) of a file. */
    public RavKavCardStandIn record(int sfi, int number, byte[] data) {
        files.get(sfi).set(number - 1, Arrays.copyOf(data, CalypsoRecords.RECORD_SIZE));
        return this;
    }

    public byte[] record(int sfi, int number) {
        return files.get(sfi).get(number - 1).clone();
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    /** Every command received, as hex. */
    public List<String> getCommands() {
        return commands;
    }

    /** Answers one APDU (data followed by the status word). */
    public synchronized byte[] transceive(byte[] apdu) {
        commands.add(CalypsoRecords.hex(apdu));
        if (apdu.length < 4) return sw(0x67, 0x00);
        int ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        switch (ins) {
            case 0xA4: { // SELECT by name "1TIC.ICA"
                int lc = apdu.length > 4 ? apdu[4] & 0xFF : 0;
                String name = lc > 0 ? new String(apdu, 5, Math.min(lc, apdu.length - 5)) : "";
                if (!name.startsWith("1TIC.ICA")) return sw(0x6A, 0x82);
                selected = true;
                byte[] fci = new byte[19 + 4];
                fci[18] = 4;
                for (int i = 0; i < 4; i++) fci[19 + i] = (byte) (serialNumber >> (8 * (3 - i)));
                return withOk(fci);
            }
            case 0xB2: { // READ RECORD p1 from file p2 >> 3
                List<byte[]> f = files.get(p2 >> 3);
                if (!selected || f == null) return sw(0x6A, 0x82);
                if (p1 < 1 || p1 > f.size()) return sw(0x6A, 0x83);
                return withOk(f.get(p1 - 1));
            }
            case 0x8A: // OPEN SECURE SESSION
                if (!selected) return sw(0x69, 0x85);
                inSession = true;
                return withOk(new byte[]{1, 2, 3, 4});
            case 0xDC: { // UPDATE RECORD p1 of file p2 >> 3
                List<byte[]> f = files.get(p2 >> 3);
                if (!inSession) return sw(0x69, 0x82);
                if (f == null || p1 < 1 || p1 > f.size() || apdu.length < 5) return sw(0x6A, 0x83);
                int lc = apdu[4] & 0xFF;
                f.set(p1 - 1, Arrays.copyOf(Arrays.copyOfRange(apdu, 5, 5 + lc), CalypsoRecords.RECORD_SIZE));
                return OK.clone();
            }
            case 0x8E: // CLOSE SECURE SESSION
                if (!inSession) return sw(0x69, 0x85);
                inSession = false;
                return withOk(new byte[]{5, 6, 7, 8});
            default:
                return sw(0x6D, 0x00);
        }
    }

    private static byte[] withOk(byte[] data) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = (byte) 0x90;
        return out;
    }

    private static byte[] sw(int sw1, int sw2) {
        return new byte[]{(byte) sw1, (byte) sw2};
    }
}
