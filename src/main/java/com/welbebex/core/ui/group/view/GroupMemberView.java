/*
 * Custom frame that shows one group member: name, optional title, round avatar, currency badge and
 * a background for privileged, selected or neither. On construction the view inflates its layout
 * and binds its children through ButterKnife. It then stays blank until setMember supplies a
 * MemberData, after which updateViews re-applies every visual state. The same pass builds an
 * accessibility description from the name, a visible title and the selection state. MemberData is
 * a plain mutable holder, so callers change it and call setMember again to refresh.
 */
package com.welbebex.core.ui.group.view;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbebex.core.ColorRes;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.utils.dimens.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMemberView extends FrameLayout {

  @BindView(ViewIds.memberDisplayName)
  TextView mDisplayName;
  @BindView(ViewIds.memberTitle)
  TextView mTitle;
  @BindView(ViewIds.memberIcon)
  CircleImageView mMemberIcon;
  @BindView(ViewIds.memberCurrency)
  AppCompatImageView mCurrency;
  @BindView(ViewIds.memberCurrencyBackground)
  ImageView mCurrencyBackground;

  private Unbinder unbinder;
  /**
   * Null until setMember is called; updateViews does nothing while it stays null.
   */
  private MemberData memberData;

  private void initAttributes(AttributeSet attr, int defStyle, int defStyleRes) {
  }

  public GroupMemberView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0, 0);
  }

  private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    initAttributes(attrs, defStyle, defStyleRes);
    // The layout must be inflated into this frame before ButterKnife.bind, because binding looks
    // the child views up by id.
    inflate(getContext(), LayoutIds.groupMemberView, this);

    unbinder = ButterKnife.bind(this);

    // Runs while memberData is still null at construction, so it returns at once.
    updateViews();
  }

  private void updateViews() {
    if (memberData == null) return;

    if (TextUtils.isEmpty(memberData.displayName)) {
      mDisplayName.setVisibility(View.GONE);
    } else {
      mDisplayName.setVisibility(View.VISIBLE);
      mDisplayName.setText(memberData.displayName);
    }

    // notSelected drives the accessibility text, and only the selected branch clears it. A
    // privileged member is therefore described as not selected even when selected is true.
    int backgroundDrawable = 0;
    boolean notSelected = true;
    // Privileged takes precedence over selection, so a member who is both admin and important
    // always gets the privileged background.
    if (memberData.isPrivileged()) {
      backgroundDrawable = DrawableIds.memberCurrencyBackgroundPrivileged;
    } else if (memberData.selected) {
      // If member is selected
      backgroundDrawable = DrawableIds.memberCurrencyBackgroundSelected;
      notSelected = false;
    } else if (!memberData.selected) {
      // if member is not selected
      backgroundDrawable = DrawableIds.memberCurrencyBackgroundUnselected;
    }

    mCurrencyBackground.setBackgroundResource(backgroundDrawable);

    if (TextUtils.isEmpty(memberData.iconUrl)) {
      showDefaultIcon();
    } else {
      // The default icon is set first so something shows while the image loader fetches the URL.
      mMemberIcon.setImageResource(DrawableIds.defaultMemberIcon);

      ImageLoaderProvider.getInstance()
          .loadImage(memberData.iconUrl, mMemberIcon);
    }

    // Important members get a 6-pixel border. The title appears only if they also have a display
    // name, and its text becomes the manager title only when they are an admin too.
    if (memberData.important) {
      mMemberIcon.setBorderColor(getResources().getColor(ColorRes.memberIconBorder));
      mMemberIcon.setBorderWidth(6);
      if (!TextUtils.isEmpty(memberData.displayName)) {
        mTitle.setVisibility(VISIBLE);

        if (memberData.important && memberData.isAdmin) {
          mTitle.setText(StringIds.groupManagerTitle);
        }
      } else {
        mTitle.setVisibility(GONE);
      }

    } else {
      // Resets the border and the title, because the same view can be given different data later.
      mMemberIcon.setBorderWidth(0);
      mTitle.setVisibility(GONE);
    }

    // Matching ignores case; currencies other than gbp and ils leave the current icon unchanged.
    if (memberData.currency != null) {
      switch (memberData.currency.toLowerCase()) {
        case "gbp":
          mCurrency.setImageResource(DrawableIds.currencyGbp);
          break;
        case "ils":
          mCurrency.setImageResource(DrawableIds.currencyIls);
          break;
      }
    }

    StringBuilder memberDescription = new StringBuilder();
    // Reads the name back from the TextView, so a hidden name still adds whatever text it last
    // held.
    memberDescription.append(mDisplayName.getText()).append(" ");
    if (mTitle.getVisibility() == VISIBLE) {
      memberDescription.append(mTitle.getText()).append(" ");
    }

    if (notSelected) {
      memberDescription.append(getContext().getResources().getString(StringIds.memberNotSelectedDescription));
    } else {
      memberDescription.append(getContext().getResources().getString(StringIds.memberSelectedDescription));
    }
    setContentDescription(memberDescription);
  }

  public void showDefaultIcon() {
    mMemberIcon.setImageResource(DrawableIds.defaultMemberIcon);
  }

  public void onUpdate() {
  }

  /**
   * Reads the TextView rather than memberData, so it returns the text last shown, or "" when that
   * is empty.
   */
  public String getMemberDisplayName() {
    if (StringUtils.isEmptyOrNull(mDisplayName.getText().toString())) {
      return "";
    }
    return mDisplayName.getText().toString();
  }

  /**
   * Overrides the background chosen by updateViews until the next setMember.
   */
  public void setCurrencyBackground(int resId) {
    mCurrencyBackground.setBackgroundResource(resId);
  }

  /**
   * Stores the data and redraws every view from it.
   */
  public void setMember(MemberData memberData) {
    this.memberData = memberData;
    updateViews();
  }

  /**
   * isAdmin is not a constructor parameter; it stays false unless a caller sets the public field.
   */
  public static class MemberData {
    public PayGroupMember member;
    public String displayName;
    public boolean selected;
    public boolean important;
    public boolean isAdmin;
    public String iconUrl;
    public String currency;

    public MemberData(PayGroupMember member, String displayName, boolean selected, boolean important,
                      String currency, String iconUrl) {
      this.member = member;
      this.displayName = displayName;
      this.selected = selected;
      this.important = important;
      this.iconUrl = iconUrl;
      this.currency = currency;
    }

    /**
     * True only when the member is both admin and important.
     */
    public boolean isPrivileged() {
      return isAdmin && important;
    }

    /**
     * Member-less entry with just a name and an icon: not selected, not important and no currency.
     */
    public static class NamedMemberData extends MemberData {

      public NamedMemberData(String displayName, String iconUrl) {
        super(null, displayName, false, false, null, iconUrl);
      }
    }

    /**
     * Changes only the data; the view shows the change after the next setMember.
     */
    public void setSelected(boolean selected) {
      this.selected = selected;
    }
  }
}
