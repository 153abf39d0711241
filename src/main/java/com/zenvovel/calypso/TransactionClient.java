package com.zenvovel.calypso;

import com.zenvovel.calypso.evmetec.CommandLog;

/**
 * Reads the SAM service's answer. It is a list of lines {@code <code>;<hex>;<data>}: code 0 and
 * up is a command for the card (hex is the APDU, code its channel), code -1 ends the whole
 * exchange (hex is the result, e.g. 9000). Lines starting with {@code log;} carry the card records
 * the transaction changes ({@code log;request;<hex>}, {@code log;response;<hex>},
 * {@code log;entry;<index>;<hex>}).
 */
public class TransactionClient {

    public static class TransactionResult {
        public int code;
        public String hex;
        public String data;
        public CommandLog log;

        @Override
        public String toString() {
            return "TransactionResult{code=" + code + ", hex=" + hex + ", data=" + data + '}';
        }
    }

    /**
     * @param num the 1-based command line to return; past the last command, the result has code
     *            -2 and the last command's hex and data (the session to send back).
     * @return null for an empty answer
     */
    public TransactionResult parse(String response, int num) {
        if (response == null || response.trim().isEmpty()) {
            return null;
        }
        TransactionResult result = null;
        CommandLog log = null;
        int index = 0;
        for (String line : response.split("\n")) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] parts = line.split(";", -1);
            if ("log".equals(parts[0])) {
                if (log == null) log = new CommandLog();
                if ("request".equals(parts[1])) log.request = RavKavCard.HexStringToByteArray(parts[2]);
                else if ("response".equals(parts[1])) log.response = RavKavCard.HexStringToByteArray(parts[2]);
                else if ("entry".equals(parts[1])) log.addEntry(Integer.parseInt(parts[2]), RavKavCard.HexStringToByteArray(parts[3]));
                continue;
            }
            index++;
            if (index > num) continue;
            result = new TransactionResult();
            result.code = Integer.parseInt(parts[0]);
            result.hex = parts.length > 1 ? parts[1] : "";
            result.data = parts.length > 2 ? parts[2] : "";
            if (result.code == -1) break;
        }
        if (result != null && index < num && result.code != -1) {
            result.code = -2;
        }
        if (result != null) result.log = log;
        return result;
    }
}
