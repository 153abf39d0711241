package com.zenvovel.calypso.evmetec;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Keep;

import com.zenvovel.calypso.ApduBuffer;
import com.zenvovel.calypso.RavKavCard;
import com.zenvovel.calypso.TransactionClient;
import com.zenvovel.calypso.rav_kav_objects.RavKavCardNumber;
import reader.session.CardSession;
import util.codec.encoding.PayloadEncoder;

import java.io.IOException;

@Keep
public class RavKavWriter extends RavKavCard {

    private static final String LOG_TAG = "RavKavWriter";
    private RemoteInterceptor interceptor = new RemoteInterceptor();
    public TransactionClient.TransactionResult parsedResult;

    /**
     * Opens a transaction at the web service for the current card and checks the first answer.
     **/
    private boolean openTransactionCall(String authCode, String encodedList, int profileCode)
    {
        // A null encodedList throws NullPointerException here; an empty one is sent to the web
        // service as "-1".
        if (encodedList.equals("")) {
            encodedList="-1";
        }
        boolean successStatus=false;
        SamWebService ws=new SamWebService(authCode);

        String reloadList=CalypsoApp.getInstance().dumpRaw();
        long id=RavKavCardNumber.getCardNumber();

        try {
            // The reply is kept app-wide in cardData, and writeUsingWebService starts from it, so
            // this call must come first.
            CalypsoApp.getInstance().cardData=ws.openTransaction(1, profileCode, encodedList, -1, id,
                    reloadList , CalypsoApp.getVersion());
        }
        catch (ServiceException se) {
            Log.w(LOG_TAG, se);
            return false;
        }

        // This local shadows the public field, so the field is left unchanged by this method.
        TransactionClient.TransactionResult parsedResult=new TransactionClient().parse(CalypsoApp.getInstance().cardData.response, 1);
        if (parsedResult!=null)
        {
            // The update is applied whenever the reply parses, even when cardData reports failure.
            CalypsoApp.getInstance().applyUpdate(parsedResult.log);
        }
        if (!CalypsoApp.getInstance().cardData.success)
        {
            logErrorMsg("failed to send open transaction");
        }
        else
        {
            if (parsedResult != null) {
                // A parsed hex of "0001" counts as failure even though the call itself succeeded.
                if ("0001".equals(parsedResult.hex))
                {
                    logErrorMsg("incompatible token");
                } else {
                    successStatus=true;
                }
            } else {
                logErrorMsg("parsedResult is null");
            }

        }
        return(successStatus);
    }


    /**
     * The public overloads differ only in the profile code: 5 here, the caller's value, 9 for
     * cancellation and 13 for personalization.
     */
    public boolean openTransaction(String authCode, String encodedList)
    {
        return(
                openTransactionCall(authCode,encodedList,5)
        );
    }

    public boolean openTransaction(String authCode, String encodedList, int profileCode)
    {
        return(
                openTransactionCall(authCode,encodedList,profileCode)
        );
    }

    public boolean openTransactionContractCancellation(String authCode, String encodedList)
    {
        return(
                openTransactionCall(authCode,encodedList,9)
        );
    }

    public boolean openTransactionPersonalization(String authCode, String encodedList)
    {
        return(
                openTransactionCall(authCode,encodedList,13)
        );
    }

    @Override
    protected boolean sendReceiveWriteCommand(IsoDep tech, byte[] apduString, ApduBuffer apduBuffer) throws IOException
    {
        // The interceptor runs only after the super call returns, so it sees the filled buffer; if
        // the send throws, nothing is intercepted.
        boolean result=super.sendReceiveWriteCommand(tech,apduString,apduBuffer);
        interceptor.interceptCommand(apduString,apduBuffer);
        return(result);
    }

    public int writeUsingWebService(Handler uiHandler, String authCode, Tag tag) {

        SamWebService ws=new SamWebService(authCode);
        long id= RavKavCardNumber.getCardNumber();

        // This is a one-element array so that SendLastThread can advance the same counter after
        // this method returns.
        int currentBlock[]={1};
        // reset after every card
        resultsString=new StringBuffer();
        // Nothing here opens a transaction; without an earlier successful openTransaction this
        // returns -3.
        SamWebService.SoapResult results=CalypsoApp.getInstance().cardData;
        if  (results == null) {
            logErrorMsg("wsResponse is null");
            return -3;
        }
        if (!results.success)
        {
            logErrorMsg("failed to send open transaction");
            return -3;
        }
        Log.i(LOG_TAG, "open transaction succeeded");
        logDebugMsg("open transaction succeeded");
        ApduBuffer apduBuffer=new ApduBuffer(256);

        IsoDep isoTech = IsoDep.get(tag);
        if (isoTech == null) return -3;
        // The timeout is in milliseconds, so each card exchange may take up to 10 seconds.
        isoTech.setTimeout(10000);

        parsedResult = null;
        int webServiceResult=-3;
        boolean stillToSend = true;

        while (stillToSend) {
            try {
                // Each outer pass starts again at entry 1 of the latest web service response.
                parsedResult = new TransactionClient().parse(results.response, 1);
                Log.d(LOG_TAG, "parseResult: "+parsedResult.toString());
                // channel id -1 ends the exchange, the web service result is in hex
                if (-1 == parsedResult.code) {
                    logDebugMsg("web service sent channel id -1, we're done");
                    Log.i(LOG_TAG, "webServiceResult:" + webServiceResult);

                    try {
                        webServiceResult = Integer.parseInt(parsedResult.hex);
                        if (webServiceResult==9000) {
                            // On success the card index is added, so index 2 gives 9002.
                            webServiceResult += CalypsoApp.getInstance().getCardIndex();
                            CalypsoApp.getInstance().setEnabled(true);
                        }
                    } catch (NumberFormatException e) {
                        return -2;
                    }
                    break;
                }

                stillToSend = true;
                int num = 1;
                // process commands from the webservice
                while (stillToSend && parsedResult.code != -2) {
                    Log.d(LOG_TAG, "send receive to card " + parsedResult.hex);
                    // The buffer is cleared before each command, so only the last card response is
                    // sent back to the web service.
                    apduBuffer.clear();
                    logDebugMsg("writing to card " + (currentBlock[0] + 1));
                    stillToSend = sendReceiveWriteCommand(isoTech, RavKavCard.HexStringToByteArray(parsedResult.hex), apduBuffer);
                    num++;
                    parsedResult = new TransactionClient().parse(results.response, num);
                }
                Log.d(LOG_TAG, "parseResult: "+parsedResult.toString());
                // end of the loop, we're going back to the web service
                if (stillToSend) {
                    logDebugMsg(RavKavCard.ByteArrayToHexString(apduBuffer.getBytes()));

                    logDebugMsg("sending RunTransaction to WS");
                    String encoded = PayloadEncoder.encode(apduBuffer.getBytes());
                    String sAPDU = "";
                    // sAPDU is filled only after a command starting with 948e000004; otherwise it
                    // stays empty, the status check below cannot match, and another block is sent.
                    if (parsedResult != null && parsedResult.hex != null && parsedResult.hex.startsWith("948e000004")) {
                        sAPDU = RavKavCard.ByteArrayToHexString(apduBuffer.getBytes());
                    }
                    else if(parsedResult == null || parsedResult.hex == null)
                    {
                        // Nothing has set webServiceResult by this point, so this returns -3.
                        return webServiceResult;
                    }
                    //status check
                    if (sAPDU.endsWith("9000"))
                    {
                        Log.d(LOG_TAG, "command: " + sAPDU);
                        uiHandler.sendMessage(uiHandler.obtainMessage(currentBlock[0]));

                        new SendLastThread(ws, currentBlock, encoded, apduBuffer, parsedResult, id).start();
                        webServiceResult = CalypsoApp.getInstance().getCardIndex() + 9000;
                        CalypsoApp.getInstance().setEnabled(true);
                        return webServiceResult;
                    }
                    //sendRunTransaction  each block
                    uiHandler.sendMessage(uiHandler.obtainMessage(currentBlock[0]));
                    // The open call used block 1, so the first runTransaction sends block 2.
                    currentBlock[0]++;
                    results = ws.runTransaction(currentBlock[0], encoded, apduBuffer.getBytes().length, parsedResult.data, id);

                    if (results.success) {
                        logDebugMsg("send RunTransaction success");
                    } else {
                        logErrorMsg("failed to send sendRunTransaction");
                        isSuccess = false;
                        stillToSend = false;
                    }
                }
                else
                {
                    // stillToSend is false here, so the outer loop ends and -3 is returned.
                    logDebugMsg("no result from the card, bailing");
                    isSuccess = false;
                }
            }
            catch (ServiceException e)
            {
                logDebugMsg("exception "+e.getMessage());
                isSuccess = false;
                stillToSend = false;
            }
            catch (IOException e)
            {
                logDebugMsg("exception "+e.getMessage());
                // -8 is returned only when the card send failed during a command starting with
                // 948e000004; every other I/O failure keeps -3.
                if (parsedResult != null && parsedResult.hex.startsWith("948e000004")) {
                    webServiceResult = -8;
                }
                stillToSend = false;
            }
        }
        logDebugMsg("finished ready for next card");
        return(webServiceResult);
    }

    public int writeUsingWebService(Handler uiHandler, String authCode, CardSession cardChannel) {
         cardChannel.open();
         // always ends in a NullPointerException
         throw null;
     }

     /**
      * Same flow as the IsoDep version, but commands go through the Object overload of
      * sendReceiveWriteCommand and RemoteException takes the place of IOException.
      */
     public int writeUsingWebService(Handler uiHandler, String authCode, Object cardChannelObject) {

         SamWebService ws=new SamWebService(authCode);
         long id=RavKavCardNumber.getCardNumber();

         int currentBlock[]={1};
         // reset after every card
         resultsString=new StringBuffer();
         // A null channel returns -3 before any web service data is read.
         if (cardChannelObject==null)
             return(-3);
         SamWebService.SoapResult results=CalypsoApp.getInstance().cardData;
         if  (results == null)
         {
             logErrorMsg("wsResponse is null");
             return -3;
         }
         if (!results.success)
         {
             logErrorMsg("failed to send open transaction");
             return -3;
         }
         Log.i(LOG_TAG, "open transaction succeeded");
         logDebugMsg("open transaction succeeded");
         ApduBuffer apduBuffer=new ApduBuffer(256);

         parsedResult=null;
         int webServiceResult=-3;
         boolean stillToSend=true;

         while (stillToSend )
         {
             try {
                 parsedResult=new TransactionClient().parse(results.response, 1);
                 Log.d(LOG_TAG, "parseResult: "+parsedResult.toString());
                 // channel id -1 ends the exchange, the web service result is in hex
                 if (-1 == parsedResult.code)
                 {
                     logDebugMsg("web service sent channel id -1, we're done");
                     Log.i(LOG_TAG, "webServiceResult:" + webServiceResult);

                     try {
                         webServiceResult = Integer.parseInt(parsedResult.hex);
                         if (webServiceResult==9000) {
                             webServiceResult += CalypsoApp.getInstance().getCardIndex();
                             CalypsoApp.getInstance().setEnabled(true);
                         }
                     } catch (NumberFormatException e) {
                         return -2;
                     }
                     break;
                 }

                 stillToSend=true;
                 int num=1;

                 // process commands from the webservice
                 while (stillToSend && parsedResult.code != -2)
                 {
                     Log.d(LOG_TAG, "send receive to card "+parsedResult.hex);
                     apduBuffer.clear();
                     logDebugMsg("writing to card "+(currentBlock[0]+1));

                     // A false return ends the inner loop and also skips the web service call
                     // below.
                     stillToSend=sendReceiveWriteCommand(cardChannelObject, RavKavCard.HexStringToByteArray(parsedResult.hex),  apduBuffer);
                     num++;
                     parsedResult=new TransactionClient().parse(results.response, num);
                 }
                 Log.d(LOG_TAG, "parseResult: "+parsedResult.toString());

                 // end of the loop, we're going back to the web service
                 if (stillToSend) {
                     logDebugMsg(RavKavCard.ByteArrayToHexString(apduBuffer.getBytes()));

                     logDebugMsg("sending RunTransaction to WS");
                     String encoded = PayloadEncoder.encode(apduBuffer.getBytes());
                     String sAPDU = "";
                     if (parsedResult.hex.startsWith("948e000004")) {
                         sAPDU = RavKavCard.ByteArrayToHexString(apduBuffer.getBytes());
                     }
                     //status check
                     if (sAPDU.endsWith("9000")) {
                         Log.d(LOG_TAG, "command: " + sAPDU);
                         uiHandler.sendMessage(uiHandler.obtainMessage(currentBlock[0]));

                         new SendLastThread(ws, currentBlock, encoded, apduBuffer, parsedResult, id).start();
                         webServiceResult = CalypsoApp.getInstance().getCardIndex() + 9000;

                         CalypsoApp.getInstance().setEnabled(true);
                         return webServiceResult;
                     }

                     //sendRunTransaction  each block
                     uiHandler.sendMessage(uiHandler.obtainMessage(currentBlock[0]));
                     currentBlock[0]++;
                     results=ws.runTransaction(currentBlock[0], encoded, apduBuffer.getBytes().length, parsedResult.data, id);

                     if (results.success) {
                         logDebugMsg("send RunTransaction success");
                     }
                     else {
                         logErrorMsg("failed to send sendRunTransaction");
                         isSuccess = false;
                         stillToSend = false;
                     }

                 }
                 else
                 {
                     logDebugMsg("no result from the card, bailing");
                     isSuccess = false;
                 }
             }
             catch (ServiceException e)
             {
                 logDebugMsg("exception "+e.getMessage());
                 isSuccess = false;
                 stillToSend = false;
             }
             catch (RemoteException e)
             {
                 logDebugMsg("exception "+e.getMessage());
                 if (parsedResult != null && parsedResult.hex.startsWith("948e000004")) {
                     webServiceResult = -8;
                 }
                 stillToSend = false;
             }
         }
         logDebugMsg("finished ready for next card");
         return(webServiceResult);
     }

    // sends the last block to the web service in the background
    private class SendLastThread extends Thread {
        private final SamWebService ws;
        private final int[] currentBlock;
        private final String encoded;
        private final ApduBuffer apduBuffer;
        private final TransactionClient.TransactionResult lastResult;
        private final long id;

        SendLastThread(SamWebService ws, int[] currentBlock, String encoded, ApduBuffer apduBuffer,
                       TransactionClient.TransactionResult lastResult, long id) {
            this.ws = ws;
            this.currentBlock = currentBlock;
            this.encoded = encoded;
            this.apduBuffer = apduBuffer;
            this.lastResult = lastResult;
            this.id = id;
        }

        @Override
        public void run() {
            try {
                // The pre-increment numbers this block one past the last block sent by the writer.
                ws.runTransaction(++currentBlock[0],encoded,apduBuffer.getBytes().length,lastResult.data,id);
            }
            catch (ServiceException e)
            {
                logErrorMsg("failed to send last");
            }
        }
    }
}
