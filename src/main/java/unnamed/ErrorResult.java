/*
 * Holds the outcome of a failed image request: an optional drawable, the request and the failure.
 * Instances are immutable, and two results are equal when all three values match. copy and
 * copy$default build altered copies, and the property-style getters and the short-named accessors
 * return the same fields.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;

import coil.request.ImageRequest;

/**
 * Both overridden getters are supplied here, so the inherited API sees the same drawable and
 * request that equals and hashCode use.
 */
public final class ErrorResult extends ImageResult {
    @Nullable
    private final Drawable drawable;

    @NonNull
    private final ImageRequest request;

    @NonNull
    private final Throwable throwable;

    public ErrorResult(
            @Nullable Drawable drawable,
            @NonNull ImageRequest request,
            @NonNull Throwable throwable) {
        super((DefaultConstructorMarker) null);
        this.drawable = drawable;
        this.request = request;
        this.throwable = throwable;
    }

    /**
     * Each set bit in i keeps this result's own value instead of the passed one: bit 1 keeps the
     * drawable, bit 2 the request and bit 4 the throwable. For example, i = 5 keeps the drawable
     * and throwable and takes imageRequest as passed.
     */
    public static ErrorResult copy$default(
            ErrorResult errorResult,
            Drawable drawable,
            ImageRequest imageRequest,
            Throwable th,
            int i,
            Object obj) {
        if ((i & 1) != 0) {
            drawable = errorResult.getDrawable();
        }
        if ((i & 2) != 0) {
            imageRequest = errorResult.getRequest();
        }
        if ((i & 4) != 0) {
            th = errorResult.throwable;
        }
        return errorResult.copy(drawable, imageRequest, th);
    }

    @Override
    @Nullable
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    @NonNull
    public ImageRequest getRequest() {
        return this.request;
    }

    /**
     * Delegates to getDrawable, so it returns null whenever no drawable was given.
     */
    @Nullable
    public final Drawable drawable() {
        return getDrawable();
    }

    @NonNull
    public final ImageRequest request() {
        return getRequest();
    }

    @NonNull
    public final Throwable getThrowable() {
        return this.throwable;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        ErrorResult errorResult = (ErrorResult) obj;
        if (!Intrinsics.g(getDrawable(), errorResult.getDrawable())) {
            return false;
        }
        if (!Intrinsics.g(getRequest(), errorResult.getRequest())) {
            return false;
        }
        if (!Intrinsics.g(this.throwable, errorResult.throwable)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final ErrorResult copy(
            @Nullable Drawable drawable,
            @NonNull ImageRequest request,
            @NonNull Throwable throwable) {
        Intrinsics.p(request, "request");
        Intrinsics.p(throwable, "throwable");
        return new ErrorResult(drawable, request, throwable);
    }

    @NonNull
    public final Throwable throwable() {
        return this.throwable;
    }

    @Override
    public int hashCode() {
        // A null drawable contributes 0 rather than throwing. The three hashes are folded with
        // multiplier 31, in the same order that equals compares the fields, so equal results hash
        // alike.
        return ((((getDrawable() == null ? 0 : getDrawable().hashCode()) * 31) + getRequest().hashCode()) * 31) + this.throwable.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "ErrorResult(drawable=" + getDrawable() + ", request=" + getRequest() + ", throwable=" + this.throwable + ')';
    }
}
