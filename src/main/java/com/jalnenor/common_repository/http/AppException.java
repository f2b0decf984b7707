package com.jalnenor.common_repository.http;

import com.jalnenor.common_repository.R;
import com.jalnenor.common_repository.AppContext;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import kotlin.Metadata;
import unnamed.NullChecks;

@Metadata(d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0003\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000f\u0018\u00002\u00060\u0001j\u0002`\u0002B'\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\n\b\u0002\u0010\u0005\u001a\u0004\u0018\u00010\u0006\u0012\n\b\u0002\u0010\u0007\u001a\u0004\u0018\u00010\b\u00a2\u0006\u0002\u0010\tB\u0019\b\u0016\u0012\u0006\u0010\n\u001a\u00020\u000b\u0012\b\u0010\f\u001a\u0004\u0018\u00010\b\u00a2\u0006\u0002\u0010\rR\u001c\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001c\u0010\u0007\u001a\u0004\u0018\u00010\bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019\u00a8\u0006\u001a", d2 = {"Lcom/jalnenor/common_repository/http/AppException;",
        "Ljava/lang/Exception;", "Lkotlin/Exception;", "status", "", "message", "", "throwable", "",
        "(ILjava/lang/String;Ljava/lang/Throwable;)V", "error", "Lcom/jalnenor/common_repository/http/Error;", "e",
        "(Lcom/jalnenor/common_repository/http/Error;Ljava/lang/Throwable;)V", "getMessage", "()Ljava/lang/String;",
        "setMessage", "(Ljava/lang/String;)V", "getStatus", "()I", "setStatus", "(I)V", "getThrowable",
        "()Ljava/lang/Throwable;", "setThrowable", "(Ljava/lang/Throwable;)V", "common-repository_release"}, k = 1, mv = {1,
        9, 0}, xi = 48)
public final class AppException extends Exception {
    private int status;
    @Nullable
    private String message;
    @Nullable
    private Throwable throwable;

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    @Override
    @Nullable
    public String getMessage() {
        return this.message;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
    }

    @Nullable
    public final Throwable getThrowable() {
        return this.throwable;
    }

    public final void setThrowable(@Nullable Throwable throwable) {
        this.throwable = throwable;
    }

    public AppException(int error, @Nullable String message, @Nullable Throwable throwable) {
        super(message);
        String initialMessage;
        if (message == null) {
            String fallback = AppContext.companion.getApplication().getString(R.string.uniform_prompt1);
            initialMessage = fallback;
        } else {
            initialMessage = message;
        }

        this.setMessage(initialMessage);
        switch(error) {
            case 500:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt1));
                break;
            case 1002:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt2));
                break;
            case 1003:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt3));
                break;
            case 1005:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_1005));
                break;
            case 1006:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt28));
                break;
            case 1008:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt22));
                break;
            case 1010:
                this.setMessage("");
                break;
            case 1011:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt21));
                break;
            case 1012:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt4));
                break;
            case 1013:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt29));
                break;
            case 1015:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt24));
                break;
            case 1016:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt25));
                break;
            case 1017:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt23));
                break;
            case 1018:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt38));
                break;
            case 1020:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt40));
                break;
            case 2000:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt39));
                break;
            case 2001:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt41));
                break;
            case 2104:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt20));
                break;
            case 2105:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt5));
                break;
            case 2106:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt6));
                break;
            case 2107:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt7));
                break;
            case 2108:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt8));
                break;
            case 2109:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt9));
                break;
            case 2110:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt10));
                break;
            case 2111:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt11));
                break;
            case 2112:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt12));
                break;
            case 2113:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt13));
                break;
            case 2114:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt14));
                break;
            case 2115:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt15));
                break;
            case 2116:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt16));
                break;
            case 2117:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt17));
                break;
            case 2118:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt18));
                break;
            case 2120:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt26));
                break;
            case 2121:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt27));
                break;
            case 2127:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt30));
                break;
            case 2128:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt31));
                break;
            case 2129:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt32));
                break;
            case 2131:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.fence_name_already_exists));
                break;
            case 3010:
                this.setMessage("");
                break;
            case 3104:
                this.setMessage("");
                break;
            case 4001:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_4001));
                break;
            case 4004:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_4004));
                break;
            case 4005:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_4005));
                break;
            case 4006:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_4006));
                break;
            case 4007:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_4007));
                break;
            case 4009:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_4009));
                break;
            case 4010:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_4010));
                break;
            case 4011:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_4011));
                break;
            case 4015:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.comment_error_4015));
                break;
            case 4016:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt3));
                break;
            default:
                this.setMessage(AppContext.companion.getApplication().getString(R.string.uniform_prompt1));
        }

        this.status = error;
        this.throwable = throwable;
    }

    // AppException(status, message): the throwable left out, as Kotlin callers pass it.
    public AppException(int status, @Nullable String message) {
        this(status, message, null);
    }

    // Default-arguments constructor: bit 2 of the mask omits the message, bit 4 the throwable.
    public AppException(int status, String message, Throwable throwable, int mask, DefaultConstructorMarker marker) {
        this(status, (mask & 2) != 0 ? "" : message, (mask & 4) != 0 ? null : throwable);
    }

    public AppException(@NonNull Error error, @Nullable Throwable e) {
        super();
        NullChecks.checkNotNullParameter(error, "error");
        this.status = error.getKey();
        this.setMessage(e != null ? e.getMessage() : null);
        this.throwable = e;
    }
}
