/*
 * Decodes one contract record into a RavKavContract in three stages: a fixed header of bit fields
 * at known offsets, then optional fields whose presence is set by a 9-bit bitmap, then a run of
 * tagged sub-records, each a 4-bit subtype plus its payload, read until the bit position reaches
 * 232. Several sub-record kinds merge their values into fixed-size arrays on the contract, and
 * most of these keep their entries in descending order as they are inserted. After decoding, the
 * tariff counter picks the ticket type, the date fields pass through the inherited conversion
 * helpers, and an end date is computed from the start date plus the duration when none is stored.
 * Any RuntimeException raised while decoding is rethrown wrapped in WebServiceException.
 */
package com.zenvovel.calypso.decoders;

import com.zenvovel.calypso.evmetec.WebServiceException;
import com.zenvovel.calypso.rav_kav_objects.RavKavContract;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

import java.util.Calendar;
import java.util.Date;

public class ContractParser extends CardType
{
	@Override
	public int getRecordCount()
	{
		return 8;
	}

	@Override
	public String getName()
	{
		return "4C1D";
	}

	// Counts the set bits in the lower 32 bits
	private int popCount(long count)
	{
		// Each step adds neighbouring bit groups in parallel; for 0b1011 the first step gives
		// 0b0110 (pair counts 1 and 2) and the second gives 3. The masks are 32 bits wide, so
		// higher bits are ignored.
		count = (count & 0x55555555l) + ((count & 0xAAAAAAAAl) >> 1);
		count = (count & 0x33333333l) + ((count & 0xCCCCCCCCl) >> 2);
		count = (count & 0x0F0F0F0Fl) + ((count & 0xF0F0F0F0l) >> 4);
		count = (count & 0x00FF00FFl) + ((count & 0xFF00FF00l) >> 8);
		count = (count & 0x0000FFFFl) + ((count & 0xFFFF0000l) >> 16);

		// The result is at most 32, so the int cast keeps it exact.
		return (int)count;
	}

	@Override
	public RavKavObject parse(int type, byte[] record)
			throws WebServiceException
	{
		RavKavContract retVal = new RavKavContract(type);
		try
		{
			// Fields are read by bit offset and width; each offset is the previous offset plus its
			// width, so the header ends at bit 73.
			retVal.ContractVersion_Number = (short)readBits(record, 0, 3);
			// Any version other than 0 yields a fresh, empty contract instead of the partly filled
			// one.
			if (0 != retVal.ContractVersion_Number)
			{
				return new RavKavContract(type);		//Illegal version number
			}
			// The raw 14-bit value is kept here and is bit-inverted further down before it is
			// converted.
			retVal.ContractValidityStartDate = readBits(record, 3, 14);
			retVal.ContractProvider = (short)readBits(record, 17, 8);
			retVal.ContractTariffUsage = (short)readBits(record, 25, 2);
			retVal.ContractTariffCounter = (short)readBits(record, 27, 3);
			retVal.ContractTariff = (short)readBits(record, 30, 6);
			retVal.ContractSaleDate = readBits(record, 36, 14);
			retVal.ContractSaleDevice = (int)readBits(record, 50, 12);
			retVal.ContractSaleNumberDaily = (int)readBits(record, 62, 10);
			retVal.ContractJourneyInterchanges = (short)readBits(record, 72, 1);
			
			// Bits of this 9-bit mask mark optional fields, lowest bit first. Each present field
			// is read at pos and advances pos, so these blocks must stay in this order; absent
			// fields get defaults. Example: mask 0x009 reads the time code at 82–86 and the end
			// date at 87–100, leaving pos at 101.
			int additionalData = (int)readBits(record, 73, 9);
			int pos = 82;
			
			if ((additionalData & 0x001) != 0x00)
			{
				retVal.ContractRestirctTimeCode = (short)readBits(record, pos, 5);
				pos += 5;
			}
			else
				retVal.ContractRestirctTimeCode = 0;
			
			if ((additionalData & 0x002) != 0x00)
			{
				retVal.ContractRestirctCode = (short)readBits(record, pos, 5);
				pos += 5;
			}
			else
				retVal.ContractRestirctCode = 0;
			
			if ((additionalData & 0x004) != 0x00)
			{
				retVal.ContractRestirctDuration = (short)readBits(record, pos, 6);
				pos += 6;
			}
			else
				retVal.ContractRestirctDuration = 0;
			
			if ((additionalData & 0x008) != 0x00)
			{
				retVal.ContractValidityEndDate = readBits(record, pos, 14);
				pos += 14;
			}
			else
				retVal.ContractValidityEndDate = 0x3FFF;
			
			if ((additionalData & 0x010) != 0x00)
			{
				retVal.ContractValidityDuration = (int)readBits(record, pos, 8);
				pos += 8;
				// A stored 0 becomes 0xC0, so it passes the duration > 0 test below and selects
				// the half-hour branch with a count of 0.
				if (retVal.ContractValidityDuration == 0)
			    {
			    	retVal.ContractValidityDuration = 0xC0;
			    }
			}
			else
				retVal.ContractValidityDuration = 0;
			
			if ((additionalData & 0x020) != 0x00)
			{
				retVal.ContractPeriodJourneys = (short)readBits(record, pos, 8);
				pos += 8;
			}
			else
				retVal.ContractPeriodJourneys = 0;
			
			if ((additionalData & 0x040) != 0x00)
			{
				retVal.ContractCustomerProfile = (short)readBits(record, pos, 6);
				pos += 6;
			}
			else
				retVal.ContractCustomerProfile = 0;
			
			if ((additionalData & 0x080) != 0x00)
			{
				retVal.ContractPassengersNumber = (short)readBits(record, pos, 5);
				pos += 5;
			}
			else
				retVal.ContractPassengersNumber = 0;
			
			if ((additionalData & 0x100) != 0x00)
			{		
				retVal.ContractUserInfo = readBits(record, pos, 32);
				pos += 32;
			}
			else
				retVal.ContractUserInfo = 0;
			
			// Scratch value shared by the subtype cases below.
			long tmp;
			
			// Extract Custom Data
			// -------------------
			int fcIndex = 0;
			
			// 232 bits is 29 bytes. Subtypes 12, 13, 15 and any other value have no payload here
			// and consume only their 4 tag bits.
			while (pos < 29 * 8)
			{
				//Type of record
				int subtype = (int)readBits(record, pos, 4);
				pos += 4;
				
				switch (subtype)
				{
					case 0:              
						//Valid lines map
						tmp = readBits(record, pos, 22);
						pos += 22;
						
						// Only the low 12 bits of the 22-bit value count toward the spatial span.
						retVal.Contract_Spatial_Span += popCount(tmp & 0xFFF);
			            // Descending insertion: a 0 slot counts as empty and takes the carried
			            // value; a smaller occupant is swapped out and carried onward. Example:
			            // slots [9,5,0] with 7 gives [9,7,5]. A value still carried after all six
			            // slots is dropped.
			            for (int i = 0; i < 6; i++)
			            {
			            	if (0 == retVal.Extended_Valid_Zones[i])
			            	{
			            		retVal.Extended_Valid_Zones[i] = tmp;
			            		break;
			            	}
			            	else if (retVal.Extended_Valid_Zones[i] < tmp)
			            	{
			            		long t = retVal.Extended_Valid_Zones[i];
			            		retVal.Extended_Valid_Zones[i] = tmp;
			            		tmp = t;
			            	}
			            }
			            break;

					case 1:              
						//Valid Fare Codes
						tmp = readBits(record, pos, 18);
						pos += 18;
						{
				            // Only the low 8 bits go into Valid_Fare_Codes, and only while fcIndex
				            // is inside its length; fcIndex keeps counting past it.
				            if (retVal.Valid_Fare_Codes.length > fcIndex)
				            {
				            	retVal.Valid_Fare_Codes[fcIndex] = ((int)tmp) & 0xFF ;
				            }
				            //Realy Last Fare Code
				            fcIndex++;
				
				            // Same descending insertion as the lines map, using the full 18-bit
				            // value.
				            for (int i = 0; i < 6; i++)
				            {
				            	if (0 == retVal.Extended_Valid_Fare_Codes[i])
				            	{
				            		retVal.Extended_Valid_Fare_Codes[i] = tmp;
				            		break;
				            	}
				            	else if (retVal.Extended_Valid_Fare_Codes[i] < tmp)
				            	{
				            		long t = retVal.Extended_Valid_Fare_Codes[i];
				            		retVal.Extended_Valid_Fare_Codes[i] = tmp;
				            		tmp = t;
				            	}
				            }
						}
						break;

					case 2:              
						//Valid lines
						int num_of_lines = (short)readBits(record, pos, 4);
						pos += 4;
						
						while (num_of_lines > 0)
						{
							tmp = readBits(record, pos, 16);
							pos += 16;

				            for (int i = 0; i < 8; i++)
				            	if (retVal.ValidLines[i] == 0) 
				            	{ 
				            		retVal.ValidLines[i] = (int)tmp;
				            		break; 
				            	}
				            
				            --num_of_lines;
						}
						break;

					case 3:              
						//Valid range
						tmp = readBits(record, pos, 32);
						pos += 32;
	
						// Bits 8–15 hold the start station and bits 0–7 the end station. The raw
						// 32-bit value goes into the first empty of 4 slots, with no ordering.
						retVal.ContractValidity_StartStation = (tmp >> 8) & 0xFF;
						retVal.ContractValidity_EndStation = (tmp & 0xFF);
			            for (int i = 0; i < 4; i++)
			            {
			            	if (0 == retVal.Extended_Valid_Rides[i])
			            	{
			            		retVal.Extended_Valid_Rides[i] = tmp;
			            		break;
			            	}
			            }
			            break;
					case 4:
			            //Run-type & Line, Org, Dest
			            //------------------
						long first = readBits(record, pos, 32);
						pos += 32;
			            long second = readBits(record, pos, 4);
			            pos += 4;
			            
			            for (int i = 0; i < 3; i++)
			            {
			            	if (0 == retVal.Extended_Valid_Ride_And_RunType__Line_Org_Dest[i])
			            	{
			            		retVal.Extended_Valid_Ride_And_RunType__Line_Org_Dest[i] = first;
			                    retVal.Extended_Valid_Ride_And_RunType__RunType[i] = (short)second;
			            		break;
			            	}
			            	else if (retVal.Extended_Valid_Ride_And_RunType__Line_Org_Dest[i] < first)
			            	{
			            		long k = retVal.Extended_Valid_Ride_And_RunType__Line_Org_Dest[i];
			            		retVal.Extended_Valid_Ride_And_RunType__Line_Org_Dest[i] = first;

			            		short t = retVal.Extended_Valid_Ride_And_RunType__RunType[i];
			                    retVal.Extended_Valid_Ride_And_RunType__RunType[i] = (short)second;

			            		first = k;
			            		second = t;
			            	}
			            }
						break;
						
					case 5:
						//Run-id & Line, Org, Dest
						//------------------
						first = readBits(record, pos, 32);
						pos += 32;
						second = readBits(record, pos, 4);
						pos += 4;
						
			            for (int i = 0; i < 3; i++)
			            {
			            	if (0 == retVal.Extended_Valid_Ride_And_RunID__Line_Org_Dest[i])
			            	{ 
			                    retVal.Extended_Valid_Ride_And_RunType__Line_Org_Dest[i] = first;
			                    retVal.Extended_Valid_Ride_And_RunID__RunId[i] = (int)second;
			            		break; 
			            	}
			            	else if (retVal.Extended_Valid_Ride_And_RunID__Line_Org_Dest[i] < first)
			            	{
			            		long k = retVal.Extended_Valid_Ride_And_RunID__Line_Org_Dest[i];
			            		retVal.Extended_Valid_Ride_And_RunID__Line_Org_Dest[i] = first;

			                    retVal.Extended_Valid_Ride_And_RunID__RunId[i] = (int)second;

			            		first = k;
			            	}
			            }
			            break;
			            
					case 6:
						//Ride Record
						int iPos = 0;
			            if (0 != retVal.Extended_Ride_Run_And_Seat__Line[0])
			            {
			                iPos = 1;
			            }
						
						tmp = readBits(record, pos, 16);
						pos += 16;
						// Bits 20–27 of these 28 bits are the origin, bits 12–19 the destination,
						// and bits 0–11 the run ID.
						long full = readBits(record, pos, 28);
						pos += 28;
						
			            //Leave the newest ride
			            if ((iPos != 0 && tmp > retVal.Extended_Ride_Run_And_Seat__Line[0]) ||
			                (tmp == retVal.Extended_Ride_Run_And_Seat__Line[0] && retVal.Extended_Ride_Run_And_Seat__Run_ID[0] > (subtype & 0xFFF)))
			            {
			                retVal.Extended_Ride_Run_And_Seat__Line[1] = retVal.Extended_Ride_Run_And_Seat__Line[0];
			                retVal.Extended_Ride_Run_And_Seat__Origin[1] = retVal.Extended_Ride_Run_And_Seat__Origin[0];
			                retVal.Extended_Ride_Run_And_Seat__Destination[1] = retVal.Extended_Ride_Run_And_Seat__Destination[0];
			                retVal.Extended_Ride_Run_And_Seat__Run_ID[1] = retVal.Extended_Ride_Run_And_Seat__Run_ID[0];
			                retVal.Extended_Ride_Run_And_Seat__Coach[1] = retVal.Extended_Ride_Run_And_Seat__Coach[0];
			                retVal.Extended_Ride_Run_And_Seat__Seat[1] = retVal.Extended_Ride_Run_And_Seat__Seat[0];
			                iPos = 0;
			            }
			
			            retVal.Extended_Ride_Run_And_Seat__Line[iPos] = (int)tmp;
			            retVal.Extended_Ride_Run_And_Seat__Origin[iPos] = (short)(full >> 20);
			            retVal.Extended_Ride_Run_And_Seat__Destination[iPos] = (full >> 12) & 0xFF;
			            retVal.Extended_Ride_Run_And_Seat__Run_ID[iPos] = full & 0xFFF;
			
			            // A ride record marks the contract valid here and now and sets its end
			            // station to the ride's destination; the ticket-type switch below can
			            // clear this flag again.
			            retVal.ContractValid_Here_And_Now = 1;
			            retVal.ContractValidity_EndStation = retVal.Extended_Ride_Run_And_Seat__Destination[iPos];
						
						tmp = readBits(record, pos, 11);
						pos += 11;

			            // The 11 bits split into a 4-bit coach number and a 7-bit seat number.
			            retVal.Extended_Ride_Run_And_Seat__Coach[iPos] = (short)(tmp >> 7);
			            retVal.Extended_Ride_Run_And_Seat__Seat[iPos] = (short)(tmp & 0x7F);
						break;
						
					case 7:
						// First Validation Record record:
						readBits(record, pos, 22);
						pos += 22;
						readBits(record, pos, 22);
						pos += 22;
	            		break; 

					case 8:
						// Parking Data
						int len = (short)readBits(record, pos, 6);
						pos += 6;
						
						retVal.Extended_ParkingDataLength1 = (short)len;
						len += 12;
						readBits(record, pos, len);
						pos += len;
	            		break; 

					case 9:
						//Spatial Contract Id
						tmp = readBits(record, pos, 14);
						pos += 14;
						
						retVal.ContractEtt = (short)(tmp >> 11);
			            for (int i = 0; i < 12; i++)
			            {
			                if (retVal.SpatialContractId[i] == 0)
			                {
			                    retVal.SpatialContractId[i] = (int)tmp;
			                    break;
			                }
			                else if (retVal.SpatialContractId[i] < tmp)
		            		{
			            		int t = retVal.SpatialContractId[i];
			            		retVal.SpatialContractId[i] = (int)tmp;
			            		tmp = t;
		            		}
			            }
			            break;
					case 10:
						//Trip Record
						len = (short)readBits(record, pos, 4);
						pos += 4;
						while (len > 0)
			            {
						//Do nothing
							readBits(record, pos, 10);
							pos += 10;
			                --len;
			            }
			            break;

					case 11:
			            //Last Transaction Record
						readBits(record, pos, 10);
						pos += 10;
						readBits(record, pos, 3);
						pos += 3;
						readBits(record, pos, 8);
						pos += 8;
						break;

					case 14:
						//Valid Dates: aren't used
						len = (short)readBits(record, pos, 6);
						pos += 6;
						len += 12;
						readBits(record, pos, len);
						pos += len;
	            		break; 

					case 15:
						//Ignore
						break;

					default:
	            		break; 
				}
				
				if (15 == additionalData)
					break;
			}
			
			//Ticket Type
		    //-----------

		    switch (retVal.ContractTariffCounter)
		    {
		        // The tariff counter is a 3-bit field. 0 gives type 2; 1 or 2 gives type 4 when
		        // period journeys are set and 1 otherwise; 3 gives type 3; 4–7 give type 1 and
		        // clear the valid-here-and-now flag.
		        case 0:
		        	retVal.Contract_Ticket_Type = 2;
		        	break;
		        case 1:
		        case 2:
                    if (retVal.ContractPeriodJourneys != 0)
                    {
                    	retVal.Contract_Ticket_Type = 4;
                    }
                    else
                    {
                    	retVal.Contract_Ticket_Type = 1;
                    }
		            break;

		        case 3:
		        	retVal.Contract_Ticket_Type = 3;
		            break;

		        case 4:
		        case 5:
		        case 6:
		        case 7:
		        default:
		        	retVal.ContractValid_Here_And_Now = 0;
		        	retVal.Contract_Ticket_Type = 1;
		            break; 
		    }
		    
		    // The start date is stored bit-inverted within 14 bits, so 0x3FF0 becomes 0x000F.
		    retVal.ContractValidityStartDate = ~retVal.ContractValidityStartDate & 0x3FFF;

		    // duration keeps the full 8-bit value for the duration > 0 test. The low 6 bits are
		    // the count and the top 2 bits pick the unit; for example 0x83 gives unit 2 (days) and
		    // a count of 3.
		    int duration = retVal.ContractValidityDuration;
		    int time_div_factor = 0;
		    int days = retVal.ContractValidityDuration & 0x3F;
		    time_div_factor = (retVal.ContractValidityDuration >> 6);
		    // The stored field keeps only the 6-bit count.
		    retVal.ContractValidityDuration &= 0x3F;

		    //Zones (new) contract's id
		    retVal.Predefined = retVal.SpatialContractId[0] & 0x07FF;
		    retVal.EttCode = ((retVal.SpatialContractId[0] >> 11) + (10 * retVal.ContractTariff));
		    // Area is bits 8 and up of the largest 18-bit fare code.
		    retVal.Area = retVal.Extended_Valid_Fare_Codes[0] >> (8);

		    // The raw end date is captured before conversion, because the test below needs its raw
		    // 0 or 0x3FFF value.
		    long end_date_as_uint = retVal.ContractValidityEndDate;

		    retVal.ContractValidityStartDate = toEpochMillis(retVal.ContractValidityStartDate, true);
		    retVal.ContractValidityEndDate = toEpochMillis(retVal.ContractValidityEndDate, true);
		    retVal.ContractSaleDate = toEpochMillis(retVal.ContractSaleDate, true);
		    // The converted start date, passed through toSecondsSince1997, is the base that every
		    // duration below is added to.
		    long startDateSec = toSecondsSince1997(retVal.ContractValidityStartDate);

		    //Handle the EndData here
		    //-----------------------
		    if ((end_date_as_uint == 0 || end_date_as_uint == 0x3fffl) && duration > 0)
		    {
		        // An end date is computed only when none is stored and the duration is non-zero;
		        // unit 0 adds calendar months, and the other units add a fixed number of seconds.
		        if (time_div_factor == 0x00)				//Months
		        {
		        	//Months are calendar months
		            Calendar calDate = Calendar.getInstance();
		            calDate.setTime(new Date(secondsToMillis(startDateSec)));
		            
		            long year = calDate.get(Calendar.YEAR);
		            long month = calDate.get(Calendar.MONTH) + 1;
		            long day = calDate.get(Calendar.DAY_OF_MONTH);

		            // At most one year wrap is applied: November (11) plus 3 months gives 14,
		            // which becomes February of the next year.
		            month = month + (days & 0x3F);
		            if (month > 12)
		            {
		                month = month - 12;
		                ++year;
		            }
		            
		            // The calendar is reset to now, then given the new date at midnight.
		            calDate.setTime(new Date());
		            calDate.set(Calendar.YEAR, (int)year);
		            calDate.set(Calendar.MONTH, (int)month - 1);	//(Gregorian calendar: 0-11)
		            calDate.set(Calendar.DAY_OF_MONTH, (int)day);
		            calDate.set(Calendar.HOUR_OF_DAY, 0);
		            calDate.set(Calendar.MINUTE, 0);
		            calDate.set(Calendar.SECOND, 0);
		            // The result is brought back to the same unit as the other branches before the
		            // shared conversion at the end.
		            retVal.ContractValidityEndDate = toSecondsSince1997(calDate.getTimeInMillis());
		        }
		        else
		        {
		            long nTime = startDateSec;

		            switch (time_div_factor)
		            {
		                case 0x01:                                      //Weeks
		                    nTime += (days * 7 * 86400) - 1 - 1;
		            		retVal.ContractValidityEndDate = nTime;
		                    break;

		                case 0x02:                                      //Days
		                    // Example: 3 days adds 259199 seconds, ending one second before the
		                    // third day is over.
		                    nTime += days * 86400 - 1;
		            		retVal.ContractValidityEndDate = nTime;
		                    break;

		                case 0x03:                                      //Number of half hours
		                    // Example: 4 half hours adds 7199 seconds.
		                    nTime += (days * 1800) - 1;
		            		retVal.ContractValidityEndDate = nTime;
		                    break;

		                default:
		            		retVal.ContractValidityEndDate = nTime;
		            		break;
		            }
		        }
		        // Both branches end here, so the end date is converted with secondsToMillis after
		        // either one.
		        retVal.ContractValidityEndDate = secondsToMillis(retVal.ContractValidityEndDate);
		    }
			return retVal;
		}
		catch (RuntimeException ex)
		{
			// Runtime failures from any decoding step surface to callers only as
			// WebServiceException.
			throw new WebServiceException(ex);
		}
	}
}
