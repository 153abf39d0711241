/*
 * A view of five star images plus two extra touch targets that set the rating to 0 or to 5.
 * Touching a star sets the rating to that star's position. setRating then repaints the stars,
 * animates the filled ones, and reports the new value to the single registered listener, which
 * AppRatingDialogActivity supplies.
 */
package com.welbebex.core.ui.apprating;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.welbebex.core.AnimIds;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;

import java.util.List;

public class RatingBar extends LinearLayout {
    @BindViews({ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5})
    List<ImageView> mStars;
    @BindView(ViewIds.starZero)
    ImageView mStarZero;
    @BindView(ViewIds.starAll)
    ImageView mStarAll;

    private int rating;
    private int selectedRating;

    private OnRatingChangedListener ratingChangedListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        inflate(getContext(), LayoutIds.ratingBar, this);
        // Binding has to follow inflation, because RatingBar_ViewBinding looks up the star ids
        // inside this view.
        ButterKnife.bind(this, this);

        resetStars();

        for (int i = 0, m = mStars.size(); i < m; i++) {
            // A final local is captured for each loop pass so that each listener keeps its own
            // value; star index 2 sets rating 3.
            final int ratingValue = i + 1;
            mStars.get(i).setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    setRating(ratingValue);
                    // Returning true consumes the event. onTouch fires for every down, move and up
                    // event, and setRating absorbs these by ignoring repeats.
                    return true;
                }
            });
        }

        mStarZero.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setRating(0);
                return true;
            }
        });

        mStarAll.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setRating(5);
                return true;
            }
        });
    }

    private void setRating(int rating) {
        this.rating = rating;

        // Repeats are skipped so a held finger doesn't restart the animation or notify the
        // listener again. selectedRating starts at 0, so touching the zero target first does
        // nothing.
        if (rating == selectedRating)
            return;

        selectedRating = rating;

        resetStars();

        // Example: rating 3 fills and animates stars 0 to 2, after all five were reset to empty.
        for (int i = 0; i < this.rating; i++) {
            mStars.get(i).setImageResource(DrawableIds.starFilled);
            mStars.get(i).startAnimation(AnimationUtils.loadAnimation(getContext(), AnimIds.starSelected));
        }

        if (ratingChangedListener != null)
            ratingChangedListener.onRatingChanged(this.rating);
    }

    private void resetStars() {
        for (int i = 0; i < mStars.size(); i++) {
            mStars.get(i).setImageResource(DrawableIds.starEmpty);
        }
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        ratingChangedListener = listener;
    }

    public interface OnRatingChangedListener {
        void onRatingChanged(int newRating);
    }
}
