/*
 * Shows a dimmed, dialog-style screen where the user picks zero to five stars on a RatingBar and
 * then sends feedback, declines, or postpones. maybeShowRating reads RatingPrefs to decide whether
 * to launch it after a 1.5 s delay. onCreated hides the card and heart, and the first window focus
 * animates them in. Each star change comes through onRatingChanged, which stores the rating and
 * swaps the visible send and decline buttons. Sending posts either a fixed marker text (4 or 5
 * stars) or text typed into a TextInputDialog (1 to 3 stars) through UserRoute, then closes the
 * screen.
 */
package com.welbebex.core.ui.apprating;

import com.welbebex.core.ViewIds;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.AnimIds;
import com.welbebex.core.ColorRes;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ui.view.ViewFader;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.feedback.FeedbackRequest;
import com.welbebex.core.prefs.RatingPrefs;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.AppVersion;
import com.welbebex.core.utils.CurrentActivityHolder;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.AppUpdater;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.security.SignatureException;

public class AppRatingDialogActivity extends BaseActivity implements RatingBar.OnRatingChangedListener{
    @BindView(ViewIds.cardView)
    CardView mCardView;
    @BindView(ViewIds.ratingBar)
    RatingBar mRatingBar;
    @BindView(ViewIds.heart)
    View mHeart;
    @BindView(ViewIds.btnSendFeedback)
    PbTextView mBtnSendFeedback;
    @BindView(ViewIds.btnNoThanks)
    PbTextView mBtnNoThanks;
    @BindView(ViewIds.btnRemindMeLater)
    PbTextView mBtnRemindMeLater;
    @BindView(ViewIds.background)
    View mBackground;

    /**
     * Faders that onRatingChanged uses to show or hide the parent cards of the send and decline
     * buttons.
     */
    private ViewFader sendFeedbackFade;
    private ViewFader noThanksFade;
    /**
     * Last value the RatingBar reported; it is 0 until a star is touched, and onSendFeedback
     * branches on it.
     */
    private int rating;
    /**
     * Set by animateCardIn, so later focus gains, such as when the feedback dialog closes, don't
     * replay the entrance.
     */
    private boolean cardShown;

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.appRatingDialog;
    }

    /**
     * Queues the request and closes the screen at once, without waiting for the reply. The
     * callback marks feedback as sent and shows a toast only when the server reports success and
     * showToast is true, which is the typed-feedback path. The toast uses mApp rather than this
     * activity, which has already finished.
     */
    private void sendRating(int rating, String feedback, final boolean showToast) throws SignatureException
    {
        FeedbackRequest feedbackRequest = new FeedbackRequest(mApp, rating);
        feedbackRequest.setFeedback(feedback);

        ApiServiceFactory.create2(this, UserRoute.class).setAppRating(feedbackRequest).enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
            @Override
            public void onSuccess(ShareResponse response) {
                super.onSuccess(response);
                if (response.result && showToast) {
                    RatingPrefs.setSendFeedback();
                    Toast.makeText(mApp, StringIds.feedbackSentToast, Toast.LENGTH_LONG).show();
                }
            }
        }));

        finish();
    }

    /**
     * Confirming sends the typed text, and the negative button sends an empty string; both finish
     * this activity through sendRating. Cancelling the dialog calls nothing back, so the screen
     * stays open.
     */
    private void showFeedbackDialog() {
        new TextInputDialog(this, StringIds.feedbackHint, new TextInputDialog.InputCallback() {
            @Override
            public void onInput(String text) {
                try {
                    sendRating(rating, text, true);
                } catch (SignatureException e1) {
                    SignatureErrorReporter.showSignatureError(e1, AppRatingDialogActivity.this,true);
                }
            }
        });
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        sendFeedbackFade = new ViewFader();
        noThanksFade = new ViewFader();
        // Card and heart start hidden, and animateCardIn makes each one visible only when its own
        // animation starts.
        mCardView.setVisibility(View.INVISIBLE);
        mHeart.setVisibility(View.INVISIBLE);
        mRatingBar.setOnRatingChangedListener(this);
        // Records the last-shown marker as soon as the screen is created, whichever button is
        // pressed later.
        RatingPrefs.setLastShown(AppVersion.getVersionName());
    }

    @OnClick(ViewIds.btnNoThanks)
    public void onNoThanks(View v)
    {
        // maybeShowRating reads this stored choice back through getUserClicked().
        RatingPrefs.setUserClickedNoThanks();
        finish();
    }

    @OnClick(ViewIds.btnRemindMeLater)
    public void onRemindMeLater(View v)
    {
        RatingPrefs.setRemindMeLater();
        finish();
    }

    @OnClick(ViewIds.btnSendFeedback)
    public void onSendFeedback(View v)
    {
        // Rating 0 matches no case, and onRatingChanged hides this button at 0. Example: 4 stars
        // starts AppUpdater and posts the marker text with no toast; 2 stars opens the text
        // dialog.
        switch (rating)
        {
            case 4:
            case 5:
                AppUpdater.startUpdate(this);
                Toast.makeText(mApp, StringIds.storeRatingToast, Toast.LENGTH_LONG).show();

                try {
                    // showToast is false, so the success callback leaves the prefs alone, and the
                    // setSendFeedback call below records the choice whatever the server answers.
                    sendRating(rating, "PLAYSTORE", false);
                } catch (SignatureException e) {
                    SignatureErrorReporter.showSignatureError(e, this,true);
                }

                RatingPrefs.setSendFeedback();
                break;
            case 1:
            case 2:
            case 3:
                showFeedbackDialog();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && !cardShown)
            animateCardIn();
    }

    @Override
    public void onRatingChanged(int newRating) {
        // Example: going from 3 to 0 hides the send button's card and brings back the decline
        // button's card.
        rating = newRating;
        switch (newRating)
        {
            case 0:
                sendFeedbackFade.hide(mBtnSendFeedback.getParentCardView());
                noThanksFade.show(mBtnNoThanks.getParentCardView());
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                sendFeedbackFade.show(mBtnSendFeedback.getParentCardView());
                noThanksFade.hide(mBtnNoThanks.getParentCardView());
                break;
        }
    }

    /**
     * Never shown: the screen launches. Stored no-thanks or send-feedback: it stops.
     * Remind-me-later: it launches only when getLastShown() plus the cooldown is before now; with
     * 1000 and 500, it launches once System.currentTimeMillis() exceeds 1500. Any other stored
     * value: it launches.
     */
    public static void maybeShowRating(final BaseActivity activity)
    {
        long ratingWaitTime = LimitsRepository.getConstants(activity).getRatingCooldown();

        final Application application = WelbeBexKit.getInstance(activity);
        AppVersion.getVersionName();

        if (!RatingPrefs.isShown())
        {
            //do nothing and launch the rating
        }
        else {
            switch (RatingPrefs.getUserClicked())
            {
                case "no_thanks":
                    return;
                case "send_feedback":
                    return;
                case "remind_me_later":
                    if (RatingPrefs.getLastShown() + ratingWaitTime < System.currentTimeMillis())
                    {
                        break;
                    }
                    else return;
                    default:
                        break;
            }
        }

        // The launch runs 1500 ms later on the activity's handler, with the captured activity
        // passed through.
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                launchRating(application, activity);
            }
        }, 1500);
    }

    /**
     * Falls back to CurrentActivityHolder when the activity is null, and starts nothing if both
     * are null.
     */
    private static void launchRating(Application application, BaseActivity activity) {

        if (activity == null)
        {
            activity = CurrentActivityHolder.getCurrentActivity();
        }

        if (activity != null)
        {
            Intent intent = new Intent(activity, AppRatingDialogActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The background goes from 0 (transparent) to the dim colour over 800 ms. ArgbEvaluator blends
     * each colour channel, where plain int interpolation would pass through unrelated colours.
     * Meanwhile the 500 ms card animation runs, and the heart animation starts when it ends.
     */
    private void animateCardIn() {
        ArgbEvaluator set = new ArgbEvaluator();
        ObjectAnimator backgroundAnim = ObjectAnimator.ofInt(
                mBackground,
                "backgroundColor",
                0,
                getResources().getColor(ColorRes.dimBackground)

        );
        backgroundAnim.setDuration(800);
        backgroundAnim.setEvaluator(set);

        backgroundAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        backgroundAnim.start();

        Animation mAnimation = AnimationUtils.loadAnimation(this, AnimIds.cardEnter);
        mAnimation.setDuration(500);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mCardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation heartAnimation = AnimationUtils.loadAnimation(AppRatingDialogActivity.this, AnimIds.heartEnter);
                heartAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mHeart.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mHeart.startAnimation(heartAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // cardShown is set right after the start, not at the end, so a focus change during the
        // animation can't start it twice.
        mCardView.startAnimation(mAnimation);

        cardShown = true;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }
}
