/*
 * Handles uncaught exceptions by writing the failing stack trace to a timestamped text file, then
 * starting an activity and ending the process. The constructor saves whatever default handler is
 * installed at that moment, and uncaughtException hands over to it only when handleException
 * declines. handleException does the file write on a new thread, so uncaughtException sleeps
 * briefly before starting the activity and calling System.exit.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.content.Intent;
import android.util.Log;

import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToolUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class UnCeHandler implements Thread.UncaughtExceptionHandler{

    private Thread.UncaughtExceptionHandler mDefaultHandler;//系统默认的UncaughtException处理类
    DashCamApplication mContext;  //程序的Application对象
    public static final String TAG = "CatchExcep";
    private PreferencesUtil preferencesUtil;



    public UnCeHandler(DashCamApplication context) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的UncaughtException处理器
        mContext = context;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the saved handler runs only
        // then; every non-null exception takes the restart path, as does a null one when no
        // handler was saved.
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
                try {

                    // The 500 ms pause gives the writer thread time to run before System.exit ends
                    // the process.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Log.e(TAG, "error : --> " + e);
                }
                preferencesUtil=new PreferencesUtil(mContext,true);
                try {
                    Intent intent = new Intent();
                    // The activity class is resolved by name at runtime; if it is absent the error
                    // is only printed and the process still exits.
                    Class<?> cls = Class.forName("cn.com.jalnenor.community.ui.activity.CommunityMainActivity");
                    intent.setClass(mContext,cls);
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                //杀死程序
               System.exit(0);
        }
    }

    /**
     * 自定义错误处理,收集错误信息
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread(){
            public void run() {
                try {
                    writeExceptionFile(stackTraceToString(ex));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return true;
    }

    /**
     * 将错误日志写入文件。
     */
    public void writeExceptionFile(String data) throws IOException {
        String filename = System.currentTimeMillis()+"catch"+".txt";
        // The directory is not created here; if it is missing, FileWriter throws and the writer
        // thread prints the error.
        String path =ToolUtil.root_path + "/lingdu";
        File f = new File(path, filename);
        FileWriter fw = null;
        fw = new FileWriter(f);
        try {
            fw.write(data);
            fw.flush();
        } finally {
            fw.close();
        }

    }

    /**
     * 获取异常信息
     */
    public static String stackTraceToString(Throwable throwable) {
        // Only the stack frames are written, one per line, without the exception's type, message
        // or cause.
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] stackElements = throwable.getStackTrace();
        for (StackTraceElement element : stackElements) {
            builder.append(element.toString());
            builder.append("\n");
        }
        return builder.toString();
    }
}
