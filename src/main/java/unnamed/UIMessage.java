/*
 * Immutable message value holding a code, a non-null text, two int arguments and an optional
 * object. Every instance is built by the five-argument constructor, reached directly, through
 * copy, or through the mask-taking constructor that substitutes defaults; equals, hashCode and
 * toString all cover the same five fields in the same order.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * UI消息数据类
 */
public final class UIMessage {

    private final int code;
    @NotNull
    private final String msg;
    private final int arg1;
    private final int arg2;
    @Nullable
    private final Object obj;

    public UIMessage(int code, @NotNull String msg, int arg1, int arg2, @Nullable Object obj) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.code = code;
        this.msg = msg;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
    }

    /**
     * Mask 31 sets bits 1, 2, 4, 8 and 16, so every field takes its default: code 0, msg "", arg1
     * 0, arg2 0, obj null; the null msg passed here is replaced before the non-null check runs.
     */
    public UIMessage() {
        this(0, null, 0, 0, null, 31, null);
    }

    // Replaces every argument whose bit is set in mask with its default value
    public UIMessage(int code, String msg, int arg1, int arg2, Object obj, int mask, DefaultConstructorMarker marker) {
        // The arg2 test is written with == 0 and swapped branches, which picks the same value as
        // the other four tests do.
        this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? "" : msg, (mask & 4) != 0 ? 0 : arg1,
                (mask & 8) == 0 ? arg2 : 0, (mask & 16) != 0 ? null : obj);
    }

    /**
     * Here a set bit keeps the message's current value instead of a default; for example mask 30
     * keeps msg, arg1, arg2 and obj and takes only the new code.
     */
    public static UIMessage copy$default(UIMessage message, int code, String msg, int arg1, int arg2, Object obj, int mask, Object marker) {
        return message.copy((mask & 1) != 0 ? message.code : code, (mask & 2) != 0 ? message.msg : msg,
                (mask & 4) != 0 ? message.arg1 : arg1, (mask & 8) != 0 ? message.arg2 : arg2,
                (mask & 16) != 0 ? message.obj : obj);
    }

    public final int getCode() {
        return code;
    }

    @NotNull
    public final String getMsg() {
        return msg;
    }

    public final int getArg1() {
        return arg1;
    }

    public final int getArg2() {
        return arg2;
    }

    @Nullable
    public final Object getObj() {
        return obj;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof UIMessage)) {
            return false;
        }

        var that = (UIMessage) other;

        if (code != that.code) {
            return false;
        }

        if (!Intrinsics.areEqual(msg, that.msg)) {
            return false;
        }

        if (arg1 != that.arg1) {
            return false;
        }

        if (arg2 != that.arg2) {
            return false;
        }

        if (!Intrinsics.areEqual(obj, that.obj)) {
            return false;
        }

        return true;
    }

    @NotNull
    public final UIMessage copy(int code, @NotNull String msg, int arg1, int arg2, @Nullable Object obj) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        return new UIMessage(code, msg, arg1, arg2, obj);
    }

    /**
     * These return the same fields as getArg1, getArg2, getCode, getMsg and getObj.
     */
    public final int getArg1Value() {
        return arg1;
    }

    public final int getArg2Value() {
        return arg2;
    }

    public final int getCodeValue() {
        return code;
    }

    @NotNull
    public final String getMessage() {
        return msg;
    }

    @Nullable
    public final Object getObjValue() {
        return obj;
    }

    @Override
    public int hashCode() {
        // Integer.valueOf(x).hashCode() is x itself and a null obj contributes 0, so the result is
        // a 31-based fold in field order that agrees with equals.
        int result = Integer.valueOf(code).hashCode();
        result = (31 * result) + msg.hashCode();
        result = (31 * result) + Integer.valueOf(arg1).hashCode();
        result = (31 * result) + Integer.valueOf(arg2).hashCode();
        result = (31 * result) + (obj != null ? obj.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "UIMessage(code=" + code + ", msg=" + msg + ", arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj + ")";
    }
}
