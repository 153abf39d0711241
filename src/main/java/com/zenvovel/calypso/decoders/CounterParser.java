/*
 * Decodes nine 24-bit big-endian counters from the first 27 bytes of the record, clearing the
 * counter list before adding them; a failure while reading is rethrown as WebServiceException.
 */
package com.zenvovel.calypso.decoders;

import com.zenvovel.calypso.evmetec.WebServiceException;
import com.zenvovel.calypso.rav_kav_objects.RavKavCounter;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

import java.nio.ByteBuffer;

public class CounterParser extends CardType
{
	@Override
	public int getRecordCount()
	{
		return 1;
	}

	@Override
	public String getName()
	{
		return "CC1D";
	}

	@Override
	public RavKavObject parse(int type, byte[] record)
			throws WebServiceException
	{
		RavKavCounter retVal = new RavKavCounter(type);
		try
		{
			retVal.clearCounters();
			for (int i = 0; i < 9; ++i)
			{
				// A leading zero byte widens each 3-byte value into an int; bytes 01 02 03 give
				// 0x010203, which is 66051.
				ByteBuffer bb = ByteBuffer.wrap(new byte[]{0, record[3*i], record[3*i + 1], record[3*i + 2]});
				int ctr = bb.getInt();
				retVal.addCounter(ctr);
			}
		}
		catch (RuntimeException ex)
		{
			throw new WebServiceException(ex);
		}
		return retVal;
	}
}
