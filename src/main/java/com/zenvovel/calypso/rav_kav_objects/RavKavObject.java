/*
 * Base of every decoded record. It keeps the record id and builds toString by reflection over the
 * public fields, so subclasses need no printing code.
 */
package com.zenvovel.calypso.rav_kav_objects;

import androidx.annotation.Keep;

/**
 * One decoded card record; the id is the record number on the card (1-based).
 */
@Keep
public class RavKavObject {
    private int id;

    public RavKavObject(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
        // getFields returns public fields, inherited ones included, in whatever order reflection
        // gives. Static fields are skipped and the private id is added last. Array fields must be
        // long, int, short or byte arrays, since any other kind reaches the byte[] cast.
        for (java.lang.reflect.Field f : getClass().getFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            try {
                Object v = f.get(this);
                if (v != null && v.getClass().isArray()) {
                    v = v instanceof long[] ? java.util.Arrays.toString((long[]) v)
                            : v instanceof int[] ? java.util.Arrays.toString((int[]) v)
                            : v instanceof short[] ? java.util.Arrays.toString((short[]) v)
                            : java.util.Arrays.toString((byte[]) v);
                }
                sb.append(f.getName()).append('=').append(v).append(", ");
            } catch (IllegalAccessException ignored) {
            }
        }
        return sb.append("id=").append(id).append('}').toString();
    }
}
