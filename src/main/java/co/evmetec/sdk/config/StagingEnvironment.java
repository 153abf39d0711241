/*
 * Staging server settings: secure and https like production, but public, unlike the other
 * environment subclasses.
 */
package co.evmetec.sdk.config;

public class StagingEnvironment extends Environment2 {
    public StagingEnvironment() {
        super("https://", "apistg.service.example",
                "/v0.15", "/1");
        this.secure = true;
        this.serverInfo = new ExtraParams();
        this.mirrorHost = "https://mirror.service.example";
    }
}
