/*
 * Picks which shared download engine runs a task. The choice depends only on the global
 * AppConfig.currentProtocol, not on the task's contents, so every task under the same protocol
 * gets the same engine instance.
 */
package unnamed;

import com.ld.wifi.dashcam.util.TypeRecognitionUtil;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DownloadEngineFactory {

    @NotNull
    public static final DownloadEngineFactory INSTANCE = new DownloadEngineFactory();

    /**
     * Each engine is built once when the class loads and then reused for every task, not created
     * per call.
     */
    @NotNull
    private static final OkHttpEngine OK_HTTP_ENGINE = new OkHttpEngine();
    @NotNull
    private static final OkDownloadEngine OK_DOWNLOAD_ENGINE = new OkDownloadEngine();

    private DownloadEngineFactory() {
    }

    @NotNull
    public static DownloadEngine createEngine(@NotNull DownloadTaskInfo downloadTaskInfo) {
        Intrinsics.checkNotNullParameter(downloadTaskInfo, "taskInfo");
        boolean okHttp = useOkHttp(downloadTaskInfo);
        String engineName = okHttp ? "OkHttp" : "OkDownload";
        LogHelper.logDebug("DownloadEngineFactory protocol=" + AppConfig.currentProtocol + " engine=" + engineName);
        return okHttp ? OK_HTTP_ENGINE : OK_DOWNLOAD_ENGINE;
    }

    /**
     * Returns true only for YI_ZHI, LD_SIG_MASTAR and JIE_LI. Any other protocol, including a null
     * currentProtocol, selects OkDownload.
     */
    public static boolean useOkHttp(@NotNull DownloadTaskInfo downloadTaskInfo) {
        Intrinsics.checkNotNullParameter(downloadTaskInfo, "taskInfo");
        // These protocols download over OkHttp
        return AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI ||
               AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.LD_SIG_MASTAR ||
               AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.JIE_LI;
    }
}
