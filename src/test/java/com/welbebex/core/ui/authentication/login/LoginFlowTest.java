/*
 * Drives login across screens. The phone number is typed on LoginPhoneActivity, the intent it
 * sends is used to build LoginSmsActivity, and the code is typed on its digit buttons. Before each
 * test the backend is reset and given one known user; the right code comes from
 * backend.lastSmsCode. The right code must give a session, RESULT_OK, a finishing screen and a
 * loginBySms call; a wrong code must give none of these.
 */
package com.welbebex.core.ui.authentication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.welbebex.core.ViewIds;
import com.welbebex.core.session.SessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Job 3: phone number (phoneValidate), SMS code (pinValidation, loginBySms), into the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private static final String PHONE = "0501234567";
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Before
    public void knownUser() {
        backend.reset();
        backend.addUser(PHONE, "Dana", "Levi", 120.0);
    }

    /**
     * Idles the main looper 50 times, 20 ms apart (about one second), so server answers arriving
     * on other threads get handled; the last idle handles whatever came in late. An interrupt ends
     * the wait early without failing.
     */
    private static void waitForServer() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the phone, continues and returns the intent LoginPhoneActivity sends to LoginSmsActivity. */
    private Intent enterPhone() {
        Application app = RuntimeEnvironment.getApplication();
        LoginPhoneActivity phone = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) phone.findViewById(ViewIds.loginPhoneInput)).setText(PHONE);
        phone.findViewById(ViewIds.loginPhoneContinueBtn).performClick();
        // The forward to LoginSmsActivity depends on the server's answer, so it is read only after
        // waiting.
        waitForServer();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertNotNull(sms);
        assertEquals(LoginSmsActivity.class.getName(), sms.getComponent().getClassName());
        return sms;
    }

    /**
     * Each character picks its button by c - '0', so '7' presses pinDigit7; a character that is
     * not a digit indexes outside the array and throws.
     */
    private static void typeCode(Activity activity, String code) {
        int[] digits = {ViewIds.pinDigit0, ViewIds.pinDigit1, ViewIds.pinDigit2, ViewIds.pinDigit3, ViewIds.pinDigit4,
                ViewIds.pinDigit5, ViewIds.pinDigit6, ViewIds.pinDigit7, ViewIds.pinDigit8, ViewIds.pinDigit9};
        for (char c : code.toCharArray()) {
            activity.findViewById(digits[c - '0']).performClick();
        }
        View continueButton = activity.findViewById(ViewIds.loginSmsContinueBtn);
        // Continue is pressed only if it exists, is enabled and the screen is not already
        // finishing, so typing the digits alone may be enough to complete the step.
        if (continueButton != null && continueButton.isEnabled() && !activity.isFinishing()) {
            continueButton.performClick();
        }
        waitForServer();
    }

    @Test
    public void rightSmsCodeLogsIn() {
        Intent sms = enterPhone();
        LoginSmsActivity screen = Robolectric.buildActivity(LoginSmsActivity.class, sms).setup().get();
        // The code is the one the backend issued for this phone in this test's run.
        typeCode(screen, backend.lastSmsCode(PHONE));

        assertTrue(SessionManager.hasSession());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(backend.calls().contains("loginBySms"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        Intent sms = enterPhone();
        LoginSmsActivity screen = Robolectric.buildActivity(LoginSmsActivity.class, sms).setup().get();
        String right = backend.lastSmsCode(PHONE);
        // The wrong code is 0000, or 1111 when 0000 is the right one, so it always differs.
        typeCode(screen, right.equals("0000") ? "1111" : "0000");

        assertFalse(SessionManager.hasSession());
        assertFalse(screen.isFinishing());
        // No loginBySms call must reach the server for a refused code.
        assertFalse(backend.calls().contains("loginBySms"));
    }
}
