/*
 * Shows the outcome of a gift as a Lottie animation with a title, a message and an amount, driven
 * by a presenter chosen from the role in the shared GiftSuccessViewModel. For Receiver,
 * onFragmentReady uses GiftConfirmPresenter with a save button and a visible footer. For Sender,
 * it uses GiftMessagePresenter with a share button and a hidden footer. PresenterFormView is the
 * view handed to the presenter, and its methods fill the bound views. Share switches to a
 * processing state and captures the scroll view as a bitmap after the next layout pass; save
 * stores the scroll view in the view model and asks the host activity to save it.
 */
package com.welbebex.core.ui.gifts.giftsSuccessScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.binding.ScrollFormBinding;
import com.welbebex.core.gift.GiftConfirmPresenter;
import com.welbebex.core.gift.GiftFormPresenter;
import com.welbebex.core.gift.GiftMessagePresenter;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.BaseFragment;
import com.welbebex.core.ui.views.PboxLottieAnimationView;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.ScreenshotSaver;
import com.welbebex.core.utils.ext.share.ShareHelper;
import com.welbebex.core.viewmodel.data.GiftSuccessViewModel;

public class GiftSuccessScreenFragment extends BaseFragment {

    /**
     * Tag under which the host activity adds this fragment.
     */
    public static final String TAG = GiftSuccessScreenFragment.class.getCanonicalName();
    private GiftFormPresenter presenter;
    private GiftSuccessViewModel viewModel;

    private GiftSuccessScreenActivity.Role type;

    private ScrollFormBinding binding;

    /**
     * Set in onAttach and cleared in onDetach, so the click listeners that use it assume the
     * fragment is attached.
     */
    ScreenCallbacks callbacks;

    /**
     * Processing state: the animation is reset to frame 0 and paused, and the subtitle is built
     * from the processing message and the logged-in user's name through
     * FormatUtils.replaceWithString. INVISIBLE, unlike GONE, keeps the buttons' space, so the
     * layout does not shift.
     */
    private void showProcessing() {
        binding.animation.setFrame(0);
        binding.animation.pauseAnimation();
        binding.titleText.setText(StringIds2.gift_processing_title);
        String name = SessionManager.getUser().getName();
        String message = getContext().getResources().getString(StringIds2.gift_processing_message);
        String messageAfter = FormatUtils.replaceWithString(message, name);
        binding.subtitleText.setText(messageAfter);

        binding.primaryButton.setVisibility(View.INVISIBLE);
        binding.secondaryButton.setVisibility(View.INVISIBLE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs presenter to be set in onFragmentReady, because the title comes from
     * presenter.getTitleRes(). contentLayout is hidden here and made visible only by
     * showProcessing.
     */
    private void showSuccess() {
        binding.animation.playAnimation();
        binding.titleText.setText(presenter.getTitleRes());
        binding.subtitleText.setText(viewModel.getMessage());

        binding.primaryButton.setVisibility(View.VISIBLE);
        binding.secondaryButton.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
    }

    private void showScrollView() {
        binding.titleText.setText(StringIds2.gift_saving_title);
        // Must run before callbacks.saveScreenshotWithPermission, because the activity's
        // saveScreenshot captures the scroll view it reads back from the view model.
        viewModel.setScrollView(binding.scroll);
        binding.titleText.setText(presenter.getTitleRes());
    }

    private void captureAndShare() {

        // Waits for the layout pass that follows showProcessing making contentLayout visible, so
        // the capture sees the laid-out processing content.
        binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so each click captures and shares only once.
                binding.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Passes the full height and width of the scroll view's first child, so the size
                // requested covers the whole scrolled content rather than only the visible part.
                Bitmap layoutBitmap = ScreenshotSaver.captureView(binding.scroll,
                        binding.scroll.getChildAt(0).getHeight(),
                        binding.scroll.getChildAt(0).getWidth());

                // A null bitmap shows an error dialog titled with the host title and logs a
                // NullPointerException instead of sharing.
                if (layoutBitmap == null) {
                    int hostTitle = WelbeBexAssets.getHostTitle();
                    ErrorDialog.showErrorDialog(getActivity(), hostTitle, StringIds2.gift_share_error);
                    ErrorLogger.logException(new NullPointerException("layoutBitmap is null. can't share screen"));
                } else {
                    String shareMessage = getString(StringIds2.gift_share_message);
                    ShareHelper.share(getBaseActivity(), layoutBitmap, shareMessage);
                }
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.fragment_gift_success;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ScreenCallbacks; any other host makes attaching throw.
        if (context instanceof ScreenCallbacks) {
            callbacks = (ScreenCallbacks) context;
        } else {
            throw new RuntimeException(context.toString()
                    + "must implement GiftCategoryFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflater in the base class field before inflating the layout through data
        // binding.
        super.mInflater = mInflater;
        binding = DataBindingUtil.inflate(mInflater, getLayoutRes(), container, false);

        // Sizes the animation once, on the first global layout of the root view.
        binding.getRoot()
                .getViewTreeObserver().addOnGlobalLayoutListener(new AnimationHeightListener());
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    protected void onFragmentReady(Bundle savedInstanceState) {
        // Activity-scoped lookup, so this is the instance the activity filled from its intent
        // extras.
        viewModel = ViewModelProviders.of(getActivity()).get(GiftSuccessViewModel.class);
        type = viewModel.getType();
        // Both roles make the primary button close the screen; only the secondary button action
        // and the footer visibility differ.
        switch (type) {
            case Receiver:
                presenter = new GiftConfirmPresenter(getContext(), new PresenterFormView(), viewModel);
                binding.secondaryButton.setOnClickListener(new SaveClickListener());
                binding.primaryButton.setOnClickListener(new CloseClickListener());
                binding.footerLayout.setVisibility(View.VISIBLE);
                break;
            case Sender:
                presenter = new GiftMessagePresenter(getContext(), new PresenterFormView(), viewModel);
                binding.secondaryButton.setOnClickListener(new ShareClickListener());
                binding.primaryButton.setOnClickListener(new CloseClickListener());
                binding.footerLayout.setVisibility(View.GONE);
                break;
            default:
                // ignore
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this fragment resets the processing or saving
        // state to the success state.
        showSuccess();
    }


    //
    //      Callbacks
    //

    interface ScreenCallbacks {
        /**
         * Implemented by GiftSuccessScreenActivity; finish is satisfied by Activity.finish, so the
         * activity needs no method of its own for it.
         */
        void saveScreenshotWithPermission();

        void finish();
    }

    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Shows the processing state first, so the layout pass that captureAndShare waits for
            // happens after this change.
            showProcessing();
            captureAndShare();
        }
    }

    private class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showScrollView();
            callbacks.saveScreenshotWithPermission();
        }
    }

    private class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            callbacks.finish();
        }
    }

    private class AnimationHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Removed at once, so the height is set only on the first layout.
            binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            /** the animation takes 43% of the total screen height **/
            Double animationHeightFactor = 0.43;
            // For example, a 2000 px tall display gives 2000 × 0.43 = 860 px; intValue truncates,
            // so a 1920 px display gives 825.6 and then 825.
            Double animationHeight = getResources().getDisplayMetrics().heightPixels * animationHeightFactor;
            binding.animation.getLayoutParams().height = animationHeight.intValue();
        }
    }

    private class PresenterFormView implements GiftFormPresenter.FormView {
        @Override
        public void showValue(String url) {
            // The outer check keeps getActivity() from being null when posting; the inner check
            // skips the update if the fragment was removed before the runnable ran.
            if (isAdded()) {
                getActivity().runOnUiThread(
                        () -> {
                            if (isAdded()) {
                                binding.animation.setAnimationFromJson(url);
                                binding.animation.playAnimation();
                            }
                        }
                );
            }
        }

        @Override
        public void setHint(String hint) {
            binding.subtitleText.setText(hint);
        }

        @Override
        public void showSummary(String title, String amount, String currency) {
            binding.hintText.setText(title);
            binding.amount.setAmount(amount);
            binding.amount.setCurrency(currency);
        }

        @Override
        public void setResources(int primaryButton, int secondaryButton) {
            binding.primaryButton.setText(primaryButton);
            binding.secondaryButton.setText(secondaryButton);
        }

        @Override
        public void showFallback(String url) {
            // When the URL load reports back, UrlLoadedListener passes the URL to the presenter
            // and makes the title and subtitle visible.
            binding.animation.loadAnimationFromUrl(url, new UrlLoadedListener());
        }

        @Override
        public void showEmpty() {
            // Same double isAdded guard as showValue, but plays a fixed animation file instead of
            // one from the presenter.
            if (isAdded()) {
                getActivity().runOnUiThread(
                        () -> {
                            if (isAdded()) {
                                binding.animation.setAnimation("just_a_present_lottie.json");
                                binding.animation.playAnimation();
                            }
                        }
                );
            }
        }

        @Override
        public void setTitle(int title) {
            binding.titleText.setText(title);
        }
    }

    private class UrlLoadedListener implements PboxLottieAnimationView.UrlLoadListener {
        @Override
        public void onUrlLoaded(String url) {
            // Feeds the loaded URL back into the presenter through onInputChanged before revealing
            // the texts.
            presenter.onInputChanged(url);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setVisibility(View.VISIBLE);
        }
    }

}
