/*
 * Wraps ActivityUserDetailsBinding.inflate as a one-argument function object, so code expecting a
 * LayoutInflater-to-binding function can build the activity's view binding through it.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.view.LayoutInflater
import cn.com.jalnenor.core.databinding.ActivityUserDetailsBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments name the referenced function: arity 1, owner class, name and JVM signature.
 */
internal object UserDetailsActivity1 : FunctionReferenceImpl(
    1,
    ActivityUserDetailsBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;)Lcn/com/jalnenor/core/databinding/ActivityUserDetailsBinding;",
    0
), Function1<LayoutInflater, ActivityUserDetailsBinding> {
  public override fun invoke(p1: LayoutInflater): ActivityUserDetailsBinding =
      ActivityUserDetailsBinding.inflate(p1)
}
