/*
 * Development server settings: secure keeps its default false, and the mirror host uses plain
 * http.
 */
package co.evmetec.sdk.config;

class DevEnvironment extends Environment2 {
    public DevEnvironment() {
        super("https://", "apidev.service.example",
                "/v0.15", "/1");
        this.serverInfo = new ExtraParams();
        this.mirrorHost = "http://203.0.113.10";
    }
}
