/*
 * Gathers the settings for creating a pay group in a BodyEncryptor subclass whose constructor sets
 * nothing beyond the parent, so callers fill it through setters. Every setter stores its argument
 * as given, except two. setGroupViewType keeps the enum's ordinal, and setPayOptionsFromList
 * splits a LocalPayOption list into the other-amount flag and RemotePayOptions. Unset fields keep
 * Java defaults of null, false or 0.
 */
package com.welbebex.core.network.api2.routes.feedback.requests;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.types.paygroup.RemotePayOption;
import com.welbebex.core.ui.group.payoptions.LocalPayOption;
import com.google.gson.annotations.SerializedName;

import java.security.SignatureException;
import java.util.ArrayList;

public class PayGroupRequest extends BodyEncryptor {

    /**
     * Gson writes the amount under the key amt.
     */
    @SerializedName("amt")
    Double amount;
    String description;
    boolean isPublic;
    boolean payOptionsEnable;
    boolean payOptionsOtherAmount;
    String title;
    Double totalRequiredAmount;
    /**
     * Stored as the enum ordinal, so it defaults to 0 for CATEGORIES; reordering GroupViewType
     * would change the number written for each type.
     */
    private int groupViewType = GroupViewType.CATEGORIES.ordinal();
    private boolean webPayment;
    int category;
    private boolean muteAll;
    ArrayList<String> nonPbMembers;
    private String offerId;
    ArrayList<RemotePayOption> payOptions;
    ArrayList<String> pbMembers;
    String dueDate;
    boolean hiddenPayAmounts;
    private boolean hiddenMembers;
    private boolean disableChat;
    private boolean hiddenBalance;

    public PayGroupRequest(Context context) throws SignatureException {
        super(context);
    }

    public ArrayList<String> getNonPbMembers() {
        return nonPbMembers;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisableChat(boolean disableChat) {
        this.disableChat = disableChat;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setGroupViewType(GroupViewType groupViewType) {
        this.groupViewType = groupViewType.ordinal();
    }

    public void setHiddenMembers(boolean hiddenMembers) {
        this.hiddenMembers = hiddenMembers;
    }

    public void setHiddenPayAmounts(boolean hiddenPayAmounts) {
        this.hiddenPayAmounts = hiddenPayAmounts;
    }

    public void setHiddenBalance(boolean hiddenBalance) {
        this.hiddenBalance = hiddenBalance;
    }

    public void setMuteAll(boolean muteAll) {
        this.muteAll = muteAll;
    }

    public void setNonPbMembers(ArrayList<String> nonPbMembers) {
        this.nonPbMembers = nonPbMembers;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    // The last entry of the list is the "other amount" option; it is removed from the list
    public void setPayOptionsFromList(ArrayList<LocalPayOption> methods) {
        // The list must hold at least one entry, since an empty list makes remove(-1) throw.
        // Calling this also forces payOptionsEnable on.
        payOptionsEnable = true;
        // For three entries, the third entry's isEnabled becomes payOptionsOtherAmount and the
        // first two are converted below, leaving the caller's list two entries long.
        payOptionsOtherAmount = (methods.remove(methods.size() - 1)).isEnabled();
        // A fresh list replaces any options from an earlier call rather than adding to them.
        payOptions = new ArrayList<>();
        for (int i = 0; i < methods.size(); i++) {
            payOptions.add(new RemotePayOption(methods.get(i)));
        }
    }

    public void setPayOptionsEnable(boolean payOptionsEnable) {
        this.payOptionsEnable = payOptionsEnable;
    }

    public void setPbMembers(ArrayList<String> pbMembers) {
        this.pbMembers = pbMembers;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalRequiredAmount(Double totalRequiredAmount) {
        this.totalRequiredAmount = totalRequiredAmount;
    }

    public void setWebPayment(boolean webPayment) {
        this.webPayment = webPayment;
    }

    /**
     * The ordinals are CATEGORIES 0, IS_SPLIT_BILL 1 and UNDEFINED 2, which are the values
     * setGroupViewType stores.
     */
    public enum GroupViewType {CATEGORIES, IS_SPLIT_BILL, UNDEFINED}
}
