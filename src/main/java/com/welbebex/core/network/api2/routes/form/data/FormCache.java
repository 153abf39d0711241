/*
 * Keeps FormField objects in one static map keyed by integer id, shared by every caller in the
 * process. Each method checks for a missing map, so reads made before any put give null or false
 * instead of failing.
 */
package com.welbebex.core.network.api2.routes.form.data;

import java.util.HashMap;

// Holds forms by id; the map is created on first put.
public class FormCache {
    public static HashMap<Integer, FormField> formsMap;
    /**
     * Putting an id that is already present replaces the form stored under it.
     */
    public static void putForm(int uid, FormField feedPaymentForm) {
        if (formsMap == null) {
            formsMap = new HashMap<>();
        }
        formsMap.put(uid, feedPaymentForm);
    }

    public static FormField getForm(int uid) {
        if (formsMap != null) {
            if (formsMap.containsKey(uid)) {
                return formsMap.get(uid);
            }
        }
        return null;
    }

    public static boolean hasForm(int uid) {
        return formsMap != null && formsMap.containsKey(uid);
    }

    public static void removeForm(int uid) {
        if (formsMap != null) {
            formsMap.remove(uid);
        }
    }
}
