/*
 * Tests of the promotion code dialogs. submit opens the input dialog, types a code and taps add. A
 * known coupon must start the valid dialog for a result with the code as couponId, and that
 * dialog's apply must return RESULT_OK with the same couponId and finish. An unknown code must
 * show couponInvalid in titleError and hide titleAdd. A one-letter code must send no request at
 * all.
 */
package com.welbebex.core.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.StoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.Backend;

/** Job 3: a promotion code typed on a group (validateCoupon; the group screen then sends useCoupon). */
@RunWith(RobolectricTestRunner.class)
public class PromotionCodeTest {

    /**
     * Returns right after the click; any server answer arrives later, so callers wait for its
     * effects.
     */
    private PromotionInputDialogActivity submit(String code) {
        ActivityController<PromotionInputDialogActivity> c = Robolectric.buildActivity(PromotionInputDialogActivity.class).setup();
        PromotionInputDialogActivity a = c.get();
        ((EditText) a.findViewById(ViewIds.promotionCodeField)).setText(code);
        a.findViewById(ViewIds.btnAddCouponText).performClick();
        return a;
    }

    @Test
    public void validCodeOpensTheValidDialogWhoseApplyReturnsTheCoupon() {
        Backend backend = StoreTestSupport.signIn("0521111111");
        // Registers the coupon the typed code must match, before the dialog opens.
        backend.addCoupon("WELCOME10", 10);
        PromotionInputDialogActivity a = submit("WELCOME10");
        // peek leaves the intent in place, so the next line can still take it.
        StoreTestSupport.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent valid = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PromotionValidDialogActivity.class.getName(), valid.getComponent().getClassName());
        assertEquals("WELCOME10", valid.getStringExtra("couponId"));

        // The valid dialog is built from the very intent the input dialog started, so it sees the
        // extras that dialog passed.
        PromotionValidDialogActivity dialog = Robolectric.buildActivity(PromotionValidDialogActivity.class, valid).setup().get();
        dialog.findViewById(ViewIds.applyCoupon).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("WELCOME10", shadowOf(dialog).getResultIntent().getStringExtra("couponId"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void unknownCodeShowsTheInvalidState() {
        StoreTestSupport.signIn("0521111112");
        PromotionInputDialogActivity a = submit("NOSUCHCODE");
        TextView error = a.findViewById(ViewIds.titleError);
        // The invalid state appears only after the server answers, so visibility is awaited before
        // reading the text.
        StoreTestSupport.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(StringIds2.couponInvalid), error.getText().toString());
        // The add title is gone, so only the error title shows.
        assertEquals(View.GONE, a.findViewById(ViewIds.titleAdd).getVisibility());
    }

    @Test
    public void shortCodeSendsNothing() {
        Backend backend = StoreTestSupport.signIn("0521111113");
        // The baseline is taken after sign-in, so calls made while signing in do not count.
        int before = backend.calls().size();
        submit("A");
        StoreTestSupport.await(() -> true);
        // An unchanged count means the one-letter code is turned away before any request.
        assertEquals(before, backend.calls().size());
    }
}
