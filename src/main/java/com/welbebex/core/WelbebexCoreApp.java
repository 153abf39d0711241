/*
 * Abstract Application base that stores itself in a static field during onCreate and registers
 * with the process lifecycle owner for start and stop events. The static and Companion accessors
 * hand out that stored instance as the app context and throw when onCreate has not yet run. The
 * foreground and background handlers do nothing.
 */
package com.welbebex.core;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public abstract class WelbebexCoreApp extends Application implements LifecycleObserver {
    /**
     * Null until onCreate assigns it; read through getApp and the Companion accessors.
     */
    private static Application app;
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public final Context getAppContext() {
            Application application = WelbebexCoreApp.getApp();
            if (application != null) {
                return application;
            }
            // Before onCreate has run, app is null. This path calls throwUninitializedPropertyAccessException and, if that returns,
            // throw null raises a NullPointerException, so a null context is never returned.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mApp");
            throw null;
        }

        /**
         * getContext, getAppContext and getCurrentContext all resolve to the same stored
         * Application.
         */
        public final Context getContext() {
            return getAppContext();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // checkNotNullExpressionValue throws if the process lifecycle owner is null, before any
        // observer is added.
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(owner, "ProcessLifecycleOwner.get()");
        owner.getLifecycle().addObserver(this);
        app = this;
    }

    public static final Context getAppContext() {
        return Companion.getAppContext();
    }

    public static final Context getCurrentContext() {
        return Companion.getAppContext();
    }

    /**
     * Fires when the whole process moves to the background or foreground, not for each activity;
     * both handlers are empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onAppBackgrounded() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onAppForegrounded() {
    }
}
