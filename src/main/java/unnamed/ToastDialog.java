/*
 * Shows a styled two-button dialog whose title, message and optional button labels are given to a
 * constructor. Views are built in onCreate through setupViews, which inflates the layout, fills in
 * the texts, attaches one shared click handler to both buttons and widens the window to 80% of the
 * screen width. Clicks are forwarded to the DialogListener set with setListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.dashcam.R;

public class ToastDialog extends Dialog {
   private String title;
   private String message;
   /**
    * Kept because setupViews needs it to inflate the layout and to read the display width.
    */
   private Context context;
   private String confirmText = "";
   /**
    * The empty defaults mean the layout's own button labels stay unless both texts are supplied.
    */
   private String cancelText = "";
   private ToastDialog.DialogListener listener;

   public void setupViews() {
      View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_dash_toast, null);
      this.setContentView(view);
      TextView titleTextView = (TextView)view.findViewById(coil.base.R.id.title);
      TextView messageTextView = (TextView)view.findViewById(com.fl.saas.R.id.message);
      Button confirmButton = (Button)view.findViewById(R.id.confirm);
      Button cancelButton = (Button)view.findViewById(cn.brasavik.sdk.R.id.cancel);
      titleTextView.setText(this.title);
      messageTextView.setText(this.message);
      // Labels are applied only when both are non-empty; passing just one leaves both buttons with
      // their layout text.
      if (!this.confirmText.isEmpty() && !this.cancelText.isEmpty()) {
         confirmButton.setText(this.confirmText);
         cancelButton.setText(this.cancelText);
      }

      ToastDialog.ButtonClickListener buttonClickListener = new ToastDialog.ButtonClickListener();
      confirmButton.setOnClickListener(buttonClickListener);
      cancelButton.setOnClickListener(buttonClickListener);
      Window window = this.getWindow();
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      int screenWidth = displayMetrics.widthPixels;
      // The dialog takes 80% of the screen width.
      int dialogWidth = (int)((double)screenWidth * 0.8);
      // On a 1080-pixel-wide screen this is 864; the height keeps the value the window attributes
      // already had.
      layoutParams.width = dialogWidth;
      window.setAttributes(layoutParams);
   }

   /**
    * Must be set before either button is clicked, because the click handler calls listener without
    * a null check.
    */
   public void setListener(ToastDialog.DialogListener listener) {
      this.listener = listener;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Views are looked up only here, so the dialog has no content until it is created, which
      // show() does if needed.
      this.setupViews();
   }

   public ToastDialog(Context context, String title, String message) {
      super(context, R.style.DashToastDialog);
      this.context = context;
      this.title = title;
      this.message = message;
   }

   public ToastDialog(Context context, String title, String message, String confirmText, String cancelText) {
      this(context, title, message);
      this.confirmText = confirmText;
      this.cancelText = cancelText;
   }

   public interface DialogListener {
      void onConfirm();

      void onCancel();
   }

   private class ButtonClickListener implements View.OnClickListener {
      private ButtonClickListener() {
      }

      @Override
      public void onClick(View v) {
         // Matching uses the same id constants as the findViewById calls in setupViews; any other
         // view id does nothing.
         int id = v.getId();
         if (id == R.id.confirm) {
            listener.onConfirm();
         } else if (id == cn.brasavik.sdk.R.id.cancel) {
            listener.onCancel();
         }

      }
   }
}
