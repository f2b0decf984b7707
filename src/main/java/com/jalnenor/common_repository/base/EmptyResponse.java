package com.jalnenor.common_repository.base;

import kotlin.Metadata;

@Metadata(d1 = "\0\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0*\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u0002H\u00010\u0002B\u0005\u00a2\u0006\u0002\u0010\u0003\u00a8\u0006\u0004", d2 = {"Lcom/jalnenor/common_repository/base/EmptyResponse;",
        "T", "Lcom/jalnenor/common_repository/base/BaseResponse;", "()V", "common-repository_release"}, k = 1, mv = {1,
        9, 0}, xi = 48)
public final class EmptyResponse<T> extends BaseResponse<T> {
}
