/*
 * Each test signs in, builds one store screen and checks that it is already finishing when setup
 * returns, with no waiting.
 */
package com.welbebex.core.ui.store;

import static org.junit.Assert.assertTrue;

import com.welbebex.core.ui.StoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the store screens run as far as the code lets them (they close themselves). */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    @Test
    public void storeCategoriesCloseThemselves() {
        StoreTestSupport.signIn("0524444441");
        StoreCategoriesActivity a = Robolectric.buildActivity(StoreCategoriesActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void storeCategoryClosesItself() {
        StoreTestSupport.signIn("0524444442");
        StoreCategoryActivity a = Robolectric.buildActivity(StoreCategoryActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }
}
