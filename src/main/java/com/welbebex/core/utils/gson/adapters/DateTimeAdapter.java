/*
 * Converts Joda DateTime values to and from JSON strings in the full ISO date-time format, with
 * milliseconds and offset.
 */
package com.welbebex.core.utils.gson.adapters;

import com.google.gson.JsonParseException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/** Reads and writes DateTime values as ISO strings. */
public class DateTimeAdapter implements JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    @Override
    public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        // A string that lacks the time part or uses another layout makes Joda throw
        // IllegalArgumentException, which is not wrapped as JsonParseException here.
        return ISODateTimeFormat.dateTime().parseDateTime(json.getAsString());
    }

    @Override
    public JsonElement serialize(DateTime dateTime, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(ISODateTimeFormat.dateTime().print(dateTime));
    }
}
