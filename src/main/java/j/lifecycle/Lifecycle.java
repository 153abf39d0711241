/*
 * Declares an abstract start and stop pair for subclasses to implement.
 */
package j.lifecycle;

public abstract class Lifecycle {
    public abstract void start();

    public abstract void stop();
}
