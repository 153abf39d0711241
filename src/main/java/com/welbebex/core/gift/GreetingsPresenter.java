/*
 * Presenter for the greetings step. Setters write user input into the shared gift view model, and
 * refresh reads the amount, message and gift name back to the view. The blessings adapter gets its
 * list from the view model's suggestions. Picking a blessing stores its id as the category id and
 * finishes the view. Unlike the category presenter, the adapter is only built when bindGifts is
 * called.
 */
package com.welbebex.core.gift;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.gifts.GiftBlessingsAdapter;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.utils.FormatUtils;
import com.welbebex.core.viewmodel.GiftViewModel;

import java.util.ArrayList;

public class GreetingsPresenter extends BasePresenter implements GiftBlessingsAdapter.BlessingsAdapterListener {

    public interface GreetingsView extends BasePresenter.View2 {
        void showGreetings(GiftBlessingsAdapter greetings);
        void setNote(String name);
        void setAmount(double amount, String currency);
    }

    private GreetingsView view;
    private GiftBlessingsAdapter greetings;

    public GreetingsPresenter(GiftViewModel paymentData, GreetingsView view, LifecycleOwner lifecycleOwner, Context applicationContext) {
        super(paymentData, lifecycleOwner, applicationContext);
        this.view = view;
    }

    public void bindGifts() {
        greetings = new GiftBlessingsAdapter(this);
        view.showGreetings(greetings);
    }

    public boolean isAnonymous() {
        // Returns the view model's isValid result as is.
        return paymentData.isValid();
    }

    public void setRecipient(String recipient) {
        // Recipient text is stored as the view model's gift name, which refresh shows through
        // setNote.
        paymentData.setGiftName(recipient);
    }
    public void setSender(String sender) {
        // Sender text is stored as the view model's message, which refresh passes as the second
        // argument to view.setAmount.
        paymentData.setMessage(sender);
    }

    public void setAmount(double amount) {
        paymentData.setAmount(amount);
    }

    public void setMessage(String amount) {
        // The argument is stored as the sender name, whose first word getRecipientName uses.
        paymentData.setSenderName(amount);
    }

    public void setCurrency(String currency) {
        // The currency string is stored as the recipient id, which GiftFlowPresenter.sendGift
        // sends as the greetings field.
        paymentData.setRecipientId(currency);
    }
    public void setPayGroup(PayGroupData payGroup) {
        paymentData.setPayGroup(payGroup);
    }

    public void refresh() {
        view.setAmount(paymentData.getAmount(), paymentData.getMessage());
        view.setNote(paymentData.getGiftName());
    }

    @Override
    public ArrayList<String> getBlessings() {
        return paymentData.getSuggestions(context);
    }

    @Override
    public void onBlessingSelected(String blessing, int id) {
        // Only the blessing's id is kept; the blessing text itself is not stored here.
        paymentData.setCategoryId(id);
        view.finish();
    }

    public String getRecipientName() {
        // Only the first space-separated word of the sender name goes into the title, so "first
        // last" gives "first", and an empty name gives "". The sender name must be non-null or
        // split throws.
        return FormatUtils.replaceWithString(context.getResources().getString(StringIds2.gift_greetings_title), paymentData.getSenderName().split(" ")[0]);
    }

    public String getMessage() {
        return paymentData.getLocalizedAmount();
    }
}
