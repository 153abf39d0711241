/*
 * Reports whether a StudentRegistration session exists and returns it.
 */
package co.evmetec.sdk.repo;

import co.evmetec.sdk.network.v1.StudentRegistration;

public interface SessionState {

    boolean hasSession();
    StudentRegistration getSession();
}
