package com.zenvovel.calypso.decoders;

import com.zenvovel.calypso.evmetec.WebServiceException;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Base class for card record decoders, with time and bit helpers.
 */

public abstract class CardType {
	/**
	 * Get card name.
	 * @return Card name.
	 */
	public abstract String getName();
	
	/**
	 * Get the number of records.
	 * @return Number of records.
	 */
	public abstract int getRecordCount();

	/**
	 * Decodes one record.
	 * @param type The record number on the card.
	 * @param record The record bytes.
	 * @return The decoded record.
	 */
	public abstract RavKavObject parse(int type, byte[] record) throws WebServiceException;
	
	/**
	 * Converts UTC milliseconds to seconds since 1/1/1997.
	 * @param timestampInMillis UTC milliseconds.
	 * @return Seconds from 1/1/1997.
	 */
	protected long toSecondsSince1997(long timestampInMillis) {
		// January 1st, 1997, 00:00 UTC.
		Calendar calendar = Calendar.getInstance();
		// Setting the zone before the fields makes them count as UTC; otherwise the default zone
		// would shift the epoch by its offset.
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar.set(Calendar.YEAR,  1997);
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY,  0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// Clearing milliseconds matters because getInstance starts from the current time and its
		// milliseconds would stay in the epoch.
		calendar.set(Calendar.MILLISECOND, 0);
		// Integer division truncates toward zero, so 1999 ms gives 1 second and -1999 ms gives -1.
		long timestamp = (timestampInMillis - calendar.getTimeInMillis()) / 1000;
		return timestamp;
	}
	
	/**
	 * Converts a time since 1/1/1997 to UTC milliseconds.
	 * @param time Seconds or days from 1/1/1997.
	 * @param isDays Whether time is in days rather than seconds.
	 * @return UTC milliseconds.
	 */
	protected long toEpochMillis(long time, boolean isDays) {
		long multiple = 1000;
		if (isDays) {
			// One day is 86,400,000 ms, so time 1 with isDays maps to 1997-01-02 00:00 UTC.
			multiple = multiple * 60 * 60 * 24;
		}

		// January 1st, 1997, 00:00 UTC.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar.set(Calendar.YEAR,  1997);
		calendar.set(Calendar.MONTH, Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY,  0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		time = calendar.getTime().getTime() + time * multiple;
		return time;
	}
	
	/**
	 * Converts specified seconds in time from 1/1/1997 to UTC milliseconds.
	 * @param seconds Seconds from 1/1/1997.
	 * @return UTC milliseconds.
	 */
	protected long secondsToMillis(long seconds) {
		return toEpochMillis(seconds, false);
	}
	
	/**
	 * Reads bits starting at the given byte and most significant bit position.
	 * @param bits The source array.
	 * @param byteOffset Index of the first byte.
	 * @param msb Position of the most significant bit in the first byte, 7 through 0.
	 * @param bitCount The number of bits to read.
	 * @return The value of the bits.
	 */
	protected long readBitField(byte[] bits, int byteOffset, int msb, int bitCount) {
		return extractBits(bits, byteOffset, msb, bitCount);
	}
	
	/**
	 * Reads bits starting at an absolute bit offset, MSB first.
	 * @param bits The source array.
	 * @param bitOffset Offset of the first bit from the start of the array.
	 * @param bitCount The number of bits to read.
	 * @return The value of the bits.
	 */
	protected long readBits(byte[] bits, int bitOffset, int bitCount) {
		// Bit offset 13 gives byte 1 and msb 2, the sixth bit of that byte from the top.
		return readBitField(bits, bitOffset / 8, 7 - bitOffset % 8, bitCount);
	}
	

	/**
	 * Extract a number of bits from the source array. The bits are read MSB first.
	 * @param src The source array.
	 * @param srcIndex Index of the first byte. Bytes from index 29 on are not read.
	 * @param msb The position of the most significant bit in the first byte, 7 through 0.
	 * @param count The number of bits to read.
	 * @return The value of the bits. Most significant bit is returned as the most significant bit.
	 */
	public long extractBits(byte[] src, int srcIndex, int msb, int count) {
		// From here msb is the number of bits taken from the first byte, 1 through 8.
		msb++;
		// Bytes at index 29 or later are never read, so a field starting there yields 0.
		if (srcIndex >= 29) {
			return 0;
		}

		// Bits build up in an int, so only the low 32 bits of a wider field remain, and bit 31
		// sign-extends into the returned long.
		int result = 0;
		try {
			// The mask keeps the low msb bits; msb 3 gives mask 0x07.
			result = (int) (src[ srcIndex] & 0xff & (255L >> ( 8 - msb)));
			srcIndex++;
			
			count -= msb;
			if (count < 0) {
				// The field ends inside the first byte, so its trailing bits are shifted off; msb
				// 7 with count 3 shifts right by 5.
				return result >> -count;
			}
			
			// Reading stops before byte 29, and the remaining bits are dropped rather than
			// zero-padded.
			for ( ; count > 7 && srcIndex < 29; count -= 8, srcIndex++) {
				result = ( result << 8) | ( src[ srcIndex] & 0xff);
			}
			
			if (count > 0 && srcIndex < 29) {
				// Shift binds tighter than |, so only the top count bits of this last byte are
				// added.
				result = ( result << count) | ( src[ srcIndex] & 0xff) >> ( 8 - count);
			}
		} catch(ArrayIndexOutOfBoundsException e) {
			// Ignore...
		}
		// An index past the array end returns the bits gathered up to that point.
		return result;
	}
	
}
