/*
 * Read-only view of a product, returned by HravKavCard.getProduct, with its id and title.
 */
package co.evmetec.sdk.hravkav;

public interface HravKavProduct {
    int getId();
    String getTitle();
}
