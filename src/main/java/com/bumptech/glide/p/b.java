package com.bumptech.glide.p;

/**
 * An {@link e.f.a} implementation that caches the calculated hash code.
 *
 * @param <K> The key class.
 * @param <V> The value class.
 */
public final class b<K, V> extends e.f.a<K, V> {

    // Cached hash code; 0 means it has to be computed again.
    private int n;

    @Override
    public void clear() {
        n = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // A map whose real hash is 0 is recomputed on every call; this only costs time and never
        // returns a stale value.
        if (n == 0) {
            n = super.hashCode();
        }
        return n;
    }

    @Override public V put(K key, V value) {
        // Cleared before delegating so the next hashCode() includes the new entry.
        n = 0;
        return super.put(key, value);
    }

    @Override public void j(e.f.g_2<? extends K, ? extends V> map) {
        n = 0;
        super.j(map);
    }

    @Override public V k(int index) {
        n = 0;
        return super.k(index);
    }

    @Override public V l(int index, V value) {
        n = 0;
        return super.l(index, value);
    }
}
