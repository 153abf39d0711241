/*
 * Maps each app-level analytics action to the event it stands for in up to four trackers:
 * Mixpanel, Google, Facebook and AppsFlyer. AppsFlyer's event is held as a TrackingEvent. Each
 * constant uses one of three constructors. Any field a constructor does not set stays null, and a
 * null field means that tracker never receives the action. Callers are expected to ask isTrackedBy
 * for a TrackerType first and only then read the matching getter, since the name getters
 * dereference their field. Mixpanel alone has an extra flag, mixpanelTracked, which can switch it
 * off even when an event is mapped.
 */
package com.welbebex.core.analytics;

import com.welbebex.core.analytics.events.TrackingEvent;
import com.welbebex.core.analytics.facebook.FacebookEvent;
import com.welbebex.core.analytics.googleanalytics.GoogleEventType;
import com.welbebex.core.analytics2.MixpanelEvent;

/**
 * AnalyticsEvent is an abstraction for the various events we hold in the different Analytics sdks.
 */
public enum AnalyticsEvent {

    //groups
    GroupsInvitationToGroupDeclined(MixpanelEvent.GroupsInvitationToPayToGroup, true),
    /**
     * Every constant in this group uses the Mixpanel-only constructor, so isTrackedBy is true for
     * Mixpanel and false for Google, Facebook and AppsFlyer, whose fields stay null.
     */
    GroupsInvitationToGroupAccepted(MixpanelEvent.GroupsInvitationToPayToGroup, true),
    GroupsPaymentSubmitted(MixpanelEvent.GroupsPaymentSubmitted, true),
    GroupsSelectPaymentMethod(MixpanelEvent.GroupsSelectPaymentMethod, true),
    GroupsEnterGroupPaymentAmount(MixpanelEvent.GroupsEnterPaymentAmount, true),
    GroupsStartGroupPayment(MixpanelEvent.GroupsStartGroupPayment, true),
    GroupsConfirmWithdrawal(MixpanelEvent.GroupsConfirmWithdrawal, true),
    GroupsSelectWithdrawalMethod(MixpanelEvent.GroupsSelectWithdrawalMethod, true),
    GroupsStartWithdrawal(MixpanelEvent.GroupsStartWithdrawal, true),
    GroupsViewGroupManagerTools(MixpanelEvent.GroupsViewGroupManagerTools, true),
    GroupsSelectManagerTools(MixpanelEvent.GroupsSelectManagerTools, true),
    GroupsStartShareGroup(MixpanelEvent.GroupsStartShareGroupLink, true),
    GroupsAddGroupMembers(MixpanelEvent.GroupsAddGroupMembers, true),
    GroupsChooseAmount(MixpanelEvent.GroupsChooseAmount, true),
    GroupsChooseAmountOption(MixpanelEvent.GroupsChooseAmountOption, true),
    GroupsAdvanceSettings(MixpanelEvent.GroupsAdvanceSettings, true),
    GroupsEnterGroupDetails(MixpanelEvent.GroupsEnterGroupDetails, true),
    GroupsChooseGroupCategory(MixpanelEvent.GroupsChooseGroupCategory, true),
    GroupsStartCreateGroup(MixpanelEvent.GroupsStartCreateGroup, true),

    //transactions
    TransactionsCancelTransaction(MixpanelEvent.TransactionsCancelTransaction, true),
    TransactionsShareTransaction(MixpanelEvent.TransactionsShareTransaction, true),
    TransactionsTransactionSubmitted(MixpanelEvent.TransactionsTransactionSubmitted, true),
    TransactionsEnterSecurityPIN(MixpanelEvent.TransactionsEnterSecurityPIN, true),
    TransactionsSelectPaymentMethod(MixpanelEvent.TransactionsSelectPaymentMethod, true),
    TransactionsChooseAmount(MixpanelEvent.TransactionsChooseAmount, true),
    TransactionsAddSecurityQuestion(MixpanelEvent.TransactionsSecurityQuestion, true),
    TransactionsPickFriend(MixpanelEvent.TransactionsPickFriend, true),
    TransactionsStartTransaction(MixpanelEvent.TransactionsStartTransaction, true),

    //authentication
    AuthenticationEnterVerificationNumber(MixpanelEvent.AuthenticationVerificationNumber, true),

    //registration
    AppInstall(MixpanelEvent.RegistrationAppInstall, true),

    //refunds
    RefundsAcceptRefund(MixpanelEvent.RefundsAcceptRefund, true),
    RefundsIncorrectValidationForRefund(MixpanelEvent.RefundsIncorrectValidationForRefund, true),
    RefundsClickToRejectRefund(MixpanelEvent.RefundsClickToRejectRefund, true),
    RefundsSuccessfullyReceiveRefund(MixpanelEvent.RefundsSuccessfullyReceiveRefund, true),
    RefundsGetsRefundFromMerchant(MixpanelEvent.RefundsGetsRefundFromMerchant, true),

    /**
     * With a null Mixpanel event and a false flag, isTrackedBy returns false for all four
     * trackers. RegisterFbResponse below, built with true, gets the same result, because the null
     * event alone already fails the Mixpanel check.
     */
    RegisterDetails(null, false),
    RegisterPhone(null, false),
    RegisterPin(null, false),
    WelcomeScreen(MixpanelEvent.RegistrationWelcomeScreen, true),

    /**
     * The four-argument constructor with a null Google event: Mixpanel, Facebook and AppsFlyer
     * report this action, but isTrackedBy(Google) is false.
     */
    RegisterStart(MixpanelEvent.RegistrationStartSignUp, null, FacebookEvent.RegisterStart, TrackingEvent.RegisterStart),
    RegisterFbResponse(null, true),
    RegisterDetailsTyped(null, true),
    RegisterPhoneTyped(null, true),
    /**
     * Only Facebook reports this one. The four-argument constructor still sets mixpanelTracked to
     * true, but the null Mixpanel event keeps isTrackedBy(Mixpanel) false.
     */
    RegisterPinTyped(null, null, FacebookEvent.RegisterPinTyped, null),
    /**
     * One of the few constants mapped in all four trackers, so isTrackedBy returns true for every
     * case of the switch.
     */
    RegisterComplete(MixpanelEvent.RegistrationCreatePayboxAccount, GoogleEventType.RegisterComplete, FacebookEvent.RegisterComplete, TrackingEvent.RegisterCompleteAF),
    RegisterFailed(MixpanelEvent.RegistrationValidationError, true),
    LoggedIn(MixpanelEvent.AuthenticationLogIn, null, FacebookEvent.LoggedIn, TrackingEvent.LoggedIn),
    /**
     * CardAddStart and AddBankStart below map to the same Mixpanel event, as do CardAddFinish and
     * AddBankFinish. Mixpanel therefore receives the same event name for card and bank additions.
     */
    CardAddStart(MixpanelEvent.TransactionsStartAddingPaymentMethod, true),
    CardAddLoad(null, true),
    CardAddFinish(MixpanelEvent.TransactionsCompleteAddingPaymentMethod, true),
    AuthenticationLogOut(MixpanelEvent.AuthenticationLogOut, true),

    /**
     * No Mixpanel or Google mapping, so only Facebook and AppsFlyer are told about this action.
     */
    PayGroupStart(null, null, FacebookEvent.PayGroupStart, TrackingEvent.PayGroupStart),
    PayAgainHpButton(null, GoogleEventType.PayAgainButtonHpClicked, FacebookEvent.PayAgainButtonHpClicked, TrackingEvent.PayAgainButtonHpClicked),
    PayAgainChatButton(null, GoogleEventType.PayAgainButtonChatClicked, FacebookEvent.PayAgainButtonChatClicked, TrackingEvent.PayAgainButtonChatClicked),
    PayGroupSuccess(null, GoogleEventType.PayGroupSuccess, FacebookEvent.PayGroupSuccess, TrackingEvent.PayGroupSuccess),
    PayGroupP2PStart(null, null, FacebookEvent.PayGroupP2PStart, TrackingEvent.PayGroupP2PStart),
    PayGroupP2PSuccess(null, GoogleEventType.PayGroupP2PSuccess, FacebookEvent.PayGroupP2PSuccess, TrackingEvent.PayGroupP2PSuccess),
    /**
     * Built with a null event and true, so no tracker reports this action. The same holds for
     * every other (null, true) constant in the list.
     */
    PayGroupFailed(null, true),
    PayGroupP2PFailed(null, true),
    WithdrawStart(null, true),
    WithdrawSuccess(null, GoogleEventType.WithdrawSuccess, FacebookEvent.WithdrawSuccess, TrackingEvent.WithdrawSuccess),
    WithdrawFailed(null, true),
    CreateGroupStart(null, null, FacebookEvent.CreateGroupStart, TrackingEvent.CreateGroupStart),
    /**
     * All four fields are set, so getMixpanelEventName and getFacebookEventName both return names
     * here without throwing.
     */
    CreateGroupDone(MixpanelEvent.GroupsCompleteCreateGroup, GoogleEventType.CreateGroupDone, FacebookEvent.CreateGroupDone, TrackingEvent.CreateGroupDone),
    CreateGroupStartClassMoneyBox(null, null, FacebookEvent.CreateGroupStartClassMoneyBox, TrackingEvent.CreateGroupStartClassMoneyBox),
    RequestP2PStart(MixpanelEvent.TransactionsStartRequest, true),
    RequestPickFriend(MixpanelEvent.TransactionsPickFriendToRequest, true),
    RequestSubmit(MixpanelEvent.TransactionsSubmitRequest, true),
    RequestShare(MixpanelEvent.TransactionsShareRequest, true),
    RequestAcceptAndPay(MixpanelEvent.TransactionsAcceptAndPayRequest, true),
    RequestDecline(MixpanelEvent.TransactionsDeclinePayRequest, true),
    TransactionDecline(MixpanelEvent.TransactionsDeclineTransaction, true),
    /**
     * Has Mixpanel, Facebook and AppsFlyer mappings; the null Google event leaves getGoogleEvent
     * returning null.
     */
    RequestP2PSuccess(MixpanelEvent.TransactionsRequestCompleted, null, FacebookEvent.RequestP2PSuccess, TrackingEvent.RequestP2PSuccess),
    RedeemGroupSuccess(null, GoogleEventType.RedeemGroupSuccess, FacebookEvent.RedeemGroupSuccess, TrackingEvent.RedeemGroupSuccess),
    RedeemGroupStart(null, true),
    TourStarted(null, true),
    RegPickedMethod(MixpanelEvent.RegistrationSelectSignUpMethod, true),
    RateApp(null, true),
    CardRemoveSuccess(null, true),
    AddPinStart(null, true),
    TransactionsAddSecurityPIN(MixpanelEvent.TransactionsAddSecurityPIN, true),
    ResetPinStart(null, true),
    ResetPinSuccess(null, true),
    /**
     * Shares TransactionsStartAddingPaymentMethod with CardAddStart above, so a Mixpanel report
     * cannot tell these two constants apart.
     */
    AddBankStart(MixpanelEvent.TransactionsStartAddingPaymentMethod, true),
    AddBankFinish(MixpanelEvent.TransactionsCompleteAddingPaymentMethod, true),
    PromoApplied(null, true),
    SetCashPayment(null, true),
    ShowMemberList(null, true),
    StoreCategoryClick(null, true),
    StoreClick(null, true),
    OfferClick(null, true),
    OfferShared(null, true),
    OfferPurchaseStart(null, true),
    OfferPurchaseSuccess(null, true),
    OfferPurchaseFail(null, true),
    OfferViewed(null, true),
    HomeOfferStripABTest(null, true),
    SendChatMessage(null, true),
    GetCoupon(null, true),
    LaunchCouponSupplierWeb(null, true),
    CopyCoupon(null, true),
    PayByBank(null, true),
    FeedClickP2P(null, true),
    ActionChosenP2P(null, true),
    BirthdaySuggestionClick(null, true),
    GroupReminderClick(null, true),
    //group manager tools
    MngToolSendReminder(MixpanelEvent.MngToolSendReminder, true),
    MngToolResendInvitation(MixpanelEvent.MngToolResendInvitation, true),
    MngToolStartNewPaymentsRound(MixpanelEvent.MngToolStartNewPaymentsRound, true),
    MngToolExportGroupActivity(MixpanelEvent.MngToolExportGroupActivity, true),
    MngToolMuteNotifications(MixpanelEvent.MngToolMuteNotifications, true),
    MngToolUnMuteNotifications(MixpanelEvent.MngToolUnMuteNotifications, true),
    MngToolMuteDailyPaymentsSummary(MixpanelEvent.MngToolMuteDailyPaymentsSummary, true),
    MngToolUnMuteDailyPaymentsSummary(MixpanelEvent.MngToolUnMuteDailyPaymentsSummary, true),
    MngToolArchiveGroup(MixpanelEvent.MngToolArchiveGroup, true),
    //new hp screen event
    NewHpClicksHpMarketingTile(MixpanelEvent.NewHpClicksHpMarketingTile, true),
    NewHpViewAllGroupsScreen(MixpanelEvent.NewHpViewAllGroupsScreen, true),
    NewHpViewSpecificGroupScreen(MixpanelEvent.NewHpViewSpecificGroupScreen, true),
    NewHpViewSpecificAssociation(MixpanelEvent.NewHpViewSpecificAssociation, true),
    NewHpStartPayBoxTour(MixpanelEvent.NewHpStartPayBoxTour, true),
    NewHpClickContactSupport(MixpanelEvent.NewHpClickContactSupport, true),
    NewHpClicksFAQ(MixpanelEvent.NewHpClicksFAQ, true),
    NewHpViewEditProfileScreen(MixpanelEvent.NewHpViewEditProfileScreen, true),
    MuteUserNotifications(null, true),
    //my history
    MyHistoryViewScreen(MixpanelEvent.MyHistoryViewScreen, true),
    MyHistorySubmitSearch(MixpanelEvent.MyHistorySubmitSearch, true),
    MyHistoryFilter(MixpanelEvent.MyHistoryFilter, true),
    MyHistoryViewChatScreen(MixpanelEvent.MyHistoryViewChatScreen, true),
    MyHistoryClickOnHistoryTile(MixpanelEvent.MyHistoryClickOnHistoryTile, true),
    MyHistoryCopyApprovalNumber(MixpanelEvent.MyHistoryCopyApprovalNumber, true),
    MyHistoryShareTransactionsDetails(MixpanelEvent.MyHistoryShareTransactionsDetails, true),
    //tokenisation events
    TokenizationStartFlow(MixpanelEvent.TokenizationStartFlow, TrackingEvent.TokenizationStartFlow),
    /**
     * The Tokenization constants use the (MixpanelEvent, TrackingEvent) constructor. That sets
     * Mixpanel and AppsFlyer, forces mixpanelTracked to true and leaves Google and Facebook null.
     */
    TokenizationClickMarketingLink(MixpanelEvent.TokenizationClickMarketingLink, TrackingEvent.TokenizationClickMarketingLink),
    TokenizationExitFlow(MixpanelEvent.TokenizationExitFlow, TrackingEvent.TokenizationExitFlow),
    TokenizationClickOnSendAgainSMS(MixpanelEvent.TokenizationClickOnSendAgainSMS, TrackingEvent.TokenizationClickOnSendAgainSMS),
    TokenizationClickOnWelcomTooltip(MixpanelEvent.TokenizationClickOnWelcomTooltip, TrackingEvent.TokenizationClickOnWelcomTooltip),
    TokenizationBackButtonFlow(MixpanelEvent.TokenizationBackButtonFlow, TrackingEvent.TokenizationBackButtonFlow),
    TokenizationValidationError(MixpanelEvent.TokenizationValidationError, TrackingEvent.TokenizationValidationError),
    TokenizationEnterOTP(MixpanelEvent.TokenizationEnterOTP, TrackingEvent.TokenizationEnterOTP),
    TokenizationChooseCard(MixpanelEvent.TokenizationChooseCard, TrackingEvent.TokenizationChooseCard),
    TokenizationAcceptLegalTerms(MixpanelEvent.TokenizationAcceptLegalTerms, TrackingEvent.TokenizationAcceptLegalTerms),
    TokenizationViewNeedtoWaitPopUp(MixpanelEvent.TokenizationViewNeedtoWaitPopUp, TrackingEvent.TokenizationViewNeedtoWaitPopUp),
    TokenizationSuccessfullyFinish(MixpanelEvent.TokenizationSuccessfullyFinish, TrackingEvent.TokenizationSuccessfullyFinish),
    TokenizationClickOnBackToHomeScreen(MixpanelEvent.TokenizationClickOnBackToHomeScreen, TrackingEvent.TokenizationClickOnBackToHomeScreen),
    TokenizationClickOnManagingWalletLink(MixpanelEvent.TokenizationClickOnManagingWalletLink, TrackingEvent.TokenizationClickOnManagingWalletLink),
    TokenizationViewNoNFCScreen(MixpanelEvent.TokenizationViewNoNFCScreen, TrackingEvent.TokenizationViewNoNFCScreen),
    TokenizationViewManagingWalletSection(MixpanelEvent.TokenizationViewManagingWalletSection, TrackingEvent.TokenizationViewManagingWalletSection),
    TokenizationPayAtTheStore(MixpanelEvent.TokenizationPayAtTheStore, TrackingEvent.TokenizationPayAtTheStore),
    TokenizationTapTransactionDecline(MixpanelEvent.TokenizationTapTransactionDecline, TrackingEvent.TokenizationTapTransactionDecline),
    TokenizationTapAgain(MixpanelEvent.TokenizationTapAgain, TrackingEvent.TokenizationTapAgain),
    TokenizationRemoveCard(MixpanelEvent.TokenizationRemoveCard, TrackingEvent.TokenizationRemoveCard),
    TokenizationOpenSetDefaultPopUp(MixpanelEvent.TokenizationOpenSetDefaultPopUp, TrackingEvent.TokenizationOpenSetDefaultPopUp),
    TokenizationSetCardAsDefault(MixpanelEvent.TokenizationSetCardAsDefault, TrackingEvent.TokenizationSetCardAsDefault),
    TokenizationCloseTapScreen(MixpanelEvent.TokenizationCloseTapScreen, TrackingEvent.TokenizationCloseTapScreen),
    /**
     * Unlike the other Tokenization constants, this one uses the boolean constructor, so it has no
     * AppsFlyer mapping and reaches Mixpanel only.
     */
    TokenizationTapError(MixpanelEvent.TokenizationTapError, true),

    ChangeLanguage(null, true),
    RecurringPaymentClick(null, true),
    RecurringPaymentSet(null, true),
    ShareGroupLink(MixpanelEvent.GroupsShareGroupLink, true),

    PushOpened(null, true),
    SuccessCallToAction(null, true),
    ManagerSuggestion(null, true),
    SayWelcome(null, true),
    ResetMembersBalance(null, true),
    CreateGroupShortcut(null, true),
    SelfieStart(null, true),
    SelfieSuccess(null, true),
    EditPaymentOptionsStart(null, true),
    EditPaymentOptionsDone(null, true),
    PaymentOptionsQuantityClick(null, true),
    UserRootedEvent(null, true),

    AppLaunch(null, GoogleEventType.AppLaunch, FacebookEvent.AppLaunch, TrackingEvent.AppLaunch),
    CreateGroupP2P(null, GoogleEventType.CreateGroupP2P, FacebookEvent.CreateGroupP2P, TrackingEvent.CreateGroupP2P),
    /**
     * Maps to the same Mixpanel event that the Transactions accept action would use, and is also
     * sent to Google, Facebook and AppsFlyer.
     */
    RedeemGroupP2P(MixpanelEvent.TransactionsAcceptTransaction, GoogleEventType.RedeemGroupP2P, FacebookEvent.RedeemGroupP2P, TrackingEvent.RedeemGroupP2P),
    DeclinePendingAction(null, null, FacebookEvent.DeclinePendingAction, TrackingEvent.DeclinePendingAction),
    SystemMessageClick(null, true),
    ApproveTos(null, true),
    ABTest(null, true),
    LanguageChanges(null, true),
    //donation
    DonateCategoryId(null, GoogleEventType.DonateCategoryId, FacebookEvent.DonateCategoryId, TrackingEvent.DonateCategoryId),
    DonateCategoryIndex(null, GoogleEventType.DonateCategoryIndex, FacebookEvent.DonateCategoryIndex, TrackingEvent.DonateCategoryIndex),
    DonateClose(null, GoogleEventType.DonateClose, FacebookEvent.DonateClose, TrackingEvent.DonateClose),
    DonateSideMenuHp(null, GoogleEventType.DonateSideMenuHp, FacebookEvent.DonateSideMenuHp, TrackingEvent.DonateSideMenuHp),
    /**
     * Reaches Mixpanel as the associations lobby view, and also Facebook and AppsFlyer, but not
     * Google.
     */
    DonateHp(MixpanelEvent.NewHpViewAssociationsLobby, null, FacebookEvent.DonateHp, TrackingEvent.DonateHp),
    DonateSuccess(null, null, FacebookEvent.DonateSuccess, TrackingEvent.DonateSuccess),
    /**
     * A null first argument with a TrackingEvent second resolves to the (MixpanelEvent,
     * TrackingEvent) constructor. This action is therefore tracked by AppsFlyer alone.
     */
    DonatePaymentClose(null, TrackingEvent.DonatePaymentClose),
    AromaPaymentButton(null, TrackingEvent.AromaPaymentButton),
    DonatePaymentNext(null, TrackingEvent.DonatePaymentNext),


    //hop-on
    EvmeTecHp(MixpanelEvent.NewHpViewRavKavWelcomeScreen, GoogleEventType.EvmeTecHp, FacebookEvent.EvmeTecHp, TrackingEvent.EvmeTecHp),
    /**
     * Facebook only. getAppsflyerEvent, getGoogleEvent and getMixpanelEvent all return null for
     * this constant.
     */
    EvmeTecPreOrderSuccess(null, null, FacebookEvent.EvmeTecPreOrderSuccess, null),
    EvmeTecChargeNowSuccess(null, null, FacebookEvent.EvmeTecChargeNowSuccess, null),
    /**
     * Uses the same Mixpanel event as TransactionsStartTransaction, so both constants reach
     * Mixpanel under one name.
     */
    EvmeTecStart(MixpanelEvent.TransactionsStartTransaction, GoogleEventType.EvmeTecStart, FacebookEvent.EvmeTecStart, TrackingEvent.EvmeTecStart),
    EvmeTecPhone(null, GoogleEventType.EvmeTecPhone, FacebookEvent.EvmeTecPhone, TrackingEvent.EvmeTecPhone),
    EvmeTecLegal(null, GoogleEventType.EvmeTecLegal, FacebookEvent.EvmeTecLegal, TrackingEvent.EvmeTecLegal),
    EvmeTec(null, GoogleEventType.EvmeTec, FacebookEvent.EvmeTec, TrackingEvent.EvmeTec),
    CheckPinCode(null, true),

    SplitBillCategoryClicked(null, GoogleEventType.SplitBillCategoryClicked, FacebookEvent.SplitBillCategoryClicked, TrackingEvent.SplitBillCategoryClicked),
    SplitBilLTotalSumScreen(null, GoogleEventType.SplitBilLTotalSumScreen, FacebookEvent.SplitBilLTotalSumScreen, TrackingEvent.SplitBilLTotalSumScreen),
    SplitBillSuccessScreen(null, GoogleEventType.SplitBillSuccessScreen, FacebookEvent.SplitBillSuccessScreen, TrackingEvent.SplitBillSuccessScreen),
    /**
     * AppsFlyer only, through the two-argument TrackingEvent constructor; the same applies to the
     * two Gift constants after it.
     */
    GiftToggle(null, TrackingEvent.GiftToggle),
    GiftCategory(null, TrackingEvent.GiftCategory),
    GiftSuccess(null, TrackingEvent.GiftSuccess),

    PromotionHPItemClick(null, TrackingEvent.PromotionHPItemClick),
    /**
     * The constant name and its TrackingEvent name differ, so getAppsflyerEvent returns
     * PromotionCancerCharityPayment for PromotionPaymentButtonClicked.
     */
    PromotionPaymentButtonClicked(null, TrackingEvent.PromotionCancerCharityPayment),

    AcceptRedeemHPButton(null, null, FacebookEvent.AcceptRedeemButton, TrackingEvent.AcceptRedeemButton),
    /**
     * This semicolon ends the constant list. It is required because fields and constructors
     * follow, and new constants must be added above it.
     */
    ;

    /**
     * A null value means Mixpanel never reports the action, whatever mixpanelTracked holds.
     */
    MixpanelEvent mixpanelEvent;
    /**
     * Set only by the four-argument and the (MixpanelEvent, TrackingEvent) constructors. The
     * boolean constructor leaves it null.
     */
    TrackingEvent appsflyerEvent;
    /**
     * Only the boolean constructor can make this false; the other two always set it to true. Among
     * the constants above, false appears only together with a null Mixpanel event, so it does not
     * currently change any isTrackedBy result.
     */
    boolean mixpanelTracked;
    /**
     * Set only by the four-argument constructor; every other constant keeps the default null.
     */
    GoogleEventType googleEvent;
    /**
     * Like googleEvent, filled only by the four-argument constructor, so getFacebookEventName
     * needs it to be non-null first.
     */
    FacebookEvent facebookEvent;

    /**
     * Mixpanel-only event; mixpanelTracked decides whether it is sent to Mixpanel.
     */
    AnalyticsEvent(MixpanelEvent mixpanelEvent, boolean mixpanelTracked) {
        // Google, Facebook and AppsFlyer are not assigned here and keep their default null, so
        // these constants can only ever reach Mixpanel.
        this.mixpanelEvent = mixpanelEvent;
        this.mixpanelTracked = mixpanelTracked;
    }

    /**
     * mixpanelTracked is forced to true, so for these constants Mixpanel reporting depends only on
     * whether mixpanelEvent is null. Any of the four arguments may be null to drop that tracker.
     */
    AnalyticsEvent(MixpanelEvent mixpanelEvent, GoogleEventType googleEvent, FacebookEvent facebookEvent, TrackingEvent appsflyerEvent) {
        this.mixpanelEvent = mixpanelEvent;
        this.googleEvent = googleEvent;
        this.facebookEvent = facebookEvent;
        this.appsflyerEvent = appsflyerEvent;
        this.mixpanelTracked = true;
    }

    /**
     * Google and Facebook stay null. Overload choice depends on the second argument: (null, true)
     * picks the boolean constructor, while (null, TrackingEvent.X) picks this one.
     */
    AnalyticsEvent(MixpanelEvent mixpanelEvent, TrackingEvent appsflyerEvent) {
        this.mixpanelEvent = mixpanelEvent;
        this.appsflyerEvent = appsflyerEvent;
        this.mixpanelTracked = true;
    }

    /**
     * Returns null for constants built with the boolean constructor or given a null AppsFlyer
     * argument.
     */
    public TrackingEvent getAppsflyerEvent() {
        return appsflyerEvent;
    }

    /**
     * Reads displayName straight from mixpanelEvent, so for a constant such as RateApp it throws
     * NullPointerException. A true isTrackedBy(Mixpanel) guarantees the field is non-null, so
     * check that first.
     */
    public String getMixpanelEventName() {
        return mixpanelEvent.displayName;
    }

    /**
     * Throws NullPointerException when facebookEvent is null, which is most constants.
     * isTrackedBy(Facebook) returning true means the call is guaranteed to succeed.
     */
    public String getFacebookEventName() {
        return facebookEvent.getEventName();
    }

    /**
     * Null unless the constant was built with the four-argument constructor and a non-null Google
     * argument.
     */
    public GoogleEventType getGoogleEvent() {
        return googleEvent;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    public FacebookEvent getFacebookEvent() {
        return facebookEvent;
    }

    /**
     * Each case checks only its own tracker's field. For RegisterStart the results are Mixpanel
     * true, Google false, Facebook true and Appsflyer true. Passing a null trackerType makes the
     * enum switch throw NullPointerException.
     */
    public boolean isTrackedBy(TrackerType trackerType) {
        switch (trackerType) {
            case Mixpanel:
                // Both conditions are needed: a mapped event with the flag off is not sent, and a
                // null event with the flag on is not sent either.
                return mixpanelEvent != null && mixpanelTracked;
            case Google:
                return googleEvent != null;
            case Facebook:
                return facebookEvent != null;
            case Appsflyer:
                return appsflyerEvent != null;
        }

        // Needed because the switch has no default branch. It also answers false for any
        // TrackerType constant other than the four handled above.
        return false;
    }

}
