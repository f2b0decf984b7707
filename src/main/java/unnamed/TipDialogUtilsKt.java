package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.TipDialog;

public final class TipDialogUtilsKt {
   public static final void showTip(@NonNull2 AppCompatActivity activity, @NonNull2 String title, @NonNull2 TipDialog.TYPE type) {
      Intrinsics.p(activity, "activity");
      Intrinsics.p(title, "title");
      Intrinsics.p(type, "type");
      TipDialog.q0(activity, title, type);
   }

   public static final void showWaitTip(@NonNull2 AppCompatActivity activity, @NonNull2 String title) {
      Intrinsics.p(activity, "activity");
      Intrinsics.p(title, "title");
      DialogHelper.show(activity, title);
   }

   public static final void dismissTip() {
      TipDialog.I();
   }
}
