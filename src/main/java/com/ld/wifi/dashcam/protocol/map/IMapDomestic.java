package com.ld.wifi.dashcam.protocol.map;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import kotlin.Metadata;
import unnamed.NullChecks;

@Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\t"}, d2 = {"Lcom/ld/wifi/dashcam/protocol/map/IMapDomestic;", "", "context", "Landroid/content/Context;", "rlMapParent", "Landroid/widget/RelativeLayout;", "(Landroid/content/Context;Landroid/widget/RelativeLayout;)V", "getContext", "()Landroid/content/Context;", "module-wifi-dashcam_domesticRelease"}, k = 1, mv = {1, 9, 0}, xi = 48)
public final class IMapDomestic {
    @NonNull
    private final Context context;
    @NonNull
    private final RelativeLayout rlMapParent;
    
    public IMapDomestic(@NonNull
    Context context, @NonNull
    RelativeLayout rlMapParent) {
        super();
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(rlMapParent, "rlMapParent");
        this.context = context;
        this.rlMapParent = rlMapParent;
    }
    
    @NonNull
    public final Context getContext() {
        return context;
    }
}
