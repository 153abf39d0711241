/*
 * Holds the Type token for Joda DateTime and registers DateTimeAdapter for it on a GsonBuilder
 * supplied by the caller.
 */
package com.welbebex.core.utils.gson.adapters;

import com.google.common.base.Optional;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class GsonTypeAdapters {
    public static final Type dateTimeType;

    static {
        new TypeToken<Object>() {}.getType();
        dateTimeType = new TypeToken<DateTime>() {}.getType();
        new TypeToken<LocalDate>() {}.getType();
        new TypeToken<LocalDateTime>() {}.getType();
        new TypeToken<Object>() {}.getType();
        new TypeToken<Optional<DateTime>>() {}.getType();
    }

    public static GsonBuilder registerAdapters(GsonBuilder builder) {
        // A null builder throws NullPointerException with this message; otherwise the same builder
        // is returned so calls can be chained.
        Objects.requireNonNull(builder, "builder cannot be null");
        // The adapter is bound to the exact DateTime type only.
        builder.registerTypeAdapter(dateTimeType, new DateTimeAdapter());
        return builder;
    }
}
