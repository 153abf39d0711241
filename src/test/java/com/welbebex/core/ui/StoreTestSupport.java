package com.welbebex.core.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbebex.core.network.api2.routes.login.LoginResult;
import com.welbebex.core.session.SessionManager;

import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Shared steps of the issue 7 tests: a signed-in user on the backend stand-in, and waiting for its answers. */
public final class StoreTestSupport {
    private StoreTestSupport() {
    }

    /** Starts the stand-in, adds the user and stores its login as the app does after loginBySms. */
    public static Backend signIn(String phone) {
        Backend backend = Backend.start();
        backend.reset();
        String uid = backend.addUser(phone, "Dana", "Levi", 500);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", backend.openSession(phone));
        login.addProperty("uId", uid);
        login.add("userObject", backend.userJson(phone));
        SessionManager.storeLoginResponse(new Gson().fromJson(login, LoginResult.class));
        return backend;
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
