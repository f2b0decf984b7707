package sakura.bottommenulibrary.bottompopfragmentmenu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bottom-menu library (not served), with the members the callers use under the
 * names they call: c(item) adds an item, f(listener) sets the click listener, h() shows the menu
 * at the bottom of the screen. A tap on an item closes the menu and calls listener.a(view, pos).
 */
public class BottomMenuFragment {

    /** Item click listener. */
    public interface c {
        void a(TextView view, int position);
    }

    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    private c listener;

    public BottomMenuFragment(Activity activity) {
        this.activity = activity;
    }

    public BottomMenuFragment c(MenuItem item) {
        items.add(item);
        return this;
    }

    public BottomMenuFragment f(c listener) {
        this.listener = listener;
        return this;
    }

    public void h() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final TextView view = new TextView(activity);
            view.setText(items.get(i).getText());
            view.setGravity(Gravity.CENTER);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.a(view, position);
                }
            });
            list.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
