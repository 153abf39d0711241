/*
 * Hosts card screens in one container and runs in one of two modes, chosen by the "startWriting"
 * extra. In writing mode it shows a LoadingFragment built from the intent's extras. Otherwise it
 * takes the parcelable card, stores it on the repository, shows RKCardContentFragment and toggles
 * a loading view from network availability. Back presses go first to visible fragments
 * implementing BackPressHandler, and a contract-not-found dialog can reload contracts from the
 * repository. The SDK's isFinishSdkRequest flag closes the activity on resume.
 */
package co.evmetec.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import co.evmetec.sdk.BackPressHandler;
import co.evmetec.sdk.DrawableIds;
import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.LocaleHelper;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.database.models.Timeframe;
import co.evmetec.sdk.fragment.CardWriteContainerFragment;
import co.evmetec.sdk.fragment.ContractDetailsFragment;
import co.evmetec.sdk.fragment.ContractsStoreFragment;
import co.evmetec.sdk.fragment.LoadingFragment;
import co.evmetec.sdk.fragment.RKCardContentFragment;
import co.evmetec.sdk.hravkav.HRavkavCard;
import co.evmetec.sdk.network.v1.StudentRegistration;
import co.evmetec.sdk.ui.hoponui.EvmetecDialog;
import co.evmetec.sdk.viewmodel.NetworkViewModel;

import java.util.List;

/**
 * Activity for RC writes and info
 */
public class RKActivity extends AppCompatActivity implements CardWriteContainerFragment.OnHoCardWriteListener
        , RKCardContentFragment.CardContentListener
        , ContractDetailsFragment.HoCardContentListener
        , ContractsStoreFragment.OnHoCardContentListener
        , EvmetecDialog.EvmetecDialogListener {

    /**
     * Kept across recreation under "studentData" and cleared once card content reports ready.
     */
    private StudentRegistration studentData;
    private HRavkavCard card;
    /**
     * Tag of the card content fragment in rk_container.
     */
    private String fragmentTag = "rkCardContent";
    private View loadingView;
    /**
     * Null unless the intent carried a positive "RKContractId".
     */
    private Integer contractId;

    private View progressBar;

    /**
     * Hides the progress bar and pops the framework back stack only for a timeframe that began
     * after reloadContracts asked for it; otherwise the bar stays visible. The repository cache is
     * cleared either way.
     */
    private void onCacheLoaded(long startTime, Timeframe timeframe) {
        if (timeframe != null && timeframe.startTime > startTime) {
            progressBar.setVisibility(View.GONE);
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        }
        HORavKavSdk.getInstance().getRepository().clearCache();
    }

    private void onBackNavigation(View v) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            onBackPressed();
        }

    }

    /**
     * Replaces the container with a tagged LoadingFragment carrying the write parameters.
     * commitAllowingStateLoss lets this run even after state was saved, though the change can then
     * be lost on recreation.
     */
    public void startWritingFragment(boolean isNewStudent,
                                     String candidateOperationType,
                                     Double amount,
                                     String contractDescription,
                                     String ravkavNumberDescription,
                                     Integer contractId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        LoadingFragment loadingFragment=LoadingFragment.newInstance(isNewStudent,
                candidateOperationType,
                amount,
                contractDescription,
                ravkavNumberDescription,
                contractId);
        transaction.replace(ViewIds.rk_container, loadingFragment, "loadingFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Setting isFinishSdkRequest makes the activity resumed next finish as well.
     */
    public void onHomeButtonPressed() {
        Log.i("RKActivity", "homeButtonPressed");
        HORavKavSdk.getInstance().goToHomeScreen();
        HORavKavSdk.isFinishSdkRequest = true;
        finish();
    }

    @Override
    public void onContentReady() {
        studentData = null;
    }

    /**
     * The first visible BackPressHandler that returns true consumes the press; if none does, the
     * activity handles it normally.
     */
    @Override
    public void onBackPressed() {
        //for dropping to the history in fragment
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment.isVisible() && fragment instanceof BackPressHandler) {
                if (((BackPressHandler) fragment).handleBackPress()) {
                    return;
                }
            }
        }
        //if not interest in history back for fragment so drop up and back in activity
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // -1 when absent; zero or negative ids leave the field null.
        int contractId = intent.getIntExtra("RKContractId", -1);

        if (contractId > 0) {
            this.contractId = contractId;
        }
        setContentView(LayoutIds.activity_rk);

        setTitle(StringIds.rk_title);

        LocaleHelper.setAppLanguage(this, LocaleHelper.getDefaultLanguage());

        progressBar = findViewById(ViewIds.progress_bar);

        // Action bar setup must follow setSupportActionBar, or getSupportActionBar returns null
        // and creation stops.
        androidx.appcompat.widget.Toolbar toolbar = this.findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(DrawableIds.ic_navigation);
            toolbar.setNavigationOnClickListener(this::onBackNavigation);
        }
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            throw new RuntimeException("getSupportActionBar return null");
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Write mode maps the intent's extras onto the loading fragment and skips the card,
        // student data, loading view and network observing.
        if (getIntent().getBooleanExtra("startWriting", false)) {
            startWritingFragment(getIntent().getBooleanExtra("isNewStudent", false),
                    getIntent().getStringExtra("customerId"),
                    getIntent().getDoubleExtra("amount", 0),
                    getIntent().getStringExtra("contract_description"),
                    getIntent().getStringExtra("ravkav_number"),
                    this.contractId);
        } else {
            // Null when the intent has no "hRavkavCard" extra; it is handed to the repository as
            // is.
            card = (HRavkavCard) intent.getParcelableExtra("hRavkavCard");

            if (savedInstanceState != null) {
                studentData = (StudentRegistration) savedInstanceState.getSerializable("studentData");
            }
            loadingView = findViewById(ViewIds.loading_view);
            observeNetwork();

            HORavKavSdk.getInstance().getRepository().setCard(card);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Tagged so it can be found later, and committed the same way as in
            // startWritingFragment.
            transaction.replace(ViewIds.rk_container, RKCardContentFragment.newInstance(), fragmentTag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commitAllowingStateLoss();

        }
    }

    /**
     * Null and false both hide the loading view; only true shows it.
     */
    private void setLoadingVisible(Boolean value) {
        if (value == null || !value) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(co.evmetec.sdk.MenuIds.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        card = null;
    }

    @Override
    public void onHODialogButtonClicked(String tag, int which) {
        // Only button 1 of the "DialogContractNotFound" dialog reloads; other dialogs and buttons
        // are ignored.
        if ("DialogContractNotFound".equals(tag)) {
            if (1 == which) {
                reloadContracts();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_home) {
            // Consumes the home action here, so the superclass never sees it.
            onHomeButtonPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Clears the flag before finishing, so it closes this activity and not the next one
        // resumed.
        if(HORavKavSdk.isFinishSdkRequest){
            HORavKavSdk.isFinishSdkRequest =false;
            finish();;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null is stored too once content has reported ready.
        outState.putSerializable("studentData", studentData);
        super.onSaveInstanceState(outState);
    }

    /**
     * The progress bar stays up until onCacheLoaded sees a timeframe newer than startTime.
     */
    private void reloadContracts() {
        //Load cache
        progressBar.setVisibility(View.VISIBLE);

        long startTime = System.currentTimeMillis();
        HORavKavSdk.getInstance().getRepository().getRavkav("contracts.json").observe(this, timeFrame -> onCacheLoaded(startTime, timeFrame));
    }

    private void observeNetwork() {
        NetworkViewModel networkModel = ViewModelProviders.of(this).get(NetworkViewModel.class);
        // Observed with this activity's lifecycle, so updates stop when it is destroyed.
        networkModel.getNetworkAvailable().observe(this, this::setLoadingVisible);
    }
}
