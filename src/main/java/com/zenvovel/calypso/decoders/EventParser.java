/*
 * Decodes an event record into a RavKavEvent; the extended flag set at construction picks the
 * record count and name. A fixed header is read with readBits at bit offsets up to 122, including
 * eight 4-bit contract priorities and a 7-bit bitmap of optional fields. The optional fields are
 * then read with readBitField from a 15-byte copy of record bytes 14–28, with a BitCursor tracking
 * the position. Each field present in the bitmap sets the cursor width, reads, and then advances,
 * so the order of these blocks sets the layout. A 3-bit mask then controls the ticket and
 * passenger fields, and the event place is derived from the station last. Any RuntimeException
 * raised while decoding is rethrown wrapped in WebServiceException.
 */
package com.zenvovel.calypso.decoders;

import com.zenvovel.calypso.evmetec.WebServiceException;
import com.zenvovel.calypso.rav_kav_objects.RavKavEvent;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

public class EventParser extends CardType
{
	/**
	 * Chosen once in the constructor; it sets the count, the name, and how each RavKavEvent is
	 * built.
	 */
	private boolean extended;
	public EventParser(boolean extended)
	{
		this.extended = extended;
	}
	@Override
	public int getRecordCount()
	{
		return extended ? 4 : 6;
	}

	@Override
	public String getName()
	{
		return extended ? "EC1D" : "441D";
	}

	/**
	 * The cursor holds a byte index into the copied buffer and the number of bits left in that
	 * byte; bitCount must be set before each advance.
	 */
	private class BitCursor
	{
		/**
		 * Starts at buffer byte 1, which is record byte 15.
		 */
		public int byteIndex = 1;		
		public int bitOffset = 4;		
		public int bitCount;
		/**
		 * Example: with 4 bits left in byte 1, a 16-bit field moves to byte 3 with 4 bits left,
		 * because (16-4+7)/8 is 2 and (32+4-16)%8 is 4. A width equal to the bits left leaves the
		 * index in place with 0 bits left.
		 */
		public void advance()
		{
			if (bitCount < bitOffset)
			{
				bitOffset -= bitCount;
			}
			else
			{
				byteIndex += (bitCount - bitOffset + 7) / 8;
				bitOffset = (32 + bitOffset - bitCount) % 8;
			}
		}
	}
	
	@Override
	public RavKavObject parse(int type, byte[] record)
			throws WebServiceException
	{
		RavKavEvent retVal = new RavKavEvent(type, extended);
		try
		{
			retVal.EventVersionNumber = (short)readBits(record, 0, 3);
			retVal.EventServiceProvider = (short)readBits(record, 3, 8);
			retVal.EventContractPointer = (short)readBits(record, 11, 4);
			retVal.EventCode = (short)readBits(record, 15, 8);
			retVal.EventDateTimeStamp = secondsToMillis(readBits(record, 23, 30));
			retVal.EventJourneyInterchange = (short)readBits(record, 53, 1);
			retVal.EventDateFirstTimeStamp = secondsToMillis(readBits(record, 54, 30));
			
			if (0 != retVal.EventDateFirstTimeStamp &&
					0 != retVal.EventServiceProvider &&
					0 != retVal.EventVersionNumber
					)
			{
				return new RavKavEvent(type, extended);		// return empty event
			}
			
			for (int i = 0; i < 8; ++i)
			{
				// The eight priorities are 4 bits each, filling bits 84–115.
				retVal.EventBestContractPriority[i] = (byte)readBits(record, 84 + i * 4, 4);
			}
			byte bitmap = (byte)readBits(record, 116, 7);
			
			// Pointers above 8 are reset to 0.
			if (8 < retVal.EventContractPointer)
			{
				retVal.EventContractPointer = 0;
			}

			BitCursor current = new BitCursor();
			
			// A record shorter than 29 bytes fails here with an index exception, which is rethrown
			// wrapped.
			byte buffer[] = new byte[15];
			for (int i = 0; i < 15; ++i)
			{
				buffer[i] = record[i + 14];
			}

			if ((bitmap & 0x01) != 0x00)
			{
				//Place/Station
				current.bitCount = 16;
				retVal.EventPlaceStation = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 16);
				current.advance();
			}
			
			if ((bitmap & 0x02) != 0x00)
			{
				//Line
				current.bitCount = 16;
				retVal.EventLine = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 16);
				current.advance();
			}

			if ((bitmap & 0x04) != 0x00)
			{
				//Valid contracts event entry
				current.bitCount = 8;
				retVal.EventEntryValidContracts = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 8);
				current.advance();
			}

			if ((bitmap & 0x08) != 0x00)
			{
				//Run ID
				current.bitCount = 12;
				retVal.EventRunId = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 12);
				current.advance();
			}

			if ((bitmap & 0x10) != 0x00)
			{
				//Device ID
				current.bitCount = 14;
				retVal.EventDevice = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 14);
				current.advance();
			}

			if ((bitmap & 0x20) != 0x00)
			{
				//RFU
				current.bitCount = 4;
				// These 4 bits are skipped without being read, but the cursor must still move past
				// them.
				current.advance();
			}
			
			if ((bitmap & 0x40) != 0x00)
			{
				//Interchange rights
				current.bitCount = 8;
				retVal.EventInterchangeRights = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 8);
				current.advance();
			}

			//Additional Data:
			//----------------
			current.bitCount = 3;
			// This mask is read only after every bitmap field, at whatever position the cursor has
			// reached.
			short additional = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 3);
			current.advance();

			//Ticket data:
			//------------
			if ((additional & 0x01) != 0x00)
			{
				// The ticket data takes 34 bits: a 10-bit route system, an 8-bit fare code and a
				// 16-bit debit amount.
				current.bitCount = 10;
				retVal.EventTicket.RouteSystem = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 10);
				current.advance();
				current.bitCount = 8;
				retVal.EventTicket.FareCode = (byte)readBitField(buffer, current.byteIndex, current.bitOffset, 8);
				current.advance();
				current.bitCount = 16;
				retVal.EventTicket.DebitAmount = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 16);
				current.advance();
			}

			//Passangers Number
			//-----------------
			if ((additional & 0x02) != 0x00)
			{
				current.bitCount = 5;
				retVal.EventPassengersNumber = (short)readBitField(buffer, current.byteIndex, current.bitOffset, 5);
				current.advance();
			}
			
			if (retVal.EventServiceProvider == 0x02)
			{
				// For provider 2 the place is shifted by 7000, so station 7012 becomes place 12.
				retVal.EventPlace = retVal.EventPlaceStation - 7000;
			}
			else
			{
				retVal.EventPlace = retVal.EventPlaceStation;
			}
			// Only the low 4 bits of the 8-bit event code are kept.
			retVal.EventCode = (short)(retVal.EventCode & 0x0F);
		}
		catch (RuntimeException ex)
		{
			throw new WebServiceException(ex);
		}
		return retVal;
	}
}
