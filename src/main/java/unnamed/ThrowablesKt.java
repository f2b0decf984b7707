package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

class ThrowablesKt {

    public ThrowablesKt() {}

    @g99(version = "1.1")
    @n64
    public static void addSuppressedException(@r17 Throwable throwable, @r17 Throwable exception) {
        vv4.p(throwable, "<this>");
        vv4.p(exception, "exception");
        // Self-suppression is skipped because Throwable.addSuppressed throws
        // IllegalArgumentException when given the same throwable.
        if (throwable != exception) {
            ThrowableStrategy.strategy.addSuppressedException(throwable, exception);
        }
    }

    @r17
    public static final StackTraceElement[] getStackTrace(@r17 Throwable throwable) {
        vv4.p(throwable, "<this>");
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        vv4.m(stackTrace);
        return stackTrace;
    }

    /**
     * Empty body, so calling it has no effect on the throwable.
     */
    public static void handleEmpty(Throwable throwable) {
    }

    @r17
    public static final List<Throwable> getSuppressedExceptions(@r17 Throwable throwable)
            throws IllegalAccessException, InvocationTargetException {
        vv4.p(throwable, "<this>");
        return ThrowableStrategy.strategy.getSuppressed(throwable);
    }

    /**
     * Empty body: calling it changes nothing.
     */
    @g99(version = "1.4")
    public static void markAsSeen(Throwable throwable) {
    }

    /**
     * Same output as printStackTrace to System.err, after the receiver null check.
     */
    @go4
    private static final void printStackTrace(Throwable throwable) {
        vv4.p(throwable, "<this>");
        throwable.printStackTrace();
    }

    @go4
    private static final void printStackTrace(Throwable throwable, PrintStream stream) {
        vv4.p(throwable, "<this>");
        vv4.p(stream, "stream");
        throwable.printStackTrace(stream);
    }

    @go4
    private static final void printStackTrace(Throwable throwable, PrintWriter writer) {
        vv4.p(throwable, "<this>");
        vv4.p(writer, "writer");
        throwable.printStackTrace(writer);
    }

    @g99(version = "1.4")
    @r17
    public static final String stackTraceToString(@r17 Throwable throwable) {
        vv4.p(throwable, "<this>");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // Flush before reading so everything the PrintWriter buffered reaches the StringWriter;
        // the text matches printStackTrace, including causes and suppressed sections.
        printWriter.flush();
        String result = stringWriter.toString();
        vv4.o(result, "toString(...)");
        return result;
    }
}
