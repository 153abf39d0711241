package com.welbebex.core.network.api2.routes.campaign;

/** Reply of getImageUploadUrl: where the image is to be uploaded. */
public class LinkData {
    public String url;
}
