/*
 * Provides static helpers that obtain view models for activities and fragments. getShareViewModel
 * resolves one through the activity's view model provider with the shared factory singleton, while
 * the lazy helpers only wrap the class and a flag in a BaseViewModelLazy, leaving creation to that
 * holder.
 */
package cn.com.privemex.basekt;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import unnamed.BaseViewModelLazy;
import androidx.annotation.NonNull;

public final class ViewModelExtKt {
    /** Returns a view model from the shared factory, scoped to the given activity. */
    @NonNull
    public static final <T extends ViewModel> T getShareViewModel(@NonNull BaseActivity activity, @NonNull Class<T> viewModelClass) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(viewModelClass, "viewModelClass");
        // Scoped to the activity, so repeated calls with the same class on the same activity
        // return the same stored instance.
        return ViewModelProviders.of(activity, ShareViewModelFactory.Companion.getInstance()).get(viewModelClass);
    }

    @NonNull
    public static final <VM extends BaseViewModel> BaseViewModelLazy<VM> activityViewModelLazy(@NonNull BaseActivity baseActivity, @NonNull KClass<VM> clazz) {
        Intrinsics.checkNotNullParameter(baseActivity, "<this>");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // The flag is fixed at true, and the activity is only null-checked, not handed to the lazy
        // holder.
        return new BaseViewModelLazy<>(clazz, true);
    }

    @NonNull
    public static final <VM extends BaseViewModel> BaseViewModelLazy<VM> fragmentViewModelLazy(@NonNull BaseFragment baseFragment, @NonNull KClass<VM> clazz, boolean fromActivity) {
        Intrinsics.checkNotNullParameter(baseFragment, "<this>");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        return new BaseViewModelLazy<>(clazz, fromActivity);
    }

    /** Default-argument bridge: when bit 2 of the mask is set, the flag defaults to true. */
    public static BaseViewModelLazy fragmentViewModelLazy$default(BaseFragment baseFragment, KClass reflectClass, boolean fromActivity, int mask, Object marker) {
        // For example, a mask of 2 yields true whatever fromActivity holds, while a mask of 0
        // keeps the caller's value; marker is ignored.
        return fragmentViewModelLazy(baseFragment, reflectClass, (mask & 2) != 0 ? true : fromActivity);
    }
}
