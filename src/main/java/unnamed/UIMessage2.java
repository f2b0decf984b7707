/*
 * Mutable message with what, code, msg, three arguments and an optional object, compared by value.
 * The seven-argument constructor is the main one; the no-arg and mask constructors fill defaults
 * (0, empty string, 0.0f, null), and copy and copy$default build new instances from an existing
 * one. Each field has two getters that return the same value, plus a setter.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UIMessage2 {
    private int arg1;
    private int arg2;
    private float arg3;
    private int code;

    @NonNull
    private String msg;

    @Nullable
    private Object obj;
    private int what;

    public UIMessage2() {
        // Mask 127 sets all seven low bits, so the mask constructor replaces every argument with
        // its default, giving what 0, code 0, an empty msg, zero args and a null obj.
        this(0, 0, null, 0, 0, 0.0f, null, 127, null);
    }

    /**
     * Bit 1 stands for what, 2 for code, 4 for msg, 8 for arg1, 16 for arg2, 32 for arg3 and 64
     * for obj; a set bit takes that field from message instead of the argument. For example, mask
     * 68 keeps msg and obj from message and uses the passed values for the rest. The marker is
     * never read.
     */
    public static UIMessage2 copy$default(UIMessage2 message, int what, int code, String msg, int arg1, int arg2, float arg3, Object obj, int mask, Object marker) {
        if ((mask & 1) != 0) {
            what = message.what;
        }
        if ((mask & 2) != 0) {
            code = message.code;
        }
        if ((mask & 4) != 0) {
            msg = message.msg;
        }
        if ((mask & 8) != 0) {
            arg1 = message.arg1;
        }
        if ((mask & 16) != 0) {
            arg2 = message.arg2;
        }
        if ((mask & 32) != 0) {
            arg3 = message.arg3;
        }
        if ((mask & 64) != 0) {
            obj = message.obj;
        }
        return message.copy(what, code, msg, arg1, arg2, arg3, obj);
    }

    public final int getWhat() {
        return this.what;
    }

    public final int getCode() {
        return this.code;
    }

    @NonNull
    public final String getMsg() {
        return this.msg;
    }

    public final int getArg1() {
        return this.arg1;
    }

    public final int getArg2() {
        return this.arg2;
    }

    public final float getArg3() {
        return this.arg3;
    }

    @Nullable
    public final Object getObj() {
        return this.obj;
    }

    @NonNull
    public final UIMessage2 copy(int what, int code, @NonNull String msg, int arg1, int arg2, float arg3, @Nullable Object obj) {
        // msg must be non-null; a null fails this check before any object is built.
        Intrinsics.checkNotNullParameter(msg, "msg");
        return new UIMessage2(what, code, msg, arg1, arg2, arg3, obj);
    }

    @Override
    @NonNull
    public String toString() {
        return "UIMessage(what=" + this.what + ", code=" + this.code + ", msg=" + this.msg + ", arg1=" + this.arg1 + ", arg2=" + this.arg2 + ", arg3=" + this.arg3 + ", obj=" + this.obj + ")";
    }

    @Override
    public int hashCode() {
        // what's hash is multiplied by 31 first, then each later field is added and the sum
        // multiplied by 31 again; a null obj adds 0.
        int whatHash = Integer.hashCode(this.what) * 31;
        int codeHash = Integer.hashCode(this.code);
        int msgHash = this.msg.hashCode();
        int arg1Hash = Integer.hashCode(this.arg1);
        int arg2Hash = Integer.hashCode(this.arg2);
        int arg3Hash = Float.hashCode(this.arg3);
        Object obj = this.obj;
        return (((((((((whatHash + codeHash) * 31) + msgHash) * 31) + arg1Hash) * 31) + arg2Hash) * 31) + arg3Hash) * 31 + (obj == null ? 0 : obj.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference is equal at once; otherwise all seven fields must match.
        if (this != obj) {
            if (!(obj instanceof UIMessage2)) {
                return false;
            }
            UIMessage2 other = (UIMessage2) obj;
            int thisWhat = this.what;
            int otherWhat = other.what;
            // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike
            // ==; Intrinsics.areEqual compares msg and obj with equals while allowing null.
            if (thisWhat != otherWhat || this.code != other.code || !Intrinsics.areEqual(this.msg, other.msg) || this.arg1 != other.arg1 || this.arg2 != other.arg2 || Float.compare(this.arg3, other.arg3) != 0 || !Intrinsics.areEqual(this.obj, other.obj)) {
                return false;
            }
        }
        return true;
    }

    public UIMessage2(int what, int code, @NonNull String msg, int arg1, int arg2, float arg3, @Nullable Object obj) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.what = what;
        this.code = code;
        this.msg = msg;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.obj = obj;
    }

    /** A message that carries only what; every other field takes its default. */
    public UIMessage2(int what) {
        this(what, 0, "", 0, 0, 0.0f, null);
    }

    public UIMessage2(int what, int code, String msg, int arg1, int arg2, float arg3, Object obj, int mask, DefaultConstructorMarker marker) {
        // Same bit layout as copy$default, but a set bit means the default (0, empty string, 0.0f
        // or null) instead of a copied field; the arg2 test is written the other way round with
        // the same effect.
        this((mask & 1) != 0 ? 0 : what, (mask & 2) != 0 ? 0 : code, (mask & 4) != 0 ? "" : msg, (mask & 8) != 0 ? 0 : arg1, (mask & 16) == 0 ? arg2 : 0, (mask & 32) != 0 ? 0.0f : arg3, (mask & 64) != 0 ? null : obj);
    }

    public final int getArg1Value() {
        return this.arg1;
    }

    public final int getArg2Value() {
        return this.arg2;
    }

    public final float getArg3Value() {
        return this.arg3;
    }

    public final int getCodeValue() {
        return this.code;
    }

    @NonNull
    public final String getMsgValue() {
        return this.msg;
    }

    @Nullable
    public final Object getObjValue() {
        return this.obj;
    }

    public final int getWhatValue() {
        return this.what;
    }

    /**
     * Setters change fields that equals and hashCode read, so a message's hash changes after any
     * setter call.
     */
    public final void setArg1(int arg1) {
        this.arg1 = arg1;
    }

    public final void setArg2(int arg2) {
        this.arg2 = arg2;
    }

    public final void setArg3(float arg3) {
        this.arg3 = arg3;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(@NonNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }

    public final void setObj(@Nullable Object obj) {
        this.obj = obj;
    }

    public final void setWhat(int what) {
        this.what = what;
    }
}
