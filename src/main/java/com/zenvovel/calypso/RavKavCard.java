/*
 * Every read overload wraps its reader in a Transceiver lambda and hands the first answer to
 * handleResponse. handleResponse keeps looping through that same lambda while the card asks for
 * GET RESPONSE, so all reader kinds share one status check. The Object overload picks a path by
 * the reader's runtime type. Write commands skip that loop and keep the status word. All calls on
 * one instance append their log lines to resultsString, so it holds the trace of everything sent
 * since the instance was created.
 */
package com.zenvovel.calypso;

import android.nfc.tech.IsoDep;
import android.os.RemoteException;
import android.util.Log;

import com.acs.smartcard.Reader;
import com.acs.smartcard.ReaderException;

import java.io.IOException;
import java.util.Arrays;

/**
 * Base of the card reader and writer: hex helpers, the debug log and the APDU exchange with the
 * card through the different reader kinds. A response's data goes into the buffer without its
 * status word; a command succeeds when the card answers 9000 (or 61xx, then GET RESPONSE).
 */
public class RavKavCard {
    private static final String LOG_TAG = "RavKavCard";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Accumulates every debug and error line of this instance; nothing in this class empties it.
     */
    public StringBuffer resultsString = new StringBuffer();
    public boolean isSuccess;

    public static byte[] HexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        // Walks pairs of characters, so an odd-length string drops its last character: "ABC" gives
        // the single byte 0xAB.
        for (int i = 0; i + 1 < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static String ByteArrayToHexString(byte[] bytes) {
        if (bytes == null) return "";
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension: byte 0xFF shifts to -1, and -1 & 0x0F is 15, giving
            // 'F'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    protected void logDebugMsg(String msg) {
        Log.d(LOG_TAG, msg);
        resultsString.append(msg).append('\n');
    }

    protected void logErrorMsg(String msg) {
        Log.e(LOG_TAG, msg);
        resultsString.append("error: ").append(msg).append('\n');
    }

    /**
     * Splits the card's answer into data (appended to rapdu) and status; fetches the rest with GET
     * RESPONSE when the card says 61xx and getResponse is set.
     */
    private boolean handleResponse(byte[] response, ApduBuffer rapdu, boolean getResponse, Transceiver channel) throws IOException {
        while (true) {
            // Also catches a GET RESPONSE that returned nothing, since the loop comes back here
            // with each new answer.
            if (response == null || response.length < 2) {
                logErrorMsg("no response from card");
                return false;
            }
            int sw1 = response[response.length - 2] & 0xFF;
            int sw2 = response[response.length - 1] & 0xFF;
            // Data is appended before the status is checked, so on failure rapdu still holds what
            // the card sent, and successive GET RESPONSE answers pile up in order.
            rapdu.append(response, 0, response.length - 2);
            if (sw1 == 0x90 && sw2 == 0x00) {
                return true;
            }
            if (sw1 == 0x61 && getResponse) {
                // GET RESPONSE with class 0x94 asks for exactly the sw2 bytes the card announced:
                // an answer ending 61 10 sends 94 C0 00 00 10.
                response = channel.transceive(new byte[]{(byte) 0x94, (byte) 0xC0, 0x00, 0x00, (byte) sw2});
                continue;
            }
            // Any other status ends the exchange as a failure, including 61xx when getResponse is
            // false.
            logErrorMsg(String.format("card status %02X%02X", sw1, sw2));
            return false;
        }
    }

    /**
     * Lets handleResponse issue follow-up commands on whichever reader produced the first answer.
     */
    private interface Transceiver {
        byte[] transceive(byte[] command) throws IOException;
    }

    protected boolean sendReceiveCommand(IsoDep reader, byte[] command, ApduBuffer rapdu, boolean getResponse) throws IOException {
        if (!reader.isConnected()) {
            // Connects lazily, so the same IsoDep can be reused across commands.
            reader.connect();
        }
        logDebugMsg("send " + ByteArrayToHexString(command));
        return handleResponse(reader.transceive(command), rapdu, getResponse, reader::transceive);
    }

    protected boolean sendReceiveCommand(Reader reader, byte[] command, ApduBuffer rapdu, boolean getResponse) throws IOException {
        Transceiver channel = cmd -> {
            // The answer is received on slot 0 into a fixed 300-byte buffer, then trimmed to the n
            // bytes the reader reports.
            byte[] recv = new byte[300];
            try {
                int n = reader.transmit(0, cmd, cmd.length, recv, recv.length);
                return Arrays.copyOf(recv, n);
            } catch (ReaderException e) {
                // Wrapped so the reader's checked exception fits the Transceiver signature.
                throw new IOException(e);
            }
        };
        return handleResponse(channel.transceive(command), rapdu, getResponse, channel);
    }

    protected boolean sendReceiveCommand(vendor.pos.CardSession session, byte[] command, ApduBuffer rapdu, boolean getResponse) {
        Transceiver channel = cmd -> {
            String answer = session.sendCommand(ByteArrayToHexString(cmd));
            // The session speaks hex strings; a null answer stays null and is reported as no
            // response.
            return answer == null ? null : HexStringToByteArray(answer);
        };
        try {
            return handleResponse(channel.transceive(command), rapdu, getResponse, channel);
        } catch (IOException e) {
            // This overload reports transport failures as a logged false instead of throwing.
            logErrorMsg(e.getMessage());
            return false;
        }
    }

    /**
     * Dispatches on the runtime type of cardReader: IsoDep, Reader and the two reader-service
     * kinds. Any other object is logged as unsupported and returns false.
     */
    protected boolean sendReceiveCommand(Object cardReader, byte[] command, ApduBuffer rapdu, boolean getResponse) throws RemoteException {
        try {
            if (cardReader instanceof IsoDep) {
                return sendReceiveCommand((IsoDep) cardReader, command, rapdu, getResponse);
            }
            if (cardReader instanceof Reader) {
                return sendReceiveCommand((Reader) cardReader, command, rapdu, getResponse);
            }
            if (cardReader instanceof vendor.reader.sdk.service.remote.CardReaderService) {
                vendor.reader.sdk.service.remote.CardReaderService rs = (vendor.reader.sdk.service.remote.CardReaderService) cardReader;
                Transceiver channel = cmd -> {
                    try {
                        return rs.transmit(cmd);
                    } catch (RemoteException e) {
                        throw new IOException(e);
                    }
                };
                return handleResponse(channel.transceive(command), rapdu, getResponse, channel);
            }
            if (cardReader instanceof vendor.reader.sdk.service.local.LocalCardReader) {
                vendor.reader.sdk.service.local.LocalCardReader rs = (vendor.reader.sdk.service.local.LocalCardReader) cardReader;
                return handleResponse(rs.transmit(command), rapdu, getResponse, rs::transmit);
            }
        } catch (IOException e) {
            // IOExceptions from every branch surface as a RemoteException carrying only the
            // message.
            throw new RemoteException(e.getMessage());
        }
        logErrorMsg("unsupported reader");
        return false;
    }

    protected boolean sendReceiveWriteCommand(IsoDep tech, byte[] command, ApduBuffer rapdu) throws IOException {
        if (!tech.isConnected()) {
            tech.connect();
        }
        // There is no status check and no GET RESPONSE: any answer of at least two bytes counts as
        // success.
        byte[] response = tech.transceive(command);
        if (response == null || response.length < 2) {
            return false;
        }
        // The SAM wants the card's whole answer, status word included.
        rapdu.append(response, 0, response.length);
        return true;
    }

    protected boolean sendReceiveWriteCommand(Object channel, byte[] command, ApduBuffer rapdu) throws RemoteException {
        if (channel instanceof IsoDep) {
            try {
                return sendReceiveWriteCommand((IsoDep) channel, command, rapdu);
            } catch (IOException e) {
                throw new RemoteException(e.getMessage());
            }
        }
        if (channel instanceof vendor.reader.sdk.service.remote.CardReaderService) {
            // A RemoteException from the service's transmit propagates unchanged.
            byte[] response = ((vendor.reader.sdk.service.remote.CardReaderService) channel).transmit(command);
            if (response == null || response.length < 2) return false;
            rapdu.append(response, 0, response.length);
            return true;
        }
        logErrorMsg("unsupported reader");
        return false;
    }
}
