package com.welbebex.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void probe() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.welbebex.core", app.getPackageName());
        assertEquals("WelbeBex", app.getString(R.string.app_title));
    }
}
