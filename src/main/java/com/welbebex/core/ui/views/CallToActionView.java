/*
 * Draws one call-to-action button, made of a label and either a floating action button or an
 * image. The constructor first reads the icon, label and display type from XML attributes. It then
 * inflates and binds the layout and applies those values. CallToActionCollectionView later calls
 * applyDisplayType() again to pick the plain or withdraw button style, and reads getText() to
 * build spoken descriptions.
 */
package com.welbebex.core.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.ViewIds;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CallToActionView extends FrameLayout {
	private Unbinder unbinder;
	/**
	 * Resource ids from XML attributes; 0 when the attribute is absent.
	 */
	private int iconResId;
	private int labelResId;
	private DisplayType displayType;

	@BindView(ViewIds.Si)
	TextView mText;

	@BindView(ViewIds.P6)
	FloatingActionButton mFab;

	@BindView(ViewIds.j7)
	FloatingActionButton mFabWithdraw;

	@BindView(ViewIds.lc)
	ImageView mImageView;

	public enum DisplayType {
		FloatingButton,
		ImageView,
	}

	public enum Category {
		Other, NavigationMenu
	}

	public CallToActionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes must be read before setupViews(), which uses labelResId and displayType.
		readAttributes(attrs);
		setupViews(context);
	}

	private void setupViews(Context context) {
		inflate(getContext(), LayoutIds.P3, this);

		unbinder = ButterKnife.bind(this);

		mText.setText(formatLabel(context.getString(labelResId)));

		if (displayType != null) {

			applyDisplayType(displayType, false);
		}

		mText.setText(formatLabel(context.getString(labelResId)));
	}

	private void readAttributes(AttributeSet attrs) {

		// With no attributes, displayType stays null and setupViews() skips applyDisplayType().
		if (attrs != null) {

			TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableIndices.attrArrayLowerS);

			applyTypedArray(ta);
		}
	}

	private void applyTypedArray(TypedArray a) {

		iconResId = a.getResourceId(StyleableIndices.indexLowerT, 0);
		labelResId = a.getResourceId(StyleableIndices.indexLowerW, 0);
		// The int attributes are used as enum positions. The default 0 gives FloatingButton and
		// Other, and a value past the last constant throws ArrayIndexOutOfBoundsException.
		displayType = DisplayType.values()[a.getInt(StyleableIndices.indexLowerU, 0)];
		Category category = Category.values()[a.getInt(StyleableIndices.indexLowerV, 0)];

		// The array is returned to the system here, so it must not be read after this line.
		a.recycle();
	}

	// labels are shown one word per line
	private String formatLabel(String str) {
		// For example, "Split bill" becomes "Split\nbill".
		return str.replace(" ", "\n");
	}

	@SuppressLint("RestrictedApi")
	void applyDisplayType(DisplayType type, boolean isWithdraw) {

		switch (type) {
			case FloatingButton:

				if (isWithdraw) {
					mFabWithdraw.setVisibility(VISIBLE);
					mFab.setVisibility(GONE);
					mFabWithdraw.setImageResource(iconResId);
				} else {
					mFab.setVisibility(VISIBLE);
					mFabWithdraw.setVisibility(GONE);
					mFab.setImageResource(iconResId);
				}

				mImageView.setVisibility(GONE);
				break;
			case ImageView:

				mFab.setVisibility(GONE);
				mImageView.setVisibility(VISIBLE);
				mImageView.setBackgroundResource(iconResId);
				break;
		}
	}

	public String getText() {
		String text = mText.getText().toString();
		// Returns an empty string instead of passing on empty or null label text.
		return StringUtils.isEmptyOrNull(text) ? "" : text;
	}
}
