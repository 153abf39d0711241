/*
 * Shared zero-filled byte arrays of lengths 0, 6 and 8, visible within the app.blob package.
 */
package app.blob;

public final class ZeroBuffers {
        static final byte[] EMPTY = { };

        /**
         * Six zero bytes.
         */
        static final byte[] SIX_ZEROS = { 0, 0, 0, 0, 0, 0 };

        /**
         * Eight zero bytes.
         */
        static final byte[] EIGHT_ZEROS = { 0, 0, 0, 0, 0, 0, 0, 0 };

}
