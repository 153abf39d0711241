package app.codec6;

public final class PacketHeader {

	private byte[] mBytes = new byte[4];

	public PacketHeader(byte[] bytes) {
		System.arraycopy(bytes, 0, mBytes, 0, 4);
	}

	final boolean isBit6Set() {
		return (mBytes[2] & 0x40) == 0x40;
	}

	// true when bit 5 of the second byte is clear
	final boolean isBit5Set() {
		return (mBytes[1] & 0x20) == 0;
	}

	final boolean isBit4Set() {
		return (mBytes[2] & 0x10) == 0x10;
	}

	final boolean isBit3Set() {

		return (mBytes[2] & 0x8) == 0x8;

	}

	// high bit of the third byte
	final boolean isValidHeader() {
		return (mBytes[2] & 0x80) == 0x80;
	}

}
