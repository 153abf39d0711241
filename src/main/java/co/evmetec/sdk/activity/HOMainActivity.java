/*
 * Entry screen of the SDK that routes the user either to reading a card over NFC or to browsing
 * prepaid stations. onCreate sets up the toolbar, the RavkavWrapper reader and the language. It
 * then handles intent extras that jump to contracts, to RKActivity or to a pre-order checkout,
 * before loading cached contracts and checking NFC. With NFC, the active-contracts LiveData drives
 * onNfcStatusChanged, which stores supportedState and opens either the prepaid list (state 9) or
 * the card read fragment; without NFC the prepaid list is observed directly. Cards read by the
 * wrapper or by AppSession are bundled by RKParser and handed to RKActivity.
 */
package co.evmetec.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.AppSession;
import co.evmetec.sdk.DrawableIds;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LocaleHelper;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.adapters.SelectableListAdapter;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.config.CacheManager;
import co.evmetec.sdk.database.models.IntHolder;
import co.evmetec.sdk.database.models.Timeframe;
import co.evmetec.sdk.fragment.ContractDetailsFragment;
import co.evmetec.sdk.fragment.HoCardReadFragment;
import co.evmetec.sdk.fragment.NoDataFragment;
import co.evmetec.sdk.fragment.PrePaidCheckoutFragment;
import co.evmetec.sdk.fragment.PrePaidMainFragment;
import co.evmetec.sdk.fragment.RKCardContentFragment;
import co.evmetec.sdk.hravkav.RKParser;
import co.evmetec.sdk.hravkav.RavkavWrapper;
import co.evmetec.sdk.viewmodel.ContractsViewModel;
import co.evmetec.sdk.viewmodel.PrepaidViewModel;

import com.google.gson.Gson;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HOMainActivity extends AppCompatActivity implements RKCardContentFragment.CardContentListener, ContractDetailsFragment.HoCardContentListener {

    private static final String logTag = HOMainActivity.class.getSimpleName();
    private SelectableListAdapter adapter;
    /**
     * State code from the contracts LiveData: 9 routes to the prepaid list, anything else to card
     * reading. It defaults to 1, is passed to HoCardReadFragment and survives recreation under
     * "savedSupported".
     */
    private int supportedState;
    private RavkavWrapper ravkavWrapper;
    private ToolbarHolder toolbarHolder;
    /**
     * Held weakly so a replaced card read fragment can be collected; showReading checks both the
     * reference and the fragment.
     */
    private WeakReference<HoCardReadFragment> cardReadFragmentRef;

    /**
     * Pops the framework (not support) back stack only for a timeframe that began after the
     * request. For example, a request at 1000 ms and a timeframe starting at 1005 pops it; older
     * cached results do not. The repository cache is cleared in every case.
     */
    private void onCacheLoaded(long startTime, Timeframe timeframe) {
        if (timeframe != null && timeframe.startTime > startTime) {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        }
        HORavKavSdk.getInstance().getRepository().clearCache();
    }

    /**
     * A null holder is ignored, which leaves the progress bar visible until a real value arrives.
     */
    private void onNfcStatusChanged(IntHolder isNfcSupported) {
        Log.d(logTag, "isNFCSupported: " + isNfcSupported);
        if (isNfcSupported != null) {
            toolbarHolder.progressBar.setVisibility(View.GONE);
            supportedState = isNfcSupported.getValue();
            if (supportedState == 9) {
                observePrepaidStations();
            } else {
                showCardReadFragment();
            }
        }
    }

    private void onRavKavCardRead(ArrayList<RavKavObject> data) {
        //log the card read
        HORavKavSdk.getInstance().getRepository().logAnalyticEvent(new HOAnalyticEvent("Read Rav-kav"));
        startRavkavWithCards(data);
    }

    /**
     * Puts the reader in mode 0 before leaving; onResume switches it back to 1. A parse failure is
     * only printed, so no screen opens.
     */
    private void startRavkavActivity(ArrayList<RavKavObject> ravKavObjects, boolean extraStartWriting) {
        Log.v(logTag, "startRavkavActivity");

        try {
            if (ravkavWrapper != null) {
                ravkavWrapper.setMode(0);
            }
            Bundle bundle = RKParser.createCardBundle(ravKavObjects);
            bundle.putBoolean("startWriting", extraStartWriting);
            Intent i = new Intent(this, RKActivity.class);
            i.putExtras(bundle);
            startActivity(i);
        } catch (RKParser.RKParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * The adapter receives the list before the check. The no-data screen therefore appears only
     * when the list is null or empty and the adapter also holds no items.
     */
    private void onPrepaidStationsLoaded(List stations) {
        toolbarHolder.progressBar.setVisibility(View.GONE);
        adapter.setItems(stations);
        if ((stations == null || stations.size() == 0) && adapter.getCount() == 0) {
            //Not having prepaid cards
            showNoDataFragment();
        } else {
            showContractsFragment();
        }
    }

    /**
     * Only the start of a read updates the UI; the end of a read is ignored here.
     */
    private void onReadingStateChanged(boolean isReading) {
        if (isReading) {
            showReading();
        }
    }

    private void showNoDataFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(ViewIds.main_container, NoDataFragment.newInstance());
        transaction.commit();
    }

    @Override
    public void onContentReady() {
    }

    private void startRavkavWithCards(ArrayList<RavKavObject> data) {
        startRavkavActivity(data, false);
    }

    /**
     * Returns without loading when the SDK has no repository. The time is taken before the request
     * so onCacheLoaded can tell a newly loaded timeframe from an older one.
     */
    private void loadContracts() {
        if (HORavKavSdk.getInstance().getRepository() == null) return;
        //Load cache
        long startTime = System.currentTimeMillis();
        HORavKavSdk.getInstance().getRepository().getRavkav("contracts.json").observe(this, timeFrame -> onCacheLoaded(startTime, timeFrame));
    }

    private void showCardReadFragment() {
        HoCardReadFragment cardReadFragment = HoCardReadFragment.newInstance(supportedState);
        cardReadFragmentRef = new WeakReference<>(cardReadFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(ViewIds.main_container, cardReadFragment);
        // Listening starts only once this transaction has actually been executed, not at the
        // commit() call.
        transaction.runOnCommit(this::onCardReadRequested);
        transaction.commit();
    }

    /**
     * When feature F is on, feature D decides NFC support instead of the device's FEATURE_NFC
     * flag.
     */
    private boolean isNfcAvailable() {
        boolean isNFCSupported;
        if (AppSession.getInstance().isFeatureF()) {
            isNFCSupported = AppSession.getInstance().isFeatureD();
        } else {
            PackageManager pm = getPackageManager();
            isNFCSupported = pm.hasSystemFeature(PackageManager.FEATURE_NFC);
        }
        return isNFCSupported;
    }

    private void onCardReadRequested() {
        listenForCards();
    }

    /**
     * Acts only with feature E: it shows the reading state and lets AppSession supply card
     * objects, which reach RKActivity the same way as a wrapper read.
     */
    private void listenForCards() {
        if (AppSession.getInstance().isFeatureE()) {
            showReading();
            AppSession.getInstance().load(this::startRavkavWithCards);
        }
    }

    /**
     * Must run after setSupportActionBar; if there is no action bar it throws rather than
     * continuing.
     */
    private void setupActionBar() {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            throw new RuntimeException("getSupportActionBar return null");
        }
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The wrapper follows this activity's lifecycle. Its busy callback drives showReading, and its
     * card callback logs an analytics event and opens RKActivity.
     */
    private void setupRavkavWrapper() {
        ravkavWrapper = new RavkavWrapper(this, 1);
        getLifecycle().addObserver(ravkavWrapper);
        ravkavWrapper.setBusyListener(this::onReadingStateChanged);
        ravkavWrapper.setCardReadListener(this::onRavKavCardRead);
    }

    /**
     * Does nothing if no card read fragment was created, if it was collected, or if it is not
     * currently visible.
     */
    private void showReading() {
        if (cardReadFragmentRef == null) {
            return;
        }
        HoCardReadFragment cardReadFragment = cardReadFragmentRef.get();
        if (cardReadFragment != null && cardReadFragment.isVisible()) {
            cardReadFragment.showReading();
        }
    }

    private void showContractsFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(ViewIds.main_container, PrePaidMainFragment.withContinue(true));
        transaction.commit();
    }

    private void observePrepaidStations() {
        PrepaidViewModel prepaidViewModel = ViewModelProviders.of(this).get(PrepaidViewModel.class);
        prepaidViewModel.getPrepaidCards().observe(this, this::onPrepaidStationsLoaded);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ToolbarHolder looks up its views, and the action bar must
        // be set before setupActionBar checks it.
        setContentView(co.evmetec.sdk.LayoutIds.activity_main);
        toolbarHolder = new ToolbarHolder(this);
        setSupportActionBar(toolbarHolder.toolbar);
        setupActionBar();
        setupRavkavWrapper();

        setTitle("");

        LocaleHelper.setAppLanguage(this, LocaleHelper.getDefaultLanguage());

        HORavKavSdk.isPreOrderProcess = false;
        if (toolbarHolder.toolbar != null) {
            toolbarHolder.toolbar.setNavigationIcon(DrawableIds.ic_navigation);
            toolbarHolder.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation pops the support back stack first and leaves the screen only when
                    // the stack is empty.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        onBackPressed();
                    }
                }
            });
        }

        // Returning from a pre-order payment shows the contracts screen, but onCreate continues
        // and later steps can replace it.
        boolean isPressedBackFromCardReadPaymentPreOrder = getIntent().getBooleanExtra("extraPaymentBackPressedPreOrder", false);
        if (isPressedBackFromCardReadPaymentPreOrder) {
            showContractsFragment();
        }

        // Returning from a card payment reopens RKActivity with the card objects kept by the cache
        // manager; onCreate still continues afterwards.
        boolean isPressedBackFromCardReadPayment = getIntent().getBooleanExtra("extraPaymentBackPressed", false);
        if (isPressedBackFromCardReadPayment) {
            ArrayList<RavKavObject> data = HORavKavSdk.getInstance().getCacheManager().getRavKavObjects();
            startRavkavWithCards(data);
        }



        if (HORavKavSdk.isPreOrderProcess) {
            PrePaidCheckoutFragment fragment = new PrePaidCheckoutFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.main_container, fragment);
            transaction.commit();
            return;
        }

        ArrayList<RavKavObject> ravKavObjects = CacheManager.getInstance(this, new Gson()).getRavKavObjects();

        // A write request with cached card objects goes straight to RKActivity in writing mode and
        // skips the rest. Without cached objects the normal flow runs.
        if (getIntent().getBooleanExtra("startWriting", false)) {
            if (ravKavObjects != null) {
                startRavkavActivity(ravKavObjects, true);
                return;
            }
        }

        loadContracts();
        // Defaults to 1 and is replaced by the saved value after recreation.
        supportedState = 1;
        if (savedInstanceState != null) {
            supportedState = savedInstanceState.getInt("savedSupported", 1);
        }

        // Stays visible until onNfcStatusChanged or onPrepaidStationsLoaded hides it.
        toolbarHolder.progressBar.setVisibility(View.VISIBLE);
        if (isNfcAvailable()) {
            ContractsViewModel model = ViewModelProviders.of(this).get(ContractsViewModel.class);
            model.getActiveContracts().observe(this, this::onNfcStatusChanged);
        } else {
            // if there is no nfc, user can only charge prepaid
            observePrepaidStations();
        }

        // Created last, yet before any observer callback, since LiveData delivers values only once
        // the activity is started.
        adapter = new SelectableListAdapter();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(co.evmetec.sdk.MenuIds.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the holder along with its toolbar and progress bar references.
        toolbarHolder = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Log.w(logTag, "onNewIntent" + action);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Asks the SDK to show the host home screen and closes this activity; the event still
        // passes on to the superclass.
        if (item.getItemId() == ViewIds.action_home) {
            HORavKavSdk.getInstance().goToHomeScreen();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // isBackToHostAppPaymentScreen finishes the activity without being reset.
        // isFinishSdkRequest is cleared here, so this resume consumes it.
        if (HORavKavSdk.isBackToHostAppPaymentScreen){
            finish();
        }

        if (HORavKavSdk.isFinishSdkRequest){
            HORavKavSdk.isFinishSdkRequest = false;
            finish();
        }

        // Restores reading mode 1 after startRavkavActivity set mode 0.
        if (ravkavWrapper != null) {
            ravkavWrapper.setMode(1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("savedSupported", supportedState);
    }

    /**
     * Caches the toolbar and progress bar found in the activity layout. Only the toolbar is
     * null-checked by its users.
     */
    private static class ToolbarHolder {

        private final Toolbar toolbar;
        private View progressBar;

        ToolbarHolder(Activity activity) {
            toolbar = activity.findViewById(ViewIds.toolbar);
            progressBar = activity.findViewById(ViewIds.progress_bar);
        }
    }
}
