/*
 * Robolectric tests that sign a user in, build the charity category screen and check which
 * activity that screen starts. A click on the first row of the category list must start the
 * donation payment screen for a result. Routing a link with view=donations from the same screen
 * must start the category screen again. Each test signs in with its own phone number before the
 * activity is built, so the session exists when setup() runs the screen's creation.
 */
package com.welbebex.core.ui.charity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.StoreTestSupport;
import com.welbebex.core.ui.transactions.payment.merchant.DonationPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: donate to a charity category, from the main screen and from the "donations" deep link. */
@RunWith(RobolectricTestRunner.class)
public class CharityCategoryTest {

    @Test
    public void tappingACategoryOpensTheDonationForIt() {
        StoreTestSupport.signIn("0522222221");
        CharityCategoryActivity a = Robolectric.buildActivity(CharityCategoryActivity.class).setup().get();
        RecyclerView list = a.findViewById(ViewIds.category_selector_categories_rv);
        // The adapter is filled only after setup, so the test waits until it exists and holds more
        // than one item before touching a row.
        StoreTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Robolectric does not lay views out by itself; measuring and laying the list out at 1080
        // by 1920 makes it bind row holders, so position 0 has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The donation screen is opened with startActivityForResult, so its intent is read from
        // the for-result record.
        Intent donation = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DonationPaymentActivity.class.getName(), donation.getComponent().getClassName());
    }

    @Test
    public void donationsDeepLinkOpensTheCharityList() {
        StoreTestSupport.signIn("0522222222");
        // The router takes a BaseActivity host, and the category screen serves as one.
        com.welbebex.core.ui.base.BaseActivity host = Robolectric.buildActivity(CharityCategoryActivity.class).setup().get();
        com.welbebex.core.utils.deeplink.DeeplinkRouter.DeeplinkHandler.routeDeepLink(host, android.net.Uri.parse("https://welbebex.example/link?view=donations"));
        Intent next = shadowOf(host).getNextStartedActivity();
        // Checked first so a missing start fails here, not with a null pointer on getComponent.
        assertNotNull(next);
        assertEquals(CharityCategoryActivity.class.getName(), next.getComponent().getClassName());
    }
}
