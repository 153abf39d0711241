/*
 * Generic response envelope holding a numeric code, an optional message and explanation, a name
 * and typed content. Each named check compares code with one fixed number. A response with code
 * 401 answers true to isUnauthorized and isCode(401) and false to isSuccessful. If code is absent
 * it stays 0, and every named check is then false.
 */
package com.welbebex.core.network.common.response.base;

import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.gson.GsonProvider;

public class PayBoxResponse<T> {

    public Explanation explanation;
    private int code;
    private PbMessage message;
    private T content;
    private String name;

    public int getCode() {
        return code;
    }

    public T getContent() {
        return content;
    }

    public PbMessage getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when there is no message, else the message's scode.
     */
    public String getSecondaryErrorCode() {
        return (getMessage() != null) ? getMessage().getScode() : null;
    }

    public boolean isCcServiceError() {
        return code == 503;
    }

    public boolean isCode(int statusCode) {
        return getCode() == statusCode;
    }

    public boolean isDbConnError() {
        return code == 501;
    }

    public boolean isDbQueryError() {
        return code == 508;
    }

    public boolean isHashExists() {
        return code == 609;
    }

    public boolean isInternalError() {
        return code == 605;
    }

    public boolean isInternalServerError() {
        return code == 500;
    }

    /**
     * A null argument returns false before StringUtils is called.
     */
    public boolean isName(String name) {
        if (name == null) return false;
        return StringUtils.equalsNonNull(this.name, name);
    }

    public boolean isResourceMissing() {
        return code == 507;
    }

    /**
     * False when message or its scode is null; reads the public field directly.
     */
    public boolean isSecCode(String sCode) {
        if (message == null || message.scode == null) return false;
        return StringUtils.equalsNonNull(message.scode, sCode);
    }

    public boolean isSessionsDbConError() {
        return code == 502;
    }

    public boolean isSessionsDbError() {
        return code == 506;
    }

    public boolean isSuccessful() {
        return code == 200;
    }

    public boolean isTokenUnauthorized() {
        return code == 404;
    }

    public boolean isUnauthorized() {
        return code == 401;
    }

    public boolean isUnkownError() {
        return code == 700;
    }

    public boolean isUserBlocked() {
        return code == 403;
    }

    public boolean isWrongAuth() {
        return code == 402;
    }

    /**
     * Serializes the whole envelope, content included, with the shared Gson instance.
     */
    @Override
    public String toString() {
        return GsonProvider.getGson().toJson(this);
    }

}
