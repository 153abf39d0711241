/*
 * Serves the Android quick access wallet's card-list, card-selection and dismissal requests by
 * first obtaining a wallet and then running a per-request handler. runWithWallet reuses the
 * statically held wallet when it is ready, and otherwise connects through a wallet manager whose
 * adapter stores and forwards the result. Card lists contain only active cards, and their images
 * and icons are kept in a shared LRU cache. Each entry point also installs an HCE listener, so NFC
 * payment progress is reported to the system as a wallet service event.
 */
package app.quickaccess.wallet;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Icon;
import android.service.quickaccesswallet.GetWalletCardsCallback;
import android.service.quickaccesswallet.GetWalletCardsRequest;
import android.service.quickaccesswallet.GetWalletCardsResponse;
import android.service.quickaccesswallet.QuickAccessWalletService;
import android.service.quickaccesswallet.SelectWalletCardRequest;
import android.service.quickaccesswallet.WalletCard;
import android.service.quickaccesswallet.WalletServiceEvent;
import android.util.LruCache;

import fr.welvivik.exposed.QuickAccessWalletCallback;
import fr.welvivik.sdk.exception.WalletValidationException;
import fr.welvivik.sdk.l_2;
import fr.welvivik.sdk.p;
import fr.welvivik.sdk.transaction.hce.HceTransaction;

import app.cache3.ImageCache;
import app.enums.Wallet;
import app.nfc.hce.HceManager;

import app.activation.SdkErrorInfo;
import app.crypto.ConnectivityHelper;
import app.entries.WalletCard2;
import app.json3.AppUtils;
import core.net.handler.WalletManager;
import app.registry.RequestRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Quick access wallet service.
 */
public class WalletCardService extends QuickAccessWalletService {
    private static final String TAG = "InnerAccessWalletService";
    /**
     * Passed as the LruCache maxSize; sizeOf is not overridden, so the cache counts entries and
     * this caps the number of icons, not bytes.
     */
    private static final int CACHE_SIZE = 1024 * 1024 * 4;
    private static final String CARD_ICON_DEFAULT_CACHE_KEY = "CARD_DEFAULT";
    private static final String CARD_ICON_STATUS_CACHE_KEY = "CARD_ICON";
    private static final String META_NOTIFICATION_SERVICE = "fr.welvivik.quickAccessWalletService";
    private static final LruCache<String, Icon> LRU_CACHE = new LruCache<>(CACHE_SIZE);
    /**
     * Shared by all service instances and set by WalletCallbackAdapter; a ready wallet here lets
     * later requests skip connecting.
     */
    static Wallet wallet;
    /**
     * Loaded lazily by ensureCallbackIsInitialized and used both for card pending intents and for
     * card-list error results.
     */
    static QuickAccessWalletCallback quickAccessWalletCallbackRef;

    /**
     * runWithWallet passes either a ready wallet or an error description to the handler each
     * request supplies.
     */
    interface WalletResultHandler {
        void onWalletReady(Wallet wallet);

        void onWalletError(SdkErrorInfo errorInfo);
    }

    static void initDecodeTable() {
        decodeTable =  new char[] {};
        xorKey = 3154322509509848880L;
    }

    private static char[] decodeTable;
    private static long xorKey;

    /**
     * If resolving the channel value throws, a default QuickAccessWalletCallback is used;
     * otherwise an instance is loaded from that value. Once the field is set, later calls return
     * at once.
     */
    final void ensureCallbackIsInitialized (Context context) {
        if (quickAccessWalletCallbackRef == null) { // Lazy loading @ QuickAccessWalletCallback
            String metaValue;
            try {
                metaValue = AppUtils.requireChannel(context, decodeString(9, 35, '\000').intern());
            } catch (Exception e) {
                quickAccessWalletCallbackRef = new QuickAccessWalletCallback();
                return;
            }
            quickAccessWalletCallbackRef = AppUtils.loadInstance(QuickAccessWalletCallback.class, metaValue, decodeString(9, 35, '\000').intern());
        }
    }

    private void runWithWallet(WalletResultHandler handler) {
        setHceCallback(getApplicationContext());
        // Fast path: a held wallet that still reports ready goes straight to the handler, with no
        // connection.
        if (wallet != null && wallet.isReady()) {
            handler.onWalletReady(wallet);
            return;
        }

        // Otherwise a connection starts, and WalletCallbackAdapter delivers the outcome and stores
        // the wallet on success.
        WalletManager callbackWrapper = new WalletManager(this, new WalletCallbackAdapter(handler));
        try {
            callbackWrapper.connect(new RequestRegistry(),null, new ConnectivityHelper());
        } catch (WalletValidationException exception) {
            // A validation failure while connecting reaches the handler as an internal error
            // instead of propagating.
            handler.onWalletError(new SdkErrorInfo(fr.welvivik.sdk.c.InternalError));
        }
    }

    @Override
    public void onWalletCardSelected(SelectWalletCardRequest request) {
        setHceCallback(getApplicationContext());

        runWithWallet(new CardSelectListener(request));
    }

    @Override
    public void onWalletDismissed() {
        setHceCallback(getApplicationContext());
        runWithWallet(new DismissListener());
    }

    /**
     * Converts the card list of to the format used by the quick wallet access.
     */
    final GetWalletCardsResponse buildCardsResponse(Wallet wallet) {
        List<WalletCard> cardArrayList = new ArrayList<>();

        // Stays 0 when no listed card matches the selected id, so the first active card becomes
        // the default.
        int defaultCardIndex = 0;

        Collection<WalletCard2> cardCollection = wallet.getAllCards().values();
        // Counts only active cards, so it matches positions in cardArrayList rather than in the
        // full collection; cards inactive, active, active-and-selected give index 1.
        int cardCount = 0;
        for (WalletCard2 card : cardCollection) {
            if (card.computeStatus() == fr.welvivik.sdk.a0.c.Active) {
                // Artwork icons are cached by the artwork's source binding type; a card with no
                // artwork skips the lookup.
                Icon artwork = card.getArtwork() == null ? null : LRU_CACHE.get(card.getArtwork().getSourceBinding().getType());
                if (artwork == null) {
                    if (card.getArtwork() == null) {
                        artwork = getDefaultCardArt();
                    } else {
                        try {
                            // Decodes the cached image file into a bitmap icon and stores it under
                            // the same key; a read failure falls back to the default art, which is
                            // not stored under that key.
                            artwork = Icon.createWithBitmap(ImageDecoder.decodeBitmap(ImageDecoder.createSource(ImageCache.getCacheFile(this, card.getArtwork()))));
                            LRU_CACHE.put(card.getArtwork().getSourceBinding().getType(), artwork);
                        } catch (IOException ignored) {
                            artwork = getDefaultCardArt();
                        }
                    }
                }
                // The callback object must exist before it builds the pending intent for this
                // card.
                ensureCallbackIsInitialized(getApplicationContext());

                String holder = card.getHolder();
                if (holder == null) {holder = getString(p.x);}
                WalletCard.Builder builder = new WalletCard.Builder(card.getAid(),
                        artwork,
                        holder,
                        quickAccessWalletCallbackRef.buildCardPendingIntent(
                                getApplicationContext(),
                                card.getAid())
                );

                // One shared resource icon serves every card, created on first use and cached
                // under a fixed key.
                Icon cardIcon = LRU_CACHE.get(decodeString(0, 9, '\000').intern());
                if (cardIcon == null) {
                    cardIcon = Icon.createWithResource(this, l_2.j);
                    LRU_CACHE.put(decodeString(0, 9, '\000').intern(), cardIcon);
                }
                builder.setCardIcon(cardIcon);
                builder.setCardLabel(getString(p.w));

                cardArrayList.add(builder.build());

                if (Objects.equals(Wallet.getInstance().getSelectedId(), card.getAid())) {
                    defaultCardIndex = cardCount;
                }

                cardCount++;
            }
        }

        // The list is empty when no card is active, and the default index is then 0.
        return new GetWalletCardsResponse(cardArrayList, defaultCardIndex);
    }

    @Override
    public void onWalletCardsRequested(GetWalletCardsRequest request, GetWalletCardsCallback callback) {
        setHceCallback(getApplicationContext());

        runWithWallet(new CardsRequestListener(this, callback));
    }

    private Icon getDefaultCardArt() {
        // Same create-once-and-cache pattern as the card icon, with its own fixed key and
        // resource.
        Icon defaultCardIcon = LRU_CACHE.get(decodeString(44, 12, '\u03d9').intern());
        if (defaultCardIcon == null) {
            defaultCardIcon = Icon.createWithResource(this, l_2.l);
            LRU_CACHE.put(decodeString(44, 12, '\u03d9').intern(), defaultCardIcon);
        }
        return defaultCardIcon;
    }

    private void setHceCallback(Context context) {
        // Only the transaction-step callback does anything; the other callbacks are left empty.
        HceManager.getInstance(context).setHceService(new fr.welvivik.sdk.transaction.hce.h_2() {
            @Override
            public void a(Context context, HceTransaction hceTransaction) { /* Not applicable */ }

            @Override
            public void b(Context context, List<fr.welvivik.sdk.authentication.c> list, HceTransaction hceTransaction) { /* Not applicable */ }

            @Override
            public fr.welvivik.sdk.d0.a e(Context context, fr.welvivik.sdk.authentication.c customerAuthenticationMethod, Date date, HceTransaction hceTransaction) { /* Not applicable */ return null; }

            @Override
            public void d(Context context, fr.welvivik.sdk.transaction.hce.c hceTransactionStep) {
                // A step with a nonzero code tells the system that an NFC payment has started.
                if (hceTransactionStep.a() != 0) {
                    sendWalletServiceEvent(new WalletServiceEvent(WalletServiceEvent.TYPE_NFC_PAYMENT_STARTED));
                }
            }

            @Override
            public void c(Context context, fr.welvivik.sdk.transaction.hce.f_2 hceAbortReason, HceTransaction hceTransaction) { /* Not applicable */ }

            @Override
            public void f(Context context, fr.welvivik.sdk.transaction.hce.a hceTransactionError, fr.welvivik.sdk.b welvivikError, HceTransaction hceTransaction) { /* Not applicable */ }
        });
    }

    /**
     * Builds a string of the given length from decodeTable starting at offset, XORing each char
     * with i times xorKey and with key; the cast keeps only the low 16 bits of the long result.
     */
    private static String decodeString(final int offset, final int length, final char key) {
        final char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            out[i] = (char) (decodeTable[offset + i] ^ (i * xorKey) ^ key);
        }
        return new String(out);
    }
    static {
        // Runs when the class loads, so the table and key are set before any decodeString call.
        initDecodeTable();
    }

}
