/*
 * Builds an SSLContext from caller-supplied trust managers and wraps its socket factory,
 * overriding every abstract SSLSocketFactory method shown. Each createSocket overload creates a
 * socket through the delegate and passes it to enableTls, which sets the enabled protocols on
 * SSLSocket results. Cipher suite queries pass straight through. The protocol names come from
 * decode, which unpacks ints into character blocks and decrypts them with RoundCipher. The static
 * counter and position are shared by all instances and stepped by most methods.
 */
package app.net.tls;

import app.codec.RoundCipher;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * An {@link SSLSocketFactory} that sets the enabled protocols on every
 * {@link SSLSocket} created by its delegate.
 */
public final class TlsSocketFactory extends SSLSocketFactory {
    // State stepped on every call; its parity picks the branch taken, and some
    // branches fail on purpose.
    private static int counter;
    /**
     * Stepped alternately with counter; each update keeps it in 0..127 via % 128.
     */
    private static int position = 1;
    /**
     * Round keys for decode; each call works on a clone, so the static array itself is never
     * altered.
     */
    private static int[] keys = {};
    /**
     * Socket factory of the SSLContext built in the constructor; every socket comes from it.
     */
    private SSLSocketFactory delegate;

    /**
     * Creates a socket factory backed by an SSL context that is initialised
     * with the given trust managers.
     */
    public TlsSocketFactory(TrustManager[] trustManagers)
            throws KeyManagementException, NoSuchAlgorithmException,
            IOException, KeyStoreException, CertificateException {
        // The protocol name is decoded at run time; getInstance throws NoSuchAlgorithmException if
        // no provider supports it.
        SSLContext sslContext = SSLContext.getInstance(decode(new int[]{}, 7)
                .intern());
        // Null key managers make the context search the installed providers for a key manager
        // factory; null SecureRandom selects the default.
        sslContext.init(null, trustManagers, null);

        delegate = sslContext.getSocketFactory();
    }

    /**
     * Decrypts the packed blocks in {@code data} and returns the first
     * {@code length} characters.
     */
    private static String decode(int[] data, int length) {
        // Each int packs two chars, high 16 bits then low 16 bits, so two ints fill one four-char
        // block; 0x00010002 gives chars 1 and 2.
        char[] block = new char[4];
        // Two chars per int; data must have even length, since every step also reads data[index +
        // 1].
        char[] output = new char[data.length << 1];
        int[] roundKeys = keys.clone();
        int step = counter + 11;
        position = step % 128;
        int parity = step % 2;
        int index = 0;
        while (index < data.length) {
            block[0] = (char) (data[index] >> 16);
            block[1] = (char) data[index];
            int next = index + 1;
            block[2] = (char) (data[next] >> 16);
            block[3] = (char) data[next];
            RoundCipher.decryptBlock(block, roundKeys, false);
            // Block start in output: ints 2 and 3 fill chars 4 to 7.
            int offset = index << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
            index += 2;
        }
        // length must not exceed twice data.length, or the String constructor throws.
        String result = new String(output, 0, length);
        int step2 = position + 31;
        counter = step2 % 128;
        if (step2 % 2 != 0) {
            int ignored = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Non-SSL sockets come back untouched; the same socket is returned after its protocols are
     * set.
     */
    private static Socket enableTls(Socket socket) {
        int current = counter;
        // current + 0x13.
        int step = (current ^ 0x13) + ((current & 0x13) << 1);
        int next = step % 128;
        position = next;
        int parity = step % 2;
        if (socket instanceof SSLSocket) {
            // next + 0x5f; an even result sets a single decoded protocol.
            int step2 = ((next | 0x5f) << 1) - (next ^ 0x5f);
            counter = step2 % 128;
            if (step2 % 2 == 0) {
                ((SSLSocket) socket)
                        .setEnabledProtocols(new String[]{decode(new int[]{}, 7)
                        .intern()});
            } else {
                SSLSocket sslSocket = (SSLSocket) socket;
                String[] protocols = new String[0];
                protocols[0] = decode(new int[]{}, 115).intern();
                sslSocket.setEnabledProtocols(protocols);
            }
        }
        int step3 = position + 123;
        counter = step3 % 128;
        if (step3 % 2 != 0) {
            int ignored = ((Object[]) null).length;
        }
        return socket;
    }

    /**
     * Unconnected socket; protocols are set before any handshake can start.
     */
    @Override
    public final Socket createSocket() throws IOException {
        int step = position + 27;
        counter = step % 128;
        int parity = step % 2;
        Socket socket = this.delegate.createSocket();
        TlsSocketFactory.enableTls(socket);
        int current = position;
        // current + 0x45.
        int step2 = ((current | 0x45) << 1) - (current ^ 0x45);
        counter = step2 % 128;
        int parity2 = step2 % 2;
        return socket;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        int current = counter;
        // current + 0x67.
        int step = ((current | 0x67) << 1) - (current ^ 0x67);
        position = step % 128;
        int parity = step % 2;
        String[] defaultCipherSuites = this.delegate.getDefaultCipherSuites();
        int current2 = position;
        int step2 = ((current2 | 0x67) << 1) - (current2 ^ 0x67);
        counter = step2 % 128;
        int parity2 = step2 % 2;
        return defaultCipherSuites;
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        int step = position + 37;
        counter = step % 128;
        String[] supportedCipherSuites;
        if (step % 2 == 0) {
            supportedCipherSuites = this.delegate.getSupportedCipherSuites();
        } else {
            supportedCipherSuites = this.delegate.getSupportedCipherSuites();
            int ignored = ((Object[]) null).length;
        }
        int step2 = counter + 39;
        position = step2 % 128;
        int parity = step2 % 2;
        return supportedCipherSuites;
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        int current = position;
        // current + 0x4b.
        int step = (current ^ 0x4b) + ((current & 0x4b) << 1);
        counter = step % 128;
        int parity = step % 2;
        Socket layered = this.delegate.createSocket(socket, host, port, autoClose);
        TlsSocketFactory.enableTls(layered);
        int current2 = counter;
        int step2 = (current2 ^ 0x4d) + ((current2 & 0x4d) << 1);
        position = step2 % 128;
        int parity2 = step2 % 2;
        return layered;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        int current = counter;
        // current + 0x1b.
        int step = ((current | 0x1b) << 1) - (current ^ 0x1b);
        position = step % 128;
        int parity = step % 2;
        Socket socket = this.delegate.createSocket(host, port);
        TlsSocketFactory.enableTls(socket);
        // Equals counter + 9.
        int step2 = counter + 10 - 1;
        position = step2 % 128;
        if (step2 % 2 == 0) {
            ((TlsSocketFactory) null).superHashCode();
        }
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException,
            UnknownHostException {
        int step = counter + 77;
        position = step % 128;
        Socket socket;
        if (step % 2 == 0) {
            socket = this.delegate.createSocket(host, port, localHost, localPort);
            TlsSocketFactory.enableTls(socket);
            int ignored = ((Object[]) null).length;
        } else {
            socket = this.delegate.createSocket(host, port, localHost, localPort);
            TlsSocketFactory.enableTls(socket);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        int current = counter;
        // current + 1, written as XOR plus doubled carry.
        int step = (current ^ 1) + ((current & 1) << 1);
        position = step % 128;
        int parity = step % 2;
        Socket socket = this.delegate.createSocket(address, port);
        TlsSocketFactory.enableTls(socket);
        int current2 = counter;
        // current2 + 0x2f, as AND plus OR.
        int step2 = (current2 & 0x2f) + (current2 | 0x2f);
        position = step2 % 128;
        if (step2 % 2 == 0) {
            int ignored = ((Object[]) null).length;
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        int step = position + 37;
        counter = step % 128;
        Socket socket;
        if (step % 2 == 0) {
            socket = this.delegate.createSocket(address, port, localAddress, localPort);
            TlsSocketFactory.enableTls(socket);
        } else {
            socket = this.delegate.createSocket(address, port, localAddress, localPort);
            TlsSocketFactory.enableTls(socket);
            ((TlsSocketFactory) null).superHashCode();
        }
        int current = position;
        // current + 0x2d.
        int step2 = ((current | 0x2d) << 1) - (current ^ 0x2d);
        counter = step2 % 128;
        if (step2 % 2 != 0) {
            int ignored = 91 / 0;
        }
        return socket;
    }

    /**
     * Object's hashCode for this factory.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
