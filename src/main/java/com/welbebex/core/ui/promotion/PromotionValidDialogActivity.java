/*
 * Dialog activity that shows either a coupon or a group promotion, depending on how it was
 * started. startWithCoupon passes the coupon as JSON plus a couponId extra and waits for a result
 * under 8006; startWithPromotion passes only JSON and expects no result. initExtras picks the mode
 * from the couponId key, onResume fills the title, description and terms link for that mode, and
 * applying returns couponId and title as an OK result.
 */
package com.welbebex.core.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponInfo;
import com.welbebex.core.types.paygroup.GroupPromotion;
import com.welbebex.core.ui.activities.WebActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.gson.GsonProvider;

public class PromotionValidDialogActivity extends BaseActivity {

    @BindView(ViewIds.titleCampaign) PbTextView mTextViewTitleCampaign;
    @BindView(ViewIds.textDescription) PbTextView mTextViewDescription;
    @BindView(ViewIds.textTos) PbTextView mTextviewTos;
    @BindView(ViewIds.applyButton) View mApplyButton;

    /**
     * Saved to and restored from instance state by the Icicle delegate under the key mCouponId.
     */
    protected String couponId;
    /**
     * Non-null only in coupon mode; onResume uses it to choose which model to display.
     */
    CouponInfo coupon;
    private GroupPromotion promotion;

    @Override protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override public boolean shouldPollInActivity() {
        return true;
    }

    @Override protected int getLayoutId() {
        return LayoutIds.activityPromotionValidDialog;
    }

    /**
     * The "json" extra is decoded as CouponInfo when a couponId key is present, otherwise as
     * GroupPromotion. For example, startWithPromotion sets no couponId, so the else branch runs.
     */
    @Override protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        if (extras.containsKey("couponId")) {
            couponId = extras.getString("couponId");
            coupon = GsonProvider.getGson().fromJson(extras.getString("json"), CouponInfo.class);
        } else {
            promotion = GsonProvider.getGson().fromJson(extras.getString("json"), GroupPromotion.class);
        }
    }

    @Override protected void onCreated(Bundle savedInstanceState) {

    }

    public static void startWithCoupon(BaseActivity activity, String couponId, CouponInfo coupon) {
        Intent intent = new Intent(activity, PromotionValidDialogActivity.class);
        intent.putExtra("json", GsonProvider.getGson().toJson(coupon));
        intent.putExtra("couponId", couponId);
        // 8006 is the code that PromotionInputDialogActivity's result delegate routes to
        // onCouponApplied.
        activity.startActivityForResult(intent, 8006);
    }

    public static void startWithPromotion(BaseActivity activity, GroupPromotion promotion) {
        Intent intent = new Intent(activity, PromotionValidDialogActivity.class);
        intent.putExtra("json", GsonProvider.getGson().toJson(promotion));
        // Started without a result request, so nothing comes back to the caller.
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text and terms listener are set again on every resume, each time from the current
        // model.
        if (coupon != null) {
            mTextViewTitleCampaign.setText(coupon.getTitle());
            mTextViewDescription.setText(coupon.getFormattedDescription());
            mTextviewTos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.startCustomUrl(PromotionValidDialogActivity.this, coupon.getTos(), true);
                }
            });
        } else {
            mTextViewTitleCampaign.setText(promotion.getTitle());
            mTextViewDescription.setText(promotion.getDescription());
            mTextviewTos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.startCustomUrl(PromotionValidDialogActivity.this, promotion.getTos(), true);
                }
            });
            // The apply button is hidden in promotion mode, because onApplyCoupon reads coupon,
            // which is null here.
            mApplyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the coupon id and title as an OK result and closes; the caller receives them under
     * request code 8006.
     */
    @OnClick public void onApplyCoupon(View view){
        Intent intent = new Intent();
        intent.putExtra("couponId", couponId);
        intent.putExtra("title", coupon.getTitle());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
