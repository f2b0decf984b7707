package com.jalnenor.common_repository.base;

import androidx.annotation.NonNull;
import kotlin.Metadata;

@Metadata(d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&\u00a8\u0006\u0004", d2 = {"Lcom/jalnenor/common_repository/base/RepositoryStoreOwner;",
        "", "getRepositoryStore", "Lcom/jalnenor/common_repository/base/RepositoryStore;", "common-repository_release"}, k = 1, mv = {1,
        9, 0}, xi = 48)
public interface RepositoryStoreOwner {
    @NonNull
    RepositoryStore getRepositoryStore();
}
