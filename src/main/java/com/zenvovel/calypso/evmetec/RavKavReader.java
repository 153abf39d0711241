package com.zenvovel.calypso.evmetec;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Keep;

import com.zenvovel.calypso.RavKavCard;
import com.zenvovel.calypso.ApduBuffer;
import com.zenvovel.calypso.decoders.CardType;
import com.zenvovel.calypso.decoders.ContractParser;
import com.zenvovel.calypso.decoders.CounterParser;
import com.zenvovel.calypso.decoders.EnvironmentParser;
import com.zenvovel.calypso.decoders.EventParser;
import com.zenvovel.calypso.rav_kav_objects.RavKavCardNumber;
import com.zenvovel.calypso.rav_kav_objects.RavKavRawBytes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import vendor.payment.sdk.card.model.RemoteResponse;
import app.ipc.replies.RemoteReplyService;
import app.ipc.requests.RemoteService;
import vendor.pos.CardSession;
import vendor.reader.sdk.service.local.LocalCardReader;
import vendor.reader.sdk.service.remote.CardReaderService;

/**
 *         Java Class for reading card records to local variables
 *         Usage:
 *         RavKavReader reader;
 *         reader = new RavKavReader();
 *         reader.readCard(Tag);
 *         then: based on  isSuccess == true RavKavCardStorage.
 */
@Keep
public class RavKavReader extends RavKavCard {
  private final static String LOG_TAG = "RavKavReader";
  private final static String app_name = "1TIC.ICA";
  private final static String SELECT_APPLICATION_APDU_HEADER = "94A40400";
  private final static String READ_RECORDS_CMD = "94B2";

  /**
   * construct a new RavKavReader
   */
  public RavKavReader() {
  }


  /**
   * sends select payment application command to the card
   *
   * @param cs the card session
   */
  private String sendSelectApplication(CardSession cs) {
    String header = "00A4040008315449432E494341";
    String s;
    s = cs.sendCommand(header);
    // No reply from the session ends the select with null.
    if (s == null) return null;
    if (s.equals("9000")) {
      String cmd = "00C0000024";
      s = cs.sendCommand(cmd);
    }
    String cmd = "00C0000024";
    s = cs.sendCommand(cmd);
    return s;
  }

  /**
   * sends select payment application command to the card
   *
   * @param reader the card nfc reader
   */
  private boolean sendSelectApplication(IsoDep reader, ApduBuffer isoApdu) throws IOException {
    ApduBuffer apdu = new ApduBuffer(256);
    byte[] a = "1TIC.ICA".getBytes("UTF-8");
    byte[] b = HexStringToByteArray(SELECT_APPLICATION_APDU_HEADER);

    apdu.append(b, 0, b.length);
    // The length byte is the byte count of the name. "1TIC.ICA" is 8 bytes, so the command is 4
    // header bytes + 1 length byte + 8 name bytes = 13 bytes.
    apdu.appendByte(a.length);
    apdu.append(a, 0, a.length);
    return sendReceiveCommand(reader, apdu.toByteArray(), isoApdu, true);
  }

  /**
   * sends select payment application command to the card
   *
   * @param reader the card reader
   */
  private boolean sendSelectApplication(com.acs.smartcard.Reader reader, ApduBuffer isoApdu) throws IOException {
    ApduBuffer apdu = new ApduBuffer(256);
    byte[] a = "1TIC.ICA".getBytes("UTF-8");
    byte[] b = HexStringToByteArray(SELECT_APPLICATION_APDU_HEADER);

    apdu.append(b, 0, b.length);
    apdu.appendByte(a.length);
    apdu.append(a, 0, a.length);
    return sendReceiveCommand(reader, apdu.toByteArray(), isoApdu, true);
  }

  /**
   * parses the card number out of the select application response
   *
   * @param buffer the byte buffer
   * @return the card number, or null if the response is too short
   */
  private RavKavCardNumber parseSendApplicationResult(byte[] buffer) {
    final int tagStart = 0x13;
    // the byte before the number holds its length
    final int sizeOffset = tagStart - 1;
    final int dataStart = tagStart;
    RavKavCardNumber ravkavCardNumber = new RavKavCardNumber(1);

    // Needs more than 0x13 (19) bytes, so both the length byte at index 18 and the first number
    // byte exist. A shorter reply gives a null card number, and the read still goes on.
    if (buffer.length > tagStart) {
      // The length byte just before the number decides how many bytes are copied. For example, a
      // length byte of 8 at index 18 copies indices 19 to 26. Arrays.copyOfRange pads with zeros
      // past the end of the buffer and throws on a negative length.
      ravkavCardNumber.addBytes(Arrays.copyOfRange(buffer, dataStart, dataStart + buffer[sizeOffset]));
      return ravkavCardNumber;
    }

    return null;
  }

  /**
   * parses the card number out of a POS card info response
   *
   * @param buffer the byte buffer
   */
  private RavKavCardNumber parseSendApplicationResultPOS(byte[] buffer) {
    final int dataStart = 21;

    final int dataLen = 8;

    RavKavCardNumber ravkavCardNumber = new RavKavCardNumber(1);
    byte[] array;

    // Takes 8 bytes starting at index 21. The buffer must hold at least 21 bytes, or copyOfRange
    // throws; a shorter tail is zero-padded.
    array = Arrays.copyOfRange(buffer, dataStart, dataStart + dataLen);
    ravkavCardNumber.addBytes(array);
    return ravkavCardNumber;
  }

  private static byte[] sendApdu(Object cardReader, byte[] apdu) throws RemoteException {
    if(cardReader instanceof CardReaderService) {
      CardReaderService rs = (CardReaderService) cardReader;
      return rs.transmit(apdu);
    } else if(cardReader instanceof LocalCardReader) {
      LocalCardReader rs = (LocalCardReader) cardReader;
      return rs.transmit(apdu);
    } else if(cardReader instanceof RemoteReplyService) {
      RemoteReplyService rs = (RemoteReplyService) cardReader;
      RemoteResponse resp = rs.sendPayload(apdu);
      ApduBuffer apduOut = new ApduBuffer(256);
      if (resp.getData() != null)
        apduOut.append(resp.getData(), 0, resp.getData().length);
      // Remote services return data and status separately. Appending SW1 and SW2 after the data
      // gives callers the same data-then-status layout as a direct transmit.
      apduOut.append(new byte[] {resp.getSw1(), resp.getSw2()}, 0, 2);
      return apduOut.toByteArray();
    } else if(cardReader instanceof RemoteService) {
      RemoteService rs = (RemoteService) cardReader;
      RemoteResponse resp = rs.sendPayload(apdu);
      ApduBuffer apduOut = new ApduBuffer(256);
      if (resp.getData() != null)
        apduOut.append(resp.getData(), 0, resp.getData().length);
      apduOut.append(new byte[] {resp.getSw1(), resp.getSw2()}, 0, 2);
      return apduOut.toByteArray();
    } else if (cardReader instanceof IsoDep) {
      IsoDep sReader = (IsoDep) cardReader;
      byte[] result= null;
      try {
        // An IOException here is swallowed and shows up to the caller as a null reply, not as an
        // exception.
        result = sReader.transceive(apdu);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return result;
    }
    // A reader of any type not listed above gets no command sent and a null reply.
    return null;
  }

  /**
   * sends select payment application command to the card
   *
   * @param cardReader the card reader
   */
  private String sendSelectApplication(Object cardReader) throws RemoteException, IOException {
    String resultString;
    byte[] result;

    // Only this service type gets the select built from the header and name. All other readers get
    // the fixed command string.
    if(cardReader instanceof RemoteReplyService) {
      // select the ICA application by name
      ApduBuffer apdu = new ApduBuffer(256);
      byte[] a = "1TIC.ICA".getBytes("UTF-8");
      byte[] b = HexStringToByteArray(SELECT_APPLICATION_APDU_HEADER);

      apdu.append(b, 0, b.length);
      apdu.appendByte(a.length);
      apdu.append(a, 0, a.length);
      result = sendApdu(cardReader, apdu.toByteArray());
    } else {
      String select = "00A4040008315449432E494341";
      byte[] apdu = HexStringToByteArray(select);

      result = sendApdu(cardReader, apdu);
      // A bare "9000" means the select succeeded with no data attached. The response data is then
      // fetched with a second command, and that reply replaces the status.
      if ((result != null) && (ByteArrayToHexString(result).equals("9000"))) {
        // got an OK status, fetch the response data
        apdu = HexStringToByteArray("00C0000024");
        result = sendApdu(cardReader, apdu);
        if (result != null)
          resultString = ("sendSelectApplication: result:" + ByteArrayToHexString(result));
        else
          resultString = ("sendSelectApplication: result:null");
        logDebugMsg(resultString);
      }
    }
    // A null from either branch means no usable reply, and the caller treats it as a failed
    // select.
    if (result == null)
      return null;
    return ByteArrayToHexString(result);
  }

  /**
   * reads the card record and decoded each one and populated main struct RavKavCardStorage.
   *
   * @param reader the card reader
   * @throws IOException if there was a problem reading records
   */
  private RavKavCardStorage.RawRecords readCardData(IsoDep reader) throws IOException {
    RavKavCardStorage.RawRecords records = new RavKavCardStorage.RawRecords();

    // Record groups are read in a fixed order: environment, counters, contracts, events, special
    // events. Each group fills only its own list in the result.
    logDebugMsg("reading env");
    readRecords(reader, new EnvironmentParser(), records.environment);
    logDebugMsg("done");
    logDebugMsg("reading counters");
    readRecords(reader, new CounterParser(), records.counters);
    logDebugMsg("done");
    logDebugMsg("reading Contracts");
    readRecords(reader, new ContractParser(), records.contracts);
    logDebugMsg("done");
    logDebugMsg("Reading Events");
    readRecords(reader, new EventParser(false), records.events);
    logDebugMsg("Done");
    logDebugMsg("Reading Special Events");
    readRecords(reader, new EventParser(true), records.specialEvents);
    logDebugMsg("Done");

    return records;
  }

  /**
   * reads the card record and decoded each one and populated main struct RavKavCardStorage.
   *
   * @param s the card session
   */
  private RavKavCardStorage.RawRecords readCardData(CardSession s) {
    RavKavCardStorage.RawRecords records = new RavKavCardStorage.RawRecords();

    logDebugMsg("reading env");
    readRecords(s, new EnvironmentParser(), records.environment);
    logDebugMsg("done");
    logDebugMsg("reading counters");
    readRecords(s, new CounterParser(), records.counters);
    logDebugMsg("done");
    logDebugMsg("reading Contracts");
    readRecords(s, new ContractParser(), records.contracts);
    logDebugMsg("done");
    logDebugMsg("Reading Events");
    readRecords(s, new EventParser(false), records.events);
    logDebugMsg("Done");
    logDebugMsg("Reading Special Events");
    readRecords(s, new EventParser(true), records.specialEvents);
    logDebugMsg("Done");

    return records;
  }

  /**
   * reads the card record and decoded each one and populated main struct RavKavCardStorage.
   *
   * @param cardReader the card reader
   * @throws RemoteException if there was a problem reading records
   */
  private RavKavCardStorage.RawRecords readCardData(Object cardReader) throws RemoteException, RavKavReadException {
    RavKavCardStorage.RawRecords records = new RavKavCardStorage.RawRecords();

    logDebugMsg("reading env");
    readRecords(cardReader, new EnvironmentParser(), records.environment);
    logDebugMsg("done");
    logDebugMsg("reading counters");
    readRecords(cardReader, new CounterParser(), records.counters);
    logDebugMsg("done");
    logDebugMsg("reading Contracts");
    readRecords(cardReader, new ContractParser(), records.contracts);
    logDebugMsg("done");
    logDebugMsg("Reading Events");
    readRecords(cardReader, new EventParser(false), records.events);
    logDebugMsg("Done");
    logDebugMsg("Reading Special Events");
    readRecords(cardReader, new EventParser(true), records.specialEvents);
    logDebugMsg("Done");

    return records;
  }

  private void readRecords(IsoDep reader, CardType dParser, ArrayList<RavKavRawBytes> storeTarget) throws IOException {
    ApduBuffer response = new ApduBuffer(256);
    // Record numbers start at 1 and run through the parser's record count. The buffer is reset
    // before each read, so a stored record never carries bytes from the previous one.
    for (int record = 1; record <= dParser.getRecordCount(); record++) {
      response.reset();
      if (sendReadRecord(record, dParser.getName(), reader, response)) {
        RavKavRawBytes bytes = new RavKavRawBytes(0);
        bytes.addBytes(response);
        storeTarget.add(bytes);
      } else
        throw new IOException();
    }
  }

  private void readRecords(CardSession s, CardType dParser, ArrayList<RavKavRawBytes> storeTarget) {
    ApduBuffer response = new ApduBuffer(256);
    boolean res = true;
    // A failed record ends the loop quietly. The list keeps only the records read before the
    // failure, and no error reaches the caller.
    for (int record = 1; res & (record <= dParser.getRecordCount()); record++) {
      response.reset();
      res = sendReadRecord(record, dParser.getName(), s, response);
      if (res) {
        RavKavRawBytes bytes = new RavKavRawBytes(0);
        bytes.addBytes(response);
        storeTarget.add(bytes);
      }
    }
  }

  private void readRecords(Object cardReader, CardType dParser, ArrayList<RavKavRawBytes> storeTarget) throws RemoteException, RavKavReadException {
    ApduBuffer response = new ApduBuffer(256);
    boolean res = true;
    for (int record = 1; res & (record <= dParser.getRecordCount()); record++) {
      response.reset();
      res = sendReadRecord(record, dParser.getName(), cardReader, response);
      if (res) {
        RavKavRawBytes bytes = new RavKavRawBytes(0);
        bytes.addBytes(response);
        storeTarget.add(bytes);
      } else {
        // Unlike the session variant, a failed record here is reported to the caller and is not
        // dropped silently.
        throw new RavKavReadException();
      }
    }
  }

  /**
   * sends a read record command to the card nfc reader
   *
   * @param record the record number
   * @param parameterString the parameter value
   * @param reader the reader for which the command should be sent
   * @param rapdu the destination byte buffer
   * @return true if read was successful
   */
  private boolean sendReadRecord(int record, String parameterString, IsoDep reader, ApduBuffer rapdu) throws IOException {
    ApduBuffer capdu = new ApduBuffer(256);

    capdu.append(HexStringToByteArray(READ_RECORDS_CMD), 0, 2);
    // The record number goes in as a single byte, for example record 3 becomes 0x03. The parameter
    // string must be even-length hex, because half its length is used as the byte count.
    capdu.append(HexStringToByteArray(String.format("%02X", record)), 0, 1);
    capdu.append(HexStringToByteArray(parameterString), 0, parameterString.length() / 2);
    boolean res = sendReceiveCommand(reader, capdu.toByteArray(), rapdu, false);
    return res;
  }

  /**
   * sends a read record command to the card session
   *
   * @param record the record number
   * @param parameterString the parameter value
   * @param s the session to which the command should be sent
   * @param rapdu the destination byte buffer
   * @return true if read was successful
   */
  private boolean sendReadRecord(int record, String parameterString, CardSession s, ApduBuffer rapdu) {
    ApduBuffer capdu = new ApduBuffer(256);
    capdu.append(HexStringToByteArray(READ_RECORDS_CMD), 0, 2);
    capdu.append(HexStringToByteArray(String.format("%02X", record)), 0, 1);
    capdu.append(HexStringToByteArray(parameterString), 0, parameterString.length() / 2);
    boolean res = sendReceiveCommand(s, capdu.toByteArray(), rapdu, false);
    return res;
  }
  private boolean sendReadRecord(int record, String parameterString, Object cardReader,  ApduBuffer rapdu) throws RemoteException {
    ApduBuffer capdu = new ApduBuffer(256);
    capdu.append(HexStringToByteArray(READ_RECORDS_CMD), 0, 2);
    capdu.append(HexStringToByteArray(String.format("%02X", record)), 0, 1);
    capdu.append(HexStringToByteArray(parameterString), 0, parameterString.length() / 2);
    boolean res = sendReceiveCommand(cardReader, capdu.toByteArray(), rapdu, false);
    return res;
  }

  /**
   * reads the card with the given reader
   *
   * @param tag the nfc tag
   */
  public void readCard(Tag tag) throws RavKavReadException {
    // The app is disabled before any card traffic starts.
    CalypsoApp.getInstance().setEnabled(false);

    IsoDep sReader;
    ApduBuffer apdu = new ApduBuffer(256);

    resultsString = new StringBuffer();

    // isSuccess stays false unless selection, record reading and decoding all finish.
    isSuccess = false;
    RavKavCardStorage storageItem = new RavKavCardStorage();
    sReader = IsoDep.get(tag);
    try {
      Log.d(LOG_TAG, "sending SelectApplication\n");

      if (!sendSelectApplication(sReader, apdu))
        throw new RavKavReadException("fail send select application");
      Log.d(LOG_TAG, "selectAppResult returned " + ByteArrayToHexString(apdu.toByteArray()));
      storageItem.ravkavCardNumber = parseSendApplicationResult(apdu.toByteArray());
      storageItem.raw = readCardData(sReader);
      storageItem.decode();
      isSuccess = true;
    } catch (IOException e) {
      throw new RavKavReadException(e);
    } catch (WebServiceException wse) {
      throw new RavKavReadException(wse);
    } finally {
      // The connection is closed on both success and failure, but only if it is still open. A
      // close error is logged and not rethrown.
      if((sReader != null) && sReader.isConnected()) {
        try {
          sReader.close();
          sReader.getTag();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    // This is reached only when the try block finished, because every caught exception is
    // rethrown. Storage is therefore never replaced after a failed read.
    CalypsoApp.getInstance().setRavKavCardStorage(storageItem);
  }

  /**
   * reads the card with the given card reader
   *
   * @param reader the card reader
   */
  public void readCard(com.acs.smartcard.Reader reader) throws RemoteException, RavKavReadException {
    Object cardReader = reader;
    CalypsoApp.getInstance().setEnabled(false);
    boolean status = false;
    RavKavCardStorage.RawRecords records = new RavKavCardStorage.RawRecords();

    // A null reader is rejected before any command is sent.
    if (cardReader == null)
      throw new RavKavReadException("mReader == null");

    resultsString = new StringBuffer();
    try {
      Log.d(LOG_TAG, "sending SelectApplication\n");

      ApduBuffer psResponse = new ApduBuffer(256);

      status = sendSelectApplication(reader, psResponse);
      if (status == false)
        throw new RavKavReadException("fail send select application");
      Log.d(LOG_TAG, "selectAppResult returned " + ByteArrayToHexString(psResponse.toByteArray()));
      RavKavCardStorage storageItem = new RavKavCardStorage();
      storageItem.ravkavCardNumber = parseSendApplicationResult(psResponse.toByteArray());
      storageItem.raw = readCardData(cardReader);
      storageItem.decode();
      // Storage is replaced only after the records decode without an exception.
      CalypsoApp.getInstance().setRavKavCardStorage(storageItem);
    }catch(IOException e) {
      throw new RavKavReadException(e);
    } catch(IllegalArgumentException e) {
        throw new RavKavReadException(e);
    } catch (WebServiceException wse) {
      throw new RavKavReadException(wse);
    }
  }

  /**
   * reads the card with the given card session
   *
   * @param s the card session
   */
  public void readCard(CardSession s) throws RavKavReadException {
    CalypsoApp.getInstance().setEnabled(false);

    resultsString = new StringBuffer();

    isSuccess = false;

    RavKavCardStorage storageItem = new RavKavCardStorage();
    // Only the session's card info read is triggered here. No records are read and storage is not
    // replaced.
    s.readCardInfo();
  }

  /**
   *  can read a card through an IsoDep, an ACS reader or one of the remote card reader services
   *
   * @param reader the card reader
   */
  public void readCard(Object reader) throws RavKavReadException {
    Object cardReader = reader;
    String selectAppResult;

    CalypsoApp.getInstance().setEnabled(false);
    if (cardReader == null)
      throw new RavKavReadException("reader == null");

    resultsString = new StringBuffer();

    isSuccess = false;

    RavKavCardStorage storageItem = new RavKavCardStorage();

    try {
      Log.d(LOG_TAG, "sending SelectApplication\n");
      if (cardReader instanceof com.acs.smartcard.Reader)
        selectAppResult = sendSelectApplication((com.acs.smartcard.Reader) cardReader);
      else
      selectAppResult = sendSelectApplication(cardReader);
      logDebugMsg("success:" + selectAppResult);
      // An empty reply counts as a failed select, the same as a null one.
      if (selectAppResult == null || selectAppResult.length() == 0)
        throw new RavKavReadException("fail send select application");
      else
        storageItem.ravkavCardNumber = parseSendApplicationResult(RavKavCard.HexStringToByteArray(selectAppResult));

      storageItem.raw = readCardData(cardReader);
      storageItem.decode();

      CalypsoApp.getInstance().setRavKavCardStorage(storageItem);
    } catch(RemoteException e) {
      throw new RavKavReadException(e);
    } catch (IOException e) {
      throw new RavKavReadException(e);
     } catch (NullPointerException e) {
      throw new RavKavReadException(e);
    } catch (WebServiceException wse) {
      throw new RavKavReadException(wse);
    }

  }
}
