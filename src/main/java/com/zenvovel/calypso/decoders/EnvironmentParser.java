/*
 * Decodes an environment record into a RavKavEnvironment by reading bit fields at fixed,
 * back-to-back offsets through the inherited readBits, from bit 0 to bit 232. No field is
 * optional. The four 14-bit date fields pass through toEpochMillis, while the 32-bit holder birth
 * date is stored as read. Any RuntimeException raised while decoding is rethrown wrapped in
 * WebServiceException.
 */
package com.zenvovel.calypso.decoders;

import com.zenvovel.calypso.evmetec.WebServiceException;
import com.zenvovel.calypso.rav_kav_objects.RavKavEnvironment;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

public class EnvironmentParser extends CardType
{
	@Override
	public int getRecordCount()
	{
		return 1;
	}

	@Override
	public String getName()
	{
		return "3C1D";
	}

	@Override
	public RavKavObject parse(int type, byte[] record)
			throws WebServiceException
	{
		RavKavEnvironment retVal = new RavKavEnvironment(type);
		try
		{
			retVal.EnvApplicationVersionNumber = (short)readBits(record, 0, 3);
			retVal.EnvCountryId = (int)readBits(record, 3, 12);
			retVal.EnvIssuerId = (short)readBits(record, 15, 8);
			retVal.EnvApplicationNo = readBits(record, 23, 26);
			retVal.EnvIssuingDate = toEpochMillis(readBits(record, 49, 14), true);
			retVal.EnvEndDate = toEpochMillis(readBits(record, 63, 14), true);
			retVal.EnvPayMethod = (short)readBits(record, 77, 3);
			// Unlike the other dates, this 32-bit value is stored raw, without the toEpochMillis
			// conversion.
			retVal.HolderBirthDate = readBits(record, 80, 32);
			retVal.HolderCompany = (int)readBits(record, 112, 14);
			retVal.HolderCompanyId = readBits(record, 126, 30);
			retVal.HolderNumber = readBits(record, 156, 30);
			retVal.HolderProf1Code = (short)readBits(record, 186, 6);
			retVal.HolderProf1Date = toEpochMillis(readBits(record, 192, 14), true);
			retVal.HolderProf2Code = (short)readBits(record, 206, 6);
			retVal.HolderProf2Date = toEpochMillis(readBits(record, 212, 14), true);
			retVal.HolderLanguage = (short)readBits(record, 226, 2);
			retVal.HolderRFU = (short)readBits(record, 228, 4);
		}
		catch (RuntimeException ex)
		{
			throw new WebServiceException(ex);
		}
		return retVal;
	}
}
