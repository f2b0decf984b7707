package cn.com.jalnenor.community.domain.request;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\t\u0018\u00002\u00020\u0001B#\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0005\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0006R\u001e\u0010\u0005\u001a\u00020\u00038\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0007\"\u0004\b\b\u0010\tR\u001e\u0010\u0002\u001a\u00020\u00038\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0002\u0010\u0007\"\u0004\b\n\u0010\tR\u001e\u0010\u0004\u001a\u00020\u00038\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0004\u0010\u0007\"\u0004\b\u000b\u0010\t\u00a8\u0006\f"}, d2 = {"Lcn/com/jalnenor/community/domain/request/UserMoreInfoResponse;", "Ljava/io/Serializable;", "isFollowed", "", "isLiked", "isFavorite", "(ZZZ)V", "()Z", "setFavorite", "(Z)V", "setFollowed", "setLiked", "community_domesticRelease"}, k = 1, mv = {1, 9, 0}, xi = 48)
public final class UserMoreInfoResponse implements Serializable {
    @SerializedName("isFavorite")
    private boolean isFavorite;
    @SerializedName("isFollowed")
    private boolean isFollowed;
    @SerializedName("isLiked")
    private boolean isLiked;

    public UserMoreInfoResponse() {
        this(false, false, false, 7, null);
    }

    public final boolean isFavorite() {
        return this.isFavorite;
    }

    public final boolean isFollowed() {
        return this.isFollowed;
    }

    public final boolean isLiked() {
        return this.isLiked;
    }

    public final void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public final void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public final void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public UserMoreInfoResponse(boolean isFollowed, boolean isLiked, boolean isFavorite) {
        this.isFollowed = isFollowed;
        this.isLiked = isLiked;
        this.isFavorite = isFavorite;
    }

    public UserMoreInfoResponse(boolean isFollowed, boolean isLiked, boolean isFavorite, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? false : isFollowed, (mask & 2) != 0 ? false : isLiked, (mask & 4) != 0 ? false : isFavorite);
    }
}
