package app.retry;

import app.events2.DataStore;
import app.lifecycle.CacheEntry;
import card.session.CardSession;

/**
 * Policy interface for retry decisions and backoff calculation.
 */
public interface RetryPolicy {

    int getMinBackoffDelay();

    androidx.work.BackoffPolicy getBackoffPolicy();

    /** Tells whether the failed session should be retried. */
    boolean shouldRetry(CardSession lastError, CacheEntry cachedEntry);

    /** Tells whether the given outcome is handled as terminal by this policy. */
    boolean isTerminal(DataStore newState);

    /** Resolves the outcome for the failed session. */
    DataStore resolveOutcome(CardSession err);

    /** Computes the delay for the given retry attempt. */
    int computeDelay(int attempt);

    /** Returns the policy description. */
    String getDescription();
}
