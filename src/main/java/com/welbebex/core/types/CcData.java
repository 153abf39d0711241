/*
 * Models one saved payment method, either a bank account (type "bank") or a credit card, and turns
 * its raw fields into display text and resources. Bank-only methods throw PayBoxException for
 * cards, and card-only methods throw it for banks; isBank is the switch between them. getCompName
 * lower-cases the company name before it is matched against the CC_ constants, which drive both
 * the icon choice and the company name string.
 */
package com.welbebex.core.types;

import android.content.Context;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.limits.IsraeliBank;
import com.welbebex.core.ui.billing.StableItem;
import com.welbebex.core.ui.transactions.payment.billing.items.BillingItem;
import com.welbebex.core.utils.payment.RegionDispatcher;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.dimens.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * General class for both banks and related credit card accounts.
 */
public class CcData implements StableItem, BillingItem {

    @Retention(RetentionPolicy.SOURCE)
    @interface CreditCardType { }

    /**
     * Lower-case company names matched against getCompName(), so a stored value such as "VISA"
     * matches after lowering.
     */
    private static final String CC_VISA       = "visa";
    private static final String CC_MASTERCARD = "mastercard";
    private static final String CC_DISCOVER   = "discover";
    private static final String CC_MAESTRO    = "maestro";
    private static final String CC_DINERS     = "diners";
    private static final String CC_AMEX       = "amex";
    private static final String CC_ISRACARD   = "isracard";

    String       id;
    String       type;
    String       compName;
    /**
     * Currency codes this method supports; supportsCurrency needs this list to be non-null.
     */
    List<String> currency;
    String       bank;
    String       branchNumber;
    String       digits;
    String       ownerName;
    boolean      payEnabled;
    boolean      redeemEnabled;
    boolean      payDefault;
    boolean      redeemDefault;
    String       bankType;       //only valid for bank accounts

    /**
     * Exact, case-sensitive match against the currency list.
     */
    public boolean supportsCurrency( String currency ) {
        return this.currency.contains( currency );
    }

    public String getId() {
        return id;
    }

    /**
     * Trims the stored bank code and swaps it for the local name of the first bank with an equal
     * code, keeping the trimmed code when none matches. For example, code " 12 " with a match
     * named N, branch "345" and digits "678" gives "N 345-678".
     */
    public String getBankAccountNumber( ArrayList<IsraeliBank> banks ) {
        if ( !isBank() ) throw new PayBoxException( "Credit cards are not supported here" );
        String bankName = StringUtils.trimWhitespace( bank );
        for ( int i = 0; i < banks.size(); i++ ) {
            if ( bankName.contentEquals( banks.get( i ).getCode() ) ) {
                bankName = banks.get( i ).getLocalName();
                break;
            }
        }
        return String.format( "%s %s-%s", bankName, branchNumber, digits );
    }

    /**
     * Same bank-name lookup as getBankAccountNumber but without the branch, e.g. "N 678".
     */
    public String getBankAccountNumberOnly( ArrayList<IsraeliBank> banks ) {
        if ( !isBank() ) throw new PayBoxException( "Credit cards are not supported here" );
        String bankName = StringUtils.trimWhitespace( bank );
        for ( int i = 0; i < banks.size(); i++ ) {
            if ( bankName.contentEquals( banks.get( i ).getCode() ) ) {
                bankName = banks.get( i ).getLocalName();
                break;
            }
        }
        return String.format( "%s %s", bankName, digits );
    }


    public String getCompName() {
        if ( compName != null ) {
            // Lowering lets mixed-case values match the switch cases; null stays null.
            return compName.toLowerCase();
        }
        return compName;
    }

    public int getCompanyResourceId() {
        return getCompanyResourceId( getCompName() );
    }

    public String getDigitsLong( final Context context ) {
        final boolean rtl = LanguageUtils.isLayoutRtl( context );
        final String  shortFormat;
        final String  longFormat;
        // RTL layouts put the masking dots after the digits instead of before them.
        if ( rtl ) {
            shortFormat = "%s ••••";
            longFormat = "%s •••• •••• ••••";
        } else {
            shortFormat = "•••• %s";
            longFormat = "•••• •••• •••• %s";
        }

        if ( isBank() ) {
            if ( digits != null ) {
                try {
                    // Banks with digits are masked by region, chosen from bankType: GB and IBAN
                    // show the last four digits, IL the last two. In LTR, "12345678" gives "••••
                    // 5678" or "•••• 78".
                    return ( String ) RegionDispatcher.select( bankType, new RegionDispatcher.RegionResultHandler() {
                        @Override
                        public Object onGB() {
                            return String.format( shortFormat, digits.substring( digits.length() - 4 ) );
                        }

                        @Override
                        public Object onIBAN() {
                            return String.format( shortFormat, digits.substring( digits.length() - 4 ) );
                        }

                        @Override
                        public Object onIL() {
                            return String.format( shortFormat, digits.substring( digits.length() - 2 ) );
                        }
                    } );
                } catch ( Exception e ) {
                    // A failure here, such as digits shorter than the suffix length, is reported
                    // and the method falls through to the long format.
                    ErrorLogger.report( e );
                }
            }

        }
        // Cards, banks without digits and failed bank formats all end here, showing the raw digits
        // after three masked groups, e.g. "•••• •••• •••• 1234".
        return String.format( longFormat, digits );
    }

    public String getDigitsRaw() {
        return digits;
    }

    /**
     * Cards only; the digits are shown as stored after one masked group.
     */
    public String getDigitsShort( final Context context ) {
        if ( isBank() ) throw new PayBoxException( "Bank items are not supported for this action" );
        final boolean rtl = LanguageUtils.isLayoutRtl( context );
        final String format;
        if ( rtl ) {
            format = "%s ••••";
        } else {
            format = "•••• %s";
        }
        return String.format( format, digits );
    }

    /**
     * Maestro shares the Mastercard icon, while Discover, unknown names and a null name get the
     * generic card icon.
     */
    public int getIconResource() {
        final String compName = getCompName();
        if ( compName == null ) {
            return DrawableIds.icCardGeneric;
        }
        switch ( compName ) {
            case CC_MAESTRO:
            case CC_MASTERCARD:
                return DrawableIds.icCardMastercard;
            case CC_VISA:
                return DrawableIds.icCardVisa;
            case CC_DINERS:
                return DrawableIds.icCardDiners;
            case CC_AMEX:
                return DrawableIds.icCardAmex;
            case CC_ISRACARD:
                return DrawableIds.icCardIsracard;
            case CC_DISCOVER:
            default:
                return DrawableIds.icCardGeneric;
        }
    }

    @Override
    public long getStableId() {
        // Widens the String hash to long, so ids with equal hashes share a stable id; id must be
        // non-null.
        return id.hashCode();
    }

    public int getLargeIconResource() {
        // Switching on a String throws NullPointerException for null, so this needs a company
        // name, unlike getIconResource; Amex uses its regular icon here.
        switch ( getCompName() ) {
            case CC_MAESTRO:
            case CC_MASTERCARD:
                return DrawableIds.icCardMastercardLarge;
            case CC_VISA:
                return DrawableIds.icCardVisaLarge;
            case CC_DINERS:
                return DrawableIds.icCardDinersLarge;
            case CC_AMEX:
                return DrawableIds.icCardAmex;
            case CC_ISRACARD:
                return DrawableIds.icCardIsracardLarge;
            case CC_DISCOVER:
            default:
                return DrawableIds.icCardGeneric;
        }
    }

    public boolean isBank() {
        // type must be non-null; only the exact value "bank" counts as a bank, and every other
        // value is treated as a card.
        return type.contentEquals( "bank" );
    }

    /**
     * Bank accounts only; returns defaultValue when no owner name was stored.
     */
    public String getOwnerName( String defaultValue ) {
        if ( !isBank() )
            throw new PayBoxException( "Owner name available for bank accounts only" );
        else if ( ownerName == null ) return defaultValue;
        return ownerName;
    }

    public boolean isPaymentAllowed() {
        return payEnabled;
    }

    public boolean isWithdrawalAllowed() {
        return redeemEnabled;
    }

    public boolean isDefaultForPayment() {
        return payDefault;
    }

    public boolean isDefaultForWithdrawal() {
        return redeemDefault;
    }

    /**
     * Unlike the icons, Maestro and Discover get their own company strings; null and unknown names
     * map to companyDefault.
     */
    static int getCompanyResourceId( final String compName ) {
        if ( compName == null ) return StringIds2.companyDefault;
        switch ( compName ) {
            case CC_MAESTRO:
                return StringIds2.companyMaestro;
            case CC_MASTERCARD:
                return StringIds2.companyMastercard;
            case CC_VISA:
                return StringIds2.companyVisa;
            case CC_DINERS:
                return StringIds2.companyDiners;
            case CC_AMEX:
                return StringIds2.companyAmex;
            case CC_ISRACARD:
                return StringIds2.companyIsracard;
            case CC_DISCOVER:
                return StringIds2.companyDiscover;
            default:
                return StringIds2.companyDefault;
        }
    }
}
