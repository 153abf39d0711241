/*
 * QA server settings: not secure, with a plain http scheme and a mirror host given without any
 * scheme.
 */
package co.evmetec.sdk.config;

class QaEnvironment extends Environment2 {
    public QaEnvironment() {
        super("http://", "apiqa.service.example",
                "/v0.15", "/1");
        this.secure = false;
        this.serverInfo = new ExtraParams();
        this.mirrorHost = "203.0.113.10";
    }
}
