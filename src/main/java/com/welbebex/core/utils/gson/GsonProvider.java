package com.welbebex.core.utils.gson;

import com.welbebex.core.network.api2.routes.user.EditProfileRequest;
import com.welbebex.core.utils.gson.adapters.GsonTypeAdapters;
import com.google.gson.c;
import com.google.gson.f_2;
import com.google.gson.g_2;

/**
 * Builds one shared instance on the first getGson call and hands the same object to every later
 * caller.
 */
public class GsonProvider {
    private static f_2 gson;

    private static void buildGson() {
        g_2 builder = new g_2();
        // The DateTime adapter goes onto the same builder as the exclusion rule, before the
        // instance is built.
        GsonTypeAdapters.registerAdapters(builder);
        builder.c();
        // Skips fields marked with GsonExclude and the mChanged field of EditProfileRequest
        builder.e(new com.google.gson.b() {
            @Override
            public boolean a(c attributes) {
                if (attributes.b() == EditProfileRequest.class && attributes.c().equals("mChanged")) {
                    return true;
                }
                return attributes.a(GsonExclude.class) != null;
            }

            @Override
            public boolean b(Class<?> cls) {
                return false;
            }
        });
        gson = builder.b();
    }

    public static f_2 getGson() {
        if (gson == null) {
            buildGson();
        }
        return gson;
    }
}
