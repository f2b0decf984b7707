/*
 * Collects crash reports once init has installed it as the default uncaught-exception handler.
 * init saves the handler it replaces and keeps the application context. On a crash, the report
 * gets device and app version details plus stack traces and is written to a timestamped file under
 * the logger folder. Control then passes to the saved handler, or the process is killed if there
 * was none.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    /**
     * Created lazily; getInstance is synchronized so two threads cannot each create one.
     */
    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }


    private void collectCrashInfo(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("DEVICE INFO:\n");
        sb.append("MODEL: ").append(Build.MODEL).append("\n");
        sb.append("SDK: ").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("RELEASE: ").append(Build.VERSION.RELEASE).append("\n");
        sb.append("VERSION_NAME: ").append(AndroidUtils.getVersionName(context)).append("\n");
        sb.append("VERSION_CODE: ").append(AndroidUtils.getVersionCode(context)).append("\n\n");

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // After the outer trace, which already lists its causes, each nested cause is printed
        // again as its own full trace.
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        sb.append(stringWriter.toString());
        // The text was copied into sb on the line above, so closing the writer here loses nothing.
        printWriter.close();

        writeToFile(sb.toString());
    }


    private void writeToFile(String crashInfo) {
        FileOutputStream fos = null;
        BufferedWriter bw = null;
        try {
            File logsDir = new File(ToolUtil.downloadDir + "/logger");

            if (!logsDir.exists()) {
                // If the folder can't be created, the error is logged and the report is dropped.
                if (!logsDir.mkdirs()) {
                    Log.e(TAG, "创建目录失败: " + logsDir.getAbsolutePath());
                    return;
                }
            }

            // Date-wise file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
            // Millisecond precision separates crashes within the same second. A second report in
            // the same millisecond would truncate the first, because FileOutputStream overwrites.
            String fileName = timeStamp + "_catch" + ".txt";
            File logFile = new File(logsDir, fileName);
            fos = new FileOutputStream(logFile);
            // OutputStreamWriter without a charset uses the platform default.
            bw = new BufferedWriter(new OutputStreamWriter(fos));
            bw.write(crashInfo);
        } catch (IOException e) {
            Log.e(TAG, "写入日志文件失败", e);
        } finally {
            try {
                // Closing bw also closes fos. The second close has no effect under the Closeable
                // contract.
                if (bw != null) {
                    bw.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void init(Context context) {
        // The application context lives as long as the process, so the handler holds no
        // shorter-lived context.
        this.context = context.getApplicationContext();
        // Must be read before the next line replaces it. Call init only once: a second call would
        // read this handler back as the default, and a crash would then call itself over and over.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The report is written on the crashing thread before either branch below hands off or
        // ends the process.
        collectCrashInfo(throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // Fallback when no earlier handler existed: kill the process, then exit with status 1.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
