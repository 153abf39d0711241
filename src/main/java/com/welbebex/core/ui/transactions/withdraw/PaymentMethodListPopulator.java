package com.welbebex.core.ui.transactions.withdraw;

import com.welbebex.core.ui.billing.StableItem;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.exception.exceptions.NoPaymentMethodsException;
import com.welbebex.core.types.CcData;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.billing.MethodTypeItem;
import com.welbebex.core.ui.billing.PaymentMethodAdapter;
import com.welbebex.core.ui.billing.PaymentMethodListener;
import com.welbebex.core.ui.transactions.payment.billing.items.BillingItem;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Fills a RecyclerView with the user's withdrawal methods, filtered by transaction type.
 */
public class PaymentMethodListPopulator {

    /**
     * Loads the user's payment methods for the current currency
     *
     * @return the payment methods, or an empty list if there are none
     */
    private static LinkedList<BillingItem> loadAvailablePaymentMethods() {
        // Stays empty when the repository throws NoPaymentMethodsException.
        LinkedList<BillingItem> paymentMethods = new LinkedList<>();
        try {
            String currency = WelbeBexKit.getUserFunds().getCurrency();
            PaymentMethodRepository repository = new PaymentMethodRepository();
            paymentMethods = repository.getAllowedForWithdrawal(currency);
        } catch (NoPaymentMethodsException e) {
            e.printStackTrace();
        }
        return paymentMethods;
    }

    /**
     * Populates the specified RecyclerView with all available payment methods
     * @param activity The activity that has access to the Handler for posting to the View
     * @param recyclerView The RecyclerView to display the payment methods
     * @param transactionType The transaction type that is using the generated view
     * @param paymentMethodListener The listener that captures selection events occurring on the list of payment methods
     * @return How many payment methods were added to the view
     */
    public static int populateRecyclerView(
            final BaseActivity activity,
            final RecyclerView recyclerView,
            final int transactionType,
            final PaymentMethodListener paymentMethodListener
    ) {
        // Runs on the caller's thread; only the view update is posted to the handler.
        LinkedList<BillingItem> availablePaymentMethods = loadAvailablePaymentMethods();
        final ArrayList<StableItem> paymentMethods = new ArrayList<>();

        for (int i = 0; i < availablePaymentMethods.size(); i++) {
            // Assumes every item from the repository is a CcData; any other type throws
            // ClassCastException.
            CcData availablePaymentMethod = (CcData) availablePaymentMethods.get(i);

            // 0 keeps all methods, 1 only non-bank ones, 2 only banks; any other value keeps none.
            switch (transactionType) {
                case 0:
                    paymentMethods.add(availablePaymentMethod);
                    break;

                case 1:
                    if (!availablePaymentMethod.isBank())
                        paymentMethods.add(availablePaymentMethod);
                    break;

                case 2:
                    if (availablePaymentMethod.isBank())
                        paymentMethods.add(availablePaymentMethod);
                    break;
            }
        }

        // Counted before the add row is appended: type 2 with two bank accounts shows three items
        // but returns 2.
        int paymentMethodCount = paymentMethods.size();

        if (transactionType != 0) {
            paymentMethods.add(new MethodTypeItem(transactionType));
        }

        // Without a handler the view is not updated, but the count is still returned.
        if(activity != null && activity.getHandler() != null) {
            activity.getHandler().post(new Runnable() {
                @Override
                public void run() {

                    if (recyclerView.getLayoutManager() == null) {
                        LinearLayoutManager llManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(llManager);
                    }

                    // An existing adapter is reused on reloads, so repeated updateUI calls only
                    // replace its items.
                    if (recyclerView.getAdapter() == null) {
                        PaymentMethodAdapter adapter = new PaymentMethodAdapter(activity, paymentMethods, paymentMethodListener, 1);
                        recyclerView.setAdapter(adapter);
                    } else {
                        ((PaymentMethodAdapter) recyclerView.getAdapter()).setItems(paymentMethods);
                    }
                }
            });
        }

        return paymentMethodCount;
    }
}
