/*
 * Represents one card held in the wallet: a mostly fixed set of descriptive values, plus a
 * replaceable map from names to ItemGroup entries and a settable CatalogSource state. Card status,
 * app names and tag values are derived by walking that map in insertion order, while the name
 * lookups first consult the card store of the Wallet singleton's session. activate and personalize
 * first check that the card is enabled, and personalize also rejects BLOCKED. They then hand the
 * work to an ActionRunner with an ActivationCallback or RefusalCallback that relays outcomes to
 * the caller's SdkListener. The constructor leaves the map null, so each map-based query checks
 * for a null map.
 */
package app.entries;

import android.content.Context;
import android.graphics.drawable.Drawable;

import fr.welvivik.sdk.SdkListener;
import fr.welvivik.sdk.card.emvapplication.ApplicationCatalog;
import fr.welvivik.sdk.exception.WalletValidationErrorCode;
import fr.welvivik.sdk.exception.WalletValidationException;
import fr.welvivik.sdk.card.CardStatus;

import app.archive.EmvApplication;
import app.archive.EntryType;
import app.cache3.DrawableRequest;
import app.cache3.EndpointResolver;
import app.codec4.ShortCodec;
import app.enums.Wallet;
import app.wallet.ActionRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class WalletCard2 {

    // Opaque counters updated throughout; some branches taken on their parity throw.
    private static int guardSeed;
    /**
     * Mixed into every character by unscramble; the cast to char keeps only its low 16 bits.
     */
    private static long xorKey = 6807117750573466552L;
    private static int guardIndex = 1;

    // Decodes an obfuscated string literal.
    private static String unscramble(String s) {
        int a = guardSeed + 107;
        guardIndex = a % 128;
        int b = a % 2;
        char[] chars = s != null ? s.toCharArray() : null;
        // The first character is not part of the output but serves as the per-string key, so the
        // result is one character shorter than the input.
        char first = chars[0];
        char[] result = new char[chars.length - 1];
        int i = 1;
        while (i < chars.length) {
            int g2 = guardSeed + 17;
            guardIndex = g2 % 128;
            int g3 = g2 % 2;
            // Each output character is the input character XORed with the key character times its
            // position and with xorKey; with key k, the character at position 3 is mixed with 3*k
            // before the char cast truncates to 16 bits.
            result[i - 1] = (char) (chars[i] ^ (first * i) ^ xorKey);
            i++;
        }
        String value = new String(result);
        int g4 = guardIndex + 37;
        guardSeed = g4 % 128;
        int g5 = g4 % 2;
        return value;
    }

    /**
     * The two deprecated values are read only by their deprecated getters, but both still take
     * part in sameAs.
     */
    @Deprecated
    private final String legacyCode;

    @Deprecated
    private final String legacyToken;

    private final String aid;
    private final String holder;
    private final String issuer;
    /**
     * Raw bytes from which getShortId decodes a Short; sameAs compares them by content.
     */
    private final byte[] cardData;
    private final String serial;
    private final String maskedNumber;
    /**
     * Stored as the reference passed to the constructor; getExpiryDate hands out clones of it.
     */
    private final Date expiryDate;
    private final String reference;
    private final String appName;
    private final String profile;
    private final DrawableRequest image;
    private final EndpointResolver configuration;
    /**
     * Null after the constructor, an empty LinkedHashMap after create, and replaced wholesale by
     * setApplets. Its insertion order decides which group wins in resolveAppName and findTagValue.
     */
    private LinkedHashMap<String, ItemGroup> applets;
    /**
     * The only non-final descriptive value; setState changes it, and computeStatus, personalize
     * and sameAs read it.
     */
    private CatalogSource state;
    /**
     * Gate for activate and personalize, which throw WrongState when it is false.
     */
    private final boolean enabled;

    /**
     * Bound to the Wallet singleton when each card is constructed; activate and personalize
     * delegate their work to it.
     */
    private final ActionRunner cardManager = new ActionRunner(Wallet.getInstance());

    /**
     * Stores every argument as given, including the cardData array and the expiry Date; the applet
     * map is not a parameter and starts null.
     */
    public WalletCard2(String aid, String appName, Date expiry, String ref, String legacyCode, String holder, String issuer, String legacyToken, String serial, String masked, byte[] cardData, String profile, DrawableRequest image, EndpointResolver config, CatalogSource state, boolean enabled) {
        super();
        this.aid = aid;
        this.appName = appName;
        this.expiryDate = expiry;
        this.reference = ref;
        this.legacyCode = legacyCode;
        this.holder = holder;
        this.issuer = issuer;
        this.legacyToken = legacyToken;
        this.serial = serial;
        this.maskedNumber = masked;
        this.cardData = cardData;
        this.profile = profile;
        this.image = image;
        this.configuration = config;
        this.state = state;
        this.enabled = enabled;
    }

    public static WalletCard2 create(String aid, String label) {
        // The label is the tenth argument and so lands in maskedNumber; everything else is null
        // and enabled is false. Since enabled is final, activate and personalize on a card built
        // here always throw WrongState.
        WalletCard2 card = new WalletCard2(aid, null, null, null, null, null, null, null, null, label, null, null, null, null, null, false);
        // Starting with an empty map instead of null lets callers add groups through getAppletMap
        // without calling setApplets first.
        card.applets = new LinkedHashMap<>();
        int g0 = guardSeed + 51;
        guardIndex = g0 % 128;
        int g1 = g0 % 2;
        return card;
    }

    public final ItemGroup findApplet(String name) {
        int g0 = (guardSeed ^ 0x79) + ((guardSeed & 0x79) << 1);
        int g1 = g0 % 128;
        guardIndex = g1;
        int g2 = g0 % 2;
        // Looks up by map key only, while hasApplet asks each group's containsName. Null comes
        // back both for an unknown name and when no map has been set.
        LinkedHashMap<String, ItemGroup> items = this.applets;
        if (items != null) {
            return items.get(name);
        }
        int g3 = g1 + 109;
        guardSeed = g3 % 128;
        if (g3 % 2 != 0) {
            int g4 = 53 / 0;
        }
        g1 += 112;
        int g5 = g1 - 1;
        guardSeed = g5 % 128;
        int g6 = g5 % 2;
        return null;
    }

    public final void activate(Context context, SdkListener listener) throws WalletValidationException {
        int g0 = guardIndex + 69;
        guardSeed = g0 % 128;
        int g1 = g0 % 2;
        // A disabled card is rejected with WrongState before the runner is touched.
        if (!isEnabled()) {
            throw new WalletValidationException(WalletValidationErrorCode.WrongState, unscramble("").intern());
        }
        // Starts the action identified by this card's aid; ActivationCallback relays completion as
        // onStarted and any session result as onFailed to the listener.
        cardManager.runById(context, this.aid, new ActivationCallback(listener));
        int g5 = guardIndex;
        int g6 = (g5 ^ 0x4b) + ((g5 & 0x4b) << 1);
        guardSeed = g6 % 128;
        int g7 = g6 % 2;
    }

    public final String getMaskedNumber() {
        int g0 = (guardSeed ^ 0x1d) + ((guardSeed & 0x1d) << 1);
        int g1 = g0 % 128;
        guardIndex = g1;
        int g2 = g0 % 2;
        // For cards built by create, this holds the label argument.
        String masked = this.maskedNumber;
        int g3 = (g1 & 0x7d) + (g1 | 0x7d);
        guardSeed = g3 % 128;
        if (g3 % 2 != 0) {
            ((WalletCard2) null).hashCode();
        }
        return masked;
    }

    public final String resolveAppName() {
        int g0 = guardSeed;
        int g1 = (g0 ^ 0x61) + ((g0 & 0x61) << 1);
        guardIndex = g1 % 128;
        int g2 = g1 % 2;
        // Unless the wallet reports busy, no session is consulted and the result is null, even
        // when the map could supply a name.
        Wallet wallet = Wallet.getInstance();
        if (!wallet.isBusy()) {
            int g3 = guardIndex;
            int g4 = (g3 ^ 0x2f) + ((g3 & 0x2f) << 1);
            guardSeed = g4 % 128;
            if (g4 % 2 != 0) {
                int g5 = 2 / 0;
            }
            return null;
        }
        // The card store's name is accepted only if it is also a key of this card's map; when the
        // store returns null or an unknown name, the map is scanned instead.
        String name = wallet.getSession().getCardStore().findAppName(this.aid);
        if (name != null) {
            int g6 = guardIndex;
            int g7 = (g6 ^ 0x27) + ((g6 & 0x27) << 1);
            guardSeed = g7 % 128;
            int g8 = g7 % 2;
            if (this.applets != null) {
                g6 += 110;
                int g9 = g6 - 1;
                guardSeed = g9 % 128;
                boolean known = this.applets.containsKey(name);
                if (g9 % 2 != 0) {
                    ((WalletCard2) null).hashCode();
                }
                if (known) {
                    int g11 = guardIndex + 73;
                    guardSeed = g11 % 128;
                    if (g11 % 2 != 0) {
                        ((WalletCard2) null).hashCode();
                    }
                    return name;
                }
            }
        }
        // Fallback scan in insertion order: the first group whose hasDefaultPart is true wins,
        // else the first group. For {A without default, B with default} the result is B; for {A,
        // C} with no defaults it is A; an empty map gives null.
        LinkedHashMap<String, ItemGroup> items = this.applets;
        if (items != null) {
            int g13 = guardSeed;
            int g14 = (g13 | 0x3d) + (g13 & 0x3d);
            guardIndex = g14 % 128;
            int g15 = g14 % 2;
            Iterator<ItemGroup> it = items.values().iterator();
            int g16 = guardSeed + 18 - 1;
            guardIndex = g16 % 128;
            int g17 = g16 % 2;
            ItemGroup target = null;
            while (it.hasNext()) {
                int g18 = guardSeed;
                int g19 = (g18 | 0xb) + (g18 & 0xb);
                guardIndex = g19 % 128;
                ItemGroup group = it.next();
                if (g19 % 2 == 0) {
                    int g29 = ((Object[]) null).length;
                }
                // Only the first group is remembered, as the answer when no group has a default
                // part.
                if (target == null) {
                    target = group;
                }
                if (group.hasDefaultPart()) {
                    int g20 = guardIndex;
                    int g21 = (g20 ^ 0x7b) + ((g20 & 0x7b) << 1);
                    guardSeed = g21 % 128;
                    // The answer is the group's own getKey(), not the map key it is stored under.
                    String key = group.getKey();
                    if (g21 % 2 != 0) {
                        int g22 = ((Object[]) null).length;
                    }
                    int g23 = guardSeed + 81;
                    guardIndex = g23 % 128;
                    if (g23 % 2 == 0) {
                        int g24 = ((Object[]) null).length;
                    }
                    return key;
                }
                int g25 = guardIndex;
                int g26 = (g25 ^ 0x39) + ((g25 & 0x39) << 1);
                guardSeed = g26 % 128;
                int g27 = g26 % 2;
            }
            if (target == null) {
                return null;
            }
            int g28 = guardIndex + 30 - 1;
            guardSeed = g28 % 128;
            String key2 = target.getKey();
            if (g28 % 2 != 0) {
                int g30 = 78 / 0;
            }
            return key2;
        }
        return null;
    }

    public final String getSerial() {
        int g0 = (guardSeed & 0x1b) + (guardSeed | 0x1b);
        guardIndex = g0 % 128;
        String value = this.serial;
        if (g0 % 2 == 0) {
            int g1 = 24 / 0;
        }
        return value;
    }

    public final String getIssuer() {
        int g0 = guardIndex;
        int g1 = (g0 & 0x21) + (g0 | 0x21);
        guardSeed = g1 % 128;
        // Issuer is the one descriptive value that sameAs does not compare.
        String value = this.issuer;
        if (g1 % 2 != 0) {
            ((WalletCard2) null).hashCode();
        }
        int g2 = guardIndex;
        int g3 = (g2 ^ 0x49) + ((g2 & 0x49) << 1);
        guardSeed = g3 % 128;
        int g4 = g3 % 2;
        return value;
    }

    public final String getAid() {
        int g0 = guardIndex;
        int g1 = ((g0 | 0x17) << 1) - (g0 ^ 0x17);
        guardSeed = g1 % 128;
        String value = this.aid;
        if (g1 % 2 != 0) {
            int g2 = ((Object[]) null).length;
        }
        return value;
    }

    public final boolean sameAs(WalletCard2 other) {
        int a = guardIndex;
        int b = (a & 0x57) + (a | 0x57);
        int seed = b % 128;
        guardSeed = seed;
        int parity = b % 2;
        if (parity == 0) {
            if (this == other) {
                int g0 = ((seed | 5) << 1) - (seed ^ 5);
                guardIndex = g0 % 128;
                int g1 = g0 % 2;
                return true;
            }
        } else {
            int g0 = ((Object[]) null).length;
        }
        // Compares, stopping at the first difference: enabled, aid, appName, expiryDate,
        // reference, legacyCode, holder, image, legacyToken, serial, maskedNumber, cardData,
        // profile, state and configuration. issuer and the applet map are skipped, so cards
        // differing only in their groups still match. other must be non-null, since its fields are
        // read directly.
        if (this.enabled == other.enabled) {
            int m = (a ^ 0x61) + ((a & 0x61) << 1);
            guardSeed = m % 128;
            int n = m % 2;
            if (Objects.equals(this.aid, other.aid)) {
                int g2 = guardSeed + 22 - 1;
                guardIndex = g2 % 128;
                int g3 = g2 % 2;
                if (Objects.equals(this.appName, other.appName)) {
                    int g4 = guardSeed + 52 - 1;
                    guardIndex = g4 % 128;
                    int g5 = g4 % 2;
                    if (Objects.equals(this.expiryDate, other.expiryDate)) {
                        int g6 = guardSeed;
                        int g7 = (g6 ^ 1) + ((g6 & 1) << 1);
                        guardIndex = g7 % 128;
                        boolean sameReference = Objects.equals(this.reference, other.reference);
                        if (g7 % 2 == 0) {
                            int g8 = ((Object[]) null).length;
                        }
                        if (sameReference) {
                            int g9 = guardSeed + 25;
                            guardIndex = g9 % 128;
                            int g10 = g9 % 2;
                            if (Objects.equals(this.legacyCode, other.legacyCode) && Objects.equals(this.holder, other.holder)) {
                                int g11 = guardIndex + 3;
                                guardSeed = g11 % 128;
                                int g12 = g11 % 2;
                                if (Objects.equals(this.image, other.image) && Objects.equals(this.legacyToken, other.legacyToken)) {
                                    int g13 = guardIndex;
                                    int g14 = (g13 ^ 0x15) + ((g13 & 0x15) << 1);
                                    guardSeed = g14 % 128;
                                    boolean sameSerial = Objects.equals(this.serial, other.serial);
                                    if (g14 % 2 != 0) {
                                        ((WalletCard2) null).hashCode();
                                    }
                                    if (sameSerial && Objects.equals(this.maskedNumber, other.maskedNumber)) {
                                        int g15 = guardSeed;
                                        int g16 = ((g15 | 0x4b) << 1) - (g15 ^ 0x4b);
                                        guardIndex = g16 % 128;
                                        int g17 = g16 % 2;
                                        // Arrays.equals compares content, so distinct arrays with
                                        // equal bytes match, and two null arrays match too.
                                        if (Arrays.equals(this.cardData, other.cardData)) {
                                            int g18 = guardSeed;
                                            int g19 = (g18 ^ 0x4d) + ((g18 & 0x4d) << 1);
                                            guardIndex = g19 % 128;
                                            boolean sameProfile = Objects.equals(this.profile, other.profile);
                                            if (g19 % 2 == 0) {
                                                ((WalletCard2) null).hashCode();
                                            }
                                            // profile, state and configuration, like image
                                            // earlier, are matched with Objects.equals and so
                                            // depend on their types' own equals.
                                            if (sameProfile && Objects.equals(this.state, other.state) && Objects.equals(this.configuration, other.configuration)) {
                                                int p0 = guardIndex;
                                                int p1 = (p0 | 0x77) + (p0 & 0x77);
                                                int p2 = p1 % 128;
                                                guardSeed = p2;
                                                int p3 = p1 % 2;
                                                int p4 = (p2 | 0x71) + (p2 & 0x71);
                                                guardIndex = p4 % 128;
                                                if (p4 % 2 == 0) {
                                                    int p5 = ((Object[]) null).length;
                                                }
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on any mismatch along the chain above.
        int g20 = guardSeed + 62 - 1;
        guardIndex = g20 % 128;
        int g21 = g20 % 2;
        return false;
    }

    public final Iterator<ItemGroup> iterateApplets() {
        int g = guardSeed;
        int g0 = g + 82 - 1;
        guardIndex = g0 % 128;
        int g1 = g0 % 2;
        // A missing map yields an empty iterator, so callers can loop without a null check.
        if (this.applets == null) {
            int g2 = (g | 0x1f) + (g & 0x1f);
            guardIndex = g2 % 128;
            int g3 = g2 % 2;
            Iterator<ItemGroup> empty = Collections.emptyIterator();
            int g4 = guardIndex + 51;
            guardSeed = g4 % 128;
            int g5 = g4 % 2;
            return empty;
        }
        // Iterates the map's live values view: removing through it removes from the card's map,
        // and changing the map during iteration makes the iterator fail fast.
        return this.applets.values().iterator();
    }

    public final CardStatus computeStatus() {
        // No map means no status at all.
        if (this.applets == null) {
            int g0 = guardSeed + 16 - 1;
            guardIndex = g0 % 128;
            int g1 = g0 % 2;
            return null;
        }
        // TERMS_VALIDATION_REQUIRED overrides whatever the groups report; any other state, or
        // null, falls through to the group fold.
        if (this.state != null) {
            int g2 = (guardIndex | 0x17) + (guardIndex & 0x17);
            guardSeed = g2 % 128;
            int g3 = g2 % 2;
            if (this.state == CatalogSource.TERMS_VALIDATION_REQUIRED) {
                int g4 = guardSeed + 32 - 1;
                guardIndex = g4 % 128;
                int g5 = g4 % 2;
                return CardStatus.TermsAndConditionsValidationRequired;
            }
        }
        // Folds each group's combine() result through EntryType.merge starting from null, so the
        // first merge call gets a null accumulator. An empty map leaves it null and the method
        // returns null.
        Iterator<ItemGroup> it = this.applets.values().iterator();
        EntryType accumulated = null;
        while (true) {
            if (!it.hasNext()) {
                if (accumulated == null) {
                    int g6 = (guardSeed | 0x21) + (guardSeed & 0x21);
                    guardIndex = g6 % 128;
                    int g7 = g6 % 2;
                    return null;
                }
                // Maps the merged value to the matching CardStatus; a value not listed here
                // returns null.
                switch (accumulated) {
                    case ACTIVE -> {
                        return CardStatus.Active;
                    }
                    case ACTIVATION_REQUIRED -> {
                        int g8 = (guardSeed | 0x1d) + (guardSeed & 0x1d);
                        guardIndex = g8 % 128;
                        if (g8 % 2 == 0) {
                            ((WalletCard2) null).hashCode();
                        }
                        return CardStatus.ActivationRequired;
                    }
                    case LOCKED -> {
                        return CardStatus.Locked;
                    }
                    case ACTIVATING -> {
                        return CardStatus.Activating;
                    }
                    case ACTIVATION_REFUSED -> {
                        return CardStatus.ActivationRefused;
                    }
                }
                return null;
            }
            int g9 = guardIndex + 44 - 1;
            guardSeed = g9 % 128;
            int g10 = g9 % 2;
            EntryType type = it.next().combine();
            int g11 = guardIndex + 8 - 1;
            guardSeed = g11 % 128;
            int g12 = g11 % 2;
            accumulated = EntryType.merge(accumulated, type);
        }
    }

    @Deprecated
    public final String getLegacyToken() {
        int g = guardIndex;
        int g0 = g + 55;
        guardSeed = g0 % 128;
        int g1 = g0 % 2;
        String token = this.legacyToken;
        int g2 = (g & 0x35) + (g | 0x35);
        guardSeed = g2 % 128;
        if (g2 % 2 != 0) {
            ((WalletCard2) null).hashCode();
        }
        return token;
    }

    public final LinkedHashMap<String, ItemGroup> getAppletMap() {
        int g0 = guardIndex + 89;
        guardSeed = g0 % 128;
        // Returns the card's own map, not a copy, so changes made by the caller are seen by every
        // applet query.
        LinkedHashMap<String, ItemGroup> map = this.applets;
        if (g0 % 2 != 0) {
            ((WalletCard2) null).hashCode();
        }
        int g2 = guardSeed;
        int g3 = (g2 | 0x55) + (g2 & 0x55);
        guardIndex = g3 % 128;
        if (g3 % 2 == 0) {
            int g4 = 79 / 0;
        }
        return map;
    }

    public final boolean isEnabled() {
        int toggle = guardIndex + 80 - 1;
        guardSeed = toggle % 128;
        boolean flipped = toggle % 2 != 0;
        boolean value = this.enabled;
        if (flipped) {
            ((WalletCard2) null).hashCode();
        }
        return value;
    }

    public final Date getExpiryDate() {
        int g0 = guardIndex;
        int g1 = g0 + 41;
        guardSeed = g1 % 128;
        int g2 = g1 % 2;
        Date expiry = this.expiryDate;
        if (expiry == null) {
            int g3 = (g0 & 0xb) + (g0 | 0xb);
            guardSeed = g3 % 128;
            int g4 = g3 % 2;
            int g5 = (g0 ^ 0x51) + ((g0 & 0x51) << 1);
            guardSeed = g5 % 128;
            if (g5 % 2 != 0) {
                int g6 = ((Object[]) null).length;
            }
            return null;
        }
        // Returns a clone, so mutating the returned Date leaves this card's value unchanged; a
        // null expiry stays null.
        return (Date) expiry.clone();
    }

    public final void personalize(Context context, boolean needBiometric, SdkListener listener) throws WalletValidationException {
        int g0 = (guardSeed | 0x29) + (guardSeed & 0x29);
        guardIndex = g0 % 128;
        boolean enabledNow = isEnabled();
        if (g0 % 2 == 0) {
            int g1 = 17 / 0;
        }
        // Both checks run before any runner call; a disabled card and a BLOCKED card are each
        // rejected with WrongState.
        if (!enabledNow) {
            throw new WalletValidationException(WalletValidationErrorCode.WrongState, unscramble("").intern());
        }
        // Objects.equals lets a null state pass this check.
        if (Objects.equals(this.state, CatalogSource.BLOCKED)) {
            throw new WalletValidationException(WalletValidationErrorCode.WrongState, unscramble("").intern());
        }
        // Hands the whole card, not just its aid, to the runner; RefusalCallback relays completion
        // as onStarted and each session result as onFailed.
        cardManager.refresh(context, this, needBiometric, new RefusalCallback(listener));
        int g2 = guardSeed + 107;
        guardIndex = g2 % 128;
        if (g2 % 2 == 0) {
            int g3 = 4 / 0;
        }
    }

    public final Short getShortId() {
        int g = guardIndex;
        int g0 = (g ^ 0x1b) + ((g & 0x1b) << 1);
        guardSeed = g0 % 128;
        if (g0 % 2 != 0) {
            int g1 = ((Object[]) null).length;
        } else if (this.cardData != null) {
            // Decodes the Short from cardData with ShortCodec; when cardData is null, execution
            // reaches the null return below.
            return ShortCodec.decodeShort(this.cardData);
        }
        g += 48;
        int g2 = g - 1;
        guardSeed = g2 % 128;
        if (g2 % 2 != 0) {
            ((WalletCard2) null).hashCode();
        }
        return null;
    }

    public final Map<String, ApplicationCatalog> exportProfiles() {
        int g0 = guardIndex + 67;
        int g1 = g0 % 128;
        guardSeed = g1;
        if (g0 % 2 != 0) {
            int g8 = 1 / 0;
        }
        if (this.applets == null) {
            int g3 = (g1 ^ 0x69) + ((g1 & 0x69) << 1);
            guardIndex = g3 % 128;
            if (g3 % 2 == 0) {
                int g4 = ((Object[]) null).length;
            }
            return null;
        }
        // Wraps each group in a new ApplicationCatalog under its map key. The result is a HashMap,
        // so insertion order is lost; a null map gives null and an empty map an empty result.
        HashMap<String, ApplicationCatalog> result = new HashMap<>();
        Iterator<String> it = this.applets.keySet().iterator();
        int g5 = guardIndex;
        int g6 = (g5 & 0x6f) + (g5 | 0x6f);
        guardSeed = g6 % 128;
        int g7 = g6 % 2;
        while (it.hasNext()) {
            String key = it.next();
            ApplicationCatalog catalog = new ApplicationCatalog(this.applets.get(key));
            result.put(key, catalog);
        }
        return result;
    }

    public final String findTagValue() {
        int g0 = guardSeed + 56 - 1;
        int g1 = g0 % 128;
        guardIndex = g1;
        LinkedHashMap<String, ItemGroup> current = this.applets;
        if (g0 % 2 == 0) {
            int g12 = ((Object[]) null).length;
        }
        if (current == null) {
            int g2 = g1 ^ 0x29;
            int g3 = (g1 & 0x29) * 2 + g2;
            guardSeed = g3 % 128;
            if (g3 % 2 != 0) {
                ((WalletCard2) null).hashCode();
            }
            return null;
        }
        // Scans groups in insertion order and, within each, in getSortedItems order. The first
        // EmvApplication with non-null processing options wins, and its bytes are decoded as
        // UTF-8; for [G1 with none, G2 with bytes] the value comes from G2. With no such
        // application the result is null.
        Iterator<ItemGroup> groups = this.applets.values().iterator();
        while (groups.hasNext()) {
            int g4 = guardIndex;
            int g5 = (g4 & 0x19) + (g4 | 0x19);
            guardSeed = g5 % 128;
            Iterator<EmvApplication> items = groups.next().getSortedItems().iterator();
            if (g5 % 2 != 0) {
                int g13 = 91 / 0;
            }
            while (items.hasNext()) {
                int g6 = guardIndex + 78 - 1;
                guardSeed = g6 % 128;
                int g7 = g6 % 2;
                EmvApplication app = items.next();
                if (app.getProcessingOptions() != null) {
                    return new String(app.getProcessingOptions(), StandardCharsets.UTF_8);
                }
            }
            int g8 = guardSeed;
            int g9 = ((g8 | 0x69) << 1) - (g8 ^ 0x69);
            guardIndex = g9 % 128;
            int g10 = g9 % 2;
        }
        return null;
    }

    public final CatalogSource getState() {
        int g0 = guardIndex + 3;
        int g1 = g0 % 128;
        guardSeed = g1;
        CatalogSource value = this.state;
        if (g0 % 2 != 0) {
            int g4 = 6 / 0;
        }
        g1 += 59;
        guardIndex = g1 % 128;
        if (g1 % 2 == 0) {
            ((WalletCard2) null).hashCode();
        }
        return value;
    }

    public final Drawable getImage(Context context) {
        int g0 = guardIndex + 37;
        guardSeed = g0 % 128;
        int g1 = g0 % 2;
        DrawableRequest img = this.image;
        // Loads a fresh Drawable through the stored request on each call; with no request the
        // result is null. getArtwork returns the request itself instead.
        if (img != null) {
            int g2 = guardSeed;
            int g3 = (g2 ^ 5) + ((g2 & 5) << 1);
            guardIndex = g3 % 128;
            int g4 = g3 % 2;
            Drawable result = img.loadDrawable(context);
            int g5 = guardIndex + 91;
            guardSeed = g5 % 128;
            int g6 = g5 % 2;
            return result;
        }
        return null;
    }

    public final String getAppName() {
        int g0 = guardIndex + 18;
        int g1 = g0 - 1;
        guardSeed = g1 % 128;
        // The name stored at construction; resolveAppName derives a name from the card store and
        // the map instead.
        String name = this.appName;
        if (g1 % 2 != 0) {
            ((WalletCard2) null).hashCode();
        }
        int g2 = guardIndex;
        int g3 = (g2 ^ 0x71) + ((g2 & 0x71) << 1);
        guardSeed = g3 % 128;
        if (g3 % 2 != 0) {
            int g4 = 13 / 0;
        }
        return name;
    }

    public final void setApplets(LinkedHashMap<String, ItemGroup> applets) {
        int g0 = (guardSeed & 0x6d) + (guardSeed | 0x6d);
        guardIndex = g0 % 128;
        int g1 = g0 % 2;
        // Keeps the caller's map itself, without copying; passing null sends every applet query
        // back to its null-map result.
        this.applets = applets;
        int g2 = guardSeed + 74 - 1;
        guardIndex = g2 % 128;
        int g3 = g2 % 2;
    }

    public final boolean hasApplet(String name) {
        LinkedHashMap<String, ItemGroup> items = this.applets;
        if (items != null) {
            Iterator<ItemGroup> it = items.values().iterator();
            int g3 = guardSeed + 95;
            guardIndex = g3 % 128;
            int g4 = g3 % 2;
            while (it.hasNext()) {
                int g5 = guardSeed;
                int g6 = (g5 | 0x29) + (g5 & 0x29);
                guardIndex = g6 % 128;
                int g7 = g6 % 2;
                // Asks each group's containsName rather than testing map keys as findApplet does.
                if (it.next().containsName(name)) {
                    int g8 = guardSeed + 71;
                    guardIndex = g8 % 128;
                    int g9 = g8 % 2;
                    return true;
                }
                int g10 = guardSeed;
                int g11 = (g10 ^ 0x79) + ((g10 & 0x79) << 1);
                guardIndex = g11 % 128;
                int g12 = g11 % 2;
            }
            return false;
        }
        int g13 = guardIndex;
        int g14 = (g13 | 0x61) + (g13 & 0x61);
        int g15 = g14 % 128;
        guardSeed = g15;
        int g16 = g14 % 2;
        int g17 = (g15 & 0x45) + (g15 | 0x45);
        guardIndex = g17 % 128;
        int g18 = g17 % 2;
        return false;
    }

    public final DrawableRequest getArtwork() {
        int g0 = guardIndex;
        int g1 = (g0 ^ 0x7b) + ((g0 & 0x7b) << 1);
        int g2 = g1 % 128;
        guardSeed = g2;
        DrawableRequest art = this.image;
        if (g1 % 2 != 0) {
            int g6 = ((Object[]) null).length;
        }
        int g3 = g2 + 98;
        int g4 = g3 - 1;
        guardIndex = g4 % 128;
        if (g4 % 2 == 0) {
            int g5 = 74 / 0;
        }
        return art;
    }

    public final String getHolder() {
        int g0 = guardSeed;
        int g1 = (g0 & 0x23) + (g0 | 0x23);
        int g2 = g1 % 128;
        guardIndex = g2;
        int g3 = g1 % 2;
        String holder = this.holder;
        int g4 = g2 + 126;
        int g5 = g4 - 1;
        guardSeed = g5 % 128;
        int g6 = g5 % 2;
        return holder;
    }

    public final EndpointResolver getConfiguration() {
        int g0 = guardIndex;
        int g1 = g0 + 44 - 1;
        guardSeed = g1 % 128;
        int g2 = g1 % 2;
        EndpointResolver config = this.configuration;
        int g3 = (g0 ^ 0x5b) + ((g0 & 0x5b) << 1);
        guardSeed = g3 % 128;
        int g4 = g3 % 2;
        return config;
    }

    public final boolean hasApplets() {
        if (this.applets != null) {
            Iterator<ItemGroup> it = this.applets.values().iterator();
            int g0 = guardIndex;
            int g1 = (g0 | 0x2f) + (g0 & 0x2f);
            guardSeed = g1 % 128;
            int g2 = g1 % 2;
            while (it.hasNext()) {
                int g3 = guardIndex;
                int g4 = (g3 ^ 0x65) + ((g3 & 0x65) << 1);
                guardSeed = g4 % 128;
                int g5 = g4 % 2;
                ItemGroup group = it.next();
                // True only when some group has a default part; a map whose groups all lack one
                // counts as having none, as do empty and null maps.
                if (group.hasDefaultPart()) {
                    return true;
                }
                int g6 = guardSeed;
                int g7 = (g6 & 0x6d) + (g6 | 0x6d);
                guardIndex = g7 % 128;
                int g8 = g7 % 2;
            }
            int g9 = guardSeed + 2;
            int g10 = g9 - 1;
            guardIndex = g10 % 128;
            int g11 = g10 % 2;
            return false;
        }
        int g12 = guardSeed + 121;
        guardIndex = g12 % 128;
        int g13 = g12 % 2;
        int g14 = guardSeed + 111;
        guardIndex = g14 % 128;
        int g15 = g14 % 2;
        return false;
    }

    public final String getDisplayName() {
        int g0 = guardIndex;
        int g1 = (g0 | 0x13) + (g0 & 0x13);
        guardSeed = g1 % 128;
        int g2 = g1 % 2;
        Wallet wallet = Wallet.getInstance();
        // Same rule as resolveAppName: unless the wallet reports busy, the result is null.
        if (!wallet.isBusy()) {
            int g3 = guardIndex;
            int g4 = (g3 & 0x29) + (g3 | 0x29);
            guardSeed = g4 % 128;
            if (g4 % 2 != 0) {
                int g14 = ((Object[]) null).length;
            }
            return null;
        }
        // A display name from the card store is used only when it is also a key of this card's
        // map. Otherwise resolveAppName supplies the answer, repeating its own wallet and store
        // checks.
        String name = wallet.getSession().getCardStore().findDisplayName(this.aid);
        if (name != null) {
            int g5 = guardIndex;
            int g6 = (g5 & 0x2d) + (g5 | 0x2d);
            int g7 = g6 % 128;
            guardSeed = g7;
            int g15 = g6 % 2;
            if (this.applets != null) {
                int g8 = g7 + 96;
                int g9 = g8 - 1;
                guardIndex = g9 % 128;
                boolean known = this.applets.containsKey(name);
                if (g9 % 2 == 0) {
                    ((WalletCard2) null).hashCode();
                }
                if (known) {
                    int g10 = guardSeed + 85;
                    guardIndex = g10 % 128;
                    if (g10 % 2 == 0) {
                        ((WalletCard2) null).hashCode();
                    }
                    return name;
                }
            }
        }
        String fallback = resolveAppName();
        int g12 = guardIndex + 93;
        guardSeed = g12 % 128;
        int g13 = g12 % 2;
        return fallback;
    }

    public final String getReference() {
        int g0 = guardIndex;
        int g1 = (g0 & 0x79) + (g0 | 0x79);
        guardSeed = g1 % 128;
        String ref = this.reference;
        if (g1 % 2 != 0) {
            int g4 = 61 / 0;
        }
        g0 += 47;
        guardSeed = g0 % 128;
        if (g0 % 2 != 0) {
            ((WalletCard2) null).hashCode();
        }
        return ref;
    }

    public final void setState(CatalogSource state) {
        int g0 = guardSeed;
        int g1 = g0 + 51;
        guardIndex = g1 % 128;
        int g2 = g1 % 2;
        // Replaces the state read by computeStatus, personalize and sameAs; null is accepted and
        // makes computeStatus rely on the groups alone.
        this.state = state;
        int g3 = (g0 ^ 0x61) + ((g0 & 0x61) << 1);
        guardIndex = g3 % 128;
        int g4 = g3 % 2;
    }

    @Deprecated
    public final String getLegacyCode() {
        int g0 = guardIndex;
        int g1 = (g0 & 0x3d) + (g0 | 0x3d);
        guardSeed = g1 % 128;
        String code = this.legacyCode;
        if (g1 % 2 != 0) {
            ((WalletCard2) null).hashCode();
        }
        int g3 = guardIndex + 120 - 1;
        guardSeed = g3 % 128;
        int g4 = g3 % 2;
        return code;
    }
}
