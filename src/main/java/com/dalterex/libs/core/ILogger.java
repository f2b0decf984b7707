package com.dalterex.libs.core;

/**
 * Logger the AR library writes through; the app passes one in DalterexAr.InitParameters.setLogger
 * (DalterexLoggerAdapter, ARLogManager).
 */
public interface ILogger {
    void v(String tag, String message);

    void v(String tag, String message, Throwable throwable);

    void d(String tag, String message);

    void d(String tag, String message, Throwable throwable);

    void i(String tag, String message);

    void i(String tag, String message, Throwable throwable);

    void w(String tag, String message);

    void w(String tag, String message, Throwable throwable);

    void e(String tag, String message);

    void e(String tag, String message, Throwable throwable);
}
