package com.welbebex.core.utils.gson.adapters;

import com.google.gson.JsonParseException;
import com.google.gson.j_2;
import com.google.gson.k_2;
import com.google.gson.l_2;
import com.google.gson.o_2;
import com.google.gson.p;
import com.google.gson.q;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.i_2;

/** Reads and writes DateTime values as ISO strings. */
public class DateTimeAdapter implements q<DateTime>, k_2<DateTime> {

    /**
     * Registered in GsonTypeAdapters under the DateTime token, so it serves DateTime fields of the
     * shared instance.
     */
    @Override
    public DateTime a(l_2 json, Type type, j_2 context) throws JsonParseException {
        return i_2.b().e(json.f());
    }

    @Override
    public l_2 b(DateTime dateTime, Type type, p context) {
        return new o_2(i_2.b().i(dateTime));
    }
}
