/*
 * Static helpers around TipDialog: show a typed tip, show a waiting tip through DialogHelper, and
 * dismiss. Both show helpers reject null arguments through Intrinsics.checkNotNullParameter before
 * delegating, and none of the three keeps any state.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.TipDialog;

public final class TipDialogUtilsKt {
   public static final void showTip(@NonNull AppCompatActivity activity, @NonNull String title, @NonNull TipDialog.TYPE type) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(type, "type");
      TipDialog.show(activity, title, type);
   }

   public static final void showWaitTip(@NonNull AppCompatActivity activity, @NonNull String title) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(title, "title");
      DialogHelper.show(activity, title);
   }

   public static final void dismissTip() {
      TipDialog.dismiss();
   }
}
