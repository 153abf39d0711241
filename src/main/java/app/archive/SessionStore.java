/*
 * Holds one application's wallet session state and drives two operations on it: a map of Session
 * entries keyed by id, a selected Session, an alias passed in as the aid, an ApplicationType and a
 * CodecMode. initialize and register first require the state to be CodecMode.IDLE and check their
 * arguments and the session's key flag. When some card in the Wallet singleton carries an applet
 * for the alias, they also require that card to be READY, then hand off to a shared ActionRunner
 * with an InitCallback or RegisterCallback wrapper. The setters must run first: state starts null,
 * so without setState(CodecMode.IDLE) both calls throw WrongState.
 */
package app.archive;

import android.content.Context;

import app.entries.CatalogSource;
import app.entries.ItemGroup;
import app.entries.WalletCard2;
import app.item.Item;
import app.itemstore.ItemSet;
import app.json3.Supplier;
import app.session2.ApplicationType;
import j.token.Session;
import app.wallet.ActionRunner;
import app.enums.Wallet;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SessionStore implements Supplier<fr.welvivik.sdk.card.emvapplication.a> {
    /**
     * Null until setEntries runs; until then register fails with WrongState and getEntryList
     * returns null.
     */
    private Map<String, Session> entries;
    /**
     * The constructor's aid; findMatchingEntry matches it against cards' applets and findValue
     * against item group names.
     */
    private String alias;
    private ApplicationType config;
    /**
     * Null until setState is called; initialize and register proceed only when it is
     * CodecMode.IDLE.
     */
    private CodecMode state;
    /**
     * The Session that initialize validates; register ignores it and looks its session up in
     * entries instead.
     */
    private Session selected;
    /**
     * Built against the Wallet singleton once per store instance and used by both initialize and
     * register.
     */
    private ActionRunner dispatcher = new ActionRunner(Wallet.getInstance());
    private static char[] stringTable = {};
    private static long decodeKey = 8986842666680884023L;

    // Decodes a string from the string table with the given key.
    private static String decodeString(int offset, int length, char key) {
        int i = currentState + 109;
        nextState = i % 128;
        int i2 = i % 2;
        char[] out = new char[length];
        int index = 0;
        while (index < length) {
            // Character i is stringTable[offset + i] XOR (i * decodeKey) XOR key. The long result
            // is cast to char, so only its low 16 bits survive, and offset + length must not run
            // past stringTable or the read throws ArrayIndexOutOfBoundsException.
            out[index] = (char) ((stringTable[offset + index] ^ (index * decodeKey)) ^ key);
            index++;
            int i3 = currentState + 27;
            nextState = i3 % 128;
            int i4 = i3 % 2;
        }
        String result = new String(out);
        int i5 = currentState + 13;
        nextState = i5 % 128;
        int i6 = i5 % 2;
        return result;
    }

    // Counters driving the control-flow guards (division by zero and null dereference traps).
    private static int currentState = 1;
    private static int nextState = 0;

    /**
     * The aid parameter is stored as alias; entries, selected and state stay null until their
     * setters run.
     */
    SessionStore(String aid, ApplicationType config) {
        this.alias = aid;
        this.config = config;
    }

    /**
     * Scans every card in Wallet.getInstance().getAllCards() in the map's iteration order and
     * returns the first whose hasApplet accepts alias, or null when none does or the wallet has no
     * cards.
     */
    private WalletCard2 findMatchingEntry() {
        int stateVal = currentState;
        int i = (stateVal & 119) + (stateVal | 119);
        nextState = i % 128;
        Iterator<WalletCard2> iterator;
        if (i % 2 == 0) {
            iterator = Wallet.getInstance().getAllCards().values().iterator();
        } else {
            iterator = Wallet.getInstance().getAllCards().values().iterator();
            int trap = 91 / 0;
        }
        while (iterator.hasNext()) {
            int i1 = nextState + 24 - 1;
            currentState = i1 % 128;
            int i2 = i1 % 2;
            WalletCard2 cardEntry = iterator.next();
            if (cardEntry.hasApplet(this.alias)) {
                int nextVal = nextState;
                int i3 = ((nextVal | 77) << 1) - (nextVal ^ 77);
                currentState = i3 % 128;
                if (i3 % 2 != 0) {
                    return cardEntry;
                }
                ((Object[]) null).hashCode();
                return cardEntry;
            }
        }
        int stateVal2 = currentState;
        int i4 = (stateVal2 ^ 41) + ((stateVal2 & 41) << 1);
        nextState = i4 % 128;
        int i5 = i4 % 2;
        return null;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        // Always refuses, and because it is final no subclass can re-enable copying of the store's
        // session state.
        throw new CloneNotSupportedException();
    }

    public abstract ItemSet<? extends Item> createEntry(String id);

    /**
     * Returns the aid of the card that findMatchingEntry finds for alias, or null when no card in
     * the wallet has that applet.
     */
    public final String getEntryName() {
        int stateVal = nextState;
        int i = (stateVal ^ 19) + ((stateVal & 19) << 1);
        currentState = i % 128;
        WalletCard2 matchingCard = findMatchingEntry();
        if (i % 2 == 0) {
            int trap = 40 / 0;
        }
        if (matchingCard != null) {
            int i3 = currentState + 102 - 1;
            nextState = i3 % 128;
            int i4 = i3 % 2;
            return matchingCard.getAid();
        }
        int i5 = nextState + 58 - 1;
        currentState = i5 % 128;
        if (i5 % 2 != 0) {
            return null;
        }
        ((Object[]) null).hashCode();
        return null;
    }

    public final String getAlias() {
        int stateVal = currentState;
        int i = (stateVal & 7) + (stateVal | 7);
        int i1 = i % 128;
        nextState = i1;
        String str = this.alias;
        if (i % 2 != 0) {
            int trap = 77 / 0;
        }
        int i2 = ((i1 | 121) << 1) - (i1 ^ 121);
        currentState = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object[]) null).hashCode();
            return str;
        }
        return str;
    }

    /**
     * Keeps the reference as given, so later changes to the caller's map are visible here, and
     * removals made by removeInvalidEntries show up in the caller's map.
     */
    public final void setEntries(Map<String, Session> options) {
        int stateVal = currentState;
        int i = stateVal + 23;
        nextState = i % 128;
        boolean isOdd = i % 2 != 0;
        this.entries = options;
        if (isOdd) {
            ((Object[]) null).hashCode();
        }
        stateVal += 53;
        nextState = stateVal % 128;
        int i2 = stateVal % 2;
    }

    public final Session getSelected() {
        int stateVal = nextState;
        int i = ((stateVal | 79) << 1) - (stateVal ^ 79);
        currentState = i % 128;
        int i1 = i % 2;
        Session session = this.selected;
        int i2 = stateVal + 15;
        currentState = i2 % 128;
        if (i2 % 2 != 0) {
            return session;
        }
        int trap = 45 / 0;
        return session;
    }

    /**
     * Wraps each Session value in an fr.welvivik.sdk.a0.f_2, in the map's value iteration order,
     * into a list presized to the map's size. Returns null rather than an empty list when entries
     * was never set, while an empty map gives an empty list.
     */
    public final List<fr.welvivik.sdk.a0.f_2> getEntryList() {
        int stateVal = currentState;
        int i = (stateVal ^ 111) + ((stateVal & 111) << 1);
        nextState = i % 128;
        int i1 = i % 2;
        if (this.entries != null) {
            List<fr.welvivik.sdk.a0.f_2> result = new ArrayList<>(this.entries.size());
            for (Session option : this.entries.values()) {
                result.add(new fr.welvivik.sdk.a0.f_2(option));
                int i3 = nextState + 78 - 1;
                currentState = i3 % 128;
                int i4 = i3 % 2;
            }
            int i5 = nextState + 15;
            currentState = i5 % 128;
            if (i5 % 2 == 0) {
                ((Object[]) null).hashCode();
                return result;
            }
            return result;
        }
        return null;
    }

    /**
     * Checks run in a fixed order and the first failure throws: state not IDLE, selectedId null,
     * selectedId empty, no selected Session, the selected session's key flag false, then a
     * matching card that is not READY. Here selectedId is only checked for presence and is passed
     * on to runWithAccount. The session validated is this.selected, not an entry looked up by
     * selectedId.
     */
    public final void initialize(Context context, String selectedId, fr.welvivik.sdk.a callback) throws WalletValidationException {
        int i = nextState + 64 - 1;
        currentState = i % 128;
        int i1 = i % 2;
        if (this.state != CodecMode.IDLE) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decodeString(0, 14, (char) 0).intern());
        }
        if (selectedId == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, decodeString(132, 14, (char) 26369).intern());
        }
        // Reached only with a non-null selectedId, which isNotEmpty needs because it calls
        // length() directly; a null id gets the Mandatory error kind and an empty one gets
        // InvalidFormat.
        if (!isNotEmpty(selectedId)) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.InvalidFormat, decodeString(132, 14, (char) 26369).intern());
        }
        Session session = this.selected;
        if (session == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Unknown, decodeString(14, 30, (char) 0).intern(),
                    decodeString(146, 33, (char) 0).intern());
        }
        if (!session.getKey().get()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decodeString(14, 30, (char) 0).intern(),
                    decodeString(179, 51, (char) 43265).intern());
        }
        // When no wallet card carries the alias, the readiness check is skipped and the call goes
        // ahead.
        WalletCard2 matchingCard = findMatchingEntry();
        if (matchingCard != null) {
            int stateVal = currentState;
            int i2 = (stateVal & 105) + (stateVal | 105);
            nextState = i2 % 128;
            int i3 = i2 % 2;
            if (matchingCard.getState() != CatalogSource.READY) {
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decodeString(85, 4, (char) 0).intern(),
                        decodeString(89, 43, (char) 32699).intern());
            }
        }
        // The caller's callback is not called directly; results come back through the InitCallback
        // wrapper, which tolerates a null callback.
        this.dispatcher.runWithAccount(context, this, selectedId, new InitCallback(callback));
        int nextVal = nextState;
        int i4 = (nextVal & 67) + (nextVal | 67);
        currentState = i4 % 128;
        if (i4 % 2 == 0) {
            int trap = 75 / 0;
        }
    }

    /**
     * Stored without checks; initialize later rejects a null selection with Unknown.
     */
    public final void setSelected(Session option) {
        int stateVal = nextState;
        int i = ((stateVal | 109) << 1) - (stateVal ^ 109);
        currentState = i % 128;
        boolean isEven = i % 2 == 0;
        this.selected = option;
        if (isEven) {
            int trap = 55 / 0;
        }
        stateVal += 87;
        currentState = stateVal % 128;
        int i2 = stateVal % 2;
    }

    /**
     * Drops every entry whose Session's getKey().get() is true, which is the same flag that
     * register requires to be true for the chosen session. Does nothing when entries is null.
     */
    public final void removeInvalidEntries() {
        int stateVal = currentState;
        int i = ((stateVal | 21) << 1) - (stateVal ^ 21);
        nextState = i % 128;
        if (i % 2 != 0) {
            ((Object[]) null).hashCode();
        }
        if (this.entries == null) {
            return;
        }
        Iterator<String> entriesIterator = this.entries.keySet().iterator();
        int i4 = currentState + 47;
        nextState = i4 % 128;
        int i5 = i4 % 2;
        while (entriesIterator.hasNext()) {
            int nextVal = nextState;
            int i6 = (nextVal & 75) + (nextVal | 75);
            currentState = i6 % 128;
            int i7 = i6 % 2;
            String currentKey = entriesIterator.next();
            if (this.entries.get(currentKey).getKey().get()) {
                int nextVal2 = nextState;
                int i8 = ((nextVal2 | 73) << 1) - (nextVal2 ^ 73);
                currentState = i8 % 128;
                int i9 = i8 % 2;
                // Removal goes through the iterator so the keySet walk can continue; removing
                // through the map mid-loop would make the next hasNext or next call throw
                // ConcurrentModificationException on the fail-fast java.util maps.
                entriesIterator.remove();
                int stateVal2 = currentState;
                int i10 = (stateVal2 & 49) + (stateVal2 | 49);
                nextState = i10 % 128;
                int i11 = i10 % 2;
            }
            int i12 = currentState + 18 - 1;
            nextState = i12 % 128;
            int i13 = i12 % 2;
        }
    }

    public final ApplicationType getConfig() {
        int stateVal = nextState;
        int i = (stateVal ^ 3) + ((stateVal & 3) << 1);
        currentState = i % 128;
        boolean isEven = i % 2 == 0;
        ApplicationType type = this.config;
        if (isEven) {
            int trap = 67 / 0;
        }
        return type;
    }

    /**
     * Returns the stored map itself, so changes made through it reach this store.
     */
    public final Map<String, Session> getEntries() {
        int stateVal = nextState;
        int i = stateVal + 22 - 1;
        currentState = i % 128;
        int i1 = i % 2;
        Map<String, Session> map = this.entries;
        int i2 = ((stateVal | 49) << 1) - (stateVal ^ 49);
        currentState = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object[]) null).hashCode();
            return map;
        }
        return map;
    }

    /**
     * Searches every wallet card's applet map, skipping cards whose map is null, for the first
     * ItemGroup whose containsName accepts alias, and returns that group's getKey(). Cards and
     * groups are visited in their maps' iteration order, and null means no group matched.
     */
    public final String findValue() {
        int stateVal = currentState;
        int i = ((stateVal | 105) << 1) - (stateVal ^ 105);
        nextState = i % 128;
        int i1 = i % 2;
        Iterator<WalletCard2> cards = Wallet.getInstance().getAllCards().values().iterator();
        int i2 = currentState + 62 - 1;
        nextState = i2 % 128;
        int i3 = i2 % 2;
        while (cards.hasNext()) {
            int i4 = currentState + 35;
            nextState = i4 % 128;
            int i5 = i4 % 2;
            WalletCard2 value = cards.next();
            if (value.getAppletMap() != null) {
                int nextVal = nextState;
                int i6 = ((nextVal | 53) << 1) - (nextVal ^ 53);
                currentState = i6 % 128;
                boolean isEven = i6 % 2 == 0;
                Iterator<ItemGroup> it = value.getAppletMap().values().iterator();
                if (isEven) {
                    int trap = 61 / 0;
                }
                while (it.hasNext()) {
                    int stateVal2 = currentState;
                    int i7 = ((stateVal2 | 123) << 1) - (stateVal2 ^ 123);
                    nextState = i7 % 128;
                    ItemGroup item = it.next();
                    boolean matches = item.containsName(this.alias);
                    if (i7 % 2 != 0) {
                        ((Object[]) null).hashCode();
                    }
                    if (matches) {
                        return item.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Unlike initialize, this takes the session from entries by looking up selectedId, so
     * setEntries must run first. Checks run in order: state IDLE, selectedId non-null, entries
     * set, an entry for selectedId, its key flag true, then any card matching alias READY. The
     * first failure throws a WalletValidationException with the matching error kind.
     */
    public final void register(Context context, String selectedId, fr.welvivik.sdk.a callback) throws WalletValidationException {
        int i = nextState + 98 - 1;
        currentState = i % 128;
        int i1 = i % 2;
        if (this.state != CodecMode.IDLE) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decodeString(0, 14, (char) 0).intern());
        }
        // Only null is rejected here; an empty id simply finds no entry and fails with Unknown
        // below.
        if (selectedId == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Mandatory, decodeString(14, 30, (char) 0).intern());
        }
        Map<String, Session> map = this.entries;
        if (map == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decodeString(0, 14, (char) 0).intern());
        }
        Session session = map.get(selectedId);
        if (session == null) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Unknown, decodeString(14, 30, (char) 0).intern());
        }
        if (!session.getKey().get()) {
            throw new WalletValidationException(fr.welvivik.sdk.exception.a.Unexpected, decodeString(14, 30, (char) 0).intern(),
                    decodeString(44, 41, (char) 0).intern());
        }
        WalletCard2 matchingCard = findMatchingEntry();
        if (matchingCard != null) {
            int stateVal = currentState;
            int i2 = (stateVal ^ 39) + ((stateVal & 39) << 1);
            nextState = i2 % 128;
            CatalogSource cardState = matchingCard.getState();
            if (i2 % 2 != 0) {
                ((Object[]) null).hashCode();
            }
            if (cardState != CatalogSource.READY) {
                throw new WalletValidationException(fr.welvivik.sdk.exception.a.WrongState, decodeString(85, 4, (char) 0).intern(),
                        decodeString(89, 43, (char) 32699).intern());
            }
        }
        // The session object itself, not selectedId, goes to sendRequest, and replies arrive
        // through RegisterCallback.
        this.dispatcher.sendRequest(context, this, session, new RegisterCallback(callback));
        int i3 = currentState + 30 - 1;
        nextState = i3 % 128;
        if (i3 % 2 != 0) {
            ((Object[]) null).hashCode();
        }
    }

    /**
     * Returns true for any string of length one or more, whitespace included; the caller must pass
     * a non-null string.
     */
    private static boolean isNotEmpty(String input) {
        int stateVal = nextState;
        int i = (stateVal ^ 61) + ((stateVal & 61) << 1);
        currentState = i % 128;
        int i1 = i % 2;
        if (input.length() != 0) {
            int i2 = nextState + 94 - 1;
            int i3 = i2 % 128;
            currentState = i3;
            int i4 = i2 % 2;
            int next = (i3 ^ 73) + ((i3 & 73) << 1);
            nextState = next % 128;
            int nextMod2 = next % 2;
            return true;
        }
        return false;
    }

    /**
     * Protected, so only subclasses and classes in this package can replace the ApplicationType
     * given to the constructor.
     */
    protected final void setConfig(ApplicationType config) {
        int stateVal = currentState;
        int i = (stateVal & 103) + (stateVal | 103);
        int i1 = i % 128;
        nextState = i1;
        int i2 = i % 2;
        this.config = config;
        int i3 = (i1 & 105) + (i1 | 105);
        currentState = i3 % 128;
        if (i3 % 2 == 0) {
            ((Object[]) null).hashCode();
        }
    }

    /**
     * Setting CodecMode.IDLE is what lets initialize and register past their first check; any
     * other value, or never calling this, makes them throw WrongState.
     */
    public final void setState(CodecMode state) {
        int stateVal = nextState;
        int i = (stateVal ^ 41) + ((stateVal & 41) << 1);
        int i1 = currentState = i % 128;
        int i2 = i % 2;
        this.state = state;
        int i3 = i1 + 117;
        nextState = i3 % 128;
        if (i3 % 2 != 0) {
            ((Object[]) null).hashCode();
        }
    }

    public final CodecMode getState() {
        int stateVal = nextState;
        int i = stateVal + 6 - 1;
        currentState = i % 128;
        int i1 = i % 2;
        CodecMode mode = this.state;
        int i2 = (stateVal & 123) + (stateVal | 123);
        currentState = i2 % 128;
        int nextMod2 = i2 % 2;
        return mode;
    }

    /**
     * Maps the current CodecMode through toSdkState; while state is still null, before setState
     * has run, the call throws NullPointerException.
     */
    public final fr.welvivik.sdk.card.emvapplication.c getEmvContext() {
        int stateVal = nextState;
        int i = ((stateVal | 31) << 1) - (stateVal ^ 31);
        currentState = i % 128;
        int i1 = i % 2;
        fr.welvivik.sdk.card.emvapplication.c next = this.state.toSdkState();
        int stateVal2 = nextState;
        int i2 = ((stateVal2 | 79) << 1) - (stateVal2 ^ 79);
        currentState = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object[]) null).hashCode();
            return next;
        }
        return next;
    }

    public abstract boolean isAvailable();
}
