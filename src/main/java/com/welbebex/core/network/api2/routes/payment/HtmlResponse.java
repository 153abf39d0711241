/*
 * Carries an html string from a response and returns it through getHtml.
 */
package com.welbebex.core.network.api2.routes.payment;

public class HtmlResponse {
    String html;

    public String getHtml() {
        return html;
    }
}
