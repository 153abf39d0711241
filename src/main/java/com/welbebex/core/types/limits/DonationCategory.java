/*
 * Group category used for donations that also appears as a home list entry: it reports the
 * Donation category type and the ASSOCIATION home type, and adds phone, secondary text, promotion,
 * bold and two-language button texts.
 */
package com.welbebex.core.types.limits;

import com.welbebex.core.types.home.HomeItem;
import com.welbebex.core.types.home.HomeItemType;

public class DonationCategory extends GroupCategory implements HomeItem {
	private String phoneNumber;
	private String secText;
	private boolean promotion;
	private boolean bold;
	private String buttonTextEng;
	private String buttonTextHeb;
	
    @Override
    public CategoryType getCategoryType() {
    	return CategoryType.Donation;
    }

	public String getButtonTextEng() {
		return buttonTextEng;
	}

	public String getButtonTextHeb() {
		return buttonTextHeb;
	}

	/**
	 * Derived from the phone number's String hashCode widened to long, so equal numbers give equal
	 * ids while different numbers can share one. phoneNumber must be set, or this throws
	 * NullPointerException.
	 */
	@Override
	public long getItemId() {
		return phoneNumber.hashCode();
	}

	@Override
	public HomeItemType getItemType() {
		return HomeItemType.ASSOCIATION;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public String getSecText() {
		return secText;
	}

	public boolean isBold() {
		return bold;
	}

	/**
	 * Constants.getPromotedCategory returns the first donation category for which this is true.
	 */
	public boolean isPromotion() {
		return promotion;
	}
	
	public void setBold(boolean bold) {
		this.bold = bold;
	}
	
	public void setButtonTextEng(String buttonTextEng) {
		this.buttonTextEng = buttonTextEng;
	}

	public void setButtonTextHeb(String buttonTextHeb) {
		this.buttonTextHeb = buttonTextHeb;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public void setPromotion(boolean promotion) {
		this.promotion = promotion;
	}
	
	public void setSecText(String secText) {
		this.secText = secText;
	}
}
