/*
 * Gson target for the upload reply; only its url field is read.
 */
package com.welbebex.core.image.upload;

import com.google.gson.annotations.SerializedName;

public class UploadResponse {
    @SerializedName("url")
    public String url;
}
