/*
 * Reacts to the outcome of a card read by updating the owner's result indicator and then fading it
 * out. onError and onResult set a status and schedule the fade, and this same object receives the
 * fade's end event to hide the view. onCancel undoes that and returns the indicator to its visible
 * progress state.
 */
package app.cardentry;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import app.nfc.CardBuffer;

import card.callback.CardCallback;
import card.callback.CardErrorType;
import card.callback.OperationState;

final class AnimatedResultListener implements Animation.AnimationListener, CardCallback {
    final CardEntryActivity owner;

    AnimatedResultListener(CardEntryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.result.setAlpha(1.0f);
        owner.result.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the indicator fully visible for 2000 ms, then fades it over 500 ms. It registers this
     * object as the listener so onAnimationEnd hides the view and restores its alpha.
     */
    private void fadeOutLater() {
        Animation a = new AlphaAnimation(1.0f, 0.0f);
        a.setStartOffset(2_000L);
        a.setDuration(500L);
        a.setAnimationListener(this);

        owner.result.setAnimation(a);
        a.start();
    }

    @Override
    public void onError(CardErrorType errorType) {
        owner.result.setStatus(OperationState.ERROR);
        fadeOutLater();

        String message = "";
        // Error types without a case here keep the empty message, so the check below shows no
        // toast for them.
        switch (errorType) {
            case UNKNOWN:
                message = owner.errorUnknown;
                break;
            case COMMUNICATION:
                message = owner.errorCommunication;
                break;
            case CARD_NOT_SUPPORTED:
                message = owner.errorNotSupported;
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            Context c = owner.getApplicationContext();
            int length = Toast.LENGTH_SHORT;
            Toast.makeText(c, message, length).show();
        }
    }

    @Override
    public void onResult(final CardBuffer buffer) {
        owner.result.setStatus(OperationState.SUCCESS);
        fadeOutLater();
        // Fills the form 200 ms after the success status is shown, on the view's message queue.
        owner.result.postDelayed(new PostResultRunnable(this, buffer), 200L);
    }

    @Override
    public void onCancel() {
        // Clears any pending fade so that a read scheduled earlier does not later hide the
        // indicator that is reset here.
        owner.result.clearAnimation();
        owner.result.setAlpha(1.0f);
        owner.result.setVisibility(View.VISIBLE);
        owner.result.setStatus(OperationState.PROGRESS);
    }
}
