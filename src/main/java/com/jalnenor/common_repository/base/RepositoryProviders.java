package com.jalnenor.common_repository.base;

import androidx.annotation.Nullable;
import kotlin.jvm.JvmStatic;
import androidx.annotation.NonNull;
import kotlin.Metadata;
import unnamed.NullChecks;

@Metadata(d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0015\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0001\u00a2\u0006\u0002\b\u0007J\u001f\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\tH\u0001\u00a2\u0006\u0002\b\u0007\u00a8\u0006\n", d2 = {"Lcom/jalnenor/common_repository/base/RepositoryProviders;",
        "", "()V", "of", "Lcom/jalnenor/common_repository/base/RepositoryProvider;", "owner",
        "Lcom/jalnenor/common_repository/base/RepositoryStoreOwner;", "of$common_repository_release", "factory",
        "Lcom/jalnenor/common_repository/base/RepositoryProvider$Factory;", "common-repository_release"}, k = 1, mv = {1,
        9, 0}, xi = 48)
public final class RepositoryProviders {
    @NonNull
    public static final RepositoryProviders INSTANCE = new RepositoryProviders();

    private RepositoryProviders() {
    }

    @JvmStatic
    @NonNull
    public static final RepositoryProvider of$common_repository_release(@NonNull RepositoryStoreOwner owner) {
        NullChecks.checkNotNullParameter(owner, "owner");
        return of$common_repository_release(owner, null);
    }

    @JvmStatic
    @NonNull
    public static final RepositoryProvider of$common_repository_release(@NonNull RepositoryStoreOwner owner, @Nullable RepositoryProvider.Factory factory) {
        NullChecks.checkNotNullParameter(owner, "owner");
        RepositoryProvider.Factory resolvedFactory = factory;
        if (factory == null) {
            resolvedFactory = new RepositoryProvider.NewInstanceFactory();
        }
        return new RepositoryProvider(owner, resolvedFactory);
    }
}
