/*
 * Shows the daily message as a single image that appears through a reveal animation and closes on
 * back, background tap, close icon or image tap. The message comes from the launching intent or,
 * failing that, from values read through getConstants(). The image URL is chosen by screen density
 * and loaded asynchronously. The image is revealed only after both the load has succeeded and its
 * first layout pass has finished, which two flags track. Each of these close paths runs
 * dismissAndFinish, which records the message id on a background executor before finishing; a
 * failed image load finishes without recording it.
 */
package com.welbebex.core.ui.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.image.ImageLoader;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.types.DailyMsg;
import com.welbebex.core.types.limits.dailymsg.DailyMsgPhotos;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.anim.CircularRevealUtil;
import com.welbebex.core.utils.deeplink.DeeplinkRouter;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.ext.actions.LinkOpener;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Displays the daily message image.
 */

public final class DailyMsgImageActivity extends BaseActivity implements View.OnClickListener {
    public final static Companion FACTORY = new Companion();
    /**
     * Set by the image view's global layout pass; together with imageLoaded it gates the reveal.
     */
    private boolean layoutDone;
    private DailyMsg dailyMsg;
    /**
     * Set by the loader's success callback; whichever of this and layoutDone is set second
     * triggers the reveal.
     */
    private boolean imageLoaded;

    public final static class Companion {

        private Companion() {}

        public final void launch(
                BaseActivity activity,
                DailyMsg dailyMsg
        ) {
            final Intent intent = new Intent(activity, DailyMsgImageActivity.class);
            // The key "e_d_m" must match the one initExtras reads back.
            intent.putExtra("e_d_m", dailyMsg);
            activity.startActivity(intent);
        }

    }

    private void onCloseClicked() {
        dismissAndFinish();
    }

    private void onImageClicked() {
        dismissAndFinish();
    }

    private void onBackgroundClicked() {
        dismissAndFinish();
    }

    /**
     * Hides the progress bar and hands the message id to DailyMsgIdTask on a background executor,
     * using an empty string when the message or its id is null. It then finishes without waiting
     * for that task.
     */
    private void dismissAndFinish() {
        final ProgressBar pb = (ProgressBar) _$_findCachedViewById(ViewIds.daily_msg_pb);
        pb.setVisibility(View.INVISIBLE);
        String id = (dailyMsg != null) ? dailyMsg.getId() : null;
        if (id == null) {
            id = "";
        }
        BackgroundExecutor.execute2(new DailyMsgIdTask(id));
        finish();
    }

    private void revealImageIfReady() {
        // The load and the layout can finish in either order, so each calls this and only the
        // later call gets past the check.
        if (!(layoutDone && imageLoaded))
            return;
        final ImageView iv = (ImageView) _$_findCachedViewById(ViewIds.daily_msg_img);
        // Skips the animation if the view is missing or no longer attached to a window.
        if (iv == null || !iv.isAttachedToWindow())
            return;
        CircularRevealUtil.animateRevealShowBottom(iv);
    }

    /**
     * Picks one of three photo sizes from the display density, returning "" when there is no
     * message or no photos. For example, densityDpi 120 (DENSITY_LOW) gives the small photo, and
     * 160, 240 or 320 give the medium one. Any other value, such as 480, falls to the default and
     * gives the large one.
     */
    private String getImageUrlForDensity() {
        String url = "";
        if (dailyMsg != null) {
            final DailyMsgPhotos photos = dailyMsg.getPhotos();
            if (photos != null) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                int sizeCategory;
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                switch (displayMetrics.densityDpi) {
                    case DisplayMetrics.DENSITY_LOW:
                        sizeCategory = 2;
                        break;
                    case DisplayMetrics.DENSITY_MEDIUM:
                        sizeCategory = 1;
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        sizeCategory = 1;
                        break;
                    case DisplayMetrics.DENSITY_XHIGH:
                        sizeCategory = 1;
                        break;
                    default:
                        sizeCategory = 0;
                }
                switch (sizeCategory) {
                    // The default label shares case 0, so any other category also picks the large
                    // photo.
                    default:
                    case 0:
                        url = photos.getAndroidLarge();
                        break;
                    case 1:
                        url = photos.getAndroidMedium();
                        break;
                    case 2:
                        url = photos.getAndroidSmall();
                }
            }
        }
        return url;
    }

    /**
     * The image view is not registered here, since onCreated gives it its own debounced listener.
     */
    private void setClickListeners() {
        final FrameLayout fl = (FrameLayout) _$_findCachedViewById(ViewIds.daily_msg_background);
        fl.setOnClickListener(this);
        final AppCompatImageView cv = (AppCompatImageView) _$_findCachedViewById(ViewIds.daily_msg_close);
        cv.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_daily_msg_image;
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        // A null bundle or a missing extra falls back to a message built from the getConstants()
        // values.
        DailyMsg parcelable = (extras != null) ? extras.getParcelable("e_d_m") : null;
        if (null == parcelable) {
            final String id = getConstants().getDailyMsgId();
            final String link = getConstants().getDailyMsgLink();
            final String deepLink = getConstants().getDailyMsgDeepLink();
            final DailyMsgPhotos photos = getConstants().getDailyMsgPhoto();
            parcelable = new DailyMsg(id, link, deepLink, photos);
        }

        dailyMsg = parcelable;
    }

    @Override
    public boolean shouldPollInActivity() {
        return false;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        dismissAndFinish();
    }

    @Override
    public void onClick(View view) {
        // Tells views apart by comparing against the cached instances; a view matching none of
        // them is ignored.
        if (Intrinsics.areEqual(view, (FrameLayout) _$_findCachedViewById(ViewIds.daily_msg_background))) {
            onBackgroundClicked();
        } else {
            AppCompatImageView cv = (AppCompatImageView) _$_findCachedViewById(ViewIds.daily_msg_close);
            if (Intrinsics.areEqual(view, cv)) {
                onCloseClicked();
            } else {
                ImageView iv = (ImageView) _$_findCachedViewById(ViewIds.daily_msg_img);
                if (Intrinsics.areEqual(view, iv)) {
                    onImageClicked();
                }
            }
        }
    }

    @Override
    protected void onCreated(Bundle savedData) {
        final AppCompatImageView dailyMsgImage = (AppCompatImageView) _$_findCachedViewById(ViewIds.daily_msg_img);

        // Kept invisible until revealImageIfReady animates it in.
        dailyMsgImage.setVisibility(View.INVISIBLE);
        final ImageLoader imageLoader = ImageLoaderProvider.getInstance();

        imageLoader.loadNoFadeWithCallback(getImageUrlForDensity(), dailyMsgImage, new ImageLoader.ImageCallback() {
            @Override
            public void onSuccess() {
                imageLoaded = true;
                revealImageIfReady();
            }

            @Override
            public void onError() {
                // A failed load closes the screen directly, skipping the progress bar change and
                // id recording done by dismissAndFinish.
                finish();
            }
        });

        dailyMsgImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener is removed only from API 16 on, so there it runs once. On older
                // versions it stays registered and sets the flag again on every layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    final ImageView v = (ImageView) _$_findCachedViewById(ViewIds.daily_msg_img);
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                layoutDone = true;
                revealImageIfReady();
            }
        });

        dailyMsgImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                final DailyMsg d = dailyMsg;
                if (null != d) {
                    final String deepLink = d.getDeepLink();
                    final String link = d.getLink();
                    // the deep link takes precedence over the plain link
                    if (!StringUtils.isEmptyOrNull(deepLink)) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DeeplinkRouter.DeeplinkHandler.handleViewIntent(DailyMsgImageActivity.this, intent);

                    } else if (!StringUtils.isEmptyOrNull(link)) {
                        LinkOpener.openLink(DailyMsgImageActivity.this, link);
                    }
                }
                // Runs whether or not a link was opened, so with both links empty the tap only
                // closes the screen.
                dismissAndFinish();
            }
        });
        setClickListeners();
    }

    @Override
    protected void onNoExtras() {
        super.onNoExtras();

        final String id = getConstants().getDailyMsgId();
        final String link = getConstants().getDailyMsgLink();
        final String deepLink = getConstants().getDailyMsgDeepLink();
        final DailyMsgPhotos photos = getConstants().getDailyMsgPhoto();
        // Builds the same fallback message as initExtras, from the getConstants() values.
        dailyMsg = new DailyMsg(id, link, deepLink, photos);
    }

    public static final void launch(BaseActivity activity, DailyMsg dailyMsg) {
        FACTORY.launch(activity, dailyMsg);
    }

    private HashMap _$_findViewCache;

    /**
     * Caches views by id at activity level; a null lookup result is stored but reads as a miss, so
     * it is searched again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }
}
