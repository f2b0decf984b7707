/*
 * Singleton that starts the imported SDK: after a null check on the application, it runs
 * ADSECore's user-protocol-agreed initialization and then passes the application to Creator.init.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import com.adse.open.android.core.ADSECore;
import com.adse.open.android.sr.Creator;

public final class SdkInitializer {

    @NonNull
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public final void initialize(@NonNull Application application) {
        Intrinsics.checkNotNullParameter(application, "application");

        ADSECore.initializeOnUserProtocolAgreed();
        Creator.init(application);
    }
}
