/*
 * A growable set of form ids that SessionManager records for the current session. The list given
 * to the constructor is stored and changed in place rather than copied.
 */
package com.welbebex.core.session;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PayBoxForms {
    private final ArrayList<Integer> ids;

    public PayBoxForms(ArrayList<Integer> ids) {
        Intrinsics.checkParameterIsNotNull(ids, "ids");
        this.ids = ids;
    }

    /**
     * The int is boxed to an Integer, so this matches ids by value.
     */
    public final boolean containsId(int id) {
        return this.ids.contains(id);
    }

    /**
     * Duplicates are not filtered out, so adding the same id twice stores it twice; containsId
     * still answers the same way.
     */
    public final void addId(int id) {
        this.ids.add(id);
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof PayBoxForms && Intrinsics.areEqual(this.ids, ((PayBoxForms) other).ids);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        ArrayList<Integer> current = this.ids;
        return current != null ? current.hashCode() : 0;
    }

    public final String toString() {
        return "PayBoxForms(ids=" + this.ids + ")";
    }
}
