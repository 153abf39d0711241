package com.welbebex.core.ui.views;

import timber.log.Timber;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.image.ImageLoader;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.dimens.StringUtils;

import java.lang.ref.WeakReference;

/**
 * A view showing an avatar picture.
 */
public class AvatarView extends FrameLayout {

    @BindView(ViewIds.progressBar)
    ProgressBar mProgressBar;
    @BindView(ViewIds.imageView)
    ImageView mImageView;
    @BindView(ViewIds.promotionImageView)
    AppCompatImageView promotionImageView;
    /**
     * Used only through setName, which is skipped while the referenced view is gone.
     */
    private WeakReference<PbTextView> nameTextRef;
    private String namePlaceholder;
    private String nameTemplate;
    private String imageUrl;
    /**
     * Written on a background thread by AvatarLoadTask and by setAvatar(PayGroup), then read in a
     * runnable posted to this view.
     */
    ContactNameBinder avatarRequest;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Fades the bar to alpha 0 over 100 ms. It stays in the layout.
     */
    private void hideProgress()
    {
        mProgressBar.animate().alpha(0).setDuration(100)
            .setInterpolator(new DecelerateInterpolator()).start();

    }
    /**
     * An empty or null URL sets the default avatar on mImageView, whichever view was passed in.
     */
    private void loadImage(String pictureURI, ImageView imageView) {
        // Recorded before loading, so getImageUrl returns the requested URL even when the load
        // fails.
        this.imageUrl = pictureURI;
        if (!StringUtils.isEmptyOrNull(imageUrl)) {
            ImageLoaderProvider.getInstance()
                    .loadImageWithCallback(this.imageUrl, imageView, new ImageLoader.ImageCallback() {
                @Override
                public void onSuccess() {
                   hideProgress();
                }
                @Override
                public void onError() {
                    hideProgress();
                }
            });

        } else {
            mImageView.setImageResource(DrawableIds.defaultAvatar);
            hideProgress();
        }
    }

    private void setName(String name) {
        if(nameTextRef.get() != null) {
            nameTextRef.get().setText(nameTemplate.replace(namePlaceholder, name));
        }
    }

    public void initView() {
        inflate(getContext(), LayoutIds.avatarView, this);
        ButterKnife.bind(this, this);

        // An oval over the view's current width and height, taken when the outline is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
        }
    }

    /**
     * Shrinks to scale 0 and alpha 0 over 200 ms; fadeIn reverses this to scale 1 and alpha 1.
     */
    public void fadeOut(){
        animate().scaleX(0f).scaleY(0f).alpha(0)
                .setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
    }
    public String getImageUrl()
    {
        return imageUrl;
    }
    public void fadeIn(){
        animate().scaleX(1f).scaleY(1f).alpha(1)
                .setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
    }

    public interface AvatarLoadListener{
         void onAvatarLoaded(String name,String url);
    }

    /**
     * P2P groups resolve the avatar on a background executor and call the listener later on the UI
     * thread. Other groups call the listener right away.
     */
    public void setGroupAvatar(PayGroup payGroup, AvatarLoadListener listener)
    {
        if (payGroup.isP2PGroup()) {
            String friendPhoneNumP2P = payGroup.getFriendPhoneNumP2P();

            loadP2PAvatar(payGroup, friendPhoneNumP2P, listener);
        } else {
            setAvatar(payGroup.getMeta().getIconURL());
            if (listener != null)
                listener.onAvatarLoaded(payGroup.getMeta().getTitleHtml(), payGroup.getMeta().getIconURL());
        }
    }

    public void loadP2PAvatar(PayGroup payGroup, String friendPhoneNumP2P, AvatarLoadListener listener)
    {

        Timber.d("setAvatar Called for " + payGroup.getId() + " for phoneNum "+friendPhoneNumP2P);
        BackgroundExecutor.execute2(new AvatarLoadTask(this,payGroup,friendPhoneNumP2P,listener));
    }

    /**
     * The placeholder drawable is used while loading and also when the URL is empty or null.
     */
    public void loadAvatarWithPlaceholder(String pictureURI, int drawable) {
        this.imageUrl = pictureURI;
        if (!StringUtils.isEmptyOrNull(imageUrl)) {
            ImageLoaderProvider.getInstance()
                    .loadWithPlaceholderIdCallback(this.imageUrl, mImageView, drawable,
                            new ImageLoader.ImageCallback() {
                                @Override
                                public void onSuccess() {

                                    hideProgress();
                                }
                                @Override
                                public void onError() {
                                    hideProgress();
                                }
                            });
        } else {
            mImageView.setImageResource(drawable);
            hideProgress();
        }
    }

    public void resetAvatar()
    {
        mImageView.setImageResource(DrawableIds.defaultAvatar);
    }



    public void setAvatar(String pictureURI) {
        loadImage(pictureURI, mImageView);
    }

    /**
     * Hides the normal image and shows the promotion view. setAvatar does not undo this.
     */
    public void setPromotionAvatar(String bannerUri) {
        mImageView.setVisibility(View.GONE);
        promotionImageView.setVisibility(View.VISIBLE);
        loadImage(bannerUri, promotionImageView);
    }

    public void setAvatar(final PayGroup payGroup) {
        if (payGroup.isP2PGroup()) {
            BackgroundExecutor.execute2(new Runnable() {
                @Override
                public void run() {
                    avatarRequest = new ContactNameBinder(
                        getContext().getString(StringIds2.contactNameLabel),
                        LimitsRepository.getLimits(getContext())
                    ).load(payGroup.getId(), null, payGroup.getFriendPhoneNumP2P());

                    // setAvatar touches views, so the result is handed back through post.
                    AvatarView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            setAvatar(avatarRequest.getPicture2());
                        }
                    });
                }
            });
        } else {
            setAvatar(payGroup.getMeta().getIconURL());
        }
    }
}
