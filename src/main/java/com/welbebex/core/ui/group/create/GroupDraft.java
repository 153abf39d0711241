/*
 * Holds the settings of a group being created and copies them to and from a Bundle. Defaults come
 * in layers: global group defaults from LimitsRepository first, then the chosen category's
 * defaults, and only non-null default fields replace a value. fromBundle and toBundle use the same
 * keys, so a draft can survive being saved into arguments or saved state. The pay option list
 * starts with one trailing LocalPayOption(true) entry, and addPayOption keeps that entry last.
 */
package com.welbebex.core.ui.group.create;

import android.content.Context;
import android.os.Bundle;

import com.welbebex.core.config.FeatureConfigLoader;
import com.welbebex.core.enums.PaymentState;
import com.welbebex.core.types.limits.GroupCategory;
import com.welbebex.core.types.limits.GroupDefaults;
import com.welbebex.core.ui.group.create.categories.CategoryUtils;
import com.welbebex.core.ui.group.payoptions.LocalPayOption;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupDraft {

    /**
     * Stored as a double, but default amounts are cut to whole numbers before they are stored
     * here.
     */
    private double amount;
    /**
     * webPayment takes a default only while the pofTransaction feature is enabled; otherwise it
     * stays false.
     */
    private boolean payEnabled, webPayment;
    /**
     * Category id; it is turned into a string to look up the category's defaults.
     */
    private int category;
    private String title;
    private String description;
    private String date;
    private boolean isPublic;
    private boolean hideMembers;
    private boolean disableChat;
    private boolean hideBalance;
    private boolean inviteClick;
    private String inviteLink;
    /**
     * Replaced wholesale by setContacts, so it can become null when a bundle has no "contacts"
     * entry.
     */
    private HashMap<String, Long> contacts;
    private String imagePath;
    private String imageUrl;
    private String tag;
    private boolean muteAll;
    private String offerId;
    /**
     * Package-private; starts with a single LocalPayOption(true) entry that addPayOption always
     * inserts in front of.
     */
    ArrayList<LocalPayOption> payOptions;
    PaymentState paymentState;

    /**
     * Builds a draft in four steps: global defaults, category defaults, empty contacts, and a pay
     * option list holding one trailing entry.
     */
    public GroupDraft(Context context, int category) {

        loadDefaults(context);

        // applyCategory reloads the global defaults itself before applying the category's, so the
        // final state is global values overlaid by category values.
        applyCategory(context, category);

        // These collections are set after the defaults because no default field touches them.
        this.contacts = new HashMap<>();
        this.paymentState = PaymentState.Selector;
        this.payOptions = new ArrayList<>();

        LocalPayOption option = new LocalPayOption(true);
        payOptions.add(option);
    }

    private void loadDefaults(Context context) {
        // Reads the constants again on every call, so each applyCategory picks up the current
        // global defaults.
        GroupDefaults defaultPreferences = LimitsRepository.getConstants(context).defaultGroupPreferences;
        applyGroupDefaults(defaultPreferences);
    }

    private void applyGroupDefaults(GroupDefaults defaultPreferences) {

        // A null defaults object leaves every field as it is.
        if (defaultPreferences != null) {

            if (defaultPreferences.isPublic != null) {
                isPublic = defaultPreferences.isPublic;
            }

            if (defaultPreferences.webPayment != null) {
                // The default is applied only when both the value is present and the feature is
                // on; otherwise webPayment keeps its current value.
                if (FeatureConfigLoader.sConfiguration.pofTransaction.isEnabled()) {
                    webPayment = defaultPreferences.webPayment;
                }
            }

            // The hiddenPayAmounts default is copied straight into payEnabled.
            if (defaultPreferences.hiddenPayAmounts != null) {
                payEnabled = defaultPreferences.hiddenPayAmounts;
            }

            if (defaultPreferences.hiddenMembers != null) {
                hideMembers = defaultPreferences.hiddenMembers;
            }

            if (defaultPreferences.muteAll != null) {
                muteAll = defaultPreferences.muteAll;
            }

            if (defaultPreferences.disableChat != null) {
                disableChat = defaultPreferences.disableChat;
            }

            if (defaultPreferences.hiddenBalance != null) {
                hideBalance = defaultPreferences.hiddenBalance;
            }

            if (defaultPreferences.description != null) {
                description = defaultPreferences.description;
            }

            if (defaultPreferences.title != null) {
                title = defaultPreferences.title;
            }

            if (defaultPreferences.image != null) {
                imagePath = defaultPreferences.image;
            }

            if (defaultPreferences.amount != null) {
                // intValue drops the fraction, so a default of 12.75 leaves the amount at 12.0.
                amount = defaultPreferences.amount.intValue();
            }
        }
    }

    /**
     * Switches category: global defaults are reapplied first, then the category's. Fields that
     * either layer sets overwrite earlier edits, while fields set by neither keep their current
     * value.
     */
    public void applyCategory(Context context, int category) {

        loadDefaults(context);

        this.category = category;

        GroupCategory catDetails = CategoryUtils.findCategoryByIdString(context, String.valueOf(category));
        // An unknown category id leaves only the global defaults in place.
        if (catDetails != null) {
            applyGroupDefaults(catDetails.defaults);
        }
    }

    public static GroupDraft fromBundle(Context context, Bundle args) {
        // Starts from a category-0 draft and then overwrites it from the bundle. A missing key
        // yields null for strings and serializables, false for booleans and 0.0 for the amount.
        GroupDraft draft = new GroupDraft(context, 0);

        draft.setTitle(args.getString("title"));
        draft.setDescription(args.getString("desc"));
        draft.setDate(args.getString("date"));
        draft.setImage(args.getString("image"));
        // Runs after the title, description and image setters, so non-null defaults for those
        // three replace the bundle's values. The amount and boolean setters run afterwards, so
        // those fields keep the values read from the bundle.
        draft.applyCategory(context, args.getInt("cat"));
        draft.setAmount(args.getDouble("amount"));
        draft.setPublic(args.getBoolean("public"));
        draft.setPayEnabled(args.getBoolean("pay"));
        draft.setHideMembers(args.getBoolean("members"));
        draft.setChatDisabled(args.getBoolean("CHAT"));
        draft.setWebPayment(args.getBoolean("webPayemnts"));
        draft.setMuteAll(args.getBoolean("muteAll"));
        draft.setHideBalance(args.getBoolean("hideBalance"));
        draft.setInviteClick(args.getBoolean("invite_click"));

        // The unchecked casts assume the types toBundle wrote. A missing key replaces the
        // constructor's collections and state with null.
        draft.setContacts((HashMap<String, Long>) args.getSerializable("contacts"));

        draft.setPayOptions((ArrayList<LocalPayOption>) args.getSerializable("payOptions"));
        PaymentState state = (PaymentState) args.getSerializable("payState");
        draft.setPaymentState(state);

        return draft;
    }

    /**
     * Writes into the caller's bundle and returns that same bundle, using the same keys fromBundle
     * reads, spelling included. inviteLink, imageUrl, tag and offerId are not written, so they are
     * lost in a round trip.
     */
    public Bundle toBundle(Bundle args) {
        args.putString("title", title);
        args.putString("desc", description);
        args.putString("date", date);
        args.putString("image", imagePath);
        args.putInt("cat", category);
        args.putDouble("amount", amount);
        args.putBoolean("public", isPublic);
        args.putBoolean("pay", payEnabled);
        args.putBoolean("members", hideMembers);
        args.putBoolean("CHAT", disableChat);
        args.putBoolean("muteAll", muteAll);
        args.putBoolean("hideBalance", hideBalance);
        args.putBoolean("webPayemnts", webPayment);
        args.putSerializable("contacts", contacts);
        args.putBoolean("invite_click", inviteClick);
        args.putSerializable("payOptions", payOptions);
        args.putSerializable("payState", paymentState);

        return args;
    }


    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setContacts(HashMap<String, Long> contacts) {
        this.contacts = contacts;
    }

    public void setInviteClick(boolean inviteClick) {
        this.inviteClick = inviteClick;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChatDisabled(boolean disableChat) {
        this.disableChat = disableChat;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHideMembers(boolean hideMembers) {
        this.hideMembers = hideMembers;
    }

    public void setPayEnabled(boolean payEnabled) {
        this.payEnabled = payEnabled;
    }

    public void setHideBalance(boolean hideBalance) {
        this.hideBalance = hideBalance;
    }

    public void setImage(String path) {
        this.imagePath = path;
    }

    public void setMuteAll(boolean muteAll) {
        this.muteAll = muteAll;
    }

    public void setPayOptions(ArrayList<LocalPayOption> payOptions) {
        this.payOptions = payOptions;
    }

    public void setPaymentState(PaymentState paymentState) {
        this.paymentState = paymentState;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebPayment(boolean webPayment) {
        this.webPayment = webPayment;
    }


    public void setPayOption(LocalPayOption option, int index) {
        // Replaces the entry in place and throws IndexOutOfBoundsException if the index is not
        // already in the list.
        payOptions.set(index, option);
    }

    /** Inserts before the last entry. */
    public void addPayOption(LocalPayOption option) {
        // With [A, T], adding B gives [A, B, T]. On an empty list the index is -1 and the call
        // throws.
        payOptions.add(payOptions.size() - 1, option);
    }

    public double getAmount() {
        return amount;
    }

    public int getCategory() {
        return category;
    }

    public HashMap<String, Long> getContacts() {
        // Returns the draft's own map, so changes made by the caller change the draft.
        return contacts;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public boolean isChatDisabled() {
        return disableChat;
    }

    public boolean hasInviteLink() {
        return inviteLink != null;
    }

    public boolean isHideMembers() {
        return hideMembers;
    }

    public boolean isPayEnabled() {
        return payEnabled;
    }

    public String getOfferId() {
        return offerId;
    }

    public boolean isPayAllowed() {
        // Returns the same flag as isPayEnabled.
        return payEnabled;
    }

    public String getImage() {
        return imagePath;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public boolean isHideBalance() {
        return hideBalance;
    }

    public boolean isInviteClick() {
        return inviteClick;
    }

    public boolean isMuteAll() {
        return muteAll;
    }

    public ArrayList<LocalPayOption> getPayOptions() {
        // Returns the live list; edits through it bypass addPayOption's rule of keeping the last
        // entry in place.
        return payOptions;
    }

    public PaymentState getPaymentState() {
        return paymentState;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public boolean isWebPayment() {
        return webPayment;
    }
}
