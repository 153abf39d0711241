/*
 * Production server settings: secure, with an https scheme and an https mirror host.
 */
package co.evmetec.sdk.config;

class ProductionEnvironment extends Environment2 {
    public ProductionEnvironment() {
        super("https://", "api.service.example",
                "/v0.15", "/1");
        this.secure = true;
        this.serverInfo = new ExtraParams();
        this.mirrorHost = "https://mirror.service.example";
    }
}
