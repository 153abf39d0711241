/*
 * Holds in-progress authentication sessions, each a request with its callback and cancellation
 * signal, keyed by the request's creation time. A caller adds a session when it starts, looks up
 * its callback, signal or request by id while it runs, and removes the entry when done. Every
 * method is synchronized on the cache, so sessions can be added and read from different threads.
 */
package app.auth6;

import android.os.CancellationSignal;

import java.util.HashMap;
import java.util.Map;

final class AuthSessionCache {

    /**
     * Keyed by AuthRequest.getCreatedAt(), so the id passed to the lookup methods is that
     * timestamp.
     */
    private final Map<Long, SessionEntry> requests;

    AuthSessionCache() {
        this.requests = new HashMap<>();
    }

    /**
     * Returns null for an unknown id, as do getSignal and getRequest.
     */
    synchronized AuthCallback getCallback(final long requestId) {
        final SessionEntry entry = this.requests.get(requestId);
        if (null == entry) return null;
        return entry.getCallback();
    }

    synchronized CancellationSignal getSignal(final long requestId) {
        final SessionEntry entry = this.requests.get(requestId);
        if (null == entry) return null;
        return entry.signal;
    }

    /**
     * A second request with the same creation time replaces the earlier entry.
     */
    synchronized void addSession(final AuthRequest request, final AuthCallback callback, final CancellationSignal signal) {
        this.requests.put(request.getCreatedAt(), new SessionEntry(request, callback, signal));
    }

    /**
     * Returns the removed entry, or null if no session had this id.
     */
    synchronized SessionEntry removeEntry(final long requestId) {
        return this.requests.remove(requestId);
    }

    synchronized AuthRequest getRequest(final long requestId) {
        final SessionEntry entry = this.requests.get(requestId);
        if (null == entry) return null;
        return entry.getRequest();
    }

    /**
     * Immutable holder for one session; the outer class reads signal directly.
     */
    static final class SessionEntry {

        private final AuthRequest request;
        private final AuthCallback callback;
        private final CancellationSignal signal;

        public SessionEntry(final AuthRequest request, final AuthCallback callback, final CancellationSignal signal) {
            this.request = request;
            this.callback = callback;
            this.signal = signal;
        }

        public final AuthRequest getRequest() {
            return request;
        }

        public final AuthCallback getCallback() {
            return callback;
        }
    }
}
