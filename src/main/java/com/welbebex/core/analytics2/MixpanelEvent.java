/*
 * Pairs each tracked user action with a human-readable display name, grouped by product area
 * through the constant's prefix. The constant is the key code refers to, and displayName is its
 * text form. trackable is set to true for every constant, and the display names are not all
 * unique.
 */
package com.welbebex.core.analytics2;

public enum MixpanelEvent {

    // Group Payments
    GroupsInvitationToPayToGroup("Invitation To Pay To A Group"),
    /**
     * Display names are free text and need not mirror the constant name. Group-flow names include
     * the word Group so they stay apart from similar transaction names such as Select Payment
     * Method.
     */
    GroupsPaymentSubmitted("Group Payment Submitted"),
    GroupsSelectPaymentMethod("Select Group Payment Method"),
    GroupsEnterPaymentAmount("Enter Group Payment Amount"),
    GroupsStartGroupPayment("Start Group Payment"),

    // Withdraw
    GroupsConfirmWithdrawal("Confirm Withdrawal"),
    GroupsSelectWithdrawalMethod("Select Withdrawal Method"),
    GroupsStartWithdrawal("Start Withdrawal"),

    // Group Manager Tools
    GroupsViewGroupManagerTools("View Group Manager Tools"),
    GroupsSelectManagerTools("Select Group Manager Tool"),

    // New Group Creation Flow
    GroupsShareGroupLink("Share Group Link"),
    GroupsStartShareGroupLink("Start Share Group Link"),
    GroupsCompleteCreateGroup("Complete Create Group"),
    GroupsAddGroupMembers("Add Group Members"),
    GroupsChooseAmount("Choose Group Amount"),
    GroupsChooseAmountOption("Choose Group Amount Option"),
    GroupsAdvanceSettings("Group Advance Settings"),
    GroupsEnterGroupDetails("Enter Group Details"),
    GroupsChooseGroupCategory("Choose Group Category"),
    GroupsStartCreateGroup("Start Create Group"),

    // Sign In (session related transactions)
    AuthenticationLogIn("Log In"),
    AuthenticationLogOut("Log Out"),
    AuthenticationVerificationNumber("Enter Verification Number"),

    // Registration
    RegistrationValidationError("Validation Error"),
    RegistrationCreatePayboxAccount("Create Paybox Account"),
    RegistrationAppInstall("App Install"),
    RegistrationWelcomeScreen("View Welcome Screen"),
    RegistrationStartSignUp("Start Sign Up"),
    RegistrationSelectSignUpMethod("Select Sign Up Method"),

    // Send and Request payments
    TransactionsCancelTransaction("Cancel Transaction"),
    TransactionsShareTransaction("Share Transaction"),
    TransactionsTransactionSubmitted("Transaction Submitted"),
    TransactionsEnterSecurityPIN("Enter Security PIN"),
    /**
     * Differs from GroupsSelectPaymentMethod only by the missing word Group. Renaming either one
     * could make the two flows indistinguishable by display name.
     */
    TransactionsSelectPaymentMethod("Select Payment Method"),
    /**
     * Plain Choose Amount belongs to send and request payments, while the group flow uses Choose
     * Group Amount.
     */
    TransactionsChooseAmount("Choose Amount"),
    TransactionsCompleteAddingPaymentMethod("Complete Adding Payment Method"),
    TransactionsStartAddingPaymentMethod("Start Adding Payment Method"),
    TransactionsAddSecurityPIN("Add Security PIN"),
    TransactionsSecurityQuestion("Add Security Question"),
    TransactionsPickFriend("Pick a Friend"),
    TransactionsStartTransaction("Start Transaction"),
    TransactionsStartRequest("Start Request"),
    TransactionsPickFriendToRequest("Pick a Friend to Request"),
    TransactionsSubmitRequest("Submit Request"),
    TransactionsRequestCompleted("Request Completed"),
    TransactionsShareRequest("Share Request"),
    TransactionsAcceptAndPayRequest("Accept and Pay Request"),
    TransactionsDeclinePayRequest("Decline Pay Request"),
    TransactionsDeclineTransaction("Decline Transaction"),
    TransactionsAcceptTransaction("Accept Transaction"),

    // Refunds
    RefundsGetsRefundFromMerchant("Gets Refund From Merchant"),
    RefundsAcceptRefund("Accept Refund"),
    RefundsIncorrectValidationForRefund("Incorrect Validation for Refund"),
    RefundsClickToRejectRefund("Click to Reject Refund"),
    RefundsSuccessfullyReceiveRefund("Successfully Receive Refund"),

    // Mng Tools
    MngToolSendReminder("Send Reminder"),
    MngToolResendInvitation("Click to Resend Invitation"),
    MngToolStartNewPaymentsRound("Click to Start New Payments Round"),
    MngToolExportGroupActivity("Export Group Activity"),
    MngToolMuteNotifications("Mute Notifications"),
    /**
     * Muting and unmuting are separate constants, so each direction of a toggle is its own event
     * rather than one event with a state.
     */
    MngToolUnMuteNotifications("Unmute Notifications"),
    MngToolMuteDailyPaymentsSummary("Mute Daily Payments Summary"),
    MngToolUnMuteDailyPaymentsSummary("Unmute Daily Payments Summary"),
    MngToolArchiveGroup("Archive Group"),

    // New HP
    NewHpClicksHpMarketingTile("Clicks Hp Marketing Tile"),
    NewHpViewAllGroupsScreen("View All Groups Screen"),
    NewHpViewSpecificGroupScreen("View Specific Group Screen"),
    NewHpViewAssociationsLobby("View Associations Lobby"),
    NewHpViewSpecificAssociation("View Specific Association"),
    NewHpStartPayBoxTour("Start PayBox Tour"),
    NewHpClickContactSupport("Click Contact Support"),
    NewHpClicksFAQ("Clicks FAQ"),
    NewHpViewRavKavWelcomeScreen("View Rav-Kav Welcome Screen"),
    NewHpViewEditProfileScreen("View Edit Profile Screen"),

    //My History
    MyHistoryViewScreen("View My History Screen"),
    MyHistorySubmitSearch("Submit Search My History"),
    MyHistoryFilter("Filter My History"),
    /**
     * Unlike its neighbours, this display name has no My History wording, so the text alone does
     * not show which section it came from.
     */
    MyHistoryViewChatScreen("View Chat Screen"),
    MyHistoryClickOnHistoryTile("Click On History Tile"),
    MyHistoryCopyApprovalNumber("Copy Approval Number"),
    MyHistoryShareTransactionsDetails("Share Transaction Details"),

    // Tokenization events
    TokenizationStartFlow("Start Tokenization Flow"),
    TokenizationClickMarketingLink("Click Tokenization Marketing Link"),
    TokenizationExitFlow("Exit Tokenization Flow"),
    TokenizationClickOnSendAgainSMS("Click On Send Again SMS"),
    TokenizationClickOnWelcomTooltip("Click On Welcome Tooltip"),
    TokenizationBackButtonFlow("Back Button Tokenization Flow"),
    /**
     * Same display name as RegistrationValidationError. Look up by constant, not by displayName,
     * when the flow matters.
     */
    TokenizationValidationError("Validation Error"),
    TokenizationEnterOTP("Enter OTP Tokenization"),
    TokenizationChooseCard("Choose Card For Tokenization"),
    TokenizationAcceptLegalTerms("Accept Legal Terms Tokenization"),
    TokenizationViewNeedtoWaitPopUp("View Need to Wait Pop Up"),
    TokenizationSuccessfullyFinish("Successfully Finish Tokenization"),
    TokenizationClickOnBackToHomeScreen("Click On Back To Home Screen"),
    TokenizationClickOnManagingWalletLink("Click On Managing Wallet Link"),
    TokenizationViewNoNFCScreen("View No NFC Screen Tokenization"),
    // Wallet Management events
    TokenizationViewManagingWalletSection("View Managing Wallet Section"),
    TokenizationPayAtTheStore("Pay At the store"),
    TokenizationTapTransactionDecline("Tap Transaction Decline"),
    TokenizationTapAgain("Tap Again"),
    TokenizationRemoveCard("Remove Card"),
    TokenizationOpenSetDefaultPopUp("Open Set Default Pop Up"),
    TokenizationSetCardAsDefault("Set Card as Default"),
    TokenizationCloseTapScreen("Close Tap Screen"),
    /**
     * Ordinals follow declaration order, so inserting a constant anywhere but the end shifts
     * ordinal() and the values() position of every constant after it.
     */
    TokenizationTapError("Tap Error");

    /**
     * Public and not final: code can read it directly or change it through setDisplayName, and any
     * change holds on the one shared constant for the rest of the process.
     */
    public String displayName;
    /**
     * Final and set to true in the only constructor, so isTrackable returns true for every
     * constant.
     */
    private final boolean trackable;

    MixpanelEvent(String name) {
        this.displayName = name;
        trackable = true;
    }
    public boolean isTrackable() {
        return trackable;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
