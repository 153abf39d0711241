/*
 * Checked exception carrying a server status code; the no-argument form leaves statusCode at 0.
 */
package co.evmetec.sdk.repo;

class ServerStatusException extends Exception {
    public int statusCode;

    public ServerStatusException() {
        super();
    }

    public ServerStatusException(int code) {
        this.statusCode = code;
    }
}
