package com.welbebex.core.utils.gson.adapters;

import com.google.common.base.h_2;
import com.google.gson.g_2;
import com.google.gson.w.a;

import java.lang.reflect.Type;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class GsonTypeAdapters {
    /**
     * Type token for DateTime. DateTimeAdapter is registered under this key.
     */
    public static final Type dateTimeType;

    static {
        new a<Object>() {}.getType();
        dateTimeType = new a<DateTime>() {}.getType();
        new a<LocalDate>() {}.getType();
        new a<LocalDateTime>() {}.getType();
        new a<Object>() {}.getType();
        new a<h_2<DateTime>>() {}.getType();
    }

    public static g_2 registerAdapters(g_2 builder) {
        // A null builder throws NullPointerException with this message before any registration
        // happens.
        Objects.requireNonNull(builder, "builder cannot be null");
        builder.d(dateTimeType, new DateTimeAdapter());
        return builder;
    }
}
