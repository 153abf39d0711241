/*
 * Holds the process-wide wallet: it loads three persistent stores (component, card config and
 * session), answers queries over them, and checks a card before writing its id into the session
 * token store. initialize must run before most methods, because the stores, the action runner and
 * the application context are set only there; reset copes with it not having run. A single-permit
 * static semaphore guards reads of the busy flag, and the select and default setters succeed only
 * while that flag is true. update applies a server JSON payload to the stores in a fixed order and
 * reports the result as StateFlags, saving only when every step succeeds.
 */
package app.enums;

import android.content.Context;

import app.emv.TransactionRecord;
import app.lifecycle.AppRuntime;
import app.payment.CardRecord;
import app.booking.EntryStore;
import app.booking.TransactionSync;
import core.component.ComponentStore;
import app.config.ConfigManager;
import app.dispatch.MessageDispatcher;
import app.entries.CatalogSource;
import app.entries.WalletCard2;
import core.handler.WalletStateManager;
import app.json3.JsonWrapper;
import app.json3.Supplier;
import app.prefs.SessionManager;
import app.serial.EventConfig;
import app.net.response.ServiceLocator;
import app.sync2.ItemSyncer;
import app.wallet.ActionRunner;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public final class Wallet {
    /**
     * One permit, so at most one holder at a time; it is not reentrant, so a thread holding it
     * through acquireLock must release it before calling isBusy or it blocks itself.
     */
    private static final Semaphore lock;
    /**
     * Set to 12 in the static initializer before any unscramble call, and subtracted from every
     * decoded char.
     */
    private static int seed;
    private boolean busy;
    private Context appContext;
    private ConfigManager cardStore;
    /**
     * Runs card actions for executeCardAction; created in initialize with a back-reference to this
     * wallet.
     */
    private ActionRunner listener;
    private boolean ready;
    private SessionManager session;
    private ComponentStore storage;

    private Wallet() {
    }

    Wallet(byte marker) {
        this();
    }

    /**
     * Blocks until the permit is free; each call needs a matching releaseLock, since
     * Semaphore.release does not check which thread holds the permit.
     */
    public static void acquireLock() throws InterruptedException {
        try {
            lock.acquire();
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void releaseLock() {
        lock.release();
    }

    // Shifts each char by the offset minus the seed, then rotates and optionally reverses the result.
    private static String unscramble(String str, int offset, int length, int rotation, boolean reverse) {
        char[] source = str != null ? str.toCharArray() : null;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            result[index] = (char) (source[index] + offset);
            result[index] -= seed;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int tail = length - rotation;
            System.arraycopy(copy, 0, result, tail, rotation);
            System.arraycopy(copy, rotation, result, 0, tail);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = result[length - index - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

    public static Wallet getInstance() {
        return InstanceHolder.instance;
    }

    static void initConstants() {
        seed = 12;
    }

    static {
        initConstants();
        lock = new Semaphore(1);
    }

    /**
     * Writes the flag without taking the lock that isBusy uses, then notifies WalletStateManager
     * of the new value.
     */
    public final void setBusy(boolean busy) {
        this.busy = busy;
        WalletStateManager.onBusyChanged(busy);
    }

    public final SessionManager getSession() {
        return this.session;
    }

    /**
     * Reads the flag under the semaphore; if the thread is interrupted while waiting, it reports
     * false, so guarded operations then fail with WrongState.
     */
    public final boolean isBusy() {
        try {
            lock.acquire();
            boolean z = this.busy;
            lock.release();
            return z;
        } catch (InterruptedException unused) {
            return false;
        }
    }

    /**
     * Allowed only while the busy flag is set; otherwise a WrongState exception is thrown and the
     * stored selection is left unchanged.
     */
    public final void clearSelectedCard() throws WalletValidationException {
        if (!isBusy()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, unscramble("", 114, 6, 5, true).intern(), unscramble("", 109, 42, 41, true).intern());
        }
        this.session.getTokenStore().clearSelectedCardId();
    }

    /**
     * A stored id that is no longer a key in the card entries yields null, but the stale id stays
     * in the token store.
     */
    public final String getSelectedCardId() {
        String cardId = this.session.getTokenStore().getSelectedCardId();
        LinkedHashMap<String, WalletCard2> entries = this.cardStore.getEntries();
        if (cardId != null && entries.keySet().contains(cardId)) {
            return cardId;
        }
        return null;
    }

    public final fr.welvivik.sdk.c0.a getAccountInfo() {
        return new fr.welvivik.sdk.c0.a(new fr.welvivik.sdk.c0.a.a_2(this.storage.getBalance()), new fr.welvivik.sdk.c0.a.c(this.storage.getMinAmount(), this.storage.getMaxAmount()), new fr.welvivik.sdk.c0.a.b(this.storage.getCurrency()));
    }

    /**
     * Component and card stores are always written; the session is written only when it reports
     * changes.
     */
    public final void save(Context context) {
        this.storage.save(context);
        this.cardStore.save(context);
        if (this.session.isModified()) {
            this.session.save(context);
        }
    }

    /**
     * A null sdkListener is accepted because CallbackAdapter ignores callbacks when it has no
     * listener; the record is prepared before the runner receives it.
     */
    public final void executeCardAction(Context context, fr.welvivik.sdk.a0.d_2 cardData, fr.welvivik.sdk.a sdkListener) throws WalletValidationException {
        if (cardData == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, unscramble("", 113, 24, 20, false).intern());
        }
        CardRecord record = cardData.a();
        record.prepare();
        this.listener.run(context, record, new CallbackAdapter(sdkListener));
    }

    /**
     * Checks run in order: null id (Mandatory), not busy, pending operation on the card, unknown
     * id (Unknown), inactive card, and a source other than LOCAL. Only a card that passes all of
     * them becomes the selected id.
     */
    public final void selectCard(String str) throws WalletValidationException {
        String intern = unscramble("", 106, 4, 4, false).intern();
        if (str == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, intern);
        }
        if (!isBusy()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, unscramble("", 114, 6, 5, true).intern(), unscramble("", 109, 42, 41, true).intern());
        }
        if (this.cardStore.getOperationQueue().isPending(str)) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, intern, unscramble("", 107, 33, 8, true).intern());
        }
        WalletCard2 walletCard2 = this.cardStore.getEntries().get(str);
        if (walletCard2 == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Unknown, intern);
        }
        if (!walletCard2.isActive()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, intern);
        }
        if (walletCard2.getSource() != CatalogSource.LOCAL) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, intern, unscramble("", 110, 43, 26, true).intern());
        }
        this.session.getTokenStore().setSelectedCardId(str);
    }

    public final boolean isEnabled() {
        return this.storage.isEnabled();
    }

    public final Map<String, fr.welvivik.sdk.a0.a> getCards() {
        return getCardMap(false);
    }

    public final String getWalletId() {
        return this.storage.getWalletId();
    }

    /**
     * Synchronized so concurrent payloads do not interleave. If any step throws AppException, the
     * steps already applied stay applied, save is skipped and the flags report failure.
     */
    public final synchronized StateFlags update(Context context, JsonWrapper jsonWrapper) {
        StateFlags stateFlags;
        stateFlags = new StateFlags();
        try {
            this.storage.update(context, jsonWrapper);
            stateFlags.setStatus(this.storage.getProfile().getStatus());
            EventConfig config = this.cardStore.updateConfig(context, jsonWrapper);
            boolean cardsChanged = this.cardStore.updateCards(context, jsonWrapper);
            // Transaction records produced by the sync are handed to the app runtime's handler
            // only when there is at least one.
            List<TransactionRecord> records = ItemSyncer.sync(context, this, jsonWrapper);
            if (!records.isEmpty()) {
                AppRuntime.getInstance().getRecordHandler().handle(records);
            }
            // A refresh is requested if the new config asks for one or if the card update reported
            // a change.
            if (config.isRefreshRequired() || cardsChanged) {
                stateFlags.requestRefresh();
            }
            if (config.isCardListChanged()) {
                this.session.getTokenStore().syncCards(this.cardStore.getEntries());
            }
            // The summary is set only when at least one card entry exists, so an empty wallet
            // leaves it unset.
            if (!this.cardStore.getEntries().isEmpty()) {
                stateFlags.setSummary(this.cardStore.getSummary());
            }
            // Persists the results only after every step above has succeeded.
            save(context);
            stateFlags.setSuccess(true);
        } catch (AppException unused) {
            stateFlags.setSuccess(false);
        }
        return stateFlags;
    }

    /**
     * Each store is null-checked because reset may run before initialize. All stores are cleared
     * first and saved afterwards, so the saved state is the emptied one.
     */
    public final void reset(Context context) {
        TransactionSync.reset(context);
        EntryStore.clear(context);
        new ServiceLocator().getRegistry().reset();
        ComponentStore componentStore = this.storage;
        if (componentStore != null) {
            componentStore.clear(context);
        }
        ConfigManager configManager = this.cardStore;
        if (configManager != null) {
            configManager.clear(context);
            // The card store's sync task is cancelled here, whereas clearCards and refreshCards
            // restart it.
            this.cardStore.getSyncTask().cancel();
            this.cardStore.clearEntries();
            this.cardStore.clearTokens();
        }
        SessionManager sessionManager = this.session;
        if (sessionManager != null) {
            sessionManager.clear();
        }
        ComponentStore componentStore2 = this.storage;
        if (componentStore2 != null) {
            componentStore2.save(context);
        }
        ConfigManager configManager2 = this.cardStore;
        if (configManager2 != null) {
            configManager2.save(context);
        }
        SessionManager sessionManager2 = this.session;
        if (sessionManager2 != null) {
            sessionManager2.save(context);
        }
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final String fetchWalletId() {
        return this.storage.getWalletId();
    }

    public final fr.welvivik.sdk.card.emvapplication.a getEmvApplication(String str) throws WalletValidationException {
        if (str == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, unscramble("", 114, 14, 2, true).intern());
        }
        Supplier entry = this.cardStore.getEmvEntry(str);
        if (entry != null) {
            return (fr.welvivik.sdk.card.emvapplication.a) entry.getApplication();
        }
        return null;
    }

    /**
     * Each card is wrapped in a new SDK object inside a new HashMap, so callers cannot change the
     * store's map; the store's ordering is not kept.
     */
    public final Map<String, fr.welvivik.sdk.a0.a> getCardMap(boolean filtered) {
        HashMap hashMap = new HashMap();
        Iterator<Map.Entry<String, WalletCard2>> it = this.cardStore.getCards(filtered).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, WalletCard2> next = it.next();
            hashMap.put(next.getKey(), new fr.welvivik.sdk.a0.a(next.getValue()));
        }
        return hashMap;
    }

    public final ComponentStore getComponentStore() {
        return this.storage;
    }

    /**
     * ready becomes true before loading, even when loading fails. If any load throws AppException,
     * all three stores are replaced with fresh instances and saved, including any that had loaded
     * without error.
     */
    public final void initialize(Context context) {
        this.ready = true;
        this.listener = new ActionRunner(this);
        try {
            // Keeping the application context rather than the passed one stops this singleton from
            // holding a shorter-lived context; setDefaultCard later uses it for dispatch.
            this.appContext = context.getApplicationContext();
            this.storage = new ComponentStore();
            this.storage.load(context);
            this.cardStore = new ConfigManager();
            this.cardStore.load(context);
            this.session = new SessionManager();
            this.session.load(context);
        } catch (AppException unused) {
            this.storage = new ComponentStore();
            this.cardStore = new ConfigManager();
            this.session = new SessionManager();
            this.storage.save(context);
            this.cardStore.save(context);
            this.session.save(context);
        }
    }

    public final String getIssuerId() {
        return this.storage.getIssuerId();
    }

    /**
     * A stored default that no longer matches a card entry is cleared. In that case, and when no
     * default is set, the selected card id is returned instead, which may itself be null.
     */
    public final String getDefaultCardId() {
        String cardId = this.session.getTokenStore().getDefaultCardId();
        if (cardId == null) {
            return getSelectedCardId();
        }
        if (this.cardStore.getEntries().keySet().contains(cardId)) {
            return cardId;
        }
        this.session.getTokenStore().setDefaultCardId(null);
        return getSelectedCardId();
    }

    /**
     * Shallow copy: the WalletCard2 objects are shared with the card store, but adding or removing
     * keys does not affect it.
     */
    public final Map<String, WalletCard2> getAllEntries() {
        HashMap hashMap = new HashMap();
        for (Map.Entry<String, WalletCard2> entry : this.cardStore.getEntries().entrySet()) {
            hashMap.put(entry.getKey(), entry.getValue());
        }
        return hashMap;
    }

    /**
     * Only the card store is cleared; component storage and the session stay as they are. The sync
     * task is restarted before the emptied store is saved.
     */
    public final void clearCards(Context context) {
        TransactionSync.reset(context);
        new ServiceLocator().getRegistry().reset();
        this.cardStore.clear(context);
        this.cardStore.getSyncTask().restart();
        this.cardStore.save(context);
    }

    /**
     * Uses the same checks in the same order as selectCard. On success it stores the default id
     * and dispatches a message with the application context, so initialize must have run.
     */
    public final void setDefaultCard(String str) throws WalletValidationException {
        String intern = unscramble("", 106, 4, 4, false).intern();
        if (str == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, intern);
        }
        if (!isBusy()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, unscramble("", 114, 6, 5, true).intern(), unscramble("", 109, 42, 41, true).intern());
        }
        if (this.cardStore.getOperationQueue().isPending(str)) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, intern, unscramble("", 107, 33, 8, true).intern());
        }
        WalletCard2 walletCard2 = this.cardStore.getEntries().get(str);
        if (walletCard2 == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Unknown, intern);
        }
        if (!walletCard2.isActive()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, intern);
        }
        if (walletCard2.getSource() != CatalogSource.LOCAL) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, intern, unscramble("", 110, 43, 26, true).intern());
        }
        this.session.getTokenStore().setDefaultCardId(str);
        MessageDispatcher.dispatch(this.appContext, this);
    }

    public final ConfigManager getConfigManager() {
        return this.cardStore;
    }

    /**
     * Does the same steps as clearCards: it resets transaction sync and the registry, clears the
     * card store, restarts its sync task and saves it.
     */
    public final void refreshCards(Context context) {
        TransactionSync.reset(context);
        new ServiceLocator().getRegistry().reset();
        this.cardStore.clear(context);
        this.cardStore.getSyncTask().restart();
        this.cardStore.save(context);
    }

    /**
     * The JVM initializes the holder class on the first getInstance call, so the single instance
     * is created lazily and exactly once, without explicit locking.
     */
    static final class InstanceHolder {
        private static final Wallet instance = new Wallet((byte) 0);
    }
}
