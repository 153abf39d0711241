/*
 * Callback contract for handing one text message to a receiver.
 */
package app.integrity;

public interface MessageListener {

    void deliver(String message);
}
