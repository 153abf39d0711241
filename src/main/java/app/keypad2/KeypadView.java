/*
 * Builds a numeric keypad: a vertical layout holding a grid of ten digit keys plus up to two
 * optional icon buttons. Subclasses call setup with a listener and style, which builds the keys,
 * runs createViews, then adds the grid. Digit taps go through KeyClickListener to onKey. Each key
 * keeps its grid slot, while the digit it shows comes from digitOrder, so shuffle only relabels
 * keys. The touch listener is attached only while keys are built, so it must be set before setup.
 */
package app.keypad2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.json3.ContextTouchListener;

import fr.welvivik.sdk.LayoutIds;
import fr.welvivik.sdk.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class KeypadView extends LinearLayout
{

	/**
	 * Hint text for each digit, indexed by digit value; hint views read it only when the style
	 * enables hints.
	 */
	final private static String[] labels;
	static final char[] digits;
	/**
	 * Every character in decodeLabel is shifted by this value, so it must be set before labels is
	 * built, which the static block does first.
	 */
	private static int charOffset;
	private KeyButton[] keyButtons;
	private GridLayout keyGrid;
	/**
	 * digitOrder[i] is the digit shown by the key at grid position i; it starts as the identity,
	 * so each key shows its own position.
	 */
	private int[] digitOrder = {0,1,2,3,4,5,6,7,8,9};
	KeypadListener listener;
	private ContextTouchListener touchListener;
	private KeypadStyle config;
	private View confirmButton;
	private View extraButton;

	public KeypadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public interface KeypadListener {
		void onKey(char key);
		void onClear();
		void onSubmit();
	}

	public abstract void createViews();

	public void showObscuredWarning(String message) {
		this.setObscuredWindowOnTouchListener(
			new ToastOnTouchListener(message)
		);
	}

	protected void setup(final KeypadListener listener, final KeypadStyle config)
	{
		this.config = config;
		this.listener = listener;
		this.buildLayout();
	}

	/**
	 * Shuffling the list 0 to 9 yields a permutation in which each digit appears exactly once.
	 */
	private static int[] getNewScrambledVector() {
		List<Integer> digits = new ArrayList<>(10);
		for (int i = 0; i < 10; i++) { digits.add(i); }
		Collections.shuffle(digits);

		int[] r = new int[10]; for (int i = 0; i < 0xA; i++) r[i] = digits.get(i);
		return r;
	}

	public void shuffle() {
		applyDigitOrder(KeypadView.getNewScrambledVector());
	}

	private void applyDigitOrder(int[] order) {
		// A null order, or one not exactly ten long, is replaced by a fresh random permutation;
		// every value must be 0 to 9 because it indexes digits and labels.
		this.digitOrder = (order != null && order.length == 0xa) ? order : KeypadView.getNewScrambledVector();

		for (int i = 0; i < 10; i++) {
			// Keys keep their slots and listeners, and KeyClickListener reads the new index on the
			// next tap.
			keyButtons[i].setIndex(digitOrder[i]);
		}
	}

	public void setExtraButtonVisible(boolean visiblity)
	{
		if(extraButton == null) return;
		// INVISIBLE rather than GONE keeps the button's space reserved in the grid.
		extraButton.setVisibility(visiblity ? View.VISIBLE : View.INVISIBLE);
	}

	private void buildLayout()
	{
		// A second setup only replaces config and listener; the existing keys stay, and clicks
		// read keypad.listener at tap time, so the new listener takes effect.
		if(keyGrid != null) {
			return;
		}
		keyButtons = new KeyButton[10];
		for(int i = 0; i < 0xA; i++)
		{
			keyButtons[i] = new KeyButton(this.getContext(), this.digitOrder[i], this.config);
			keyButtons[i].setOnClickListener(new KeyClickListener(this));
			// A touch listener set after this loop never reaches the keys.
			if(touchListener != null) keyButtons[i].setOnTouchListener(touchListener);
		}

		this.setOrientation(LinearLayout.VERTICAL);
		// This runs after the keys exist but before the grid is added, so any views it adds to
		// this layout come before the grid.
		createViews();

		// buttons 1-9 fill rows 1 to 3, button 0 sits below the middle column
		keyGrid = new GridLayout(this.getContext());
		keyGrid.setUseDefaultMargins(true);
		keyGrid.setAlignmentMode(0x0);
		for(int l = 0; l < 3; l++) {
			for(int i = 0; i < 0x3; i++)
			{
				// Row l + 1, column i: for l = 1 and i = 2, the key at position 1*3+2+1 = 6 goes
				// in row 2, column 2.
				GridLayout.LayoutParams p = new GridLayout.LayoutParams(
					GridLayout.spec(l + 1)
					, GridLayout.spec(i, 1, GridLayout.CENTER) );
				p.height = LayoutParams.WRAP_CONTENT;
				p.width = LayoutParams.WRAP_CONTENT;
				keyGrid.addView(keyButtons[l * 3 + i + 1], p);
			}
		}

		// Position 0 takes row 4, column 1, between the icon buttons in columns 0 and 2.
		keyGrid.addView(keyButtons[0],
			new GridLayout.LayoutParams(
				GridLayout.spec(0x4), GridLayout.spec( 0x1))
			);//0

		// Icons are tinted with the digits' default text color so they match the key labels.
		int color = keyButtons[0].digitView.getTextColors().getDefaultColor();

		// The primary icon button calls onClear, and it is left out of the grid when
		// createIconButton returns null.
		confirmButton = this.createIconButton(config.primaryIcon, color);
		if(confirmButton != null) {
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					KeypadView.this.listener.onClear();
				}
			});
			keyGrid.addView(confirmButton, new GridLayout.LayoutParams(
				GridLayout.spec(0x4, GridLayout.CENTER), GridLayout.spec(0x2, GridLayout.CENTER)
			));
		}

		extraButton = this.createIconButton(config.secondaryIcon, color);
		if(extraButton != null) {
			extraButton.setOnClickListener(new View.OnClickListener() {
				private KeypadView keypad;
				{ this.keypad = KeypadView.this; }

				@Override
				public void onClick(View v)
				{
					if(this.keypad.listener != null)
					this.keypad.listener.onSubmit(); 
				}
			});
			keyGrid.addView( extraButton, new GridLayout.LayoutParams
	 			( GridLayout.spec(0x4, GridLayout.CENTER), GridLayout.spec(0x0, GridLayout.CENTER)) );
		}

		LinearLayout.LayoutParams layoutParams
			= new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 0x01 is Gravity.CENTER_HORIZONTAL, so the grid is centered across this layout.
		layoutParams.gravity = 0x01;
		keyGrid.setBackgroundColor(0x0);

		addView(keyGrid, layoutParams);
	}

	private View createIconButton(int icon, int color)
	{
		// A zero icon means no button, and so does an inflated root that is not an ImageView.
		if(icon == 0) return null;
		View y = View.inflate(new ContextThemeWrapper(getContext(), config.theme), LayoutIds.keyIcon, null);
		if(y instanceof ImageView)
		{
			((ImageView)y).setImageResource(icon);
			((ImageView)y).setColorFilter(color);
			return y;
		}
	return null; 
	}

	/**
	 * Only stores the listener; buildLayout reads it once, when it creates the keys.
	 */
	public final void setObscuredWindowOnTouchListener(ContextTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	/**
	 * One key: a digit label at the top of the inflated container and, when the style has hints, a
	 * hint label at the bottom.
	 */
	public static final class KeyButton extends LinearLayout
	{
		int index;
		private TextView digitView;
		private TextView hintView;

		public KeyButton(Context context, int index, KeypadStyle titleStyle) {
			super(context);
			
			this.index = index;

			Context themedContext = new androidx.appcompat.view.ContextThemeWrapper(context, titleStyle.theme);
			inflate(themedContext, LayoutIds.keyButton, this);

			RelativeLayout container = (RelativeLayout) findViewById(ResourceIds.keyContainer);

			digitView = new TextView(context, null);
			TextViewCompat.setTextAppearance(digitView, titleStyle.labelStyle);

			RelativeLayout.LayoutParams innerLayout
				= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			innerLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			innerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);

			digitView.setLayoutParams(innerLayout);
			digitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
			container.addView(digitView);

			// Shows the single character digits[index].
			digitView.setText(digits, index, 1);

			if(titleStyle.hasHint)
			{
				hintView = new TextView(context, null);
				TextViewCompat.setTextAppearance(hintView, titleStyle.hintStyle);

				RelativeLayout.LayoutParams hintParams
					= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				hintView.setLayoutParams(hintParams);
				hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
				container.addView(hintView);

				hintView.setText(labels[index]);
			}
		}

		/**
		 * Changes which digit this key shows and reports, and also updates the hint when there is
		 * one.
		 */
		public final void setIndex(int index)
		{
			this.index = index;
			digitView.setText(digits, index, 1);
			if(hintView != null)
			{
				hintView.setText(labels[index]);
			}
		}
	}

	public static class KeypadStyle
	{
		public final int labelStyle, hintStyle, theme;
		public final boolean hasHint;

		private final int primaryIcon;
		private final int secondaryIcon;

		public KeypadStyle(int labelStyle, int hintStyle, int theme, boolean hasHint, int primaryIcon, int secondaryIcon)
		{
			this.labelStyle = labelStyle;
			this.hintStyle = hintStyle;
			this.theme = theme;
			this.hasHint = hasHint;

			this.primaryIcon = primaryIcon;
			this.secondaryIcon = secondaryIcon;
		}
	}

	/**
	 * Shifts each of the first length characters by offset minus charOffset, then rotates left by
	 * rotation and reverses the result if asked.
	 */
	private static String decodeLabel(String encoded,
									 int offset, int length, int rotation,
									 boolean reverse){
		char[] r = null;
		if(encoded != null) r = encoded.toCharArray();
		char[] s = new char[length];
		for(int i = 0; i < length; i++) s[i] = (char) (r[i] + offset - charOffset);
		if(rotation > 0)
		{
			// rotate left by the given amount
			char[] h = new char[length];
			System.arraycopy(s, 0, h, 0, length);
			// The first rotation characters move to the end and the rest move to the front: for
			// length 3 and rotation 2, abc becomes cab.
			System.arraycopy(h, 0, s, length - rotation, rotation);
			System.arraycopy(h, rotation, s, 0, length - rotation);
		}
		if(reverse)
		{ 
			char[] h = new char[length];
			for(int i = 0; i < length; i++) 
				h[i] = s[length - i - 1];
			s = h;
		}
		return new String(s);
		}
	static void initCharOffset() { charOffset = 123; }
	static {
		KeypadView.initCharOffset();
		labels = new String[] {"", "", decodeLabel("",189,3,2,false).intern(), decodeLabel("",192,3,1,false).intern()
			,decodeLabel("",195,3,3,true).intern(), decodeLabel("",198,3,1,true).intern(), decodeLabel("",201,3,2,true).intern()
			, decodeLabel("",204,4,4,false).intern(), decodeLabel("",208,3,3,false).intern(), decodeLabel("",211,4,2,true).intern()};
		digits = new char[] {'0','1','2','3','4','5','6','7','8','9'};
	}
}
