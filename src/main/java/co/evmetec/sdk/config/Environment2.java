/*
 * Holds one server setup: URL parts, a secure flag, a mirror host and extra parameters. Subclasses
 * fill these per environment, and the two property constants allow overrides at run time.
 */
package co.evmetec.sdk.config;

public class Environment2 {
    /** Settings (system properties) that point the SDK at other servers, e.g. stand-ins on this machine. */
    public static final String API_URL_SETTING = "evmetec.apiUrl";
    public static final String SAM_HOST_SETTING = "evmetec.samHost";

    public boolean secure;
    public final String scheme;
    public final String host;
    public final String version;
    private final String prefix;
    public String servicePath = "/isr";
    public String mirrorHost;
    public ExtraParams serverInfo;

    public Environment2(String scheme, String host, String version, String prefix) {
        this.scheme = scheme;
        this.host = host;
        this.version = version;
        this.prefix = prefix;
    }

    public String getUrl() {
        // When the evmetec.apiUrl property is set, it replaces the whole URL. Otherwise the parts
        // are joined with no separators added, followed by a trailing slash.
        return System.getProperty(API_URL_SETTING, this.scheme + this.host + this.version + this.prefix + this.servicePath + '/');
    }

}
