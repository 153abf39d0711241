/*
 * Tests of the transit top-up entrance screen. After sign-in and setup, the main text must end
 * with the no-NFC message. Tapping start must open the transit SDK's home activity and send
 * addForm. A cancelled payment result must finish the screen.
 */
package com.welbebex.core.ui.evmeTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.StoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** Job 6: the transit top-up entry (terms, addForm, start of the transit SDK). */
@RunWith(RobolectricTestRunner.class)
public class EvmeTecEntranceTest {

    @Test
    public void startSendsTheFormAndOpensTheTransitSdk() {
        Backend backend = StoreTestSupport.signIn("0523333331");
        EvmeTecEntranceActivity a = Robolectric.buildActivity(EvmeTecEntranceActivity.class).setup().get();
        TextView message = a.findViewById(ViewIds.main_text);
        // endsWith rather than equals: the no-NFC message is only the tail of the main text.
        assertTrue(message.getText().toString().endsWith(a.getString(StringIds2.evmeTecNoNfcMessage)));
        a.findViewById(ViewIds.start_rav_kav).performClick();
        // The SDK start is read at once after the click, while addForm is awaited because that
        // request completes later.
        Intent sdk = shadowOf(a).getNextStartedActivity();
        assertEquals(co.evmetec.sdk.activity.HOMainActivity.class.getName(), sdk.getComponent().getClassName());
        StoreTestSupport.await(() -> backend.calls().contains("addForm"));
    }

    @Test
    public void cancelledPaymentClosesTheEntrance() {
        StoreTestSupport.signIn("0523333332");
        EvmeTecEntranceActivity a = Robolectric.buildActivity(EvmeTecEntranceActivity.class).setup().get();
        // Calls the result handler directly with RESULT_CANCELED and null data; the screen must
        // finish even though no result intent is given.
        a.onPaymentResult(android.app.Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
    }
}
