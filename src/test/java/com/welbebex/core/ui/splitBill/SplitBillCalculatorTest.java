/*
 * Unit tests of the split bill calculator, driven by plain views whose tag names the key pressed.
 * Recorder implements the listener and counts only calculation errors. One test types 100, adds 10
 * percent and checks the amount and each share of three people. The other divides 9 by 0 and
 * checks the error.
 */
package com.welbebex.core.ui.splitBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the split bill calculator: a typed total plus a tip, split between the people, rounded up per person. */
@RunWith(RobolectricTestRunner.class)
public class SplitBillCalculatorTest {

    /**
     * The calculator reads which key was pressed from the view's tag, a digit or an action name
     * such as divideAction.
     */
    private static View key(String tag) {
        View v = new View(org.robolectric.RuntimeEnvironment.getApplication());
        v.setTag(tag);
        return v;
    }

    /**
     * Every callback but the error is ignored, so the tests see only how many errors were
     * reported.
     */
    private static class Recorder implements SplitBillCalculator.Listener {
        int errors;
        @Override public void onCommentDismissed() { }
        @Override public void onCalculationChanged() { }
        @Override public void onAmountCapped() { }
        @Override public void onInvalidInput() { }
        @Override public void onCalculationError() { errors++; }
        @Override public void onLimitReached() { }
        @Override public void onInputCleared() { }
    }

    @Test
    public void totalWithTipIsSplitAndRoundedUp() {
        SplitBillCalculator calculator = new SplitBillCalculator(new Recorder());
        for (String k : new String[]{"1", "0", "0"}) calculator.onKeyPressed(key(k));
        // Adds 10 percent to the typed 100, which gives the amount text 110.
        calculator.applyPercentage(10);
        assertEquals("110", calculator.getAmountText());
        // 110 split three ways is 36.666…; with true the share is 36.67, two decimals, and with
        // false it is rounded up to the whole 37.
        assertEquals(36.67, calculator.getShareAmount(3, true), 0.001);
        assertEquals(37, calculator.getShareAmount(3, false), 0.001);
    }

    @Test
    public void divisionByZeroIsAnError() {
        Recorder recorder = new Recorder();
        SplitBillCalculator calculator = new SplitBillCalculator(recorder);
        // 9, divide, 0, equals: the equals step is expected to report exactly one error, and the
        // calculator then refuses to apply a percentage.
        for (String k : new String[]{"9", "divideAction", "0", "equalsAction"}) calculator.onKeyPressed(key(k));
        assertEquals(1, recorder.errors);
        assertFalse(calculator.canApplyPercentage());
    }
}
