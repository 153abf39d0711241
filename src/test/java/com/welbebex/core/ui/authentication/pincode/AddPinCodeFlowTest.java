/*
 * Drives PIN creation. openAddPin builds MainActivity, calls startAddPin and takes the for-result
 * intent it sends, then builds AddPinCodeActivity from that intent. type presses one keypad key
 * per digit, then done, then idles the looper. The same PIN entered twice must start
 * AddSecurityQuestionActivity, and a different second PIN must start nothing. The backend is reset
 * per test with a user and an open session.
 */
package com.welbebex.core.ui.authentication.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.authentication.pincode.create.AddPinCodeActivity;
import com.welbebex.core.ui.authentication.pincode.create.AddSecurityQuestionActivity;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.Backend;

/** Job 5: a PIN typed twice (the same both times) goes on to the security question; a second PIN that differs does not. */
@RunWith(RobolectricTestRunner.class)
public class AddPinCodeFlowTest {
    private static final String PHONE = "0521112233";
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Before
    public void loggedInUserWithoutPin() {
        backend.reset();
        backend.addUser(PHONE, "Tal", "Mor", 10.0);
        backend.openSession(PHONE);
    }

    /** The intent the drawer's "add PIN" (via MainActivity) sends. */
    private AddPinCodeActivity openAddPin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddPinCodeActivity.startAddPin(main, false, PinStartScreen.Settings);
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(sent);
        // The add-PIN screen must be started for a result with request code 7000.
        assertEquals(7000, sent.requestCode);
        return Robolectric.buildActivity(AddPinCodeActivity.class, sent.intent).setup().get();
    }

    private static void type(AddPinCodeActivity screen, String pin) {
        // The array index is the digit: index 0 holds key_pad_button_11, which serves as 0, and 1
        // to 9 hold their own buttons, so "2580" presses buttons 2, 5, 8 and 11.
        int[] keys = {ViewIds.key_pad_button_11, ViewIds.key_pad_button_1, ViewIds.key_pad_button_2, ViewIds.key_pad_button_3,
                ViewIds.key_pad_button_4, ViewIds.key_pad_button_5, ViewIds.key_pad_button_6, ViewIds.key_pad_button_7,
                ViewIds.key_pad_button_8, ViewIds.key_pad_button_9};
        for (char c : pin.toCharArray()) {
            screen.findViewById(keys[c - '0']).performClick();
        }
        // Done is pressed after each PIN: the first call enters the PIN and the second confirms
        // it.
        screen.findViewById(ViewIds.done_fab).performClick();
        // Idling lets the screen react to done before the next entry or check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void samePinTwiceAsksForTheSecurityQuestion() {
        AddPinCodeActivity screen = openAddPin();
        type(screen, "2580");
        type(screen, "2580");

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AddSecurityQuestionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void differentSecondPinIsRefused() {
        AddPinCodeActivity screen = openAddPin();
        type(screen, "2580");
        type(screen, "1397");

        // Null means the screen started no activity after the mismatch.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
