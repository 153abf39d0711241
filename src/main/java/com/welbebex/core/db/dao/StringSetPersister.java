/*
 * Acts as an ORMLite field persister that stores a Set as a JSON text column, using the shared
 * Gson instance, and reads it back as a Set<String>. ORMLite obtains custom persisters through the
 * static getSingleton method.
 */
package com.welbebex.core.db.dao;

import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;
import com.j256.ormlite.support.DatabaseResults;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class StringSetPersister extends StringType {
    private static final StringSetPersister singleton = new StringSetPersister();
    private final Gson gson = GsonProvider.getGson();

    protected StringSetPersister() {
        super(SqlType.STRING, new Class[]{Set.class});
    }

    public static StringSetPersister getSingleton() {
        return singleton;
    }

    @Override
    public Object javaToSqlArg(FieldType fieldType, Object javaObject) throws SQLException {
        // Serializes with the set's runtime class, such as HashSet, so Gson writes a JSON array
        // like ["a","b"].
        return gson.toJson(javaObject, javaObject.getClass());
    }

    @Override
    public Object resultToJava(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException {
        String value = results.getString(columnPos);
        Type type = new TypeToken<Set<String>>() {
        }.getType();
        Set<String> s;
        // Unparseable text gives an empty set instead of an error, and a null column value is
        // passed to Gson as null, which returns null.
        try {
            s = gson.fromJson(value, type);
        } catch (JsonSyntaxException e) {
            s = new HashSet<>();
        }
        return s;
    }
}
