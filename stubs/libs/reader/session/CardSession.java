// Stand-in for a reader vendor SDK's card session (not served).
package reader.session;

public interface CardSession {
    void open();
}
