/*
 * Keeps a process-wide list of strings, created on first use, with add, remove and membership
 * checks.
 */
package com.welbebex.core.utils;

import java.util.ArrayList;

public class StringListStore {
    private static ArrayList<String> items;

    /**
     * Each public method calls this first, so no method sees a null list.
     */
    private static void ensureInitialized() {
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    public static boolean contains(String item) {
        ensureInitialized();
        return items.contains(item);
    }

    public static void add(String item) {
        ensureInitialized();
        // Duplicates are kept; adding "a" twice stores two entries.
        items.add(item);
    }

    public static void remove(String item) {
        ensureInitialized();
        if (contains(item)) {
            // ArrayList.remove drops only the first match, so one of two stored "a" entries stays.
            items.remove(item);
        }
    }
}
