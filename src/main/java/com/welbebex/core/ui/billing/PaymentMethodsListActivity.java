/*
 * Screen listing saved payment methods, with a floating action menu to add a card or bank account
 * and an optional wallet row. onCreated builds the list controller, sets the menu's accessibility
 * labels, shows or hides the bank button from the region's bank status, and wires the click
 * handlers. onResume and onRefreshActivity both call the controller's refresh, so the list reloads
 * whenever the screen returns or the base activity asks for a refresh. Views are found through
 * findCachedView, which keeps each id's view after the first lookup. Add actions close the menu
 * first and start the next screen 100 ms later on the activity's handler.
 */
package com.welbebex.core.ui.billing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.welvivik.WelvivikWalletManagement;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleScreenNames;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.types.CreditCardKt;
import com.welbebex.core.types.EventData;
import com.welbebex.core.types.EventName;
import com.welbebex.core.types.EventOrigin;
import com.welbebex.core.types.EventStatus;
import com.welbebex.core.types.WalletInfo;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.add.bank.AddBankAccountILActivity;
import com.welbebex.core.ui.billing.add.bank.AddBankSelectionActivity;
import com.welbebex.core.ui.billing.add.card.AddCreditCardActivity;
import com.welbebex.core.ui.dialogs.ErrorDialogHelper;
import com.welbebex.core.utils.backevent.RegionDispatcher;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class PaymentMethodsListActivity extends BaseActivity {

    /**
     * Holds the start logic; the static start method forwards to it.
     */
    public static final Companion Companion = new Companion();

    public static final void start(BaseActivity baseActivity) {
        Companion.start(baseActivity);
    }

    private PaymentMethodsController listController;

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_payment_methods_list;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    protected void onUpClicked() {
        // The up button behaves the same as back.
        this.onBackPressed();
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        GoogleAnalyticsTracker.trackScreenView(GoogleScreenNames.paymentDeviceMainScreen);
        this.setTitle(StringIds2.payment_methods_title);
        // The controller needs the RecyclerView at creation to set its layout manager;
        // listController stays null until this line runs, which is why the refresh callers check
        // it.
        RecyclerView view = (RecyclerView) this.findCachedView(ViewIds.paymentMethodsList_methods_rv);
        this.listController = new PaymentMethodsController(this, view);
        final FloatingActionMenu fabMenu = (FloatingActionMenu) findCachedView(ViewIds.paymentMethodsList_fab_menu);
        if (fabMenu != null) {
            // The menu icon view gets a fixed id so it can be found just below and given a content
            // description.
            fabMenu.getMenuIconView().setId(ViewIds.paymentMethodsList_fab_menu_button);
        }
        final View fabView = findViewById(ViewIds.paymentMethodsList_fab_menu_button);
        if (fabView != null) {
            fabView.setContentDescription(getString(StringIds2.fab_menu_open));
        }
        if (fabMenu != null) {
            // The icon's description follows the menu state: an open menu shows the close label, a
            // closed one the open label.
            fabMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
                @Override
                public final void onMenuToggle(boolean isOpened) {
                    if (isOpened) {
                        if (fabView != null) {
                            fabView.setContentDescription(getString(StringIds2.fab_menu_close));
                        }
                        ImageButton fabAdd = (FloatingActionButton) findCachedView(ViewIds.paymentMethodsList_fab_add_card);
                        if (fabAdd != null) {
                            // Event type 8 is the platform's view-focused accessibility event; on
                            // open it is sent from the add-card button, on close from the menu, so
                            // accessibility focus follows the toggle.
                            fabAdd.sendAccessibilityEvent(8);
                        }
                    } else {

                        if (fabView != null) {
                            fabView.setContentDescription(getString(StringIds2.fab_menu_open));
                        }
                        if (fabMenu != null) {
                            fabMenu.sendAccessibilityEvent(8);
                        }
                    }
                }
            });
        }

        // The add-bank button is visible when bank status is soon or disabled and hidden when it
        // is enabled.
        RegionDispatcher.dispatchBankStatus(this, new RegionDispatcher.StatusCallback() {
            @Override
            public void onSoon() {
                FloatingActionButton sendFromBtn = (FloatingActionButton) findCachedView(ViewIds.paymentMethodsList_fab_add_bank);
                if (sendFromBtn != null) {
                    sendFromBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEnabled() {
                FloatingActionButton sendFromBtn = (FloatingActionButton) findCachedView(ViewIds.paymentMethodsList_fab_add_bank);
                if (sendFromBtn != null) {
                    sendFromBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDisabled() {
                FloatingActionButton sendFromBtn = (FloatingActionButton) findCachedView(ViewIds.paymentMethodsList_fab_add_bank);
                if (sendFromBtn != null) {
                    sendFromBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        FloatingActionButton fabAdd = (FloatingActionButton) findCachedView(ViewIds.paymentMethodsList_fab_add_card);
        if(fabAdd!=null){
            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FloatingActionMenu fabMenu = (FloatingActionMenu) findCachedView(ViewIds.paymentMethodsList_fab_menu);
                    if (fabMenu != null) {
                        fabMenu.close(true);
                    }
                    // The add-card screen starts 100 ms after the animated close is requested
                    // instead of in the same click; false is passed as its second argument.
                    getHandler3(PaymentMethodsListActivity.this).postDelayed(new Runnable() {
                        @Override
                        public final void run() {

                            AddCreditCardActivity.start(PaymentMethodsListActivity.this,false);
                        }
                    }, 100L);
                }
            });
        }


        FloatingActionButton fabAddLocal = (FloatingActionButton) findCachedView(ViewIds.paymentMethodsList_fab_add_bank);
        if(fabAddLocal!=null){
            fabAddLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FloatingActionMenu fabMenu = (FloatingActionMenu) findCachedView(ViewIds.paymentMethodsList_fab_menu);
                    if (fabMenu != null) {
                        fabMenu.close(true);
                    }
                    // Bank status is read again on each click: soon shows the default error and
                    // sends an analytics event, disabled opens a bank screen, and enabled does
                    // nothing here.
                    RegionDispatcher.dispatchBankStatus(PaymentMethodsListActivity.this, new RegionDispatcher.StatusCallback() {
                        @Override
                        public void onSoon() {

                            getHandler3(PaymentMethodsListActivity.this).postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    ErrorDialogHelper.showDefaultError(PaymentMethodsListActivity.this);
                                    GoogleAnalyticsTracker.sendEvent("AddPaymentDevice", "Click", "PaymentDevice-AddPaymentDevice1-BankComingSoon");
                                }
                            }, 100L);
                        }
                        @Override
                        public void onEnabled() {

                        }
                        @Override
                        public void onDisabled() {
                            getHandler3(PaymentMethodsListActivity.this).postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                     // The dropdown-branches flag is unboxed directly, so
                                     // getLimits must supply it non-null; true opens
                                     // AddBankAccountILActivity, false AddBankSelectionActivity,
                                     // and both receive the origin tag pay_methods.
                                     Limits limits = getLimits();
                                     Boolean dropdownBranches = limits.getDropdownBranches();

                                     if (dropdownBranches.booleanValue()) {
                                         AddBankAccountILActivity.start(PaymentMethodsListActivity.this, "pay_methods");
                                     } else {
                                         AddBankSelectionActivity.start(PaymentMethodsListActivity.this, "pay_methods");
                                     }
                                }
                            }, 100L);
                        }
                    });
                }
            });
        }

        // The wallet row is shown only when MiscPrefs reports tokenization available, but its
        // click handler is set either way.
        LinearLayout wallet = (LinearLayout) findCachedView(ViewIds.paymentMethodsList_methods_wallet);
        wallet.setVisibility(MiscPrefs.isTokenizationCardAvailable()? View.VISIBLE :View.GONE);
        ((LinearLayout) findCachedView(ViewIds.paymentMethodsList_methods_wallet)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Opens tokenization with this activity as the base activity and as the
                        // fragment host with its support fragment manager, using its current
                        // limits; the last argument is the origin label.
                        WelvivikWalletManagement welvivikWalletManagement = WelvivikWalletManagement.INSTANCE;
                        BaseActivity activity = PaymentMethodsListActivity.this;
                        Limits limits = activity.getLimits();
                        FragmentActivity fragmentActivity = PaymentMethodsListActivity.this;
                        welvivikWalletManagement.openTokenization(activity, limits, fragmentActivity, fragmentActivity.getSupportFragmentManager(), "Payments Methods");
                    }
                }
        );
        // When tokenization is available and the app is not the default NFC payment service, the
        // event is recorded first and then requestDefaultService is called; this check runs on
        // each onCreated.
        if (MiscPrefs.isTokenizationCardAvailable()) {
            if (!fr.welvivik.sdk.nfc.NfcHelper.isDefaultPaymentService(this)) {
                this.sendDefaultWalletEvent();
                fr.welvivik.sdk.nfc.NfcHelper.requestDefaultService(this);
            }
        }

    }


    /**
     * Records a set-default-wallet event with status initiallize, origin wallet and the current
     * time in server format; the last two EventData fields are null.
     */
    private void sendDefaultWalletEvent() {
        WalletInfo.Companion walletInfo = WalletInfo.Companion;
        Date now = Calendar.getInstance().getTime();
        String date = CreditCardKt.formatForServer(now);
        String name = EventName.setDefaultWallet.getValue();
        String origin = EventOrigin.wallet.name();
        String status = EventStatus.initiallize.getValue();
        EventData eventData = new EventData(date, name, origin, status, null, null);
        walletInfo.setNewEvent(this, eventData);

    }

    @Override
    public void onRefreshActivity() {
        super.onRefreshActivity();
        PaymentMethodsController listController = this.listController;
        if (listController != null) {
            RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.paymentMethodsList_methods_rv);
            LinearLayout emptyStateView = (LinearLayout) this.findCachedView(ViewIds.paymentMethodsList_empty_ll);
            listController.refresh(this, recyclerView, emptyStateView);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        PaymentMethodsController listController = this.listController;
        if (listController != null) {
            RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.paymentMethodsList_methods_rv);
            LinearLayout emptyStateView = (LinearLayout) this.findCachedView(ViewIds.paymentMethodsList_empty_ll);
            listController.refresh(this, recyclerView, emptyStateView);
        }
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultTheme;
    }

    /**
     * Gives the anonymous listeners the inherited mHandler, which runs the delayed add-method
     * launches.
     */
    public static final Handler getHandler3(PaymentMethodsListActivity activity) {
        return activity.mHandler;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(BaseActivity baseActivity) {
            baseActivity.startActivity(new Intent(baseActivity, PaymentMethodsListActivity.class));
        }
    }

    /**
     * Maps view ids to views for findCachedView; created on the first lookup.
     */
    private HashMap viewCache;
    /**
     * Returns the stored view for id, calling findViewById only on a miss; a null result is
     * stored, but since get then returns null, a missing id is looked up again each time.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


}
