/*
 * Shows the first step of the gift flow, a three-column grid of gift categories under a toolbar.
 * It builds a GiftCategoryPresenter on the activity-scoped GiftViewModel and gives it an inline
 * CategoryView. The presenter hands over the adapter to display. When the presenter calls finish,
 * the fragment tells its host through GiftCategoryFragmentListener to move on to the greetings
 * step.
 */
package com.welbebex.core.ui.gifts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.binding.ToolbarListBinding;
import com.welbebex.core.gift.GiftCategoryPresenter;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.viewmodel.GiftViewModel;

/**
 * The gift category fragment
 *
 */
public class GiftCategoryFragment extends BaseFragment {
    public static final String TAG = GiftCategoryFragment.class.getCanonicalName();
    GiftCategoryFragmentListener listener;
    GiftViewModel viewModel;
    ToolbarListBinding binding;

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        // Scoped to getActivity(), so it is shared with the host activity and the blessing
        // fragment.
        viewModel = ViewModelProviders.of(getActivity()).get(GiftViewModel.class);
        // The presenter is not kept in a field; the fragment only deals with it through the
        // callbacks it makes on this view.
        new GiftCategoryPresenter(viewModel, new GiftCategoryPresenter.CategoryView() {
            @Override
            public void showGiftList(final GiftCategoryAdapter adapter) {
                // Three category cells per row.
                final GridLayoutManager gm = new GridLayoutManager(getActivity(), 3);
                binding.list.setLayoutManager(gm);
                binding.list.setAdapter(adapter);
            }

            @Override
            public void showError() {
            }

            @Override
            public void finish() {
                // In GiftActivity this shows the Greetings step through its presenter.
                listener.onGreetingsRequested();
            }
        }, getActivity(), getContext());
        initToolBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof GiftCategoryFragmentListener)) {
            // The host must implement GiftCategoryFragmentListener; any other host fails here with
            // a RuntimeException.
            throw new RuntimeException(context.toString()
                + "must implement GiftCategoryFragmentListener");
        }
        listener = (GiftCategoryFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach, so a finish callback after this point has no listener.
        listener = null;
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_gift_category;
    }

    @Override
    protected void initToolBar() {
        // The base toolbar setup runs first; then this screen's toolbar becomes the action bar
        // with an up arrow.
        super.initToolBar();
        getBaseActivity().setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    interface GiftCategoryFragmentListener {
        void onGreetingsRequested();
    }
}
