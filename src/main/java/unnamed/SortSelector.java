package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sort-order picker of the post lists: one row per order, the current one marked; a tap reports
 * the order's type and text to the listener and closes the picker.
 */
public class SortSelector extends Dialog {

    /** Receives the chosen order. */
    public interface OnSortSelectedListener {
        void onSortSelected(int type, String text);
    }

    private static final int[] TYPES = {1, 2};
    private static final String[] TEXTS = {"最新", "最热"};

    private OnSortSelectedListener listener;

    private SortSelector(Activity activity, int currentType) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            final String text = TEXTS[i];
            TextView row = new TextView(activity);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setText(text);
            row.setSelected(type == currentType);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSortSelected(type, text);
                }
                dismiss();
            });
            content.addView(row, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
    }

    /** A picker over activity with currentType marked. */
    public static SortSelector create(Activity activity, int currentType) {
        return new SortSelector(activity, currentType);
    }

    /** Opens selector; cancelable lets back or a touch outside close it. */
    public void show(SortSelector selector, boolean cancelable) {
        selector.setCancelable(cancelable);
        selector.setCanceledOnTouchOutside(cancelable);
        selector.show();
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }
}
