/*
 * Defines the dialog host passed to click callbacks, which supplies a context and a dismiss call,
 * plus listener types for button and item clicks.
 */
package cn.com.jalnenor.lddialog;

import android.content.Context;
import android.view.View;

public interface DialogHost {

    interface CancelClickListener {

        void onClick(DialogHost dialog);
    }

    interface OkClickListener {
        void onClick(DialogHost dialog);
    }

    /**
     * 弹窗列表项点击事件监听类
     * */
    interface ItemClickListener {

        void onItemClick(DialogHost dialog, View view, int position);
    }

    Context getContext();

    void dismiss();

}
