/*
 * Builds a fixed set of sample Rav-Kav card records in memory: one environment, two events and two
 * contracts, with every date computed from the current time. The static createSampleObjects drives
 * an instance through the three init methods, which fill the environment, events and contracts
 * fields. It then calls getAllObjects to join them into one list. getAllObjects depends on those
 * init calls, since addAll on a null events or contracts list throws. setCardNumber stands apart
 * and writes a static field of RavKavCardNumber by reflection.
 */
package co.evmetec.sdk.hravkav;

import com.zenvovel.calypso.rav_kav_objects.RavKavCardNumber;
import com.zenvovel.calypso.rav_kav_objects.RavKavContract;
import com.zenvovel.calypso.rav_kav_objects.RavKavCounter;
import com.zenvovel.calypso.rav_kav_objects.RavKavEnvironment;
import com.zenvovel.calypso.rav_kav_objects.RavKavEvent;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class HravKavCardBuilder {
    private ArrayList<RavKavContract> contracts;
    private ArrayList<RavKavEvent> events;
    private RavKavEnvironment environment;
    /**
     * First sample contract: sold now, valid from one month before now until one hour before now,
     * so its validity window has already ended when the sample is built.
     */
    private void addFirstContract() {
        RavKavContract contract = new RavKavContract(1);
        // getTimeInMillis is the same instant in any time zone; the UTC calendars used elsewhere
        // only change how add steps across month lengths and daylight-saving shifts.
        contract.ContractSaleDate = Calendar.getInstance().getTimeInMillis();
        contract.ContractProvider = 5;
        contract.EttCode = 20;

        Calendar calendar = getUtcCalendar();
        calendar.add(Calendar.MONTH, -1);
        contract.ContractValidityStartDate = calendar.getTimeInMillis();
        Calendar calendar1 = getUtcCalendar();
        calendar1.add(Calendar.HOUR, -1);
        contract.ContractValidityEndDate = calendar1.getTimeInMillis();
        contract.Predefined = 141;
        contracts.add(contract);
        RavKavCounter counter = new RavKavCounter(1);
        counter.addCounter(0);
    }

    /**
     * Second sample contract: its validity start is three days after now, counted on a UTC
     * calendar.
     */
    private void addSecondContract() {
        RavKavContract second = new RavKavContract(2);
        second.ContractSaleDate = Calendar.getInstance().getTimeInMillis();
        second.ContractProvider = 5;
        second.EttCode = 20;
        Calendar calendar = getUtcCalendar();
        calendar.add(Calendar.DAY_OF_YEAR, 3);
        second.ContractValidityStartDate = calendar.getTimeInMillis();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, 1);
        second.ContractValidityEndDate = calendar1.getTimeInMillis();
        second.Predefined = 151;
        contracts.add(second);
        RavKavCounter counter2 = new RavKavCounter(2);
        counter2.addCounter(0);
    }

    /**
     * The list is recreated first, so a second call replaces the two contracts instead of
     * appending two more.
     */
    private void initContracts() {
        contracts = new ArrayList<>();
        addFirstContract();
        addSecondContract();
    }

    private Calendar getUtcCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Order is environment, then events, then contracts; with the sample data that makes five
     * objects.
     */
    public ArrayList<RavKavObject> getAllObjects() {
        ArrayList<RavKavObject> records = new ArrayList<>();
        records.add(environment);
        records.addAll(events);
        records.addAll(contracts);
        return records;
    }

    /**
     * The holder profile date lies 120 days ahead and the environment end date three years ahead,
     * both counted from now in UTC.
     */
    public void initEnvironment() {
        environment = new RavKavEnvironment(133);
        environment.HolderNumber = 32978392L;
        Calendar calendar = getUtcCalendar();
        calendar.add(Calendar.YEAR, 3);
        environment.EnvEndDate = calendar.getTimeInMillis();
        Calendar calendar1 = getUtcCalendar();
        calendar1.add(Calendar.DATE, 120);
        environment.HolderProf1Date = calendar1.getTimeInMillis();
        environment.HolderProf1Code = 0;
    }

    /**
     * Both events are stamped three hours before now, and their EventContractPointer values 1 and
     * 2 match the numbers given to the two RavKavContract constructors.
     */
    public void initEvents() {
        events = new ArrayList<>();
        RavKavEvent event = new RavKavEvent(1, false);
        event.EventCode = 13;
        event.EventContractPointer = 1;
        event.EventDevice = 4090;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -3);
        event.EventDateFirstTimeStamp = calendar.getTimeInMillis();
        events.add(event);
        RavKavEvent event2 = new RavKavEvent(2, false);
        event2.EventCode = 13;
        event2.EventContractPointer = 2;
        event2.EventDevice = 4090;
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.HOUR, -3);
        event2.EventDateFirstTimeStamp = calendar2.getTimeInMillis();
        events.add(event2);
    }

    /**
     * Passing null as the target to set addresses a static field, and setAccessible lets the write
     * get past private access. A missing field or refused access is only printed, and the call
     * returns with nothing changed.
     */
    public static void setCardNumber(long cardNumber) {
        Field numberField = null;
        try {
            numberField = RavKavCardNumber.class.getDeclaredField("cardNumber");
            numberField.setAccessible(true);
            numberField.set(null,cardNumber);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The init order does not matter to the init methods themselves; only getAllObjects needs all
     * three to have run.
     */
    public static ArrayList<RavKavObject> createSampleObjects() {
        HravKavCardBuilder builder = new HravKavCardBuilder();
        builder.initEnvironment();
        builder.initEvents();
        builder.initContracts();
        return builder.getAllObjects();
    }
}
