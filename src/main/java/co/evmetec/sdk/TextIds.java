/*
 * Holds the string resource ids the SDK's code refers to, each copied from the generated R class.
 * Every value is an int id that must be resolved through a Context, for example
 * context.getString(TextIds.ok), or handed to calls that take an id, such as the int setters of
 * EvmetecDialog.EvmetecDialogBuilder. Constants that share a prefix, such as the Title, Message
 * and Button texts, are kept next to each other.
 */
package co.evmetec.sdk;

/**
 * Names of the SDK's string resources as its code uses them.
 */
public final class TextIds {
    public static final int anonymousProfile = R.string.anonymousProfile;
    public static final int cardContentTitle = R.string.cardContentTitle;
    public static final int cardValueFormat = R.string.cardValueFormat;
    /**
     * The contractNotAvailable, contractNotFound, purchaseError and tooManyContracts sets each
     * have a title and a message, and some also have a single button text, so each set supplies
     * every text that EvmetecDialogBuilder.setTitle, setMessage and setPositiveButton take.
     */
    public static final int contractNotAvailableButton = R.string.contractNotAvailableButton;
    public static final int contractNotAvailableMessage = R.string.contractNotAvailableMessage;
    public static final int contractNotAvailableTitle = R.string.contractNotAvailableTitle;
    public static final int contractNotFoundMessage = R.string.contractNotFoundMessage;
    public static final int contractNotFoundTitle = R.string.contractNotFoundTitle;
    public static final int contract_areas_header = R.string.contract_areas_header;
    public static final int contract_areas_screen_title = R.string.contract_areas_screen_title;
    public static final int contractsStoreTitle = R.string.contractsStoreTitle;
    public static final int customContractType = R.string.customContractType;
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int expiredProfileMessage = R.string.expiredProfileMessage;
    public static final int expiredProfileTitle = R.string.expiredProfileTitle;
    /**
     * This set has both a positive and a negative text, so it fills both buttons that
     * EvmetecDialog can show, which the listener receives as 1 and 2.
     */
    public static final int invalidContractDatesMessage = R.string.invalidContractDatesMessage;
    public static final int invalidContractDatesNegative = R.string.invalidContractDatesNegative;
    public static final int invalidContractDatesPositive = R.string.invalidContractDatesPositive;
    public static final int invalidContractDatesTitle = R.string.invalidContractDatesTitle;
    public static final int monthly_flexible_contracts_title = R.string.monthly_flexible_contracts_title;
    public static final int ok = R.string.ok;
    public static final int purchaseErrorButton = R.string.purchaseErrorButton;
    public static final int purchaseErrorMessage = R.string.purchaseErrorMessage;
    public static final int purchaseErrorTitle = R.string.purchaseErrorTitle;
    public static final int tooManyContractsButton = R.string.tooManyContractsButton;
    public static final int tooManyContractsMessage = R.string.tooManyContractsMessage;
    public static final int tooManyContractsTitle = R.string.tooManyContractsTitle;
    /**
     * Both of these are format strings that need arguments, passed through context.getString(id,
     * args), and are not plain labels.
     */
    public static final int travelDateFormat = R.string.travelDateFormat;
    public static final int validUntil = R.string.validUntil;
}
