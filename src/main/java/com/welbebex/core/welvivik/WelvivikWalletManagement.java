/*
 * Singleton bridge between the app and the wallet SDK. It opens and releases a WalletSession in
 * step with a lifecycle it observes, receives the SDK's callbacks, and mirrors the SDK's cards
 * into WalletInfo and MiscPrefs. Each outcome, from connection and SMS card activation to card
 * creation and HCE transactions, is posted to one SingleLiveEvent tagged with a WelvivikState, and
 * transaction outcomes are also kept in lastResult. All state lives in static fields reached
 * through INSTANCE: onWalletReady sets connected and wallet, and emvApplication with
 * pendingActivationId carry the target of SMS activation from requestCardActivation to
 * submitSmsCode. Card queries go through getCards2, which returns null until onWalletReady has
 * stored a wallet, and credentials sent before connection are parked and replayed there.
 */
package com.welbebex.core.welvivik;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.StringIds2;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.CreditCard;
import com.welbebex.core.types.CreditCardKt;
import com.welbebex.core.types.EventData;
import com.welbebex.core.types.EventName;
import com.welbebex.core.types.EventOrigin;
import com.welbebex.core.types.EventStatus;
import com.welbebex.core.types.WalletInfo;
import com.welbebex.core.types.WalletResult;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.activities.TokenizationActivity;
import com.welbebex.core.ui.activities.TokenizationNoNfcActivity;
import com.welbebex.core.ui.dialogs.MessageDialogFragment;
import com.welbebex.core.ui.fragments.tokenization.TokenizationSuccessFragment;
import com.welbebex.core.utils.Resource;
import com.welbebex.core.utils.SingleLiveEvent;
import com.welbebex.core.utils.dimens.NfcUtils;
import com.welbebex.core.utils.payment.PaymentMethodUi;

import fr.welvivik.sdk.card.ContactPoint;
import fr.welvivik.sdk.authentication.CustomerAuthenticationType;
import fr.welvivik.sdk.authentication.AuthenticationErrorReason;
import fr.welvivik.sdk.WalletAction;
import fr.welvivik.sdk.exception.WalletValidationException;
import fr.welvivik.sdk.WalletFacade;
import fr.welvivik.sdk.transaction.hce.HceTransaction;
import fr.welvivik.sdk.WalletSession;
import fr.welvivik.sdk.WalletSdkCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implements the SDK callback interface so it can be handed to the WalletSession it creates, and
 * LifecycleObserver so the annotated methods run on the matching events once it is registered as
 * an observer.
 */
public final class WelvivikWalletManagement implements WalletSdkCallback, LifecycleObserver {
    /**
     * Sole instance, since the constructor is private; listener classes defined elsewhere reach
     * the shared state through it.
     */
    public static final WelvivikWalletManagement INSTANCE = new WelvivikWalletManagement();
    /**
     * Set true at the start of onWalletReady and cleared when that wallet belongs to another user,
     * on disconnect and in resetProvisioning; onError leaves it unchanged. onTermsArrived,
     * sendPayCredentials and refreshCards check it.
     */
    private static boolean connected;
    /**
     * Session built anew by connect on each resume; null until the first connect.
     */
    private static WalletSession walletConnector;
    /**
     * Facade stored by onWalletReady; disconnect and release do not clear it, and every card
     * lookup skips the wallet while it is null.
     */
    private static WalletFacade wallet;

    /**
     * Last HCE transaction from completeTransaction or updateTransaction; refreshCards attaches it
     * to CARDS_UPDATED.
     */
    private static HceTransaction currentTransaction;

    /**
     * Latest transaction outcome, read through getLastResult; beginTransaction sets it back to
     * null.
     */
    private static Resource<WalletResult> lastResult;

    /**
     * Set in onWalletReady when the facade's e() differs from the session uid; nothing in this
     * class sets it back to false.
     */
    private static boolean walletSwitched;


    /**
     * Application targeted by SMS activation; written by setEmvApplication, onTermsArrived and
     * findSmsActivationCard, read by requestCardActivation and submitSmsCode.
     */
    private static fr.welvivik.sdk.card.emvapplication.EmvApplication emvApplication;
    /**
     * Address passed to emvApplication.c by requestCardActivation; comes from onTermsArrived or
     * from the SMS contact point that findSmsActivationCard resolves.
     */
    private static String pendingActivationId;

    public final void setEmvApplication(fr.welvivik.sdk.card.emvapplication.EmvApplication emvApplication) {
        WelvivikWalletManagement.emvApplication = emvApplication;
    }

    public final boolean isCardsActive() {
        return cardsActive;
    }

    /**
     * True when at least one card is Active, Activating or Locked; recomputed by onWalletReady and
     * refreshCards, cleared by onError and resetProvisioning, and read by openTokenization.
     */
    private static boolean cardsActive;

    public final boolean isWalletSwitched() {
        return walletSwitched;
    }

    /**
     * Every outcome is pushed here tagged with an WelvivikState. Observers tell results apart by
     * that state, not by which method produced them.
     */
    private static SingleLiveEvent<Resource<WalletResult>> resultLiveData = new SingleLiveEvent<>();

    /**
     * Credentials that sendPayCredentials could not deliver yet; only the latest set is kept, and
     * onWalletReady replays it for the current user's wallet.
     */
    private static fr.welvivik.sdk.authentication.CustomerAuthenticationCredentials pendingCredentials;

    private WelvivikWalletManagement() {
    }

    /**
     * Static entry point for listeners outside this class, since handleWelvivikError is private.
     */
    public static final void notifyWelvivikError(WelvivikWalletManagement management, fr.welvivik.sdk.WelvivikError welvivikError) {
        management.handleWelvivikError(welvivikError);
    }

    private void handleWelvivikError(fr.welvivik.sdk.WelvivikError welvivikError) {
        // Only AndroidPermissionNotGranted produces an event; other kinds and a null error are
        // ignored here, so callers that want a state-specific error post it themselves afterwards.
        if (welvivikError != null && welvivikError.getKind() == fr.welvivik.sdk.ErrorCode.AndroidPermissionNotGranted) {
            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.PROVISIONING_PERMISSION_MISSING, "Permission required", null, welvivikError));
        }
    }

    /**
     * Records a setDefultCard event for the card, stamped with the current time formatted for the
     * server; setDefaultCard calls it once with initiallize and then with success or failure.
     */
    private void sendCardEvent(EventStatus status, String message, String cardId) {
        String cDateOfEvent = CreditCardKt.formatForServer(Calendar.getInstance().getTime());
        String eventName = EventName.setDefultCard.getValue();
        String eventOrigin = EventOrigin.cards.name();
        String status1 = status.getValue();
        WalletInfo.Companion.setNewEvent(null, new EventData(cDateOfEvent, eventName, eventOrigin, status1
                , message, cardId));
    }

    /**
     * Queued from onWalletReady when the wallet belongs to another user.
     */
    private void sendWalletDeletedEvent() {
        WalletInfo.Companion.checkEncryptionAndSendEvent(
                null, EventName.otherUserEntranceWalletDeleted, EventOrigin.wallet,
                EventStatus.initiallize, null);
    }

    private void activateCardById(String cardId) {
        List<CreditCard> wCards = WalletInfo.Companion.getSingle().getCards();
        if (wCards != null) for (CreditCard creditCard : wCards) {
            // ignoreCase is false, so the match is case-sensitive; StringsKt.equals also treats
            // two nulls as equal, so a null id matches a cached card whose id is null.
            if (StringsKt.equals(cardId, creditCard.getCardId(), false)) {
                // Updates the cached CreditCard in place: activated flag, Activating status name
                // and activation timestamp; cards with other ids are untouched.
                creditCard.setActivated(true);
                creditCard.setCardStatus(fr.welvivik.sdk.card.CardStatus.Activating.name());
                creditCard.setCDateActivatedCard(CreditCardKt.formatForServer(Calendar.getInstance().getTime()));
            }
        }
    }

    /**
     * Sets the default flag on each cached card whose id equals walletId, without clearing it on
     * other cards; walletId must be non-null or equals throws.
     */
    private void markDefaultCard(String walletId) {
        List<CreditCard> wCards = WalletInfo.Companion.getSingle().getCards();
        if (wCards != null) for (CreditCard creditCard : wCards) {
            if (walletId.equals(creditCard.getCardId())) {
                creditCard.setDefaultCard(true);
            }
        }
    }

    /**
     * Looks for an active EMV application with an SMS contact point among the cards
     * that still need activation, unless a usable one is already known.
     */
    private void findSmsActivationCard() {
        // Stays null when no application is stored or when k() throws.
        fr.welvivik.sdk.card.emvapplication.ApplicationState status = null;

        try {
            if (emvApplication != null) {
                status = emvApplication.k();
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        // A new search runs only when nothing is stored or the stored application's state is
        // ActivationRefused; a stored application whose k() threw leaves status null and is kept.
        if (emvApplication == null || status == fr.welvivik.sdk.card.emvapplication.ApplicationState.ActivationRefused) {
            // Passes true as refresh; getCards2 has already left out ActivationRefused cards, so
            // only ActivationRequired ones pass the check below.
            List<fr.welvivik.sdk.card.Card> cardApplications = getCards2(true);

            // continue cardCycle moves to the next card after the first resolved SMS contact, so a
            // later card with a resolving contact overwrites the earlier choice, and the last such
            // card wins.
            if (cardApplications != null) cardCycle:
            for (fr.welvivik.sdk.card.Card cardApplication : cardApplications) {
                if (cardApplication.getStatus() == fr.welvivik.sdk.card.CardStatus.ActivationRequired) {
                    Map<String, fr.welvivik.sdk.card.emvapplication.ApplicationCatalog> groups = cardApplication.getEmvApplications();
                    for (Map.Entry<String, fr.welvivik.sdk.card.emvapplication.ApplicationCatalog> groupCurrent : groups.entrySet()) {
                        fr.welvivik.sdk.card.emvapplication.ApplicationCatalog emvGroup = groupCurrent.getValue();
                        Map<String, fr.welvivik.sdk.card.emvapplication.EmvApplication> emvApplications = emvGroup.getApplications();
                        for (Map.Entry<String, fr.welvivik.sdk.card.emvapplication.EmvApplication> emvApplicationCurrent : emvApplications.entrySet()) {
                            // This local shadows the static field, which is why the assignments
                            // below name the class explicitly.
                            fr.welvivik.sdk.card.emvapplication.EmvApplication emvApplication = emvApplicationCurrent.getValue();
                            try {
                                if (emvApplication.k() == fr.welvivik.sdk.card.emvapplication.ApplicationState.Active) {
                                    Iterable<ContactPoint> records = emvApplication.b();
                                    if (records != null) for (ContactPoint contact : records) {
                                        if (contact.getChannel() == fr.welvivik.sdk.card.CardChannel.Sms) {
                                            // The static field is assigned for each SMS contact
                                            // tried, even when the lookup yields null or wallet is
                                            // null, so it reflects the last contact tried.
                                            WelvivikWalletManagement.emvApplication = wallet != null ? wallet.getEmvApplication(contact.getAddress()) : null;
                                            if (WelvivikWalletManagement.emvApplication != null) {
                                                WelvivikWalletManagement.pendingActivationId = contact.getAddress();
                                                continue cardCycle;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // An exception from one application is logged and the loop goes on
                                // with the next application.
                                Timber.e(e);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onWalletReady(WalletFacade walletFacade, Object object) {
        // Set before the user check; the switched branch clears it again a few lines below.
        connected = true;

        Timber.d("onConnectionSuccess wallet: " + walletFacade + " Object: " + object);

        wallet = walletFacade;

        // A null facade skips this check and takes the current-user branch.
        if (walletFacade != null && !Intrinsics.areEqual(walletFacade.e(), SessionManager.getUid())) {
            walletSwitched = true;
            connected = false;
            // If either stored identifier is empty, both are overwritten from the facade's g() and
            // e() values; otherwise both are kept.
            if (WalletInfo.Companion.getSingle().getWalletId().length() == 0 || WalletInfo.Companion.getSingle().getInternalWallet().length() == 0) {
                String version = walletFacade.g();
                WalletInfo.Companion.getSingle().setInternalWallet(version);
                String serialNumber = walletFacade.e();
                WalletInfo.Companion.getSingle().setWalletId(serialNumber);
            }

            // Posts PROVISIONING_REQUIRED and clears connected and cardsActive, so this branch
            // never posts WALLET_CONNECTION.
            resetProvisioning();
            sendWalletDeletedEvent();
            if (walletConnector != null) {
                walletConnector.resume();
            }
        } else {
            // connected was set above, so unless walletConnector is null the parked credentials
            // are delivered now and cleared.
            if (pendingCredentials != null) {
                sendPayCredentials(pendingCredentials);
            }

            // Here the wallet id is the account uid from AccountPrefs, unlike the switched branch,
            // which uses the facade's e().
            String uid = AccountPrefs.getUid();
            WalletInfo.Companion.getSingle().setWalletId(uid);
            if (walletFacade != null) {
                String internalWalletId = walletFacade.g();
                if (internalWalletId != null) {
                    WalletInfo.Companion.getSingle().setInternalWallet(internalWalletId);
                }
            }

            // The chain of null checks reaches the ScreenUnlock rule; authentication is started
            // only when that rule exists, is not Activated and the device reports a secure lock
            // screen. Any null step, or an insecure device, skips it.
            fr.welvivik.sdk.balance.AccountSnapshot accountSnapshot = walletFacade != null ? walletFacade.getPaymentContext() : null;
            if (accountSnapshot != null) {
                fr.welvivik.sdk.balance.AccountSnapshot.Permissions permissions = accountSnapshot.getPermissions();
                if (permissions != null) {
                    fr.welvivik.sdk.balance.Result<Map<CustomerAuthenticationType, fr.welvivik.sdk.authentication.CustomerAuthenticationMethod>> rules = permissions.getRules();
                    if (rules != null) {
                        Map<CustomerAuthenticationType, fr.welvivik.sdk.authentication.CustomerAuthenticationMethod> ruleresult = rules.getValue();
                        if (ruleresult != null) {
                            fr.welvivik.sdk.authentication.CustomerAuthenticationMethod biometricRule = ruleresult.get(CustomerAuthenticationType.ScreenUnlock);
                            if (biometricRule != null && biometricRule.getStatus() != fr.welvivik.sdk.authentication.CustomerAuthenticationStatus.Activated) {
                                Context _context = WelbebexCoreApp.Companion.getAppContext();
                                boolean isSecured = PaymentMethodUi.Companion.isDeviceSecured(_context);
                                if (isSecured) {
                                    try {
                                        if (walletConnector != null) {
                                            walletConnector.authenticate(CustomerAuthenticationType.ScreenUnlock, null);
                                        }
                                    } catch (WalletValidationException e) {
                                        // A validation failure is only logged; connection handling
                                        // continues.
                                        Timber.e(e);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Passes false as refresh; ActivationRefused cards are already left out.
            List<fr.welvivik.sdk.card.Card> cards = getCards2(false);
            if (cards != null) {
                // Example: statuses [ActivationRequired, Locked] give true, and
                // [ActivationRequired, TermsAndConditionsValidationRequired] give false. A null
                // list leaves the previous value in place.
                cardsActive = cards.stream().anyMatch(cardApplication ->
                        cardApplication.getStatus() == fr.welvivik.sdk.card.CardStatus.Active ||
                                cardApplication.getStatus() == fr.welvivik.sdk.card.CardStatus.Activating ||
                                cardApplication.getStatus() == fr.welvivik.sdk.card.CardStatus.Locked
                );
                // Writes the preference only when it differs from the stored value.
                if (MiscPrefs.isTokenizationCardAvailable() != cardsActive) {
                    MiscPrefs.setTokenizationCardAvailable(cardsActive);
                }

                List<fr.welvivik.sdk.card.Card> usableCards = cards.stream().filter(it ->
                        it.getStatus() != fr.welvivik.sdk.card.CardStatus.ActivationRefused &&
                                it.getStatus() != fr.welvivik.sdk.card.CardStatus.ActivationRequired &&
                                it.getStatus() != fr.welvivik.sdk.card.CardStatus.TermsAndConditionsValidationRequired
                ).collect(Collectors.toList());
            }

            // Rebuilds the cached CreditCard list through a second getCards2 call, independent of
            // cards above.
            WalletInfo.Companion.getSingle().setCards(buildCreditCards());

            // Posts success with the list from above, which is null when the facade is null.
            resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.WALLET_CONNECTION, new WalletResult(cards, null, null)));
        }
    }

    @Override
    public void onAuthenticationStep(CustomerAuthenticationType customerAuthenticationType, AuthenticationErrorReason authenticationErrorReason, String str, Object obj) {
        Timber.d("onLocalAuthenticationError " + customerAuthenticationType + " Object: " + obj);
    }

    @Override
    public void onCvmError(fr.welvivik.sdk.authentication.PasscodeStatus cvm,
                   fr.welvivik.sdk.WelvivikError welvivikError,
                   Object object) {
        Timber.d(StringsKt.trimMargin("onCredentialsRequired customerCredentialsRequiredReason: " + cvm
                + " \n|CustomerCredentialsRequiredReason: " + cvm
                + " welvivikError: "
                + welvivikError + " Object: " + object, "|"));
        // Every CVM error becomes an AUTHENTICATION error, whatever the passcode status.
        resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.AUTHENTICATION, "Authentication error", null, welvivikError));

    }

    /**
     * Wraps each card from getCards2(false) in a CreditCard; the filter repeats getCards2's
     * exclusion of ActivationRefused cards. With no wallet it returns an empty list, not null.
     */
    private List<CreditCard> buildCreditCards() {
        List<fr.welvivik.sdk.card.Card> wCards = getCards2(false);
        List<fr.welvivik.sdk.card.Card> sCards = wCards != null ? wCards.stream().filter(it ->
                it.getStatus() != fr.welvivik.sdk.card.CardStatus.ActivationRefused
        ).collect(Collectors.toList()) : null;
        List<CreditCard> cards = new ArrayList<>();

        if (sCards != null) for (fr.welvivik.sdk.card.Card card : sCards) {
            CreditCard creditCard = new CreditCard(card);
            cards.add(creditCard);
        }
        return cards;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void init() {
    }

    /**
     * Connect to wallet service.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void connect() {
        try {
            // Each resume builds a session with this object as its callback and stores it in
            // walletConnector.
            walletConnector = new WalletSession(WelbebexCoreApp.Companion.getAppContext(), this, null);
            if (walletConnector != null) {
                // pause is called right after construction; resumeWallet makes the same call.
                walletConnector.pause();
            }
        } catch (Throwable error) {
            // Any throwable, checked or not, leaves the lifecycle callback unchanged.
            throw sneakyThrow(error);
        }
    }

    /**
     * Disconnect.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void disconnect() {
        // Cleared before the session call, so the methods that check connected stop even if
        // release throws.
        connected = false;
        if (walletConnector != null) {
            walletConnector.release();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void release() {
        // Closes the session on destroy; walletConnector keeps its reference until the next
        // connect replaces it.
        if (walletConnector != null) {
            walletConnector.close();
        }
    }

    public final WalletFacade getWallet() {
        return wallet;
    }

    /**
     * Null until a wallet has been stored.
     */
    public final String getWalletId2() {
        return wallet != null ? wallet.getWalletId() : null;
    }

    public final fr.welvivik.sdk.card.emvapplication.EmvApplication getEmvApplication() {
        return emvApplication;
    }

    /**
     * Deletes the cards whose activation was refused and returns the remaining ones,
     * or null when there is no wallet.
     */
    public final List<fr.welvivik.sdk.card.Card> getCards2(boolean refresh) {
        // First pass collects the ActivationRefused cards from the wallet's card map.
        Map<String, fr.welvivik.sdk.card.Card> applications = wallet != null ? wallet.getCardApplications(refresh) : null;
        List<fr.welvivik.sdk.card.Card> brokenCards = applications != null && applications.values() != null
                ? applications.values().stream().filter(it -> it.getStatus() == fr.welvivik.sdk.card.CardStatus.ActivationRefused).collect(Collectors.toList())
                : null;
        if (brokenCards != null) {
            for (fr.welvivik.sdk.card.Card card : brokenCards) {
                try {
                    // activate is called on each one with a listener that only logs on start and
                    // runs the permission check on failure; each exception is logged per card, so
                    // one failure does not stop the loop.
                    card.activate(WelbebexCoreApp.Companion.getAppContext(), new fr.welvivik.sdk.WelvivikListener() {
                        @Override
                        public void onStarted() {
                            Timber.d("delete onSuccess");
                        }

                        @Override
                        public void onFailed(fr.welvivik.sdk.WelvivikError error) {
                            handleWelvivikError(error);
                            Timber.e(String.valueOf(error));
                        }
                    });
                } catch (Exception ex) {
                    Timber.e(String.valueOf(ex));
                }
            }
        }

        // The map is fetched again after those calls with the same refresh flag, and
        // ActivationRefused cards are filtered out. Example: statuses [Active, ActivationRefused,
        // Locked] return the Active and Locked cards.
        Map<String, fr.welvivik.sdk.card.Card> currentApplications = wallet != null ? wallet.getCardApplications(refresh) : null;
        List<fr.welvivik.sdk.card.Card> cards = currentApplications != null && currentApplications.values() != null
                ? currentApplications.values().stream().filter(it -> it.getStatus() != fr.welvivik.sdk.card.CardStatus.ActivationRefused).collect(Collectors.toList())
                : null;
        return cards;
    }

    /**
     * Returns the last card marked as default, or null.
     */
    public final fr.welvivik.sdk.card.Card getDefaultCard() {
        List<fr.welvivik.sdk.card.Card> cards = getCards2(false);
        fr.welvivik.sdk.card.Card defaultCard = null;
        // Same scan as findDefaultCard: each match overwrites the previous one, so with two
        // default cards the later one in iteration order is returned.
        if (cards != null) for (fr.welvivik.sdk.card.Card card : cards) {
            if (CreditCardKt.isDefault(card)) {
                defaultCard = card;
            }
        }
        return defaultCard;
    }

    /**
     * Returns the last card of the list marked as default, or null.
     */
    public final fr.welvivik.sdk.card.Card findDefaultCard(List<fr.welvivik.sdk.card.Card> cards) {
        fr.welvivik.sdk.card.Card defaultCard = null;
        // A null list yields null; setDefaultForActiveCards uses this to tell whether any default
        // exists.
        if (cards != null) for (fr.welvivik.sdk.card.Card card : cards) {
            if (CreditCardKt.isDefault(card)) {
                defaultCard = card;
            }
        }
        return defaultCard;
    }

    public final void onTermsArrived(String aid, String address) {
        try {
            // Does nothing unless connected and aid is non-null. With a null wallet,
            // emvApplication becomes null but TERMS_ARRIVED is still posted.
            if (connected && aid != null) {

                emvApplication = wallet != null ? wallet.getEmvApplication(aid) : null;
                pendingActivationId = address;
                resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.TERMS_ARRIVED, null));
            }
        } catch (Throwable error) {
            // Rethrown without wrapping, so SDK exceptions reach the caller unchanged.
            throw sneakyThrow(error);
        }
    }

    public final void requestCardActivation() {
        // May replace emvApplication and pendingActivationId before the check below.
        findSmsActivationCard();
        // With no pending id nothing is posted, so observers get no ACTIVATE_CARD event at all.
        if (pendingActivationId != null) {
            try {
                // LOADING is posted before the null check, so with no application no success or
                // error follows it.
                resultLiveData.setValue(Resource.FACTORY.loading(Resource.WelvivikState.ACTIVATE_CARD, null));
                if (emvApplication != null) {
                    // The listener maps onStarted to ACTIVATE_CARD success and onFailed to the
                    // permission check plus an ACTIVATE_CARD error.
                    emvApplication.c(WelbebexCoreApp.Companion.getAppContext(), pendingActivationId, new fr.welvivik.sdk.WelvivikListener() {
                        @Override
                        public void onStarted() {
                            Timber.d("SMS SENT onSuccess");
                            resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.ACTIVATE_CARD, null));
                        }

                        @Override
                        public void onFailed(fr.welvivik.sdk.WelvivikError error) {
                            handleWelvivikError(error);
                            Timber.e((error != null ? error.getMessage() : null)
                                    + (error != null ? error.getKind() : null) + " WITH REASON: " + (error != null ? error.getErrorCode() : null));
                            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.ACTIVATE_CARD, "requireCardActivation error", null, error));
                        }
                    });
                }
            } catch (WalletValidationException e) {
                // A validation exception thrown by c itself is posted as an ACTIVATE_CARD error
                // with no error object.
                Timber.e(e);
                resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.ACTIVATE_CARD, "requireCardActivation error", null, null));
            }
        }

    }

    @Override
    public void onOperationComplete(WalletAction walletAction, Object result) {
        Timber.d("onAsyncRequestSuccess asyncRequestCode: " + walletAction + " Object: " + result);
    }

    @Override
    public void onOperationError(WalletAction walletAction, fr.welvivik.sdk.WelvivikError welvivikError, Object result) {
        // Runs only the permission check; no state-specific event is posted.
        handleWelvivikError(welvivikError);
        Timber.d("onAsyncRequestError " + walletAction + " WelvivikError: " + welvivikError + " Object: " + result);
    }

    @Override
    public void onError(fr.welvivik.sdk.WelvivikError welvivikError, Object object) {
        // A permission error posts PROVISIONING_PERMISSION_MISSING first, then every call also
        // posts WALLET_LOCKED or WALLET_CONNECTION, so observers may see two events.
        handleWelvivikError(welvivikError);
        Timber.d("onConnectionError WelvivikError: " + welvivikError + " Object: " + object);
        // A null error takes the WALLET_CONNECTION branch.
        if ((welvivikError != null ? welvivikError.getKind() : null) == fr.welvivik.sdk.ErrorCode.WalletLocked) {
            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.WALLET_LOCKED, "wallet locked", null, welvivikError));
        } else {
            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.WALLET_CONNECTION, "connection error", null, welvivikError));
        }
        // cardsActive is cleared, but connected keeps its value.
        cardsActive = false;
    }

    @Override
    public void onReady(Object transport) {
        Timber.d("onProvisioningRequired " + transport);
        // PROVISIONING_REQUIRED is posted with error status here, while resetProvisioning posts
        // the same state as success, so this state arrives with either status.
        resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.PROVISIONING_REQUIRED, null, null, null));
    }

    @Override
    public void onAuthenticationSuccess(CustomerAuthenticationType authenticationType, Object object) {
        Timber.d("onLocalAuthenticationSuccess " + authenticationType + " Object: " + object);
    }

    public final void submitSmsCode(String code, fr.welvivik.sdk.card.Card card) {
        // May replace emvApplication before the status event below.
        findSmsActivationCard();
        // Posted before the try; with no application an error is posted, yet the initiallize
        // activation event below is still recorded.
        if (emvApplication != null) {
            resultLiveData.setValue(Resource.FACTORY.loading(Resource.WelvivikState.SEND_SMS, null));
        } else {
            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.SEND_SMS, "emv app null Error", null, null));
        }
        try {
            // Recorded with the card's id, or null when card is null.
            sendActivationEvent(EventStatus.initiallize, null,
                    card != null ? card.getId() : null);
            if (emvApplication != null) {
                // The listener runs d's outcome through the same paths as other calls: success
                // updates the cached card, records a success event and posts SEND_SMS; failure
                // posts only the SEND_SMS error.
                emvApplication.d(WelbebexCoreApp.Companion.getAppContext(), code, new fr.welvivik.sdk.WelvivikListener() {
                    @Override
                    public void onStarted() {
                        // Read when the callback runs, so whichever application the static field
                        // holds at that time supplies the id passed to activateCardById.
                        fr.welvivik.sdk.card.emvapplication.EmvApplication application = getEmvApplication();
                        activateCardById(application != null ? application.a() : null);
                        sendActivationEvent(EventStatus.success, null,
                                card != null ? card.getId() : null);
                        resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.SEND_SMS, null));
                        Timber.d("submitSmsCode onSuccess");
                        // The toast appears only in development builds.
                        if (WelbeBexKit.BuildInfo.isDevelopmentBuild()) {
                            Toast.makeText(WelbebexCoreApp.Companion.getAppContext(), "SMS ACTIVATION SUCCESS", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailed(fr.welvivik.sdk.WelvivikError error) {
                        // Unlike success, no activation event is recorded on failure.
                        handleWelvivikError(error);
                        resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.SEND_SMS, "submitActivationCode OnError", null, error));
                        Timber.e(error != null ? error.getMessage() : null);
                        if (WelbeBexKit.BuildInfo.isDevelopmentBuild()) {
                            Toast.makeText(WelbebexCoreApp.Companion.getAppContext(), "SMS ACTIVATION ERROR", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } catch (WalletValidationException e) {
            // Covers exceptions thrown by d itself; the posted error carries no error object.
            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.SEND_SMS, "submitActivationCode OnError", null, null));
            Timber.e(e);
        }
    }


    public final void sendPayCredentials(fr.welvivik.sdk.authentication.CustomerAuthenticationCredentials credentials) {
        try {
            // Delivered only with both a session and a connection; otherwise the credentials are
            // parked for onWalletReady to replay, and a newer call replaces any parked set.
            if (walletConnector != null && connected) {
                Timber.e("onTransaction credentials set");
                // Its result, if any, is not used.
                walletConnector.isAuthorized(credentials);
                resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.PAY_CREDENTIALS_SET, null));
                // Cleared only after the call returned without throwing, so credentials that
                // failed to deliver stay parked.
                pendingCredentials = null;
                Timber.e("onTransaction credentials set to null");
            } else {
                Timber.e("onTransaction credentials value changed in else");
                pendingCredentials = credentials;
            }
        } catch (WalletValidationException e) {
            Timber.e(e);
            Timber.e("onTransaction credentials value changed in catch");
            // Parked so the next onWalletReady tries again.
            pendingCredentials = credentials;
            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.PAY_CREDENTIALS_SET, "Unable to set as default card", null, null));
        }
    }

    public final void cancelOperation() {
        try {
            WalletSession walletSession;
            // Calls activate on the session; any exception is logged, not thrown. setDefaultCard
            // calls this after a validation failure.
            if ((walletSession = walletConnector) != null) {
                walletSession.activate();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }

    }

    public final void setDefaultForActiveCards() {
        List<fr.welvivik.sdk.card.Card> cards = getCards2(false);
        // Runs only when no card is marked default. Only Active cards reach setDefaultCard, one
        // after another; example: [Active A, Locked B, Active C] calls setDefaultCard for A and
        // then C.
        if (findDefaultCard(cards) == null && cards != null) {

            cards.stream().filter(cardApplication ->
                    cardApplication.getStatus() != fr.welvivik.sdk.card.CardStatus.TermsAndConditionsValidationRequired
                            && cardApplication.getStatus() != fr.welvivik.sdk.card.CardStatus.ActivationRequired
            ).collect(Collectors.toList()).forEach(it -> {
                if (it.getStatus() == fr.welvivik.sdk.card.CardStatus.Active) {
                    String id = it.getId();
                    INSTANCE.setDefaultCard(id, null);
                }

            });
        }
    }

    public final void setDefaultCard(String cardId, TokenizationSuccessFragment.TokenizationActions events) {
        WalletFacade currentWallet = wallet;
        // Returns with no event or post when cardId equals the wallet's own id, including when
        // both are null.
        if (Intrinsics.areEqual(currentWallet != null ? currentWallet.getWalletId() : null, cardId)) {
            return;
        }

        // An initiallize event is recorded first; success or failure follows.
        sendCardEvent(EventStatus.initiallize, null, cardId);
        try {
            if (wallet != null) {
                // A WalletValidationException from removeCard jumps to the catch, so the cached
                // default is not marked.
                wallet.removeCard(cardId);
            }

            List<fr.welvivik.sdk.card.Card> cards = getCards2(false);
            // showError runs when more than one card is present and events is non-null; the path
            // still goes on to mark the card and post success.
            if (cards != null && cards.size() > 1 && events != null) {
                events.showError();
            }

            // The cached list is updated only after the wallet call returned.
            markDefaultCard(cardId);
            sendCardEvent(EventStatus.success, null, cardId);
            resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.DEFAULT_CARD, null));

        } catch (WalletValidationException e) {
            // Order on failure: showSuccessDialog on events, failure event, DEFAULT_CARD error,
            // then cancelOperation.
            if (events != null) {
                events.showSuccessDialog();
            }
            sendCardEvent(EventStatus.failure, "Unable to set as default card", cardId);
            Timber.e(e);
            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.DEFAULT_CARD, "Unable to set as default card", null, null));
            cancelOperation();
        }
    }

    public final void createNfcCard() {
        try {
            // Card data gets the NfcScan origin, and both B and C receive Base64.decode of the
            // wallet's host name.
            fr.welvivik.sdk.card.CardData cd = new fr.welvivik.sdk.card.CardData();

            cd.F(fr.welvivik.sdk.card.CardOrigin.NfcScan);
            cd.B(Base64.decode(wallet != null ? wallet.getHostName() : null, Base64.DEFAULT));
            cd.C(Base64.decode(wallet != null ? wallet.getHostName() : null, Base64.DEFAULT));
            // LOADING is posted before the wallet check; with no wallet no success or error
            // follows.
            resultLiveData.setValue(Resource.FACTORY.loading(Resource.WelvivikState.CREATE_CARD, null));
            if (wallet != null) {
                // The listener maps onStarted to CREATE_CARD success and onFailed to the
                // permission check plus a CREATE_CARD error.
                wallet.updateSettings(WelbebexCoreApp.Companion.getAppContext(), cd, new fr.welvivik.sdk.WelvivikListener() {
                    @Override
                    public void onStarted() {
                        Timber.d("onSuccess " + getWallet());
                        resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.CREATE_CARD, null));
                    }

                    @Override
                    public void onFailed(fr.welvivik.sdk.WelvivikError error) {

                        handleWelvivikError(error);
                        resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.CREATE_CARD, "createCard Nfc OnError", null, error));
                        Timber.e("onError " + error + " message: " + (error != null ? error.getMessage() : null));
                    }
                });
            }


        } catch (WalletValidationException e) {
            // Covers exceptions thrown while building the data or calling updateSettings; the
            // error carries no error object.
            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.CREATE_CARD, "createCard Nfc OnError", null, null));
            Timber.e(e);
        }
    }

    public final void createManualCard(String pan, String bin, String expiryDate, String lastDigits) {
        try {
            // Same flow as createNfcCard, with the ManualEntry origin and the four strings passed
            // to D, v, z and A in that order.
            fr.welvivik.sdk.card.CardData cd = new fr.welvivik.sdk.card.CardData();
            cd.F(fr.welvivik.sdk.card.CardOrigin.ManualEntry);
            cd.D(pan);
            cd.v(bin);
            cd.z(expiryDate);
            cd.A(lastDigits);
            resultLiveData.setValue(Resource.FACTORY.loading(Resource.WelvivikState.CREATE_CARD, null));
            if (wallet != null) {
                wallet.updateSettings(WelbebexCoreApp.Companion.getAppContext(), cd, new fr.welvivik.sdk.WelvivikListener() {
                    @Override
                    public void onStarted() {
                        Timber.d("onSuccess " + getWallet());
                        resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.CREATE_CARD, null));
                    }

                    @Override
                    public void onFailed(fr.welvivik.sdk.WelvivikError error) {
                        handleWelvivikError(error);
                        resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.CREATE_CARD, "createCard OnError", null, error));
                        Timber.e("onError " + error + " message: " + (error != null ? error.getMessage() : null));
                    }
                });
            }

        } catch (WalletValidationException e) {
            resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.CREATE_CARD, "createCard OnError", null, null));
            Timber.e(e);

        }
    }

    public final void completeTransaction(HceTransaction transaction) {
        currentTransaction = transaction;
        // Holds the default card, or stays empty when none is marked.
        ArrayList<fr.welvivik.sdk.card.Card> arrayList = new ArrayList<>();
        fr.welvivik.sdk.card.Card it = findDefaultCard(getCards2(false));
        if (it != null) {
            arrayList.add(it);
        }
        // lastResult and the posted event are two separate Resource objects with equal content.
        lastResult = Resource.FACTORY.success(Resource.WelvivikState.TRANSACTION_COMPLETE, new WalletResult(arrayList, transaction, null));
        resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.TRANSACTION_COMPLETE, new WalletResult(arrayList, transaction, null)));
    }

    public final void failTransaction(fr.welvivik.sdk.WelvivikError error) {

        // Uses the same TRANSACTION_COMPLETE state with error status; currentTransaction keeps its
        // previous value.
        lastResult = Resource.FACTORY.error(Resource.WelvivikState.TRANSACTION_COMPLETE, "transaction failed", null, error);
        resultLiveData.setValue(Resource.FACTORY.error(Resource.WelvivikState.TRANSACTION_COMPLETE, "transaction failed", null, error));
    }

    public final void deleteDeadEndCards() {
        List<fr.welvivik.sdk.card.Card> cards = getCards2(false);
        if (cards != null) for (fr.welvivik.sdk.card.Card card : cards) {
            fr.welvivik.sdk.card.CardStatus status = card.getStatus();
            // Switching on a null enum throws, so a card with no status is skipped here.
            if (status != null) {
                // Calls activate on ActivationRequired and TermsAndConditionsValidationRequired
                // cards; getCards2 has already called activate on ActivationRefused cards and left
                // them out. Other statuses leave the switch untouched.
                switch (status) {
                    case ActivationRequired:
                    case ActivationRefused:
                    case TermsAndConditionsValidationRequired:
                        try {
                            card.activate(WelbebexCoreApp.Companion.getAppContext(), new fr.welvivik.sdk.WelvivikListener() {
                                @Override
                                public void onStarted() {
                                    Timber.d("card deleted onSuccess");
                                }

                                @Override
                                public void onFailed(fr.welvivik.sdk.WelvivikError error) {
                                    handleWelvivikError(error);
                                    Timber.e(String.valueOf(error));
                                }
                            });

                        } catch (Exception ex) {
                            Timber.e(ex);
                        }
                        break;
                }
            }
        }
    }

    public final boolean isConnected() {
        return connected;
    }

    public final Resource<WalletResult> getLastResult() {
        return lastResult;
    }

    /**
     * Calls pause on the session, the same call connect makes after creating it.
     */
    public final void resumeWallet() {
        if (walletConnector != null) {
            walletConnector.pause();
        }
    }

    public final SingleLiveEvent<Resource<WalletResult>> getResultLiveData() {
        return resultLiveData;
    }

    public final void beginTransaction() {
        // getLastResult returns null from here until updateTransaction, completeTransaction or
        // failTransaction stores a new outcome.
        lastResult = null;

        resultLiveData.setValue(Resource.FACTORY.loading(Resource.WelvivikState.TRANSACTION_START, null));
    }

    /**
     * Like completeTransaction, but tagged TRANSACTION_UPDATED, with result as the third
     * WalletResult field.
     */
    public final void updateTransaction(HceTransaction transaction, Integer result) {
        currentTransaction = transaction;
        ArrayList<fr.welvivik.sdk.card.Card> arrayList = new ArrayList<>();
        fr.welvivik.sdk.card.Card it = findDefaultCard(getCards2(false));
        if (it != null) {
            arrayList.add(it);
        }

        lastResult = Resource.FACTORY.success(Resource.WelvivikState.TRANSACTION_UPDATED, new WalletResult(arrayList, transaction, result));
        resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.TRANSACTION_UPDATED, new WalletResult(arrayList, transaction, result)));
    }

    /**
     * Records a cardActivation event stamped with the current time; submitSmsCode calls it with
     * initiallize and success.
     */
    public final void sendActivationEvent(EventStatus eventStatus, String message, String cardId) {
        String cDateOfEvent = CreditCardKt.formatForServer(Calendar.getInstance().getTime());
        String eventName = EventName.cardActivation.getValue();
        String eventOrigin = EventOrigin.cards.name();
        String status = eventStatus.getValue();
        WalletInfo.Companion.setNewEvent(null, new EventData(cDateOfEvent, eventName, eventOrigin, status, message, cardId));
    }

    public final void startWelvivikScreen(Activity currentActivity,
                                         final Function0<Unit> onSuccess,
                                         final Function0<Unit> onError) {
        try {
            // The settings values are passed as given to the SDK's one-letter setters before the
            // screen is opened.
            fr.welvivik.sdk.ui.a.b settings = new fr.welvivik.sdk.ui.a.b();
            settings.f(14, 16);

            settings.e();

            settings.d();

            settings.a(false);

            settings.b(true);

            settings.h(8);

            settings.g(true);

            // The listener's onStarted invokes onError and its b invokes onSuccess; neither posts
            // to resultLiveData.
            settings.c(currentActivity, new fr.welvivik.sdk.ui.a.a() {

                @Override
                public void onStarted() {
                    Timber.e("onCardEnrollmentCancelled");
                    onError.invoke();
                }

                @Override
                public void b() {
                    Timber.d("CREATE CARD SUCCESS");
                    onSuccess.invoke();
                }
            });
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public final void refreshCards() {

        // While not connected nothing is read or posted.
        if (connected) {

            List<fr.welvivik.sdk.card.Card> cards = getCards2(false);
            // The filter repeats the ActivationRefused exclusion that getCards2 already applies.
            cards = cards != null ? cards.stream().filter(it ->
                    it.getStatus() != fr.welvivik.sdk.card.CardStatus.ActivationRefused
            ).collect(Collectors.toList()) : null;

            // The cached list comes from a separate getCards2 call inside buildCreditCards.
            WalletInfo.Companion.getSingle().setCards(buildCreditCards());

            // A null list leaves cardsActive and the preference as they were.
            if (cards != null) {
                cardsActive = cards.stream().anyMatch(cardApplication ->
                        cardApplication.getStatus() == fr.welvivik.sdk.card.CardStatus.Active ||
                                cardApplication.getStatus() == fr.welvivik.sdk.card.CardStatus.Activating ||
                                cardApplication.getStatus() == fr.welvivik.sdk.card.CardStatus.Locked
                );
                if (MiscPrefs.isTokenizationCardAvailable() != cardsActive) {
                    MiscPrefs.setTokenizationCardAvailable(cardsActive);
                }
            }


            // Carries currentTransaction, which is null until a transaction has been stored and
            // otherwise is the last one stored.
            resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.CARDS_UPDATED, new WalletResult(cards, currentTransaction, null)));
        }
    }

    /**
     * Starts the card tokenization flow, or shows a dialog when tokenization is not available.
     */
    public final void openTokenization(Activity activity, Limits limits, Context context,
                                       FragmentManager fragmentManager, String startFrom) {
        // A null context or fragmentManager makes the whole call a no-op.
        if (context != null && fragmentManager != null) {
            // Branches are checked in order: feature off shows a dialog; no NFC adapter opens the
            // no-NFC activity; adding cards off with no active card shows the same dialog; NFC
            // enabled opens TokenizationActivity; otherwise the launcher is used. A null limits
            // skips both limit checks, so limits null with NFC off reaches launcher.start(context,
            // true, startFrom).
            if (limits != null && !limits.getTokenizationFeatureActive()) {
                MessageDialogFragment.newInstance(activity, context.getString(StringIds2.tokenization_unavailable_title), context.getString(StringIds2.tokenization_unavailable_message), context.getString(StringIds2.tokenization_unavailable_button), null, null, null, null).show(fragmentManager, null);
            } else if (NfcUtils.getNfcAdapter(context) == null) {
                Intent intent = new Intent(activity, TokenizationNoNfcActivity.class);
                // This extra key differs from the one put on the TokenizationActivity intent
                // below.
                intent.putExtra("Entry Point", startFrom);
                activity.startActivity(intent);
            } else if (limits != null && !limits.getTokenizationAddNewCardActive() && !cardsActive) {
                MessageDialogFragment.newInstance(activity, context.getString(StringIds2.tokenization_unavailable_title), context.getString(StringIds2.tokenization_unavailable_message), context.getString(StringIds2.tokenization_unavailable_button), null, null, null, null).show(fragmentManager, null);
            } else if (NfcUtils.isNfcEnabled(context)) {
                Intent intent = new Intent(context, TokenizationActivity.class);
                intent.putExtra("start_from_extra", startFrom);
                context.startActivity(intent);
            } else {
                TokenizationActivity.launcher.start(context, true, startFrom);
            }
        }
    }

    /**
     * Called from onWalletReady when the wallet belongs to another user; wallet and
     * walletConnector keep their values.
     */
    public final void resetProvisioning() {
        cardsActive = false;
        connected = false;
        resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.PROVISIONING_REQUIRED, null));
    }

    /**
     * Rebuilds the cache only, without the connected check, cardsActive update or event that
     * refreshCards adds.
     */
    public final void refreshWalletCards() {
        WalletInfo.Companion.getSingle().setCards(buildCreditCards());
    }

    public final void notifyProvisioning() {
        resultLiveData.setValue(Resource.FACTORY.success(Resource.WelvivikState.PROVISIONING, null));
    }

    /**
     * Rethrows checked exceptions raised by the SDK without declaring them.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so callers need no throws clause; at
        // runtime the cast is erased and the original throwable is thrown unchanged. The method
        // never returns, and its return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
