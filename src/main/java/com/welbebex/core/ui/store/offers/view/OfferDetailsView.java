/*
 * Displays the full detail screen for one offer: sponsor strip, names, price, expiration date,
 * delivery spinner, a "how it works" link, type-specific colors and badges, and a list of
 * FlexibleDataView sections. Each constructor inflates and binds the layout and builds the link
 * text. setOffer then fills everything, building the sections after a short delay and animating
 * the data container in. Purchase, share and section-expand events are forwarded to the
 * OfferClickListener set by the host. That listener must be set before buttons are tapped and
 * before the delayed section build runs, because the sections capture it when they are created.
 */
package com.welbebex.core.ui.store.offers.view;

import com.welbebex.core.ViewIds;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welbebex.core.AnimIds;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.dialogs.ErrorDialogHelper;
import com.welbebex.core.ui.views.OfferPriceTextView;
import com.welbebex.core.utils.anim.AnimationEndListener;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.misc.ColorUtils;

public class OfferDetailsView extends LinearLayout {
    /**
     * Callbacks the host implements. onScrollToView receives the header of a section that has just
     * expanded.
     */
    public interface OfferClickListener {
        void onShare();
        void onGetCoupon();
        void onPurchaseOffer();

        void onScrollToView(ViewGroup view);
    }

    @BindView(ViewIds.sponsorContainer)
    View mSponsorContainer;

    @BindView(ViewIds.shortName)
    TextView mShortName;

    @BindView(ViewIds.title)
    TextView mTitle;

    @BindView(ViewIds.price)
    OfferPriceTextView mPrice;

    @BindView(ViewIds.deliverySpinner)
    AppCompatSpinner mDeliverySpinner;

    @BindView(ViewIds.expirationDate)
    TextView mExpirationDate;

    @BindView(ViewIds.howItWorks)
    TextView mHowItWorks;

    @BindView(ViewIds.typeTitle)
    TextView mTypeTitle;

    @BindView(ViewIds.typeBadgeIcon)
    ImageView mTypeBadgeIcon;

    @BindView(ViewIds.line1)
    ImageView mLine1;

    @BindView(ViewIds.line2)
    ImageView mLine2;

    @BindView(ViewIds.flexibleDataContainer)
    LinearLayout mFlexibleDataContainer;

    @BindView(ViewIds.purchaseButton)
    Button mPurchase;

    @BindView(ViewIds.shareButton)
    Button mShare;

    @BindView(ViewIds.supplierLogo)
    ImageView mSupplierLogo;

    @BindView(ViewIds.dataContainer)
    LinearLayout mDataContainer;

    /**
     * Kept so that onViewRemoved can release the ButterKnife bindings.
     */
    private Unbinder mUnbinder;

    private Application mApp;

    private OfferData mOffer;
    private OfferClickListener mOfferClickListener;
    /**
     * Created on the constructing thread and used to delay building the flexible sections.
     */
    private Handler mHandler;

    public OfferDetailsView(Context context) {
        super(context);
        initView();
    }

    public OfferDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OfferDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public OfferDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        mApp = WelbeBexKit.getInstance(getContext());
        mHandler = new Handler();
        inflate(getContext(), LayoutIds.offerDetailsView, this);
        mUnbinder = ButterKnife.bind(this);
        mLine1.setLayerType(LAYER_TYPE_SOFTWARE, null);
        mLine2.setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Builds "<how it works text> <link text>" and makes only the link part clickable and
        // underlined. The span starts at the first occurrence of the link text. For example, with
        // "See details." and "More", the full text is "See details. More", start = 13 and end =
        // 17. If the link text also appeared inside the first part, the span would land on that
        // earlier position.
        String prefix = getContext().getString(StringIds.howItWorksText) + " ";
        String link = getContext().getString(StringIds.howItWorksLink);
        prefix += link;

        int start = prefix.indexOf(link);
        int end = start + link.length();

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(prefix);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the store info URL from the limits constants in WebActivity. The context
                // must be a BaseActivity for this cast to succeed.
                WebActivity.startUrl((BaseActivity) getContext(),
                        LimitsRepository.getConstants(mApp).getStoreInfo());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        // INCLUSIVE_INCLUSIVE makes the span grow if text is inserted at either of its edges.
        spanBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        mHowItWorks.setMovementMethod(LinkMovementMethod.getInstance());
        mHowItWorks.setText(spanBuilder);
    }

    /**
     * Animates the data container in only when it is not already visible, so repeated calls while
     * it is shown do nothing. The duration is forced to 200 ms. Visibility switches to VISIBLE at
     * animation start, so the container is visible for the whole animation.
     */
    private void onShowData() {
        if(mDataContainer.getVisibility() != VISIBLE) {
            final Animation animation = AnimationUtils.loadAnimation(getContext(), AnimIds.showData);
            animation.setDuration(200);
            animation.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    super.onAnimationStart(animation);
                    mDataContainer.setVisibility(VISIBLE);
                }
            });
            mDataContainer.startAnimation(animation);
        }
    }

    /**
     * INVISIBLE keeps the container's layout space, and it makes the next onShowData run the
     * animation again.
     */
    public void onHideDataContainer() {
        mDataContainer.setVisibility(INVISIBLE);
    }

    @OnClick
    public void onPurchase() {
        // Coupons call onGetCoupon, and gift cards and vouchers call onPurchaseOffer.
        mOffer.onType(new OfferData.OnOfferTypeListener() {
            @Override
            public void onCoupon(int color, int icon) {
                mOfferClickListener.onGetCoupon();
            }

            @Override
            public void onGiftcard(int color, int icon) {
                mOfferClickListener.onPurchaseOffer();
            }

            @Override
            public void onVoucher(int color, int icon) {
                mOfferClickListener.onPurchaseOffer();
            }
        });
    }

    @OnClick
    public void onShare() {
        mOfferClickListener.onShare();
    }

    public void setOfferClickListener(OfferClickListener listener) {
        mOfferClickListener = listener;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Releases all ButterKnife bindings when any direct child is removed. After this, the
        // bound fields are null.
        mUnbinder.unbind();
    }

    public void setOffer(final OfferData offer) {
        mOffer = offer;
        // The sponsor strip shows only when the flag is set and the sponsor image is non-empty.
        // Otherwise it is GONE, so it takes no space.
        if(offer.showSponsoredBy()) {
            if(!StringUtils.isEmptyOrNull(mOffer.getSponsorImage())) {
                mSponsorContainer.setVisibility(VISIBLE);
            }
            else {
                mSponsorContainer.setVisibility(GONE);
            }
        }
        else {
            mSponsorContainer.setVisibility(GONE);
        }

        mShortName.setText(offer.shortName);
        mTitle.setText(offer.title);
        // expirationDate must be non-null. It is formatted as two-digit month, two-digit day and
        // four-digit year, separated by slashes.
        mExpirationDate.setText(offer.expirationDate.toString("MM/dd/yyyy"));
        mPrice.setOffer(offer);
        // A new adapter is built on each call, so the item list always follows the current offer's
        // provider.
        mDeliverySpinner.setAdapter(new OfferDeiverySpinnerAdapter(getContext(), mOffer));
        mDeliverySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                OfferDeiverySpinnerAdapter adapter = (OfferDeiverySpinnerAdapter) mDeliverySpinner.getAdapter();
                // Email delivery shows a dialog, after which the selection goes back to the first item
                if(adapter.getItem(i) == OfferDeiverySpinnerAdapter.OfferDelivery.Email) {
                    // The context must be a BaseActivity. Email appears only for offers outside
                    // PROVIDER_LEUMI, where position 0 is SMS, so the selection returns to SMS
                    // with animation.
                    ErrorDialogHelper.showErrorWithCallback((BaseActivity) getContext(), new Runnable() {
                        @Override
                        public void run() {
                            mDeliverySpinner.setSelection(0, true);
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Sections are built only while the container is empty. The build waits 400 ms and then
        // checks again, so two setOffer calls inside that window add only one set of sections. If
        // sections already exist, they are kept as they are and only the data container is shown.
        // offer.flexData must be non-null for the loop.
        if(mFlexibleDataContainer.getChildCount() == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mFlexibleDataContainer.getChildCount() == 0) {
                        for (OfferData.FlexibleData data : offer.flexData) {
                            FlexibleDataView fd = new FlexibleDataView(getContext());
                            fd.init(data, mOfferClickListener);
                            mFlexibleDataContainer.addView(fd);
                        }
                    }
                    onShowData();
                }
            }, 400);
        }
        else {
            onShowData();
        }

        // Styles the header by type. The title color comes from the resource passed in, but the
        // badge and line drawables are set directly. Only coupons relabel the purchase button and
        // hide the delivery spinner.
        offer.onType(new OfferData.OnOfferTypeListener() {
            @Override
            public void onCoupon(int color_res_id, int icon_res_id) {
                mTypeTitle.setText(StringIds.couponTitle);
                mTypeTitle.setTextColor(ColorUtils.getColor(getContext(), color_res_id));
                mTypeBadgeIcon.setImageResource(DrawableIds.couponBadge);
                mLine1.setImageResource(DrawableIds.couponLine);
                mLine2.setImageResource(DrawableIds.couponLine);
                mPurchase.setText(StringIds.getCoupon);

                mDeliverySpinner.setVisibility(GONE);
            }

            @Override
            public void onGiftcard(int color_res_id, int icon_res_id) {
                mTypeTitle.setText(StringIds.giftcardTitle);
                mTypeTitle.setTextColor(ColorUtils.getColor(getContext(), color_res_id));
                mTypeBadgeIcon.setImageResource(DrawableIds.giftcardBadge);
                mLine1.setImageResource(DrawableIds.giftcardLine);
                mLine2.setImageResource(DrawableIds.giftcardLine);
            }

            @Override
            public void onVoucher(int color_res_id, int icon_res_id) {
                mTypeTitle.setText(StringIds.voucherTitle);
                mTypeTitle.setTextColor(ColorUtils.getColor(getContext(), color_res_id));
                mTypeBadgeIcon.setImageResource(DrawableIds.voucherBadge);
                mLine1.setImageResource(DrawableIds.voucherLine);
                mLine2.setImageResource(DrawableIds.voucherLine);
            }
        });
    }
}
