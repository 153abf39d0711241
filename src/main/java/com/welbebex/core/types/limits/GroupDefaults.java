/*
 * Default settings for a new group; wrapper types let each option stay null when absent, and the
 * JSON key amt fills amount.
 */
package com.welbebex.core.types.limits;

import com.google.gson.annotations.SerializedName;

public class GroupDefaults {

	public String description;
	public Boolean webPayment;
	public Boolean hiddenBalance;
	public Boolean hiddenMembers;
	public Boolean hiddenPayAmounts;
	public Boolean disableChat;
	public Boolean isPublic;
	public Boolean muteAll;
	public String title;
	public String image;

	@SerializedName("amt")
	public Integer amount;
}
