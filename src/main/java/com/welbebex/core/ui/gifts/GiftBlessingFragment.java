/*
 * Shows the greeting step of the gift flow: a chat-style composer below a list of blessings, with
 * the amount and recipient in the header. It pulls the gift details from its host activity through
 * GiftBlessingFragmentListener and hands them to a GreetingsPresenter that shares the
 * activity-scoped GiftViewModel. The presenter then calls back into the GreetingsView methods to
 * fill the screen. The composer text reaches the presenter either when the user sends it or when
 * the host calls showError on back. Sending also calls finish, which asks the host to go ahead
 * with the gift.
 */
package com.welbebex.core.ui.gifts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.binding.ChatScreenBinding;
import com.welbebex.core.gift.GreetingsPresenter;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.group.chat.ChatComposeView;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.viewmodel.GiftViewModel;

/**
 * The gift blessing fragment
 *
 */
public class GiftBlessingFragment extends BaseFragment implements GreetingsPresenter.GreetingsView {
    public static final String TAG = GiftBlessingFragment.class.getCanonicalName();
    GreetingsPresenter presenter;
    GiftBlessingFragmentListener listener;
    GiftViewModel viewModel;
    /**
     * Null until onCreateView inflates it; every method that touches the views needs it to be set.
     */
    ChatScreenBinding binding;

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        // Scoped to getActivity(), so this is the same GiftViewModel instance as the host activity
        // and the other gift fragments use.
        viewModel = ViewModelProviders.of(getActivity()).get(GiftViewModel.class);
        presenter = new GreetingsPresenter(viewModel, this, getActivity(), getContext());
        // For an anonymous gift, the composer is prefilled with the presenter's stored message.
        if (presenter.isAnonymous()) {
            binding.composer.setMessage(presenter.getMessage());
        }
        // The listener values go to the presenter setters as named, for example the receiver name
        // to setMessage and the currency to setSender. This happens before refresh and bindGifts
        // use them.
        presenter.setMessage(listener.getGiftReceiverName());
        presenter.setRecipient(listener.getAvatarUrl());
        presenter.setAmount(listener.getAmount());
        presenter.setSender(listener.getCurrency());
        presenter.setPayGroup(listener.getPayGroupData());
        presenter.refresh();
        presenter.bindGifts();
        // Runs after the presenter is filled because the toolbar title comes from
        // presenter.getRecipientName().
        initToolBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement GiftBlessingFragmentListener. Any other host fails here with a
        // RuntimeException rather than later on a null listener.
        if (!(context instanceof GiftBlessingFragmentListener)) {
            throw new RuntimeException(context.toString()
                + "must implement GiftBlessingFragmentListener");
        }
        listener = (GiftBlessingFragmentListener) context;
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
        // Cleared so the fragment holds no reference to a detached activity; a finish call after
        // this point has no listener.
        listener = null;
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_gift_blessing;
    }

    @Override
    protected void initToolBar() {
        getBaseActivity().setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(presenter.getRecipientName());
    }

    @Override
    protected String getFragmentTag() {
        return super.getFragmentTag();
    }

    @Override
    public void finish() {
        // In GiftActivity, chooseAmount tracks the analytics event and then sends the gift through
        // its presenter.
        listener.chooseAmount();
    }

    @Override
    public void setNote(String message) {
        binding.avatar.setAvatar(viewModel.getGiftName());
    }

    @Override
    public void setAmount(double amount, String currency) {
        binding.amount.setAmountWithCurrency(amount, currency);
    }

    @Override
    public void showGreetings(GiftBlessingsAdapter adapter) {
        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        binding.list.setLayoutManager(lm);
        binding.list.setAdapter(adapter);
        // Posted so it runs after layout, when the list, root and composer have measured sizes.
        binding.list.post(new Runnable() {
            @Override
            public void run() {
                // Bottom padding equals how far the list reaches past the root plus the composer
                // height. For example, list bottom 1800, root bottom 1800 and composer 150 give
                // padding 150, so the last rows can scroll clear of the composer.
                int i = (binding.list.getBottom() - binding.root.getBottom()) + binding.composer.getHeight();
                binding.list.setPadding(0, 0, 0, i);
                // Moves the list's bottom edge up to the top of the composer. For example, root
                // top 0, height 1800 and composer 150 give a bottom of 1650.
                binding.list.setBottom(binding.root.getTop() + (binding.root.getHeight() - binding.composer.getHeight()));
            }
        });
    }

    @Override
    public void showError() {
        // Non-empty composer text is saved through setCurrency. An empty composer clears the value
        // with null only for an anonymous gift and otherwise leaves the presenter unchanged.
        if (!StringUtils.isEmptyOrNull(binding.composer.getMessage())) {
            presenter.setCurrency(binding.composer.getMessage());
        } else {
            if (presenter.isAnonymous() && StringUtils.isEmptyOrNull(binding.composer.getMessage())) {
                presenter.setCurrency(null);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removes the composer's message listener while paused; onResume attaches a new host each
        // time the fragment resumes.
        binding.composer.removeMessageListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.composer.attachHost(new ChatComposeView.ChatComposeHost() {
            @Override
            public void sendMessage() {
                // The typed text is stored first so that finish goes ahead with it.
                presenter.setCurrency(binding.composer.getMessage());
                finish();
            }

            @Override
            public PayGroup getPayGroup() {
                // No pay group or group id is supplied, so this composer is not tied to a group
                // chat.
                return null;
            }

            @Override
            public String getGroupId() {
                return null;
            }

            @Override
            public BaseActivity getActivity() {
                return getBaseActivity();
            }
        });
    }

    /**
     * GiftActivity implements this by reading its intent extras, so the getters may return null or
     * 0.
     */
    interface GiftBlessingFragmentListener {
        void chooseAmount();

        String getGiftReceiverName();

        double getAmount();

        String getCurrency();

        PayGroupData getPayGroupData();

        String getAvatarUrl();
    }

}
