/*
 * Turns each operation into one HTTP POST. The constructor fixes a base URL once. openTransaction
 * and runTransaction each fill an ordered parameter map and pass it to call, which form-encodes
 * it, sends it and wraps the status and body in a SoapResult. openTransaction carries the card
 * dump; runTransaction sends back the card's answer with the session string from the previous
 * reply. Network failures surface as ServiceException.
 */
package com.zenvovel.calypso.evmetec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client of the remote SAM service that writes contracts: each call posts its parameters as a
 * form to {@code <host>/sam/<operation>} and gets back the commands for the card (see
 * {@link com.zenvovel.calypso.TransactionClient}).
 */
public class SamWebService {
    /**
     * Applies to both connecting and reading, so a call can wait up to 30 s at each stage.
     */
    private static final int TIMEOUT_MS = 30000;
    private final String baseUrl;

    /** @param host the service host, with or without a scheme (plain http when none is given) */
    public SamWebService(String host) {
        String h = host == null ? "" : host.trim();
        if (!h.startsWith("http://") && !h.startsWith("https://")) {
            h = "http://" + h;
        }
        // Trailing slashes are stripped so the "/sam/" suffix never produces a double slash.
        while (h.endsWith("/")) {
            h = h.substring(0, h.length() - 1);
        }
        this.baseUrl = h;
    }

    public static class SoapResult {
        public boolean success;
        public String response;

        public SoapResult(boolean success, String response) {
            this.success = success;
            this.response = response;
        }
    }

    public SoapResult openTransaction(int block, int profileCode, String encodedList, int contractIndex, long cardNumber,
                                      String cardDump, String version) throws ServiceException {
        // LinkedHashMap keeps the form fields in insertion order in the request body.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("block", String.valueOf(block));
        params.put("profileCode", String.valueOf(profileCode));
        params.put("list", encodedList);
        params.put("contractIndex", String.valueOf(contractIndex));
        params.put("cardNumber", String.valueOf(cardNumber));
        params.put("dump", cardDump);
        params.put("version", version);
        return call("openTransaction", params);
    }

    public SoapResult runTransaction(int block, String encodedAnswer, int answerLength, String session, long cardNumber)
            throws ServiceException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("block", String.valueOf(block));
        params.put("answer", encodedAnswer);
        params.put("length", String.valueOf(answerLength));
        params.put("session", session);
        params.put("cardNumber", String.valueOf(cardNumber));
        return call("runTransaction", params);
    }

    private SoapResult call(String operation, Map<String, String> params) throws ServiceException {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                // A null value is sent as an empty field rather than as the text null.
                body.append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/sam/" + operation).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Error statuses are read from the error stream, which may be null and then leaves
            // text empty.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = "";
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
                in.close();
                text = buffer.toString("UTF-8");
            }
            connection.disconnect();
            // Only status 200 counts as success; any other code still returns the body so the
            // caller can see it.
            return new SoapResult(status == 200, text);
        } catch (IOException e) {
            // Covers connection, write and read failures alike, including a malformed URL.
            throw new ServiceException(e);
        }
    }
}
