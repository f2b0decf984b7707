package cn.com.jalnenor.community.domain.request;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u000f\u0012\b\b\u0002\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u001e\u0010\u0002\u001a\u00020\u00038\u0006@\u0006X\u0087\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\u0004\u00a8\u0006\b"}, d2 = {"Lcn/com/jalnenor/community/domain/request/PostGetTopicResponse;", "Ljava/io/Serializable;", "topicId", "", "(I)V", "getTopicId", "()I", "setTopicId", "community_domesticRelease"}, k = 1, mv = {1, 9, 0}, xi = 48)
public final class PostGetTopicResponse implements Serializable {
    @SerializedName("topicId")
    private int topicId;

    public PostGetTopicResponse() {
        this(0, 1, null);
    }

    public final int getTopicId() {
        return this.topicId;
    }

    public final void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public PostGetTopicResponse(int topicId) {
        this.topicId = topicId;
    }

    public PostGetTopicResponse(int topicId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0 : topicId);
    }
}
