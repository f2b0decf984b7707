/*
 * Holds one process-wide Application in a static field, read and written through the companion
 * singleton. setApplication has to run before any getApplication call, because the getter calls
 * NullChecks.throwUninitialized while the field is still null.
 */
package com.jalnenor.common_repository;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import unnamed.NullChecks;

public abstract class AppContext {
    public static Application application;

    @NonNull
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public final Application getApplication() {
            Application app = AppContext.application;
            if (app == null) {
                NullChecks.throwUninitialized("instance");
            }
            return app;
        }

        /**
         * Checks the argument with NullChecks.checkNotNullParameter before storing it in the
         * shared field.
         */
        public final void setApplication(@NonNull Application application) {
            NullChecks.checkNotNullParameter(application, "<set-?>");
            AppContext.application = application;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
