/*
 * Builds one shared Gson lazily on the first getGson call, registering the project's type
 * adapters, turning off HTML escaping and applying a field exclusion rule.
 */
package com.welbebex.core.utils.gson;

import com.welbebex.core.network.api2.routes.user.EditProfileRequest;
import com.welbebex.core.utils.gson.adapters.GsonTypeAdapters;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {
    private static Gson gson;

    private static void buildGson() {
        GsonBuilder builder = new GsonBuilder();
        GsonTypeAdapters.registerAdapters(builder);
        // Without this, Gson would write characters such as <, >, & and = as unicode escapes.
        builder.disableHtmlEscaping();
        // Skips fields marked with GsonExclude and the mChanged field of EditProfileRequest
        builder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes attributes) {
                // Matches only fields declared directly in EditProfileRequest, so a field named
                // mChanged in any other class is still written.
                if (attributes.getDeclaringClass() == EditProfileRequest.class && attributes.getName().equals("mChanged")) {
                    return true;
                }
                return attributes.getAnnotation(GsonExclude.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> cls) {
                return false;
            }
        });
        gson = builder.create();
    }

    public static Gson getGson() {
        if (gson == null) {
            buildGson();
        }
        return gson;
    }
}
