/*
 * Answers SessionState queries from one held StudentRegistration field: hasSession is true exactly
 * when getSession returns a non-null value.
 */
package co.evmetec.sdk.repo;

import android.content.Context;

import co.evmetec.sdk.network.v1.StudentRegistration;

import java.lang.ref.WeakReference;

public class SessionStateImpl implements SessionState {

    private StudentRegistration session;

    public SessionStateImpl(Context context, EvmeTecRepository evmeTecRepository) {
        new WeakReference<>(context);
    }


    @Override
    public boolean hasSession() {
        return session != null;
    }

    @Override
    public StudentRegistration getSession() {
        return session;
    }
}
