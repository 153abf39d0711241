/*
 * Turns the objects read from a card into an HRavkavCard, and supplies helpers that turn its
 * TransferContract entries into display text. buildCard scans the list once. It keeps the
 * environment, every contract, every event and the first event, then checks that first event for a
 * block. It then builds one TransferContract for each contract that passes the code and priority
 * filters, pairing it with the first event whose contract pointer matches the contract id. The
 * other static methods read only a TransferContract or plain codes, plus a Context for string
 * resources, so once a card is built they can be called in any order.
 */
package co.evmetec.sdk.hravkav;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import co.evmetec.sdk.R;
import co.evmetec.sdk.adapters.ContractAdapter;

import com.zenvovel.calypso.rav_kav_objects.RavKavCardNumber;
import com.zenvovel.calypso.rav_kav_objects.RavKavContract;
import com.zenvovel.calypso.rav_kav_objects.RavKavCounter;
import com.zenvovel.calypso.rav_kav_objects.RavKavEnvironment;
import com.zenvovel.calypso.rav_kav_objects.RavKavEvent;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class RKParser {

    /**
     * Wraps the result of buildCard in a new Bundle under the key "hRavkavCard". Any
     * RKParseException from buildCard propagates, and then no Bundle is returned.
     */
    public static Bundle createCardBundle(ArrayList<RavKavObject> ravKavObjects) throws RKParseException {

        Bundle bundle = new Bundle();
        bundle.putParcelable("hRavkavCard", buildCard(ravKavObjects));

        return bundle;
    }

    /**
     * Throws RKParseException when the list holds no event or no environment, and
     * RKParseExceptionBlocked when the first event has code 15. Card-level fields come from the
     * environment; if the list holds several environments, each one overwrites the fields set by
     * the one before, so the last one wins.
     */
    public static HRavkavCard buildCard(ArrayList<RavKavObject> ravKavObjects) throws RKParseException {
        HRavkavCard hRavKavCard = new HRavkavCard();
        List<RavKavContract> ravKavContracts = new ArrayList<>();
        List<RavKavEvent> ravKavAllEvents = new ArrayList<>();
        RavKavEnvironment ravKavEnvironment = null;
        RavKavEvent ravKavEvent = null;

        // The card number comes from a static call that takes nothing from the list.
        hRavKavCard.tagId = RavKavCardNumber.getCardNumber();

        for (RavKavObject ravKavObject : ravKavObjects) {
            if (ravKavObject instanceof RavKavEnvironment) {
                ravKavEnvironment = (RavKavEnvironment) ravKavObject;
                Log.v("RKParser", "RavKavEnvironment:" + ravKavEnvironment.toString());

                // Both helpers return null, not an empty list, when no profile date falls in their
                // range.
                hRavKavCard.profileIds = getActiveProfileDates(ravKavEnvironment);
                hRavKavCard.expiredProfileDates = getExpiredProfileDates(ravKavEnvironment);

                hRavKavCard.isAnonymous = ContractAdapter.isAnonymous(ravKavEnvironment.HolderNumber);

                // EnvEndDate is passed straight to Date(long), so it is taken as epoch
                // milliseconds.
                hRavKavCard.cardExpire = new Date(ravKavEnvironment.EnvEndDate);
            }

            if (ravKavObject instanceof RavKavContract) {
                ravKavContracts.add((RavKavContract) ravKavObject);
            }

            if (ravKavObject instanceof RavKavEvent) {
                ravKavAllEvents.add((RavKavEvent) ravKavObject);
            }

            // True only when no event has been kept yet and this object is an event, so
            // ravKavEvent ends up as the first event in list order. For example, with events E1
            // then E2, E1 is kept.
            if (!(ravKavEvent != null || !(ravKavObject instanceof RavKavEvent))) {
                ravKavEvent = (RavKavEvent) ravKavObject;
            }
        }

        /* We must have an event */
        if (ravKavEvent == null) {
            // This check runs before the environment check, so a list lacking both reports the
            // missing event.
            throw new RKParseException("ravKavEvent == null");
        }

        /* We must have an environment */
        if (ravKavEnvironment == null) {
            throw new RKParseException("ravKavEnvironment == null");
        }

        // Only the first event is inspected, so event code 15 on any later event does not stop the
        // build.
        checkNotBlocked(ravKavEvent);

        ArrayList<TransferContract> transferContracts = new ArrayList<>();
        for (RavKavContract contract : ravKavContracts) {
            // Contracts with a zero or negative code are skipped and produce no TransferContract.
            if (contract.EttCode <= 0) {
                continue;
            }

            // Contract ids start at 1, so id 1 reads slot 0 of the first event's priority array.
            int priority = ravKavEvent.EventBestContractPriority[contract.getId() - 1];

            // Priorities above 13 drop the contract; exactly 13 keeps it but marks eventValid
            // false below. For example, 12 gives a valid entry, 13 gives an invalid one and 14
            // gives none.
            if (priority > 13) {
                continue;
            }

            /* Try to find event with same contractPointer */
            RavKavEvent eventWithPointer = null;
            // Takes the first match in list order across all events; it need not be the first
            // event kept above. With no match, the contract carries no EventInfo.
            for (RavKavEvent ravKavEventFromAll : ravKavAllEvents) {
                if (contract.getId() == ravKavEventFromAll.EventContractPointer) {
                    eventWithPointer = ravKavEventFromAll;
                    break;
                }
            }

            TransferContract.Builder builder = new TransferContract.Builder();
            builder.setSaleDate(contract.ContractSaleDate);
            // The code splits into tens and units, so EttCode 21 gives ettA 2 and ettB 1. Codes 1
            // to 9 give ettA 0, which setEttA rejects with IllegalArgumentException; that aborts
            // the whole build, not just this contract.
            builder.setEttA(contract.EttCode / 10);
            builder.setEttB(contract.EttCode % 10);
            builder.setShareCode(contract.Predefined);
            builder.setProvider(contract.ContractProvider);
            builder.setCustomerProfile(contract.ContractCustomerProfile);
            builder.setStartDate(contract.ContractValidityStartDate);
            builder.setEndDate(contract.ContractValidityEndDate);
            // The counter is looked up with the same zero-based index as the priority.
            builder.setRawCounter(RavKavCounter.getCounter(contract.getId() - 1));

            builder.setEventValid(priority < 13);
            builder.setContractId(contract.getId());

            // Each of these setters marks the builder as having an event, so build attaches an
            // EventInfo only on this path.
            if (eventWithPointer != null) {
                builder.setEventTimeStamp(eventWithPointer.EventDateFirstTimeStamp);
                builder.setEventDevice(eventWithPointer.EventDevice);
                builder.setEventCode(eventWithPointer.EventCode);
                builder.setEventServiceProvider(eventWithPointer.EventServiceProvider);
            }

            transferContracts.add(builder.build());
            Log.v("RKParser", contract.toString());
        }

        hRavKavCard.transferContracts = transferContracts;

        return hRavKavCard;
    }


    /**
     * A contract is usable only when its event is valid and one of two cases holds. Either it is
     * type 2 or 4 with an end date not yet passed, or it is another type with a positive counter.
     * An expired type 2 or 4 contract stays unusable whatever its counter holds: ettA 2 with
     * counter 5 and a past end date gives false.
     */
    public static boolean isUsable(TransferContract contract) {

        return contract.eventValid && (
                isTypeTwoActive(contract) || isTypeFourActive(contract)
                        || (!isTypeTwo(contract) && !isTypeFour(contract) && contract.rawCounter > 0)
        );
    }

    /**
     * amount is in hundredths. 1500 gives "15" and 1550 gives "15.50", and both pass through the
     * x_x format string.
     */
    public static String formatAmount(Context context, int amount) {

        if (amount % 100 == 0) {
            return getFormattedString(context, String.valueOf(amount / 100));
        }

        // DecimalFormat rounds the quotient to two places, so 1205 becomes "12.05". The decimal
        // separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        return getFormattedString(context, df.format((float) amount / (float) 100));
    }

    /**
     * Chooses the counter text by ettA: 6 as a money amount, 1 and 7 as a plural count, 2 and 4 as
     * an end date, and 0 as an empty string. Any other type shows the bare counter.
     */
    public static String getCounterText(Context context, TransferContract contract) {

        String counterText = "";

        switch (contract.ettA) {
            case 6:
                counterText = formatAmount(context, contract.rawCounter);
                break;

            case 1:
            case 7:

                Resources res = context.getResources();
                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                counterText = res.getQuantityString(R.plurals.xml_preferences, contract.rawCounter, contract.rawCounter);
                break;

            case 2:
            case 4:
                counterText = formatEndDate(context, contract);
                break;

            case 0:
                break;

            default:
                counterText = String.valueOf(contract.rawCounter);
                break;

        }

        return counterText;
    }

    /**
     * Type 2 and 4 contracts are labeled with valid_until, matching the date text that
     * getCounterText gives them; every other type gets the qt string.
     */
    public static String getValidityLabel(Context context, TransferContract contract) {

        if (isTypeTwoOrFour(contract.ettA)) {
            return context.getString(R.string.valid_until);
        }

        return context.getString(R.string.qt);
    }

    /**
     * Maps the pair of type codes to a string resource. ettA values 0, 3, 5 and any value not
     * listed keep the generic name. ettA 6 ignores ettB. A listed ettA with an ettB not listed
     * gets that type's other name; for example, ettA 1 with ettB 9 gives contract_name_ett1_other.
     */
    public static String getContractName(Context context, int ettA, int ettB) {
        int contractNameResId = R.string.contract_name_generic;
        switch (ettA) {
            case 0:
                break;
            case 1:
                switch (ettB) {
                    case 0:
                        contractNameResId = R.string.contract_name_ett1_0;
                        break;
                    case 1:
                        contractNameResId = R.string.contract_name_ett1_1;
                        break;
                    case 2:
                        contractNameResId = R.string.contract_name_ett1_2;
                        break;
                    case 3:
                        contractNameResId = R.string.contract_name_ett1_3;
                        break;
                    case 4:
                        contractNameResId = R.string.contract_name_ett1_4;
                        break;
                    case 5:
                        contractNameResId = R.string.contract_name_ett1_5;
                        break;
                    case 6:
                        contractNameResId = R.string.contract_name_ett1_6;
                        break;
                    case 7:
                        contractNameResId = R.string.contract_name_ett1_7;
                        break;
                    default:
                        contractNameResId = R.string.contract_name_ett1_other;
                }
                break;
            case 2:
                switch (ettB) {
                    case 0:
                        contractNameResId = R.string.contract_name_ett2_0;
                        break;
                    case 1:
                        contractNameResId = R.string.contract_name_ett2_1;
                        break;
                    case 2:
                        contractNameResId = R.string.contract_name_ett2_2;
                        break;
                    case 3:
                        contractNameResId = R.string.contract_name_ett2_3;
                        break;
                    case 4:
                        contractNameResId = R.string.contract_name_ett2_4;
                        break;
                    case 5:
                        contractNameResId = R.string.contract_name_ett2_5;
                        break;
                    default:
                        contractNameResId = R.string.contract_name_ett2_other;
                }
                break;
            case 4:
                switch (ettB) {
                    case 0:
                        contractNameResId = R.string.contract_name_ett4_0;
                        break;
                    case 1:
                        contractNameResId = R.string.contract_name_ett4_1;
                        break;
                    case 2:
                        contractNameResId = R.string.contract_name_ett4_2;
                        break;
                    default:
                        contractNameResId = R.string.contract_name_ett4_other;
                }
            case 5:
                break;
            case 6:
                contractNameResId = R.string.contract_name_ett6;
                break;
            case 7:
                switch (ettB) {
                    case 0:
                        contractNameResId = R.string.contract_name_ett7_0;
                        break;
                    case 1:
                        contractNameResId = R.string.contract_name_ett7_1;
                        break;
                    case 2:
                        contractNameResId = R.string.contract_name_ett7_2;
                        break;
                    case 3:
                        contractNameResId = R.string.contract_name_ett7_3;
                        break;
                    default:
                        contractNameResId = R.string.contract_name_ett7_other;
                }
        }
        return context.getString(contractNameResId);
    }

    /**
     * Returns a day count only for ettA 2 with ettB 0, 1 or 2, giving 30, 7 and 1 days. Every
     * other pair gives -1, which marks the absence of a fixed count.
     */
    public static int getValidityDays(int ettA, int ettB) {

        if (ettA == 2) {
            if (ettB == 0) {
                return 30;
            }

            if (ettB == 2) {
                return 1;
            }

            if (ettB == 1) {
                return 7;
            }
        }

        return -1;
    }

    public static boolean isTypeTwoOrFour(int ettA) {

        return ettA == 2 || ettA == 4;
    }

    /**
     * Builds a new map from result code to message on each call, with 25 codes in all. When
     * isTopup is true, fourteen codes are present but mapped to null, so containsKey is true for
     * them while get returns null. When it is false, every code carries a string.
     */
    public static Map<Integer, String> getResultMessages(Context context, boolean isTopup) {

        Map<Integer, String> messages = new HashMap<>();

        messages.put(11, context.getString(R.string.result_message_11));
        messages.put(7, context.getString(R.string.result_message_7));
        messages.put(8, context.getString(R.string.result_message_8));
        messages.put(9, context.getString(R.string.result_message_9));
        messages.put(20, context.getString(R.string.result_message_20));
        messages.put(21, context.getString(R.string.result_message_21));
        messages.put(22, context.getString(R.string.result_message_22));
        messages.put(23, context.getString(R.string.result_message_23));
        messages.put(9009, context.getString(R.string.result_message_9009));
        messages.put(35, context.getString(R.string.result_message_35));
        messages.put(36, context.getString(R.string.result_message_36));

        if (isTopup) {
            messages.put(-1, null);
            messages.put(10, null);
            messages.put(-3, null);
            messages.put(99, null);
            messages.put(-2, null);
            messages.put(0, null);
            messages.put(1, null);
            messages.put(2, null);
            messages.put(3, null);
            messages.put(4, null);
            messages.put(5, null);
            messages.put(6, null);
            messages.put(27, null);
            messages.put(12, null);
        } else {
            messages.put(-1, context.getString(R.string.result_message_minus_1));
            messages.put(10, context.getString(R.string.result_message_10));
            messages.put(-3, context.getString(R.string.result_message_minus_3));
            messages.put(99, context.getString(R.string.result_message_99));
            messages.put(-2, context.getString(R.string.result_message_minus_2));
            messages.put(12, context.getString(R.string.result_message_12));
            messages.put(3, context.getString(R.string.result_message_3));
            messages.put(0, context.getString(R.string.result_message_0));
            messages.put(1, context.getString(R.string.result_message_1));
            messages.put(2, context.getString(R.string.result_message_2));
            messages.put(4, context.getString(R.string.result_message_4));
            messages.put(5, context.getString(R.string.result_message_5));
            messages.put(6, context.getString(R.string.result_message_6));
            messages.put(27, context.getString(R.string.result_message_27));
        }

        return messages;
    }

    /**
     * The null check never fires when called from buildCard, which has already rejected a null
     * event.
     */
    private static void checkNotBlocked(RavKavEvent event) throws RKParseExceptionBlocked {
        if (event == null) {
            return;
        }


        if (event.EventCode == 15) {
            throw new RKParseExceptionBlocked();
        }

    }

    private static String formatEndDate(Context context, TransferContract contract) {
        // Formats as day/month/two-digit year in the context's locale and the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy", context.getResources().getConfiguration().locale);

        Date date = getEndDate(contract);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // For ettB 2 and 0 the date moves back three hours before formatting, so an end at 00:00
        // on the 15th prints as the 14th. Other ettB values print unchanged.
        if (contract.ettB == 2) {
            cal.add(Calendar.HOUR_OF_DAY, -3);
            date = cal.getTime();
        } else if (contract.ettB == 0) {
            cal.add(Calendar.HOUR_OF_DAY, -3);
            date = cal.getTime();
        }

        return format.format(date);
    }

    private static Date getEndDate(TransferContract contract) {
        return new Date(contract.endDate);
    }

    private static boolean isTypeTwoActive(TransferContract contract) {
        return isTypeTwo(contract) && isNotExpired(contract);
    }

    private static boolean isTypeTwo(TransferContract contract) {

        return contract.ettA == 2;
    }

    private static boolean isNotExpired(TransferContract contract) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));

        // getTime gives the current instant whatever zone the Calendar holds, so this compares
        // instants. An end date equal to now still counts as not expired.
        return !cal.getTime().after(getEndDate(contract));
    }

    private static boolean isTypeFourActive(TransferContract contract) {
        return isTypeFour(contract) && isNotExpired(contract);
    }

    private static boolean isTypeFour(TransferContract contract) {
        return contract.ettA == 4;
    }

    /**
     * Every amount shown passes through the x_x resource, with the text as its single argument.
     */
    public static String getFormattedString(Context context, String text) {
        return context.getString(R.string.x_x, text);
    }

    /**
     * Keeps each holder profile whose date is still in the future. The clock is read separately
     * for each profile.
     */
    private static ArrayList<HORKProfileDate> getActiveProfileDates(RavKavEnvironment environment) {
        ArrayList<HORKProfileDate> profileDates = new ArrayList<>();

        if (environment.HolderProf1Date > System.currentTimeMillis()) {
            Date date = new Date(environment.HolderProf1Date);
            profileDates.add(new HORKProfileDate(environment.HolderProf1Code, date));
        }
        if (environment.HolderProf2Date > System.currentTimeMillis()) {
            Date date = new Date(environment.HolderProf2Date);
            profileDates.add(new HORKProfileDate(environment.HolderProf2Code, date));
        }

        // Returns null rather than an empty list when neither profile qualifies.
        if (profileDates.size() > 0) {
            return profileDates;
        }

        return null;
    }

    private static ArrayList<HORKProfileDate> getExpiredProfileDates(RavKavEnvironment environment) {
        ArrayList<HORKProfileDate> profileDates = new ArrayList<>();

        // The > 0 guard keeps an unset date of 0 out of this list. Such a profile also fails the
        // future test in getActiveProfileDates, so it appears in neither list.
        if (environment.HolderProf1Date > 0 && environment.HolderProf1Date <= System.currentTimeMillis()) {
            Date date = new Date(environment.HolderProf1Date);
            profileDates.add(new HORKProfileDate(environment.HolderProf1Code, date));
        }
        if (environment.HolderProf2Date > 0 && environment.HolderProf2Date <= System.currentTimeMillis()) {
            Date date = new Date(environment.HolderProf2Date);
            profileDates.add(new HORKProfileDate(environment.HolderProf2Code, date));
        }

        if (profileDates.size() > 0) {
            return profileDates;
        }

        return null;
    }

    /**
     * Base failure of buildCard; callers that catch it also catch the blocked subtype.
     */
    public static class RKParseException extends Exception {
        public RKParseException() {
            super();
        }

        public RKParseException(String message) {
            super(message);
        }

    }

    public static class RKParseExceptionExpired extends RKParseException {
    }

    /**
     * Thrown by checkNotBlocked, with no message.
     */
    public static class RKParseExceptionBlocked extends RKParseException {
    }
}
