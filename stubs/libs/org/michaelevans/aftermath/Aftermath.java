// Stand-in for org.michaelevans.aftermath.Aftermath (Aftermath library, not served): finds the generated
// X$$Aftermath delegate of the target's class (or its nearest superclass that has one) by name and hands it the result.
package org.michaelevans.aftermath;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class Aftermath {
    private static final Map<Class<?>, IAftermathDelegate<Object>> DELEGATES = new HashMap<>();
    private static final IAftermathDelegate<Object> NONE = new IAftermathDelegate<Object>() {
        @Override
        public void onActivityResult(Object target, int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        }
    };

    private Aftermath() {
    }

    public static void onActivityResult(Object target, int requestCode, int resultCode, Intent data) {
        delegateFor(target.getClass()).onActivityResult(target, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        delegateFor(target.getClass()).onRequestPermissionsResult(target, requestCode, permissions, grantResults);
    }

    @SuppressWarnings("unchecked")
    private static synchronized IAftermathDelegate<Object> delegateFor(Class<?> cls) {
        IAftermathDelegate<Object> delegate = DELEGATES.get(cls);
        if (delegate != null) {
            return delegate;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
            delegate = NONE;
        } else {
            try {
                Class<?> delegateClass = Class.forName(name + "$$Aftermath", true, cls.getClassLoader());
                delegate = (IAftermathDelegate<Object>) delegateClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                delegate = cls.getSuperclass() == null ? NONE : delegateFor(cls.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create Aftermath delegate for " + name, e);
            }
        }
        DELEGATES.put(cls, delegate);
        return delegate;
    }
}
