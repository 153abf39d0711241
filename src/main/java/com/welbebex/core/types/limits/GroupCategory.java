/*
 * Category record with English and Hebrew titles, icon and style values, an optional home priority
 * and group defaults. getTitle and setTitle both pick the language from
 * LanguageUtils.getIso3LanguageCode(): the code heb selects the Hebrew field and any other code
 * the English one. getCategoryType here always answers Group whatever the categoryType field
 * holds, since only setCategoryType touches that field. DonationCategory overrides it to answer
 * Donation.
 */
package com.welbebex.core.types.limits;

import com.welbebex.core.utils.ext.account.LanguageUtils;

public class GroupCategory {

	/**
	 * Each constant carries a display string that toString and getCategoryName both return. For
	 * example, SplitBill gives Split Bill rather than the constant name.
	 */
	public static enum CategoryType {
		Group("Group"),
		Donation("Donation"),
		SplitBill("Split Bill"),
		ClassMoneyBox("Class money box"),
		Other("Other");
		
		public final String name;
		private CategoryType(String name) {
			this.name = name;
		}
		
		public String getCategoryName() {
			return name;
		}
		
		@Override
		public String toString() {
			return name;
		}
	}
	
	CategoryType categoryType;
	public boolean enabled = false;
	String eng;
	String heb;
	private int iconRes;
	private int iconSize;
	private float titleSize;
	/**
	 * Boxed, so getHpPriority returns null when no priority was set.
	 */
	private Integer hpPriority;
	private int titleRes;
	private int colorRes;
	int id;
	String iconImage;
	public GroupDefaults defaults;
	
	public CategoryType getCategoryType() {
		return CategoryType.Group;
	}

	public int getColorRes() {
		return colorRes;
	}
	
	public String getEng() {
		return eng;
	}
	
	public String getHeb() {
		return heb;
	}
	
	public Integer getHpPriority() {
		return hpPriority;
	}
	
	public int getIconRes() {
		return iconRes;
	}
	
	public int getIconSize() {
		return iconSize;
	}
	
	public String getIconURL() {
		return iconImage;
	}
	
	public int getId() {
		return id;
	}

	/**
	 * Uses contentEquals, so the match is exact and case-sensitive: heb returns the Hebrew field,
	 * while eng or fra return the English one.
	 */
	public String getTitle() {
		if(LanguageUtils.getIso3LanguageCode().contentEquals("heb"))
			return heb;
		else
			return eng;
	}
	
	public String getTitleEnglish() {
		return eng;
	}
	
	public int getTitleRes() {
		return titleRes;
	}
	
	public float getTitleSize() {
		return titleSize;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setCategoryType(CategoryType categoryType) {
		this.categoryType = categoryType;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setEng(String eng) {
		this.eng = eng;
	}
	
	public void setHeb(String heb) {
		this.heb = heb;
	}
	
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}
	
	public void setIconSize(int iconSize) {
		this.iconSize = iconSize;
	}
	
	/**
	 * Writes only the current language's field and leaves the other unchanged. A title set while
	 * the code is heb is therefore not seen by getTitleEnglish.
	 */
	public void setTitle(String title) {
		if(LanguageUtils.getIso3LanguageCode().contentEquals("heb"))
			this.heb = title;
		else
			this.eng = title;
	}
	
	/**
	 * Stores the value in colorRes, which getColorRes returns.
	 */
	public void setTitleColor(int titleColor) {
		this.colorRes = titleColor;
	}
	
	public void setTitleRes(int titleRes) {
		this.titleRes = titleRes;
	}
	
	public void setTitleSize(float titleSize) {
		this.titleSize = titleSize;
	}
}
