/*
 * Static helpers the group tests share, called in order. signIn resets the backend, registers the
 * user with a balance of 500 and stores a login built from that user's session. createGroup posts
 * a group through the app's own API client and then syncs. sync runs the app's SyncSession and
 * drains the main looper. await polls a condition while letting main-thread work run.
 */
package com.welbebex.core.ui.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.PayGroupResponse;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupRequest;
import com.welbebex.core.network.api2.routes.login.LoginResult;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.sync2.persist.SyncSession;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/** Shared steps of the issue 5 tests: a signed-in user, a group made on the backend stand-in and synced, waiting. */
public final class GroupsTestSupport {
    private GroupsTestSupport() {
    }

    /**
     * Returns the backend so a test can register more users and read its call log.
     */
    public static Backend signIn(String phone) {
        Backend backend = Backend.start();
        // reset runs on every sign-in, before the user is added.
        backend.reset();
        String uid = backend.addUser(phone, "Dana", "Levi", 500);
        // The login is built as JSON and converted with Gson, so LoginResult is filled by the
        // names access_token, uId and userObject without setters.
        JsonObject login = new JsonObject();
        login.addProperty("access_token", backend.openSession(phone));
        login.addProperty("uId", uid);
        login.add("userObject", backend.userJson(phone));
        SessionManager.storeLoginResponse(new Gson().fromJson(login, LoginResult.class));
        return backend;
    }

    /** Makes a group through the app's own createEvent request, then runs the app's sync so Room has it. */
    public static String createGroup(String title, String... members) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Category 1 and amount 50.0 are fixed for every group made here; only the title and
        // members vary.
        PayGroupRequest request = new PayGroupRequest(app);
        request.setTitle(title);
        request.setCategory(1);
        request.setAmount(50.0);
        ArrayList<String> nonMembers = new ArrayList<>();
        // The given phones go into nonMembers, which is passed as the pb member list; the non-pb
        // list stays empty.
        Collections.addAll(nonMembers, members);
        request.setPbMembers(nonMembers);
        request.setNonPbMembers(new ArrayList<>());
        // execute() runs the request on the test thread; with Retrofit an unsuccessful response
        // has a null body, so a failed create throws here.
        PayGroupResponse created = ApiServiceFactory.create2(app, GroupRoute.class).onCreateGroup(request).execute().body().getContent();
        // Synced before returning so the local database holds the group when the caller opens a
        // screen on its id.
        sync();
        return created.event.getId();
    }

    public static void sync() {
        // The sync result is ignored; idling the main looper runs the main-thread tasks queued by
        // then.
        new SyncSession(RuntimeEnvironment.getApplication(), success -> { }).startSync();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier condition) {
        // Deadline of ten seconds from the first call; the condition is polled every 20 ms, for at
        // most about 500 polls.
        long end = System.currentTimeMillis() + 10_000;
        // A condition already true returns at once, without idling the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling each turn lets main-thread callbacks, such as network responses posted back,
            // run before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of a checked exception.
                throw new AssertionError(e);
            }
        }
    }
}
