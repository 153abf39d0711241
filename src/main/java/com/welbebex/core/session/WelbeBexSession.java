/*
 * Ties one Credentials object to the user and card lists loaded for it. SessionManager builds one
 * on each ensureSession rebuild and sets the user and payment methods after construction, so both
 * are null until then. Equality and hashing use only the credentials, so two sessions with the
 * same uid, phone and token are equal even when their users or cards differ.
 */
package com.welbebex.core.session;

import com.welbebex.core.types.CcData;
import com.welbebex.core.types.user.PbUser;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WelbeBexSession {
    /**
     * Fixed for the session's lifetime; a change of account means SessionManager builds a new
     * session rather than updating this one.
     */
    private final Credentials credentials;
    private WelbeBexSession.PaymentMethods paymentMethods;
    private PbUser user;

    public WelbeBexSession(Credentials credentials) {
        Intrinsics.checkParameterIsNotNull(credentials, "credentials");
        this.credentials = credentials;
    }

    public final WelbeBexSession.PaymentMethods getPaymentMethods() {
        return this.paymentMethods;
    }

    public final PbUser getUser() {
        return this.user;
    }

    /**
     * Used by SessionManager.needsRefresh to decide whether a rebuild is needed.
     */
    public final boolean isCredentialsIncomplete() {
        return this.credentials.isIncomplete();
    }

    /**
     * A false result makes SessionManager.getUser force a rebuild.
     */
    public final boolean hasUser() {
        return this.user != null;
    }

    public final void setPaymentMethods(WelbeBexSession.PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public final void setUser(PbUser user) {
        this.user = user;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof WelbeBexSession && Intrinsics.areEqual(this.credentials, ((WelbeBexSession) other).credentials);
        } else {
            return true;
        }
    }

    public final int hashCode() {
        Credentials current = this.credentials;
        return current != null ? current.hashCode() : 0;
    }

    public final String toString() {
        return "WelbeBexSession(credentials=" + this.credentials + ")";
    }

    /**
     * The current and deleted card lists, each deserialized from UserPrefs, kept side by side.
     */
    public static final class PaymentMethods {
        private final List<CcData> currentPaymentMethods;
        private final List<CcData> deletedPaymentMethods;

        public PaymentMethods(List<CcData> currentPaymentMethods, List<CcData> deletedPaymentMethods) {
            this.currentPaymentMethods = currentPaymentMethods;
            this.deletedPaymentMethods = deletedPaymentMethods;
        }

        public final List<CcData> getCurrentPaymentMethods() {
            return this.currentPaymentMethods;
        }

        public final List<CcData> getDeletedPaymentMethods() {
            return this.deletedPaymentMethods;
        }

        /**
         * Compares both lists with List equality, which is element-wise and order-sensitive, so
         * the same cards in another order are not equal.
         */
        public final boolean equals(Object other) {
            if (this != other) {
                return other instanceof WelbeBexSession.PaymentMethods && Intrinsics.areEqual(this.currentPaymentMethods, ((WelbeBexSession.PaymentMethods) other).currentPaymentMethods) && Intrinsics.areEqual(this.deletedPaymentMethods, ((WelbeBexSession.PaymentMethods) other).deletedPaymentMethods);
            } else {
                return true;
            }
        }

        /**
         * Computes 31*h(current) + h(deleted), with a null list counting as 0; for example a null
         * current list and a deleted list hashing to 5 gives 5.
         */
        public final int hashCode() {
            int result;
            List<CcData> list = this.currentPaymentMethods;
            int hash;
            if (list != null) {
                hash = list.hashCode();
            } else {
                hash = 0;
            }

            result = hash * 31;
            list = this.deletedPaymentMethods;
            if (list != null) {
                hash = list.hashCode();
            } else {
                hash = 0;
            }

            return result + hash;
        }

        public final String toString() {
            return "PaymentMethods(currentPaymentMethods=" + this.currentPaymentMethods + ", deletedPaymentMethods=" + this.deletedPaymentMethods + ")";
        }
    }
}
