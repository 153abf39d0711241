/*
 * Plain holder for what the gift success screen shows: text values, a ScrollView reference and the
 * screen's Role. Nothing is computed or given a default, so every getter returns null until its
 * setter has run.
 */
package com.welbebex.core.viewmodel.data;

import android.widget.ScrollView;

import androidx.lifecycle.ViewModel;

import com.welbebex.core.ui.gifts.giftsSuccessScreen.GiftSuccessScreenActivity;

public class GiftSuccessViewModel extends ViewModel {
    /**
     * All six strings start null, since only the setters below assign them.
     */
    private String giftName, message, senderName, title, buttonText, amount;
    private ScrollView scrollView;
    /**
     * One field backs both getListener and getType, so setListener changes what both return.
     */
    private GiftSuccessScreenActivity.Role listener;

    public String getTitle()                                { return title; };

    public String getGiftName()                             { return giftName; };

    public String getButtonText()                           { return buttonText; }

    public String getMessage()                              { return message; }

    public String getSenderName()                           { return senderName; }

    public ScrollView getScrollView()                       { return scrollView; }

    public GiftSuccessScreenActivity.Role getListener() { return listener; }

    public void setTitle(String title)                                { this.title = title; }

    public void setGiftName(String giftName)                          { this.giftName = giftName; }

    public void setButtonText(String text)                            { this.buttonText = text; }

    public void setMessage(String message)                            { this.message = message; }

    public void clearSelection(String recipientId)                    {}

    public void setSenderName(String name)                            { this.senderName = name; }

    public void setScrollView(ScrollView scrollView)                  { this.scrollView = scrollView; }

    public void setListener(GiftSuccessScreenActivity.Role listener) { this.listener = listener; }

    /**
     * The role the screen was started for, as set by setListener.
     */
    public GiftSuccessScreenActivity.Role getType()                   { return listener; }

    /**
     * The amount is kept as a String, unlike the double in PaymentData2, so whatever text is set
     * comes back unchanged.
     */
    public String getAmount()                                         { return amount; }

    public void setAmount(String amount)                              { this.amount = amount; }
}
