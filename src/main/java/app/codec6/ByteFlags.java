package app.codec6;

// Each setter replaces one nibble of the first byte and keeps the other.
public final class ByteFlags {

	private byte[] mData = new byte[6];

	ByteFlags() {

	}

	// low nibble := 0x1
	final void clearFlagsB() {
		mData[0] &= 0xF0;
		mData[0] |= 0x01;
	}

	// high nibble := 0x8
	public final void setFlagsD() {
		mData[0] &= 0x0F;
		mData[0] |= 0x80;
	}

	// high nibble := 0x5
	public final void setFlagsI() {
		mData[0] &= 0x0F;
		mData[0] |= 0x50;
	}

	public final byte[] getData() {

		return mData;
	}

	// high nibble := 0x0
	final void setFlagsC() {
		mData[0] = (byte) (mData[0] & 0x0F);
	}


	// low nibble := 0x2
	final void setFlagsL() {
		mData[0] &= 0xF0;
		mData[0] |= 0x02;
	}


	// low nibble := 0xD
	final void setFlagsF() {
		mData[0] &= 0xF0;
		mData[0] |= 0x0D;
	}

	// low nibble := 0x3
	final void setFlagsJ() {
		mData[0] &= 0xF0;
		mData[0] |= 0x03;
	}

	// high nibble := 0x7
	public final void clearFlagsA() {
		mData[0] &= 0x0F;
		mData[0] |= 0x70;
	}

	// low nibble := 0xE
	final void setFlagsK() {
		mData[0] &= 0xF0;
		mData[0] |= 0x0E;
	}

	final void clearLowNibble() {
		mData[0] &= 0xF0;
	}

	// high nibble := 0x6
	final void setFlagsH() {
		mData[0] &= 0x0F;
		mData[0] |= 0x60;
	}

}
