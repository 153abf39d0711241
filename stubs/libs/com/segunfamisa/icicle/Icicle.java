// Stand-in for com.segunfamisa.icicle.Icicle (Icicle library, not served): finds the generated X$$Icicle delegate
// of the target's class (or its nearest superclass that has one) by name and lets it save/restore the fields.
package com.segunfamisa.icicle;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icicle {
    private static final Map<Class<?>, IIcicleDelegate<Object>> DELEGATES = new HashMap<>();
    private static final IIcicleDelegate<Object> NONE = new IIcicleDelegate<Object>() {
        @Override
        public void freeze(Object target, Bundle outState) {
        }

        @Override
        public void thaw(Object target, Bundle savedInstanceState) {
        }
    };

    private Icicle() {
    }

    public static void freeze(Object target, Bundle outState) {
        if (target != null && outState != null) {
            delegateFor(target.getClass()).freeze(target, outState);
        }
    }

    public static void thaw(Object target, Bundle savedInstanceState) {
        if (target != null && savedInstanceState != null) {
            delegateFor(target.getClass()).thaw(target, savedInstanceState);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized IIcicleDelegate<Object> delegateFor(Class<?> cls) {
        IIcicleDelegate<Object> delegate = DELEGATES.get(cls);
        if (delegate != null) {
            return delegate;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
            delegate = NONE;
        } else {
            try {
                Class<?> delegateClass = Class.forName(name + "$$Icicle", true, cls.getClassLoader());
                delegate = (IIcicleDelegate<Object>) delegateClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                delegate = cls.getSuperclass() == null ? NONE : delegateFor(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create Icicle delegate for " + name, e);
            }
        }
        DELEGATES.put(cls, delegate);
        return delegate;
    }
}
