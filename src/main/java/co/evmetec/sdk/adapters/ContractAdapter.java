/*
 * Static helpers that classify HravKavCard contracts by their status and purchase count, match
 * contracts read from a card (TransferContract) to catalog routes, filter routes by passenger
 * profile, apply coupons, and turn validity dates and names into display text. The type predicates
 * near the top feed the rest: getComment, getFormattedDates and getContractDisplayTitle choose
 * their text through them, and calculateMaxNumberOfPayments bounds installments through them.
 * getCardContractDisplayList2 is the main path: it sorts the card contracts, pairs each one with a
 * route through isMatching and isUserRelated, and builds ContractDisplayItem rows that
 * getRavKavCardDisplayContracts then splits. Dates arrive as yyyy-MM-dd strings and are shown as
 * d.M.yyyy. No state is shared between calls, and each formatter is created inside the call that
 * uses it.
 */
package co.evmetec.sdk.adapters;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.Keep;

import co.evmetec.sdk.ArrayIds;
import co.evmetec.sdk.ListFilter;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.hravkav.HORKProfileDate;
import co.evmetec.sdk.hravkav.HravKavCard;
import co.evmetec.sdk.hravkav.HravKavProfile;
import co.evmetec.sdk.hravkav.RKParser;
import co.evmetec.sdk.hravkav.TransferContract;
import co.evmetec.sdk.network.v1.NamedId;
import co.evmetec.sdk.network.v1.PredefinedContract;
import co.evmetec.sdk.network.v1.models.Coupon;
import co.evmetec.sdk.ui.common.HOCrashManager;

import org.apache.commons.collections4.Predicate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;

@Keep
public class ContractAdapter {
    private static final String TAG = "ContractAdapter";
    /**
     * Display pattern without leading zeros, so a server value with a zero-padded day and month is
     * shown without the padding.
     */
    private static final String DATE_PATTERN_NORMAL_WITH_DOTS = "d.M.yyyy";
    /**
     * Matches runs of two or more whitespace characters; getCleanPredefinedName replaces each run
     * with a single space.
     */
    private static final String REG_X_AT_LEAST_2_SPACE = "(\\s{2,})";
    /**
     * Format of the card record date strings (title holds the validity start, description the end)
     * and of the strings written by getDateFromLong.
     */
    private static final String DATE_PATTERN_SERVER = "yyyy-MM-dd";
    private static final int PREDEFINED_BNEI_BRAK = 137;
    /**
     * Selectors for getDate: START reads the card record title and END reads its description.
     */
    public static final int DATE_VALIDITY_START = 1;
    public static final int DATE_VALIDITY_END = 2;

    /**
     * Status 4 with purchase count 1; the user-related list builders keep only the first such
     * route.
     */
    private static boolean isFreeContract(HravKavCard contract) {
        return contract.getStatus() == 4 && contract.getPurchaseCount() == 1;
    }

    /**
     * Any status 4 contract, whatever its purchase count; getComment and getFormattedDates show
     * dates for these.
     */
    private static boolean isFreePass(HravKavCard contract) {
        return contract.getStatus() == 4;
    }

    /**
     * Status 2 with purchase count 2; it is also flexible, so getComment returns its plain
     * description while getFormattedDates still returns its dates.
     */
    public static boolean isDailyPass(HravKavCard contract) {
        return contract.getStatus() == 2 && contract.getPurchaseCount() == 2;
    }

    /**
     * Overload on raw codes: true only when shareCode is 2 and validity is 0.
     */
    public static boolean isMonthlyPass(int shareCode, int validity) {
        return shareCode == 2 && validity == 0;
    }

    /**
     * Status 2 with purchase count 0; getContractDisplayTitle appends the start month to these
     * when they are not treated as flexible.
     */
    public static boolean isMonthlyPass(HravKavCard contract) {
        return contract.getStatus() == 2 && contract.getPurchaseCount() == 0;
    }

    /**
     * Status 2 with purchase count 1; like the daily pass it counts as flexible, so getComment
     * shows its description instead of dates.
     */
    private static boolean isWeeklyPass(HravKavCard contract) {
        return contract.getStatus() == 2 && contract.getPurchaseCount() == 1;
    }

    private static boolean isSemesterPass(HravKavCard contract) {
        // Purchase counts 3 and 4 both count as semester; calculateMaxNumberOfPayments allows up
        // to 4 installments for these.
        return contract.getStatus() == 2 && (contract.getPurchaseCount() == 3 || contract.getPurchaseCount() == 4);
    }

    private static boolean isYearlyPass(HravKavCard contract) {
        return contract.getStatus() == 2 && contract.getPurchaseCount() == 5;
    }

    /**
     * A null contract is never for sale and a monthly pass always is; any other contract is for
     * sale when it has no card record or its record is enabled.
     */
    private static boolean isForSale(HravKavCard contract) {
        return (contract != null && (isMonthlyPass(contract) || contract.getCardRecord() == null || contract.getCardRecord().enabled));
    }

    /**
     * Instance method, unlike every other helper here; true for status 4 or 2.
     */
    public boolean isTimeBase(HravKavCard contract) {
        return (contract.getStatus() == 4 || contract.getStatus() == 2);
    }

    /**
     * For ettA 6 only the status and the user relation are compared, and routes with purchase
     * count 6 or 7 are rejected. For every other ettA the contract's ettA, ettB and shareCode must
     * equal the route's status, purchase count and profile id, and the route must also pass
     * isUserRelated.
     */
    private static boolean isMatching(HravKavCard route, TransferContract contract, ArrayList<HORKProfileDate> profiles, boolean onlryValid) {
        if (contract.ettA == 6)
            return route.getPurchaseCount() == 6 || route.getPurchaseCount() == 7 ? false : contract.ettA == route.getStatus() && isUserRelated(route, profiles, onlryValid);

        if (contract.ettA == route.getStatus() && contract.ettB == route.getPurchaseCount() && contract.shareCode == route.getProfile().getId() && isUserRelated(route, profiles, onlryValid))
            return true;
        else
            return false;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in GMT, so the day shown does not shift with the
     * device time zone; the locale comes from the context configuration.
     */
    private static String getDateFromLong(Context c, long d) {
        Date date = new Date(d);
        SimpleDateFormat dt = new SimpleDateFormat(DATE_PATTERN_SERVER, c.getResources().getConfiguration().locale);
        dt.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dt.format(date);
    }

    /**
     * A route is rejected when any of its event ids equals one of the given profile ids; otherwise
     * it is accepted when its product id appears among the profiles or is 0. With null profiles
     * the event check is skipped and only product id 0 passes. With onlyValid set, an invalid
     * route fails before any of this.
     */
    private static boolean isUserRelated(HravKavCard route, ArrayList<HORKProfileDate> profiles, boolean onlyValid) {
        if (route == null) return false;
        if (onlyValid && !route.isValid()) return false;

        boolean validRoute = false;
        if (profiles != null) {
            for (Integer i:
                    route.getEventIds()) {
                for (HORKProfileDate b:
                        profiles) {
                    if (b.id == i) return false;
                }
            }
            for (HORKProfileDate p :
                    profiles) {
                if (p.id == route.getProduct().getId())
                    validRoute = true;
            }
        }
        return validRoute || route.getProduct().getId() == 0;
    }

    /**
     * Profile ids below 1 need no match and count as valid; a positive id must appear in profiles,
     * and null profiles reject it.
     */
    private static boolean isValidForOwner(ArrayList<HORKProfileDate> profiles, int passengerProfileId) {
        if(passengerProfileId < 1) return true;

        if(profiles != null){
            for (HORKProfileDate p:
                    profiles) {
                if(p.id == passengerProfileId) return true;
            }
        }
        return false;
    }

    /**
     * Returns the profile of the first route whose profile id equals the contract's shareCode, or
     * null; routes without a profile are skipped.
     */
    private static HravKavProfile findMatchinPreDefinedContract(TransferContract contract, List<co.evmetec.sdk.database.models.Route> cardRoutes) {
        for (co.evmetec.sdk.database.models.Route r :
                cardRoutes) {
            if (r.getProfile() != null && r.getProfile().getId() == contract.shareCode)
                return r.getProfile();
        }
        return null;
    }

    /**
     * First route in list order that isMatching accepts, or null; when several routes match, the
     * earliest wins.
     */
    private static HravKavCard findMatchingContract2(TransferContract contract, List<co.evmetec.sdk.database.models.Route> options, ArrayList<HORKProfileDate> profiles, boolean onlyValid) {
        for (co.evmetec.sdk.database.models.Route r :
                options) {
            if (isMatching(r, contract, profiles, onlyValid))
                return r;
        }
        return null;
    }

    /**
     * True when one single coupon for one of the contract's label operators covers the whole price
     * (transactionCount): with a price of 1000, a coupon of 1000 is enough and one of 999 is not.
     * Null coupons give false.
     */
    public static boolean canUseCouponsOnly(HravKavCard contract, ArrayList<Coupon> coupons) {
        if (coupons == null) return false;
        for (Coupon c :
                coupons) {
            if (contract.getLabels().contains(c.operatorId) && c.couponValue >= contract.getTransactionCount())
                return true;
        }
        return false;
    }

    /**
     * Collects coupons for the contract's operators that still have a positive value; unless
     * allowMoreThanValue is set, each must also cover the full price. Returns null rather than an
     * empty list when coupons is null or nothing qualifies.
     */
    public static ArrayList<Coupon> getUseableCoupons(HravKavCard contract, ArrayList<Coupon> coupons, boolean allowMoreThanValue) {
        ArrayList<Coupon> output = new ArrayList<>();
        if (coupons == null) return null;
        for (Coupon c :
                coupons) {
            if (contract.getLabels().contains(c.operatorId) && c.couponValue > 0 && (allowMoreThanValue || c.couponValue >= contract.getTransactionCount()))
                output.add(c);
        }
        return output.size() > 0 ? output : null;
    }

    /**
     * Counts calendar months from the year and month fields only, ignoring days: a start in
     * November (month 10) of one year and an end in February (month 1) of the next give 12 + 1 -
     * 10 = 3. The result is negative when date2 falls in an earlier month.
     */
    private static int monthsBetweenDates(Date date1, Date date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        Log.d(TAG, "monthsBetweenDates: start - " + sdf.format(date1) + ", end - " + sdf.format(date2));
        Calendar startCal = new GregorianCalendar();
        startCal.setTime(date1);
        Calendar endCal = new GregorianCalendar();
        endCal.setTime(date2);

        int diffYear = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);
        int diffMonth = diffYear * 12 + endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH);
        Log.d(TAG, "monthsBetweenDates: start - " + sdf.format(date1) + ", end - " + sdf.format(date2) + " => diffYear - " + diffYear + ", diffMonth" + diffMonth);
        return diffMonth;
    }

    /**
     * Installment limit taken from the months left until the card record's end date (its
     * description). Missing data, a parse failure or less than one month left give 1. With 6
     * months left, a semester pass gets min(4, 6) = 4, a yearly pass gets min(6, 6) = 6, and any
     * other contract gets 1.
     */
    public static int calculateMaxNumberOfPayments(HravKavCard contract) {

        if (contract == null || contract.getCardRecord() == null || contract.getCardRecord().description == null) return 1;

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN_SERVER, Locale.ENGLISH);
        int monthsLeft;

        try {
            Log.d(TAG, "storeContract expiration date: " + contract.getCardRecord().description);
            Date expirationDate = sdf.parse(contract.getCardRecord().description);
            monthsLeft = monthsBetweenDates(new Date(), expirationDate);
        }
        catch (ParseException | NullPointerException npe) {
            Log.w(TAG, "calculateMaxNumberOfPayments", npe);
            return 1;
        }

        // Negative differences are clamped before the check, so an end date in the past also leads
        // to a single payment.
        if (monthsLeft <= 0) monthsLeft = 0;
        if (monthsLeft < 1) return 1;

        Log.d(TAG, "months left in storeContract: " + monthsLeft);

        if (isSemesterPass(contract)) {
            return Math.min(4, monthsLeft);
        }
        else if (isYearlyPass(contract)) {
            return Math.min(6, monthsLeft);
        }
        else return 1;
    }

    /** The id a contract is reported under in the purchase analytics: its type (ettA_ettB) and id. */
    public static String getAnalyticsId(HravKavCard contract) {
        return contract.getStatus() + "_" + contract.getPurchaseCount() + "_" + contract.getId();
    }

    /**
     * Profile id 0 is treated as the anonymous profile.
     */
    public static boolean isAnonymous(long ProfileId) {
        return ProfileId == 0;
    }

    public static boolean isBneiBrak(HravKavCard contract) {
        return contract.getProfile().getId() == PREDEFINED_BNEI_BRAK;
    }

    /**
     * True for status 2 with purchase count 1 or 2, and true for any contract when allowReform is
     * set; callers pass their show-as-monthly flag here.
     */
    public static boolean isFlexable(HravKavCard contract, boolean allowReform) {
        return ((contract.getStatus() == 2 && (contract.getPurchaseCount() == 2 || contract.getPurchaseCount() == 1)) || allowReform);
    }

    /**
     * A contract counts as reform when its profile lists at least one counter id.
     */
    public static boolean isReform(HravKavCard contract) {
        return contract.getProfile().getCounterIds() != null && contract.getProfile().getCounterIds().size() > 0;
    }

    /**
     * Depends entirely on the contract's recorded event: a missing event, an event from another
     * device or an event with another code all give false.
     */
    public static boolean isCancelable(TransferContract contract) {
        Log.v(TAG, "isCancelable");
        if (contract.event == null) {
            Log.v(TAG, "isCancelable no event for contract");
            return false;
        }
        // 4090 is the device code of this app
        else if (contract.event.device != 4090) {
            Log.v(TAG, "isCancelable not our event.device:" + contract.event.device);
            return false;
        }
        // 13 is the charging event code
        else if (contract.event.code != 13) {
            Log.v(TAG, "isCancelable last event not charging event code :" + contract.event.code);
            return false;
        }
        else {
            Calendar week = Calendar.getInstance();
            week.add(Calendar.DAY_OF_MONTH, 7);
            return contract.event.timeStamp <= week.getTimeInMillis();
        }
    }

    /**
     * Finds the predefined contract by shareCode and cleans its name; the first entry with that
     * contractId wins, and no match returns an empty string after logging.
     */
    private static String getCleanPredefinedName(Context context, int shareCode, PredefinedContract[] predefModels) {
        for (PredefinedContract pm :
                predefModels) {
            if (shareCode == pm.contractId) {
                return getCleanPredefinedName(context, pm.contractName);
            }
        }
        Log.v(TAG, String.format(Locale.ENGLISH, "getCleanPredefinedName:no Match for shareCode:%d", shareCode));
        return "";
    }

    /**
     * Name of the first profile with that id; no match is reported to the crash manager and
     * returns an empty string.
     */
    public static String getProfileDescription(List<NamedId> profiles, int id) {
        for (NamedId p :
                profiles) {
            if (p.id == id) return p.name;
        }
        HOCrashManager.getInstance().log(0, TAG, String.format(Locale.ENGLISH, "getProfileDescription:passengerProfileId:%d:No Match", id));
        return "";
    }

    /**
     * Strips every regular expression from the regx_predefined_names array resource, in array
     * order, then turns "<>" and "_" into spaces and collapses whitespace runs, so "A_<>B" ends as
     * "A B". A single leading or trailing space is not trimmed.
     */
    private static String getCleanPredefinedName(Context context, String name) {
        String[] filters = context.getResources().getStringArray(ArrayIds.regx_predefined_names);
        String output = name;
        for (String s : filters) {
            output = output.replaceAll(s, "");
        }
        return output.replaceAll("<>", " ").replaceAll("_", " ").replaceAll(REG_X_AT_LEAST_2_SPACE, " ");
    }

    /**
     * Cleans the name of the contract's own profile instead of looking it up by shareCode.
     */
    public static String getCleanPredefinedName(HravKavCard contract, Context context) {
        return getCleanPredefinedName(context, contract.getProfile().getName());
    }

    /**
     * A coupon fits a contract when its operator is among the contract's labels and it still has
     * value; unlike canUseCouponsOnly, the price is not compared.
     */
    public static boolean isForCoupon(HravKavCard contract, Coupon coupon) {
        return contract.getLabels().contains(coupon.operatorId) && coupon.couponValue > 0;
    }

    public static boolean isForCoupons(HravKavCard contract, ArrayList<Coupon> coupons) {
        if (coupons == null) return false;
        for (Coupon c :
                coupons) {
            if (isForCoupon(contract, c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The price comes from transactionCount and the value (getValueDisplay) from counter, and
     * RKParser.formatAmount formats both.
     */
    public static String getPriceDisplay(HravKavCard contract, Context context) {
        return RKParser.formatAmount(context, contract.getTransactionCount());
    }

    public static String getValueDisplay(HravKavCard contract, Context context) {
        return RKParser.formatAmount(context, contract.getCounter());
    }

    /**
     * Any failure (no card record, a null string, an unknown type that leaves the string null, or
     * text not in yyyy-MM-dd) yields null instead of an exception.
     */
    public static Date getDate(HravKavCard contract, int type) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN_SERVER, Locale.ENGLISH);
        String date;
        Date output;

        try {
            switch (type) {
                case DATE_VALIDITY_START:
                    date = contract.getCardRecord().title;
                    break;
                case DATE_VALIDITY_END:
                    date = contract.getCardRecord().description;
                    break;
                default:
                    date = null;
            }
            output = sdf.parse(date);
        } catch (Exception ex) {
            output = null;
        }

        return output;
    }

    public static String getComment(HravKavCard contract, Context context, boolean allowReform) {
        return getComment(contract, context, -1L, allowReform);
    }

    /**
     * When ignoreEndDateCheck is positive, it is a start time in epoch milliseconds that replaces
     * the recorded dates, and the end is derived from it. Returns an empty string when the profile
     * has no description, and null when either date is missing.
     */
    public static String getComment(HravKavCard contract, Context context, long ignoreEndDateCheck, boolean allowReform) {
        String comment = contract.getProfile().getDescription();
        if (comment == null || comment.trim().isEmpty()) return "";
        // Flexible contracts return their plain description before the stored-value check, so with
        // allowReform set no dates are ever shown.
        if (isFlexable(contract, allowReform)) return contract.getProfile().getDescription();
        // Status 6 shows the stored value (counter) instead of dates.
        if (contract.getStatus() == 6)
            return context.getString(StringIds.stored_value_comment, getValueDisplay(contract, context));
        if (!isMonthlyPass(contract) && !isSemesterPass(contract) && !isYearlyPass(contract) && !isFreePass(contract))
            return contract.getProfile().getDescription();
        SimpleDateFormat normalFormat = new SimpleDateFormat(DATE_PATTERN_NORMAL_WITH_DOTS, Locale.ENGLISH);
        Date s = getDate(contract, DATE_VALIDITY_START);
        Date e = getDate(contract, DATE_VALIDITY_END);
        // For a start on day d, purchase count 0 gives an end on day d + 29 and purchase count 1
        // gives d + 6. Purchase count 2 ends on the same day, and any other count uses the start
        // for both dates.
        if (ignoreEndDateCheck > 0) {
            s = new Date(ignoreEndDateCheck);
            Calendar cal = Calendar.getInstance();
            cal.setTime(s);
            // the end date follows from the contract period
            switch (contract.getPurchaseCount()) {
                case 0:
                    cal.add(Calendar.DAY_OF_MONTH, 29);
                    e = cal.getTime();
                    break;
                case 1:
                    cal.add(Calendar.DAY_OF_MONTH, 6);
                    e = cal.getTime();
                    break;
                case 2:
                    e = cal.getTime();
                    break;
                default:
                    e = s;
                    break;
            }
        }
        if (s != null && e != null) {
            return context.getString(StringIds.validity_period_comment, normalFormat.format(s), normalFormat.format(e));
        }
        return null;
    }

    /**
     * Same date logic as getComment, but it returns the two d.M.yyyy strings and also covers daily
     * and weekly passes. Returns null for stored value, for other types, for a null description or
     * when a date is missing.
     */
    public static String[] getFormattedDates(HravKavCard contract, long ignoreEndDateCheck) {

        if (contract.getProfile().getDescription() == null) return null;
        if (contract.getStatus() == 6) return null;
        if (!isMonthlyPass(contract) && !isSemesterPass(contract) && !isYearlyPass(contract) && !isFreePass(contract) && !isDailyPass(contract) && !isWeeklyPass(contract))
            return null;
        String[] output;
        SimpleDateFormat normalFormat = new SimpleDateFormat(DATE_PATTERN_NORMAL_WITH_DOTS,Locale.ENGLISH);
        Date s = getDate(contract, DATE_VALIDITY_START);
        Date e = getDate(contract, DATE_VALIDITY_END);
        if(ignoreEndDateCheck > 0){
            s = new Date(ignoreEndDateCheck);
            Calendar cal = Calendar.getInstance();
            cal.setTime(s);
            // the end date follows from the contract period
            switch (contract.getPurchaseCount()) {
                case 0:
                    cal.add(Calendar.DAY_OF_MONTH, 29);
                    e = cal.getTime();
                    break;
                case 1:
                    cal.add(Calendar.DAY_OF_MONTH, 6);
                    e = cal.getTime();
                    break;
                case 2:
                    e = cal.getTime();
                    break;
                default:
                    e = s;
                    break;
            }
        }
        if (s != null && e != null) {
            output = new String[]{normalFormat.format(s), normalFormat.format(e)};
        } else
            return null;

        return output;
    }

    /**
     * Converts yyyy-MM-dd strings to d.M.yyyy. A null or unparseable dateFrom gives null; a null
     * or unparseable dateTo leaves a one-element array holding only the start.
     */
    public static String[] getFormattedDateFromDateString(String dateFrom, String dateTo) {
        if (dateFrom == null) return null;
        String[] output;
        ArrayList<String> temp = new ArrayList<>();
        SimpleDateFormat inputFormat = new SimpleDateFormat(DATE_PATTERN_SERVER, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(DATE_PATTERN_NORMAL_WITH_DOTS, Locale.ENGLISH);
        try {
            String s = outputFormat.format(inputFormat.parse(dateFrom));
            temp.add(s);
            if (dateTo != null) {
                String e = outputFormat.format(inputFormat.parse(dateTo));
                temp.add(e);
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        if (temp.size() > 0)
            output = temp.toArray(new String[0]);
        else
            return null;
        return output;
    }

    /**
     * Zero-based Calendar month of the card record's start date (its title), or -1 when there is
     * no record or the title cannot be parsed.
     */
    private static int getValidityStartMonth(HravKavCard contract, Context c) {
        if (contract.getCardRecord() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN_SERVER, c.getResources().getConfiguration().locale);
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(sdf.parse(contract.getCardRecord().title));
                return cal.get(Calendar.MONTH);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Builds the title from RKParser's name for the status and purchase count. A non-flexible
     * monthly pass with a card record gets the full name of its start month in the configured
     * language. A stored-value contract whose name does not start with a number gets its amount
     * appended, and a flexible monthly pass takes flexible_pass_title instead.
     */
    public static String getContractDisplayTitle(HravKavCard contract, Context context, boolean showFlexableAsMonthly) {
        String s = RKParser.getContractName(context, contract.getStatus(), contract.getPurchaseCount());
        // True when the first whitespace-separated token of the name is an integer.
        boolean hasNumber = new Scanner(s).hasNextInt();
        String c;
        if (isMonthlyPass(contract) && !isFlexable(contract, showFlexableAsMonthly) && contract.getCardRecord() != null) {
            Calendar cal = Calendar.getInstance();
            // Day 1 is set before the month so that a day the target month lacks cannot push the
            // date into the following month.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, getValidityStartMonth(contract, context));
            String language = context.getResources().getConfiguration().locale.getLanguage().substring(0, 2);
            String month = cal.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale(language));
            c = String.format(Locale.getDefault(), "%s %s", s, month);
        } else if (contract.getStatus() == 6 && !hasNumber) {
            // transactionCount is in hundredths: under the #.## pattern, 1250 becomes 12.5 and
            // 1200 becomes 12.
            float value = contract.getTransactionCount() / 100f;
            String v = new DecimalFormat("#.##").format(value);
            String currency_string = RKParser.getFormattedString(context, v);

            c = String.format("%s %s", s, currency_string);
        } else if (isMonthlyPass(contract) && isFlexable(contract, showFlexableAsMonthly)) {
            c = context.getString(StringIds.flexible_pass_title);
        } else c = s;

        return c;
    }

    /**
     * Keeps the routes that the single-id ProfileContractFilter accepts, in their original order,
     * and keeps only the first of the free contracts among them; later free contracts are logged
     * and dropped.
     */
    public static List<co.evmetec.sdk.database.models.Route> getAnonymousUserRelatedContracts(List<co.evmetec.sdk.database.models.Route> options, int id, List<co.evmetec.sdk.database.models.Route> basicContracts) {
        ListFilter<co.evmetec.sdk.database.models.Route> filterUtils = new ListFilter<>(new ProfileContractFilter(id));
        List<co.evmetec.sdk.database.models.Route> temp =
                filterUtils.filter(options);
        List<co.evmetec.sdk.database.models.Route> output = new ArrayList<>();
        boolean addedFirstFreeContract = false;
        for (co.evmetec.sdk.database.models.Route ro :
                temp) {
            if (isFreeContract(ro)) {
                if (!addedFirstFreeContract) {
                    output.add(ro);
                    addedFirstFreeContract = true;
                } else {
                    Log.d(TAG, "non-duplicates - found duplicate: " + ro.getPurchaseCount());
                }
            } else output.add(ro);
        }
        return output;
    }

    /**
     * Same filtering and first-free-contract rule as getAnonymousUserRelatedContracts, for one
     * profile id.
     */
    public static List<co.evmetec.sdk.database.models.Route> getUserRelatedContracts(List<co.evmetec.sdk.database.models.Route> options, int id, List<co.evmetec.sdk.database.models.Route> basicContracts) {
        ListFilter<co.evmetec.sdk.database.models.Route> filterUtils = new ListFilter<>(new ProfileContractFilter(id));
        List<co.evmetec.sdk.database.models.Route> temp =
                filterUtils.filter(options);
        List<co.evmetec.sdk.database.models.Route> output = new ArrayList<>();
        boolean addedFirstFreeContract = false;
        for (co.evmetec.sdk.database.models.Route ro :
                temp) {
            if (isFreeContract(ro)) {
                if (!addedFirstFreeContract) {
                    output.add(ro);
                    addedFirstFreeContract = true;
                } else {
                    Log.d(TAG, "non-duplicates - found duplicate: " + ro.getPurchaseCount());
                }
            } else output.add(ro);
        }
        return output;
    }

    /**
     * Variant that filters by a list of profile dates, which also checks each route's end date
     * against the date of the matching profile.
     */
    public static List<co.evmetec.sdk.database.models.Route> getUserRelatedContracts(List<co.evmetec.sdk.database.models.Route> options, ArrayList<HORKProfileDate> id, List<co.evmetec.sdk.database.models.Route> basicContracts) {
        ListFilter<co.evmetec.sdk.database.models.Route> filterUtils = new ListFilter<>(new ProfileContractFilter(id));
        List<co.evmetec.sdk.database.models.Route> temp =
                filterUtils.filter(options);
        List<co.evmetec.sdk.database.models.Route> output = new ArrayList<>();
        boolean addedFirstFreeContract = false;
        for (co.evmetec.sdk.database.models.Route ro :
                temp) {
            if (isFreeContract(ro)) {
                if (!addedFirstFreeContract) {
                    output.add(ro);
                    addedFirstFreeContract = true;
                } else {
                    Log.d(TAG, "non-duplicates - found duplicate: " + ro.getPurchaseCount());
                }
            } else output.add(ro);
        }
        return output;
    }

    public static boolean isDailyFree(HravKavCard contract) {
        return contract.getStatus() == 4 && contract.getPurchaseCount() == 2;
    }

    /**
     * Sorts the caller's cardContracts in place, newest saleDate first, then builds one display
     * item per contract; null cardContracts give null. With null filterRoutes no route is matched,
     * so every item has no matchedContract and forSale is false. Because the method is
     * synchronized, concurrent calls run one at a time on the class lock.
     */
    public static synchronized List<ContractDisplayItem> getCardContractDisplayList2(Context context, List<NamedId> profiles, ArrayList<TransferContract> cardContracts, List<co.evmetec.sdk.database.models.Route> filterRoutes, ArrayList<HORKProfileDate> profileDates, boolean addFlexableAsMonthly) {
        if (cardContracts == null) return null;
        List<ContractDisplayItem> output = new ArrayList<>();
        Collections.sort(cardContracts, new Comparator<TransferContract>() {
            @Override
            public int compare(TransferContract contract1, TransferContract contract2) {
                // The arguments are reversed to give descending order.
                return Long.compare(contract2.saleDate, contract1.saleDate);
            }
        });
        for (TransferContract transferContract : cardContracts) {
            ContractDisplayItem item = new ContractDisplayItem();
            TransferContract contract = transferContract;
            HravKavCard card = null;
            HravKavProfile mappedContract = null;
            if (filterRoutes != null) {
                // addFlexableAsMonthly is passed as onlyValid, so when it is set only valid routes
                // can be matched.
                card = findMatchingContract2(transferContract, filterRoutes, profileDates, addFlexableAsMonthly);
                mappedContract = findMatchinPreDefinedContract(contract, filterRoutes);
            }
            int hck_passenger_profile_id = contract.customerProfile;
            item.transferContract = contract;
            // Name, counter text, validity label and usability all come from the card contract
            // itself, not from the matched route.
            item.name = contract.getContractName(context);
            item.description = RKParser.getCounterText(context, contract);
            item.extraDescription = RKParser.getValidityLabel(context, contract);
            item.active = RKParser.isUsable(contract);
            // profileMismatch is set only for a positive customer profile that is absent from
            // profileDates; profile 0 and negative ids never mismatch.
            item.validForOwner = isValidForOwner(profileDates, hck_passenger_profile_id);
            item.profileMismatch = hck_passenger_profile_id != 0 && !item.validForOwner;
            item.profileDescription = getProfileDescription(profiles, contract.customerProfile);
            item.customerProfile = contract.customerProfile;
            if (mappedContract != null) {

                item.predefinedName = mappedContract.getName();

            }
            // The card's epoch-millisecond fields are formatted as yyyy-MM-dd strings for the
            // item.
            item.saleDate = getDateFromLong(context,contract.saleDate);
            item.contractId = contract.contractId;
            item.startDate = getDateFromLong(context,contract.startDate);
            item.endDate = getDateFromLong(context,contract.endDate);
            Date date = new Date(contract.saleDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",context.getResources().getConfiguration().locale);
            item.saleDate = sdf.format(date);
            Calendar nextMonth = Calendar.getInstance();
            nextMonth.setTimeInMillis(contract.endDate);
            if (nextMonth.get(Calendar.DAY_OF_MONTH) == 1) {
                item.matchedContract = card;
            } else {
                if (card != null)
                    item.matchedContract = card;
            }

            // isForSale treats a null match as not for sale.
            item.forSale = isForSale(item.matchedContract);
            output.add(item);
            // Items are ordered by ContractDisplayItem.compareTo, with the higher customerProfile
            // first.
            Collections.sort(output);
        }
        return output;
    }

    /**
     * Splits the rows: with isLocalData true it keeps the items that are both active and valid for
     * the owner, otherwise it keeps all the others. Null input gives null.
     */
    public static List<ContractDisplayItem> getRavKavCardDisplayContracts(List<ContractDisplayItem> allContracts, boolean isLocalData) {

        if (allContracts == null) return null;
        List<ContractDisplayItem> gcd = new ArrayList<>();
        for (ContractDisplayItem c :
                allContracts) {
            if (isLocalData == (c.active && c.validForOwner)) {
                gcd.add(c);
            }
        }
        return gcd;
    }

    /**
     * isMonthlyPass(2, shareCode) is true only when shareCode is 0, so only that code is retitled,
     * and only when showFlexableAsMonthly is set.
     */
    public static String getSeasonalCategoryTitle(int shareCode, boolean showFlexableAsMonthly, Context context) {

        String s = RKParser.getContractName(context, 2, shareCode);
        String o = s;
        if (isMonthlyPass(2, shareCode) && showFlexableAsMonthly) {
            o = context.getString(StringIds.flexible_pass_title);
        }
        return o;
    }

    /**
     * Predicate for ListFilter with two modes chosen by the constructor: a single profile id or a
     * list of profile dates. Each instance sets only one of the fields, and evaluate uses the id
     * mode whenever profileId is non-null.
     */
    static class ProfileContractFilter implements Predicate<co.evmetec.sdk.database.models.Route> {
        private Integer profileId;
        private ArrayList<HORKProfileDate> profileDates;

        ProfileContractFilter(int value) {
            profileId = value;
        }

        ProfileContractFilter(ArrayList<HORKProfileDate> profileDates) {
            this.profileDates = profileDates;
        }

        /**
         * A route is rejected when any of its event ids equals the profile id. It is accepted when
         * its product id equals the profile id, or when its product id is 0 and its status is not
         * 4. A status 4, purchase count 1 route passes only for profile ids 19 and 3, and then
         * only through a product id match.
         */
        private boolean matchesSingleProfile(co.evmetec.sdk.database.models.Route data) {
            if (profileId == null) return false;

            for (Integer i:
                    data.getEventIds()) {
                if(profileId.equals(i)) return false;
            }

            boolean matchesUser = false;
            boolean anonymous = false;
            if (profileId == data.getProduct().getId())
                matchesUser = true;
            if (data.getProduct().getId() == 0 && data.getStatus() != 4)
                anonymous = true;
            else if ((data.getStatus() == 4 && data.getPurchaseCount() == 1) && !(profileId == 19 || profileId == 3))
                return false;
            return matchesUser || anonymous;
        }

        @Override
        public boolean evaluate(co.evmetec.sdk.database.models.Route data) {
            // Null routes are rejected in both modes.
            if (data == null) return false;
            if(profileId != null) return matchesSingleProfile(data);
            boolean validRoute = false;
            // Event ids are checked against every profile first, so an excluded route is rejected
            // even when its product id is 0.
            if (profileDates != null) {
                for (Integer i:
                        data.getEventIds()) {
                    for (HORKProfileDate b:
                            profileDates) {
                        if (b.id == i) return false;
                    }
                }
                for (HORKProfileDate p :
                        profileDates) {
                    // A profile with the route's product id accepts the route only when the
                    // route's end date (card record description) is not after that profile's date,
                    // and the 19/3 rule for status 4, purchase count 1 applies here too. A missing
                    // end date passes and an unparseable one fails.
                    if (p.id == data.getProduct().getId()) {
                        boolean dateValid = true;
                        if (data.getCardRecord() != null && data.getCardRecord().description != null) {
                            try {
                                SimpleDateFormat sf = new SimpleDateFormat(DATE_PATTERN_SERVER, Locale.ENGLISH);
                                Date to = sf.parse(data.getCardRecord().description);
                                dateValid = !to.after(p.date);
                            } catch (ParseException e) {
                                dateValid = false;
                            }
                        }
                        boolean typeValid = !((data.getStatus() == 4 && data.getPurchaseCount() == 1) && !(p.id == 19 || p.id == 3));
                        if (dateValid && typeValid)
                            validRoute = true;
                    }
                }
            }

            // Product id 0 with a status other than 4 is accepted even when profileDates is null.
            if (data.getProduct().getId() == 0 && data.getStatus() != 4)
                return true;
            return validRoute;
        }
    }

    /**
     * Formats in the localized short date style of the default locale; a null dateFrom gives null
     * and a null dateTo gives a one-element array.
     */
    public static String[] getFormattedDateFromDateString(org.threeten.bp.LocalDate dateFrom, org.threeten.bp.LocalDate dateTo) {
        if (dateFrom == null) return null;
        String[] output;
        ArrayList<String> temp = new ArrayList<>();

        temp.add(dateFrom.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));

        if (dateTo != null) {
            temp.add(dateTo.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));
        }
        if (temp.size() > 0)
            output = temp.toArray(new String[0]);
        else
            return null;
        return output;
    }

    /**
     * Display row for one card contract, built by getCardContractDisplayList2 and passed between
     * components as a Parcelable.
     */
    public static class ContractDisplayItem implements Comparable<ContractDisplayItem>, Parcelable {
        /**
         * The matched catalog route; it is not written to the parcel, so it is null after
         * unparceling.
         */
        public HravKavCard matchedContract;
        public String name = "";
        public String predefinedName = "";
        public String profileDescription = "";
        public String description = "";
        @Deprecated
        public String extraDescription = "";
        public boolean forSale;
        public boolean active;
        public boolean validForOwner;
        public boolean profileMismatch;
        public int customerProfile;
        public String saleDate;
        public int contractId;
        public String startDate;
        public String endDate;
        public TransferContract transferContract;

        public ContractDisplayItem() {
        }

        @Override
        public int compareTo(ContractDisplayItem contractDisplayItem) {
            // Orders by customerProfile in descending order, so 5 sorts before 2.
            return contractDisplayItem.customerProfile - this.customerProfile;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.forSale ? (byte) 1 : (byte) 0);
            dest.writeString(this.name);
            dest.writeString(this.predefinedName);
            dest.writeString(this.profileDescription);
            dest.writeString(this.description);
            dest.writeString(this.extraDescription);
            dest.writeByte(this.active ? (byte) 1 : (byte) 0);
            dest.writeByte(this.validForOwner ? (byte) 1 : (byte) 0);
            dest.writeByte(this.profileMismatch ? (byte) 1 : (byte) 0);
            dest.writeInt(this.customerProfile);
            dest.writeString(this.saleDate);
            dest.writeInt(this.contractId);
            dest.writeString(this.startDate);
            dest.writeString(this.endDate);
            dest.writeParcelable(this.transferContract, flags);
        }

        protected ContractDisplayItem(Parcel in) {
            this.forSale = in.readByte() != (byte) 0;
            this.name = in.readString();
            this.predefinedName = in.readString();
            this.profileDescription = in.readString();
            this.description = in.readString();
            this.extraDescription = in.readString();
            this.active = in.readByte() != (byte) 0;
            this.validForOwner = in.readByte() != (byte) 0;
            this.profileMismatch = in.readByte() != (byte) 0;
            this.customerProfile = in.readInt();
            this.saleDate = in.readString();
            this.contractId = in.readInt();
            this.startDate = in.readString();
            this.endDate = in.readString();
            this.transferContract = in.readParcelable(TransferContract.class.getClassLoader());
        }

        /**
         * Parcelable factory that Android looks up under the CREATOR name to rebuild items through
         * the Parcel constructor.
         */
        public static final Creator<ContractDisplayItem> CREATOR = new Creator<ContractDisplayItem>() {
            @Override
            public ContractDisplayItem createFromParcel(Parcel source) {
                return new ContractDisplayItem(source);
            }

            @Override
            public ContractDisplayItem[] newArray(int size) {
                return new ContractDisplayItem[size];
            }
        };
    }

}
