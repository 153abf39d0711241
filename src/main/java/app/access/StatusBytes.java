package app.access;

public final class StatusBytes {
    private byte[] statusBytes = new byte[3];

    /**
     * Copies only the first three bytes and ignores the rest; a shorter array makes arraycopy
     * throw IndexOutOfBoundsException.
     */
    StatusBytes(byte[] bytes) {
        System.arraycopy(bytes, 0, statusBytes, 0, 3);
    }

    final boolean isFirstStatusValid() {
        // Byte-0 checks accept two values differing only in bit 0x40 (1 and 65), so that bit is
        // ignored.
        if (statusBytes[0] != 1 && statusBytes[0] != 65) {
            return false;
        }
        return true;
    }

    final boolean isSecondStatusValid() {
        if (statusBytes[0] != 36 && statusBytes[0] != 100) {
            return false;
        }
        return true;
    }

    final boolean isThirdStatusValid() {
        // Byte-2 checks need an exact value; byte 1 is never read.
        if (statusBytes[2] != 2) {
            return false;
        }
        return true;
    }

    final boolean isFourthStatusValid() {
        if (statusBytes[0] != 4 && statusBytes[0] != 68) {
            return false;
        }
        return true;
    }

    final boolean isFifthStatusValid() {
        if (statusBytes[2] != 0) {
            return false;
        }
        return true;
    }

    final boolean isSixthStatusValid() {
        if (statusBytes[0] != 30 && statusBytes[0] != 94) {
            return false;
        }
        return true;
    }

    final boolean isSeventhStatusValid() {
        if (statusBytes[0] != 2 && statusBytes[0] != 66) {
            return false;
        }
        return true;
    }
}
