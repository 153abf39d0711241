package fr.welvivik.sdk;

/**
 * A class that contains the identifiers of the SDK's layout resources.
 */

public final class LayoutIds {
    /**
     * Identifier of the header layout.
     */
    public static final int headerLayoutId = R.layout.sdk_layout_default_header;

    /**
     * Identifier of the content layout.
     */
    public static final int contentLayoutId = R.layout.sdk_layout_default_content;


}
