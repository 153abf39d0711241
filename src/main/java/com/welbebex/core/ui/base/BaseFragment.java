/*
 * Base for app fragments that inflates the subclass's layout, binds its views with ButterKnife,
 * restores and saves annotated state through Icicle, and listens for a local sync-complete
 * broadcast while resumed. Lifecycle order matters: onCreate thaws state and sets the application
 * and Handler, onCreateView inflates and binds, onViewCreated then calls onFragmentReady, and
 * onDestroyView unbinds. The receiver is registered in onResume and removed in onPause, so
 * onSyncDone only runs while the fragment is in the foreground.
 */
package com.welbebex.core.ui.base;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.utils.misc2.SyncDialogController;
import com.segunfamisa.icicle.Icicle;

public abstract class BaseFragment extends Fragment {
    private static final float ALPHA_DIM_VALUE = 0.1f;
    protected LayoutInflater mInflater;
    protected SyncDialogController mSyncWaiter;
    protected Application mApp;
    protected Handler mHandler;
    protected Dialog mDialog;
    private Unbinder mUnbinder;
    /**
     * Retries the sync dialog controller, if one is set, before letting subclasses react in
     * onSyncDone; LocalBroadcastManager delivers this on the main thread.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mSyncWaiter != null) {
                mSyncWaiter.retry();
            }
            onSyncDone();
        }
    };

    protected void dimView(View view) {
        view.setAlpha(ALPHA_DIM_VALUE);
    }

    /**
     * Returns null before onCreateView has run or after the view is destroyed, instead of
     * throwing.
     */
    public View findViewById(int id) {
        View root = getView();
        if (root == null) {
            return null;
        }
        return root.findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        // The cast throws ClassCastException if the host is not a BaseActivity, and the result is
        // null while detached.
        return (BaseActivity) getActivity();
    }

    protected ActionBar getSupportActionBar() {
        return getBaseActivity().getSupportActionBar();
    }

    protected String getFragmentTag() {
        return null;
    }

    protected abstract int getLayoutRes();

    public void hideSoftInput() {
        // Using the decor view's token hides the keyboard whatever view has focus; getActivity()
        // must be non-null here.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = getActivity().getWindow().getDecorView().getWindowToken();
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    protected void initToolBar() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores annotated fields first, so the setup below and later subclass code see the
        // restored values.
        Icicle.thaw(this, savedInstanceState);
        mApp = WelbeBexKit.getInstance(getActivity());
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // mUnbinder is null if this onCreateView never ran, for example when a subclass overrides
        // it without calling super.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    protected abstract void onFragmentReady(Bundle savedInstanceState);

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is not registered twice.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver,
                new IntentFilter("com.paybox.core.sync.complete"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icicle.freeze(this, outState);
    }

    public void onSyncDone() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onFragmentReady(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
