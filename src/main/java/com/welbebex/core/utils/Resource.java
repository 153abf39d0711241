/*
 * Immutable value that pairs a load status with an optional payload, a state, a message and an
 * error. The Factory creates one per status: error, loading or success. Only error carries a
 * message and an error object; the other two set both to null. equals, hashCode and toString cover
 * all five fields.
 */
package com.welbebex.core.utils;

import kotlin.jvm.internal.Intrinsics;

public final class Resource<T> {

    /**
     * The private constructor means the FACTORY field is the only Factory instance.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * The argument order here is state, message, data, error, while the constructor takes data
         * before message.
         */
        public final <T> Resource<T> error(Resource.WelvivikState state, String msg, T data, fr.welvivik.sdk.WelvivikError welvivikError) {
            return new Resource<>(Status.ERROR, state, data, msg, welvivikError);
        }

        public final <T> Resource<T> loading(Resource.WelvivikState state, T data) {
            return new Resource<>(Status.LOADING, state, data, null, null);
        }

        public final <T> Resource<T> success(Resource.WelvivikState state, T data) {
            return new Resource<>(Status.SUCCESS, state, data, null, null);
        }
    }

    /**
     * Names the step or outcome that a Resource reports, alongside its Status.
     */
    public enum WelvivikState {
        PROVISIONING,
        PROVISIONING_PERMISSION_MISSING,
        PROVISIONING_REQUIRED,
        WALLET_LOCKED,
        WALLET_CONNECTION,
        AUTHENTICATION,
        CREATE_CARD,
        SEND_SMS,
        DEFAULT_CARD,
        ACTIVATE_CARD,
        CARDS_UPDATED,
        PAY_CREDENTIALS_SET,
        TRANSACTION_START,
        TRANSACTION_COMPLETE,
        TRANSACTION_UPDATED,
        APPROVE_TERMS,
        TERMS_ARRIVED,
        // States the tokenization screens (ui/fragments/tokenization) compare against.
        ADD_CARD_ERROR, ADD_CARD_SUCCESS, AddNewCard, CARDS_ACTIVE, CARD_ALREADY_EXISTS, ConnectionError,
        DELETE_CARD_SUCCESS, ERROR, GET_CARDS_SUCCESS, None, PermissionDenied, PermissionRequired,
        TERMS_PENDING, TERMS_READY, WALLET_INITIALIZED, WALLET_INITIALIZED_ERROR
    }

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    /**
     * Callers create values through this shared instance, for example
     * Resource.FACTORY.success(state, data).
     */
    public static final Factory FACTORY = new Factory();
    private final fr.welvivik.sdk.WelvivikError welvivikError;
    private final WelvivikState welvivikState;
    private final T data;
    private final String message;
    private final Status status;

    public Resource(Status status, WelvivikState welvivikState, T data, String message, fr.welvivik.sdk.WelvivikError welvivikError) {
        this.status = status;
        this.welvivikState = welvivikState;
        this.data = data;
        this.message = message;
        this.welvivikError = welvivikError;
    }

    public final fr.welvivik.sdk.WelvivikError getWelvivikError() {
        return this.welvivikError;
    }

    public final WelvivikState getWelvivikState() {
        return this.welvivikState;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Status getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Resource) {
                Resource resource = (Resource) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so null
                // fields compare without throwing.
                if (Intrinsics.areEqual(this.status, resource.status) && Intrinsics.areEqual(this.welvivikState, resource.welvivikState) && Intrinsics.areEqual(this.data, resource.data) && Intrinsics.areEqual(this.message, resource.message) && Intrinsics.areEqual(this.welvivikError, resource.welvivikError)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Status status = this.status;
        // Computed as h = h * 31 + fieldHash in the order status, state, data, message, error,
        // with null counting as 0; equal Resources therefore hash alike.
        int hashCode = (status != null ? status.hashCode() : 0) * 31;
        WelvivikState welvivikState = this.welvivikState;
        int hashCode2 = (hashCode + (welvivikState != null ? welvivikState.hashCode() : 0)) * 31;
        T data = this.data;
        int hashCode3 = (hashCode2 + (data != null ? data.hashCode() : 0)) * 31;
        String message = this.message;
        int hashCode4 = (hashCode3 + (message != null ? message.hashCode() : 0)) * 31;
        fr.welvivik.sdk.WelvivikError welvivikError = this.welvivikError;
        return hashCode4 + (welvivikError != null ? welvivikError.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Resource(status=" + this.status + ", welvivikState=" + this.welvivikState + ", data=" + this.data + ", message=" + this.message + ", welvivikError=" + this.welvivikError + ")";
    }
}
