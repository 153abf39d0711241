/*
 * Collects pending wallet changes (boolean markers, an SDK info object, a date, accounts from an
 * event config, and transaction records) through setters, then pushes them out in one flush. Flush
 * asks WalletEventBridge for a dispatcher and sends each pending item in a fixed order: flagE,
 * sdkInfo, G, H, I, K, L, date, A, config, C, D, then each account. Transaction records go to
 * CardSession. All pending state is reset only after every call has returned. Two static counters
 * shared by every instance are advanced by flush and most setters.
 */
package app.activation;

import android.content.Context;

import app.archive.Account;
import app.json3.AppUtils;
import app.serial.EventConfig;
import j.token.Session;

import app.emv.TransactionRecord;
import app.nfc.hce.CardSession;
import app.session5.WalletEventBridge;

import fr.welvivik.sdk.u;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventBatch {
    /**
     * Each boolean marker is set by its own setter and read only by flush, which sends the
     * matching apply call and then clears it.
     */
    private boolean flagA;
    private boolean configFlag;
    private boolean flagC;
    private boolean flagD;
    private boolean flagE;
    /**
     * Null means nothing to send; a non-null value is handed to applySdkInfo and then dropped.
     */
    private u sdkInfo;
    private boolean flagG;
    private boolean flagH;
    private boolean flagI;
    private Date date;
    private boolean flagK;
    private boolean flagL;
    /**
     * Accounts appended by setEventConfig; flush sends each one under its alias, then empties the
     * list.
     */
    private final List<Account> events = new ArrayList<>();
    /**
     * Records appended by addPayloads and sent in one call to CardSession during flush.
     */
    private final List<TransactionRecord> payloads = new ArrayList<>();
    // Counters updated on each call; some parities trigger a deliberate failure.
    private static int opCounter = 0;
    /**
     * Each update takes a sum modulo 128, so both counters stay within 0 to 127.
     */
    private static int opCounterAlt = 1;

    public final void flush(Context ctx) {
        if (flagE) {
            int counter = opCounterAlt;
            // ((c | 17) << 1) - (c ^ 17) equals c + 17, because twice the OR minus the XOR adds
            // back the shared bits. The forms (c & k) + (c | k) and (c ^ k) + ((c & k) << 1) also
            // equal c + k. With opCounterAlt at 1, opCounter becomes 18.
            int nextCtr = ((counter | 17) << 1) - (counter ^ 17);
            opCounter = nextCtr % 128;
            // getDispatcher is called again for every item, each time with the same context.
            WalletEventBridge.getDispatcher(ctx).applyFlagE(ctx);
            if (nextCtr % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }
        if (sdkInfo != null) {
            int counter = opCounterAlt;
            int nextCtr = ((counter | 69) << 1) - (counter ^ 69);
            opCounter = nextCtr % 128;
            WalletEventBridge.getDispatcher(ctx).applySdkInfo(ctx, sdkInfo);
        }
        if (flagG) {
            int counter = opCounterAlt;
            int nextCtr = (counter & 25) + (counter | 25);
            opCounter = nextCtr % 128;
            WalletEventBridge.getDispatcher(ctx).applyFlagG(ctx);
            if (nextCtr % 2 != 0) {
                ((EventBatch) null).superHashCode();
            }
        }
        if (flagH) {
            int counter = opCounterAlt;
            int nextCtr = (counter & 103) + (counter | 103);
            opCounter = nextCtr % 128;
            WalletEventBridge.getDispatcher(ctx).applyFlagH(ctx);
            if (nextCtr % 2 != 0) {
                ((EventBatch) null).superHashCode();
            }
        }
        if (flagI) {
            int counter = opCounterAlt;
            int nextCtr = ((counter | 71) << 1) - (counter ^ 71);
            opCounter = nextCtr % 128;
            WalletEventBridge.getDispatcher(ctx).applyFlagI(ctx);
            if (nextCtr % 2 != 0) {
                ((EventBatch) null).superHashCode();
            }
        }
        if (flagK) {
            // Sending flagK leaves both counters unchanged.
            WalletEventBridge.getDispatcher(ctx).applyFlagK(ctx);
        }
        if (flagL) {
            int counter = opCounter;
            int nextCtr = (counter ^ 43) + ((counter & 43) << 1);
            opCounterAlt = nextCtr % 128;
            WalletEventBridge.getDispatcher(ctx).applyFlagL(ctx);
        }
        if (date != null) {
            int nextCtr = opCounter + 36 - 1;
            opCounterAlt = nextCtr % 128;
            WalletEventBridge.getDispatcher(ctx).applyDate(ctx, date);
        }
        if (flagA) {
            WalletEventBridge.getDispatcher(ctx).applyFlagA(ctx);
            int counter = opCounter;
            int nextCtr = (counter & 47) + (counter | 47);
            opCounterAlt = nextCtr % 128;
        }
        if (configFlag) {
            WalletEventBridge.getDispatcher(ctx).applyConfig(ctx);
        }
        if (flagC) {
            WalletEventBridge.getDispatcher(ctx).applyFlagC(ctx);
        }
        if (flagD) {
            WalletEventBridge.getDispatcher(ctx).applyFlagD(ctx);
            int nextCtr = opCounterAlt + 10 - 1;
            opCounter = nextCtr % 128;
        }
        // Each account is sent on its own, with its alias and the values of its entry map.
        Iterator<Account> iterator = events.iterator();
        while (iterator.hasNext()) {
            int counter = opCounter;
            int nextCtr = ((counter | 123) << 1) - (counter ^ 123);
            opCounterAlt = nextCtr % 128;
            Account ev = iterator.next();
            Map<String, Session> evEntries = ev.getEntries();
            if (nextCtr % 2 == 0) {
                ((EventBatch) null).superHashCode();
            }
            Collection<Session> entryCol;
            // A null map is sent as an empty list rather than skipped. getEntries is called a
            // second time to read the values.
            if (evEntries != null) {
                entryCol = ev.getEntries().values();
            } else {
                entryCol = new ArrayList<>();
                int next = opCounterAlt + 85;
                opCounter = next % 128;
            }
            List values = AppUtils.collectValues(entryCol);
            WalletEventBridge.getDispatcher(ctx).applyEvents(ctx, ev.getAlias(), values);
            int next = opCounter + 107;
            opCounterAlt = next % 128;
        }
        // The whole list is sent in a single call, and only when at least one record was added.
        if (!payloads.isEmpty()) {
            int counter = opCounter;
            int nextCtr = (counter & 43) + (counter | 43);
            opCounterAlt = nextCtr % 128;
            CardSession.getInstance(ctx).updateTransactions(ctx, payloads);
        }
        // Reset runs only after every send has returned. If any apply call throws, the batch keeps
        // its contents, and a later flush sends them again, including items that were already
        // sent.
        flagA = false;
        configFlag = false;
        flagC = false;
        flagD = false;
        flagE = false;
        sdkInfo = null;
        flagG = false;
        flagH = false;
        flagI = false;
        date = null;
        flagK = false;
        flagL = false;
        events.clear();
        payloads.clear();
        int counter = opCounter;
        int nextCtr = (counter ^ 25) + ((counter & 25) << 1);
        opCounterAlt = nextCtr % 128;
    }

    /**
     * opCounterAlt is written twice here; the first value is replaced by (opCounter + 65) % 128
     * before anything reads it.
     */
    public final void setFlagA() {
        int counter = opCounter;
        int nextCtr = counter + 44 - 1;
        opCounterAlt = nextCtr % 128;
        this.flagA = true;
        int next = (counter & 65) + (counter | 65);
        opCounterAlt = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Passing null clears a pending date, so flush then skips applyDate.
     */
    public final void setDate(Date date) {
        int counter = opCounter;
        int nextCtr = ((counter | 53) << 1) - (counter ^ 53);
        opCounterAlt = nextCtr % 128;
        boolean z = nextCtr % 2 == 0;
        this.date = date;
        if (z) {
            int quotient = 35 / 0;
        }
    }

    public final void setFlagK() {
        int nextCtr = opCounter + 41;
        int alt = opCounterAlt = nextCtr % 128;
        this.flagK = true;
        int next = alt + 30 - 1;
        opCounter = next % 128;
        if (next % 2 != 0) {
            ((EventBatch) null).superHashCode();
        }
    }

    public final void setFlagL() {
        int counter = opCounterAlt;
        int nextCtr = (counter & 83) + (counter | 83);
        opCounter = nextCtr % 128;
        this.flagL = true;
    }

    /**
     * Records are appended, so repeated calls accumulate duplicates. A null list makes addAll
     * throw before anything is added.
     */
    public final void addPayloads(List<TransactionRecord> records) {
        int counter = opCounter;
        int nextCtr = ((counter | 61) << 1) - (counter ^ 61);
        opCounterAlt = nextCtr % 128;
        this.payloads.addAll(records);
        int alt = opCounterAlt;
        int next = (alt ^ 111) + ((alt & 111) << 1);
        opCounter = next % 128;
    }

    /**
     * configFlag is overwritten by the latest config, while its events are appended. Two calls
     * before a flush therefore send both event lists but only the last enabled state. eventsConfig
     * must be non-null.
     */
    public final void setEventConfig(EventConfig eventsConfig) {
        int nextCtr = opCounterAlt + 68 - 1;
        opCounter = nextCtr % 128;
        this.configFlag = eventsConfig.isEnabled();
        this.events.addAll(eventsConfig.getEvents());
        int counter = opCounter;
        int next = (counter & 97) + (counter | 97);
        opCounterAlt = next % 128;
    }

    /**
     * flagC is not simply set to true. It becomes true only when opCounterAlt + 43 is even, that
     * is when opCounterAlt is odd. With opCounterAlt at 1 the sum is 44, so it is true. A call can
     * also clear a flagC set earlier.
     */
    public final void setFlagC() {
        int nextCtr = opCounterAlt + 43;
        opCounter = nextCtr % 128;
        this.flagC = nextCtr % 2 == 0;
    }

    public final void setFlagD() {
        int counter = opCounter;
        int nextCtr = ((counter | 21) << 1) - (counter ^ 21);
        opCounterAlt = nextCtr % 128;
        this.flagD = true;
    }

    /**
     * The same parity rule applies here: counter + 47 is even only when opCounterAlt is odd, which
     * sets flagE. Otherwise flagE is cleared. opCounter is then replaced with counter + 39, using
     * the same starting value.
     */
    public final void setFlagE() {
        int counter = opCounterAlt;
        int nextCtr = (counter ^ 47) + ((counter & 47) << 1);
        opCounter = nextCtr % 128;
        if (nextCtr % 2 != 0) {
            this.flagE = false;
        } else {
            this.flagE = true;
        }
        int next = (counter ^ 39) + ((counter & 39) << 1);
        opCounter = next % 128;
    }

    /**
     * Passing null clears a pending SDK info, so flush then skips applySdkInfo.
     */
    public final void setSdkInfo(u sdkInfo) {
        int counter = opCounter;
        int nextCtr = ((counter | 27) << 1) - (counter ^ 27);
        opCounterAlt = nextCtr % 128;
        boolean z = nextCtr % 2 == 0;
        this.sdkInfo = sdkInfo;
        if (z) {
            int length = ((Object[]) null).length;
        }
        int next = ((counter | 81) << 1) - (counter ^ 81);
        opCounterAlt = next % 128;
    }

    /**
     * The two updates are chained. opCounter = (alt + 15) % 128, then opCounterAlt = (that + 63) %
     * 128. Starting from alt 1, this gives 16 and then 79.
     */
    public final void setFlagG() {
        int counter = opCounterAlt;
        int nextCtr = ((counter | 15) << 1) - (counter ^ 15);
        int reduced = nextCtr % 128;
        opCounter = reduced;
        this.flagG = true;
        int next = (reduced & 63) + (reduced | 63);
        opCounterAlt = next % 128;
    }

    public final void setFlagH() {
        int counter = opCounter;
        int nextCtr = (counter & 45) + (counter | 45);
        int reduced = nextCtr % 128;
        opCounterAlt = reduced;
        this.flagH = true;
        int next = ((reduced | 79) << 1) - (reduced ^ 79);
        opCounter = next % 128;
        if (next % 2 != 0) {
            ((EventBatch) null).superHashCode();
        }
    }

    /**
     * opCounterAlt = (opCounter + 3) % 128, then opCounter = (that + 75) % 128. Starting from
     * opCounter 0, this gives 3 and then 78.
     */
    public final void setFlagI() {
        int nextCtr = opCounter + 4 - 1;
        int reduced = opCounterAlt = nextCtr % 128;
        this.flagI = true;
        int next = reduced + 75;
        opCounter = next % 128;
    }

    /**
     * Returns Object's identity-based hash.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
