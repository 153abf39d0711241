/*
 * Shows the incoming gift card. onFragmentReady gets the activity's PaymentViewModel, builds a
 * GiftHeaderPresenter with HeaderViewImpl, whose methods set the avatar, title and amount, and
 * then sets the currency. It then starts the entry animations, schedules a sound and wires the
 * buttons. After the first layout the row is moved up by the card's bottom coordinate. When the
 * Lottie animation ends, the row slides back and the animation moves down. Redeem and reject
 * clicks go to the host activity through ReceiverListener.
 */
package com.welbebex.core.ui.gifts.receiver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsE;
import com.welbebex.core.binding.LottieCardBinding;
import com.welbebex.core.gift.header.GiftHeaderPresenter;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.utils.dimens.DensityUtils;
import com.welbebex.core.viewmodel.PaymentViewModel;

public class GiftReceiverFragment extends BaseFragment {

    public static final String TAG = GiftReceiverFragment.class.getCanonicalName();
    /**
     * Set in onAttach and cleared in onDetach, so the click listeners assume the fragment is
     * attached.
     */
    private ReceiverListener listener;
    private PaymentViewModel viewModel;
    private GiftHeaderPresenter presenter;

    LottieCardBinding binding;

    private void bindListeners() {
        binding.button.setOnClickListener(new RedeemClickListener());
        binding.caption.setOnClickListener(new RejectClickListener());
    }

    private void setCurrency() {
        // Uses presenter, so it must run after the presenter is built in onFragmentReady.
        binding.amount.setCurrency(presenter.getCurrency());
    }

    private void startAnimations() {
        //wait until content is drawn to calculate bottom header's top position
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a card bottom of 600 px places the row at y = -600. setY works
                // through translationY, so the later translationY(0) returns the row to its
                // laid-out place.
                int bottomPay = binding.card.getBottom();
                binding.row.setY(-1 * bottomPay);

                // removeOnGlobalLayoutListener exists only from API 16, so older versions use
                // removeGlobalOnLayoutListener. Removing the listener after the first call keeps
                // the offset from being applied again on later layouts.
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    binding.getRoot().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        binding.animation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both moves start when the Lottie animation ends and run for 600 ms at constant
                // speed; ViewPropertyAnimator starts them without an explicit start call.
                binding.row.animate()
                        .translationY(0)
                        .setInterpolator(new LinearInterpolator())
                        .setDuration(600);
                // The animation slides down by 100 scaled by the display density through
                // DensityUtils.
                binding.animation.animate()
                        .translationY(DensityUtils.scaleByDensityDpi(100, getActivity()))
                        .setInterpolator(new LinearInterpolator())
                        .setDuration(600);

            }
        });
    }

    private void playSoundDelayed() {
        // The sound plays 850 ms after onFragmentReady schedules it.
        int pause = 500 + 350;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MediaPlayer mediaPlayer =
                        MediaPlayer.create(getActivity(), ResourceIdsE.gift_received_sound);
                mediaPlayer.start();
            }
        }, pause);
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_gift_receiver;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ReceiverListener; otherwise attaching throws.
        if (context instanceof ReceiverListener) {
            listener = (ReceiverListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + "must implement GiftReceiverConfirmationFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding  = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(getActivity()).get(PaymentViewModel.class);
        presenter = new GiftHeaderPresenter(viewModel, new HeaderViewImpl(), getActivity(), getContext());

        // setCurrency depends on the presenter built just above. Wiring the listeners comes last,
        // so clicks arrive only once the view model and presenter exist.
        setCurrency();
        startAnimations();
        playSoundDelayed();
        bindListeners();
    }

    interface ReceiverListener {
        /**
         * Implemented by GiftReceiverActivity.
         */
        void onReject();

        void onRedeem();
    }

    class HeaderViewImpl implements GiftHeaderPresenter.HeaderView {
        @Override
        public void showNoAvatar() {
            binding.avatar.setVisibility(View.GONE);
        }

        @Override
        public void setTitle(String string) {
            binding.title.setText(string);
        }

        @Override
        public void setAmount(double amount) {
            binding.amount.setAmount(amount);
        }

        /**
         * Posted through the activity's handler, so the avatar is set on that handler's thread
         * rather than on the caller's.
         */
        @Override
        public void setAvatar(final PayGroup group) {
            ((BaseActivity) getActivity()).getHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            binding.avatar.setAvatar(group);
                        }
                    }
            );
        }
    }

    private class RedeemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Forwards the click to the host activity, which builds the redeem request.
            listener.onRedeem();
        }
    }

    private class RejectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Forwards the click to the host activity, which rejects the payment when a feed item
            // exists.
            listener.onReject();
        }
    }

}
