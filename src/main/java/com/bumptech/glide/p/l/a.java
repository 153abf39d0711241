package com.bumptech.glide.p.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of utility methods for creating resource pools.
 */
public final class a {

    /**
     * One shared instance for all types; it ignores its argument, so the unchecked cast in c()
     * holds for any T.
     */
    private static final g_2<Object> a = new g_2<Object>() {
        @Override
        public void a(Object object) {
            // Do nothing.
        }
    };

    /**
     * Wraps the given pool so that new instances come from the factory and released instances are
     * not reset.
     *
     * @param <T> The type of the pooled resource.
     */
    private static <T extends f_2> e.i.l.e_2<T> a(e.i.l.e_2<T> pool, d_2<T> factory) {
        // Uses the no-op resetter, so released instances keep their fields unless f_2 handling
        // changes them.
        return b(pool, factory, c());
    }

    private static <T> e.i.l.e_2<T> b(e.i.l.e_2<T> pool, d_2<T> factory,
                                                 g_2<T> resetter) {
        return new e_2<T>(pool, factory, resetter);
    }

    /** Returns a {@link com.bumptech.glide.p.l.a.g_2} that does nothing. */
    @SuppressWarnings("unchecked")
    private static <T> g_2<T> c() {
        return (g_2<T>) a;
    }

    /**
     * Returns a pool backed by an {@link e.i.l.g_2} of the given size. New instances come from the
     * factory.
     *
     * @param <T> The type of the pooled resource.
     */
    public static <T extends f_2> e.i.l.e_2<T> d(int poolSize, d_2<T> factory) {
        return a(new e.i.l.g_2<T>(poolSize), factory);
    }

    /** Returns a list pool of size 20. */
    public static <T> e.i.l.e_2<List<T>> e() {
        // Same as f(20).
        return f(20);
    }

    public static <T> e.i.l.e_2<List<T>> f(int size) {
        return b(new e.i.l.g_2<List<T>>(size),
                new d_2<List<T>>() {
                    @Override
                    public List<T> a() {
                        return new ArrayList<>();
                    }
                    },
                    new g_2<List<T>>() {
                    @Override
                    public void a(List<T> object) {
                        // Lists are emptied on release, so a reused list always starts empty.
                        object.clear();
                    }
                });
    }

    private static final class e_2<T> implements e.i.l.e_2<T> {
        private final d_2<T> a;
        private final g_2<T> b;
        private final e.i.l.e_2<T> c;

        e_2(e.i.l.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T b() {
            // An empty backing pool returns null, and the factory makes a new instance instead.
            T result = c.b();
            if (result == null) {
                result = a.a();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // f_2 instances get i().b(false) on acquire and i().b(true) on release; the two calls
            // must stay paired.
            if (result instanceof f_2) {
                ((f_2) result).i().b(false);
            }
            return result;
        }

        @Override
        public boolean a(T instance) {
            if (instance instanceof f_2) {
                ((f_2) instance).i().b(true);
            }
            // The resetter runs before the instance goes back to the backing pool, so a later
            // acquirer never sees its old state. The backing pool's result is returned as it is.
            b.a(instance);
            return c.a(instance);
        }
    }

    public interface d_2<T> {
        T a();
    }

    /**
     * An interface that can be implemented to clear and reset the state of objects being returned to
     * a pool.
     *
     * @param <T> The type of object being recycled.
     */
    public interface g_2<T> {
        void a(T object);
    }

    /**
     * An interface that can be implemented by classes that allow instances of themselves to be
     * reused.
     */
    public interface f_2 {

        /**
         * Returns the {@link c} for this object.
         */
        c i();
    }

}
