/*
 * Carries a share result flag and link; isSuccessful unboxes result, so null throws.
 */
package com.welbebex.core.response;

public class ShareResponse {

    public Boolean result;
    private String shareLink;

    public String getShareLink() {
        return shareLink;
    }

    public boolean isSuccessful() {
        return result;
    }

}
