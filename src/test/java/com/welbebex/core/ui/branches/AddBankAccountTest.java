/*
 * Covers adding a bank account. Each test signs a user in through StoreTestSupport, opens
 * AddBankAccountILActivity with the extra bank=pay_methods and shows its bank-details fragment. A
 * valid form must reach the backend as an addBankAccount call. An invalid ID keeps the done button
 * disabled.
 */
package com.welbebex.core.ui.branches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.welbebex.core.ui.StoreTestSupport;
import com.welbebex.core.ui.billing.add.bank.AddBankAccountILActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Job 4: an Israeli bank account added with the bank and branch lists (addBankAccount). */
@RunWith(RobolectricTestRunner.class)
public class AddBankAccountTest {

    private AddBankAccountBankDetailsFragment openBankDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBankAccountILActivity.class).putExtra("bank", "pay_methods");
        AddBankAccountILActivity a = Robolectric.buildActivity(AddBankAccountILActivity.class, intent).setup().get();
        a.showFragment(AddBankAccountBankDetailsFragment.TAG);
        // Runs the fragment transaction now so findFragmentByTag can find the fragment on the next
        // line.
        a.getSupportFragmentManager().executePendingTransactions();
        AddBankAccountBankDetailsFragment f = (AddBankAccountBankDetailsFragment) a.getSupportFragmentManager().findFragmentByTag(AddBankAccountBankDetailsFragment.TAG);
        assertNotNull(f);
        return f;
    }

    @Test
    public void bankFromTheListAndValidNumbersAddTheAccount() {
        // Each test signs in its own phone number; signIn also resets the backend.
        Backend backend = StoreTestSupport.signIn("0525555551");
        AddBankAccountBankDetailsFragment f = openBankDetails();
        // The drop-down lists come from the bank table of the limits; the first bank and its first branch are picked.
        f.bankTextField.getDropDownRecycler().findViewHolderForAdapterPosition(0).itemView.performClick();
        f.branchTextField.getDropDownRecycler().findViewHolderForAdapterPosition(0).itemView.performClick();
        f.accountTextField.setTextToEditText("123456");
        // The form's ID check accepts this number and rejects 123456789, as the second test shows.
        f.IDEditText.setText("000000018");
        f.onDone();
        // Passes only if the backend logs addBankAccount within await's ten seconds; otherwise
        // await throws AssertionError.
        StoreTestSupport.await(() -> backend.calls().contains("addBankAccount"));
    }

    @Test
    public void invalidIdKeepsTheFormOpen() {
        StoreTestSupport.signIn("0525555552");
        AddBankAccountBankDetailsFragment f = openBankDetails();
        f.IDEditText.setText("123456789");
        // With the ID rejected, the done button stays disabled, so the form cannot be sent.
        assertEquals(false, f.fab.isEnabled());
    }
}
