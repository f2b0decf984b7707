/*
 * Confirm and cancel dialog showing a title and message in the DashToastDialog style. onCreate
 * inflates and fills the layout through init. Both buttons share one inner listener that
 * dispatches by view ID to the interface set through setClicklistener.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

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

public class DashToastDialog extends Dialog{

    private Context context;
    private String title;
    private String message;
    /**
     * Empty by default, so the three-argument constructor keeps the layout's own button labels.
     */
    private String confirmBtnText = "";
    private String cancelBtnText = "";
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {

        void doConfirm();

        void doCancel();
    }


    public DashToastDialog(Context context,String title,String message) {
        super(context, R.style.DashToastDialog);
        this.context = context;
        this.title=title;
        this.message=message;
    }
    public DashToastDialog(Context context,String title,String message, String confirmBtnText, String cancelBtnText) {
       this(context,title,message);
       this.confirmBtnText = confirmBtnText;
       this.cancelBtnText = cancelBtnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_dash_toast,null);
        setContentView(view);

        TextView titleTv=view.findViewById(R.id.title);
        TextView messageTv=view.findViewById(R.id.message);
        Button confirm = view.findViewById(R.id.confirm);
        Button cancel = view.findViewById(R.id.cancel);

        titleTv.setText(title);
        messageTv.setText(message);

        // Custom labels apply only when both are non-empty; if either is blank, both buttons keep
        // the layout's text.
        if (!confirmBtnText.isEmpty() && !cancelBtnText.isEmpty()) {
            confirm.setText(confirmBtnText);
            cancel.setText(cancelBtnText);
        }

        confirm.setOnClickListener(new CustomDialogClickListener());
        cancel.setOnClickListener(new CustomDialogClickListener());
        // Window attributes are changed after setContentView; the width is 80% of the screen, for
        // example 864 px on a 1080 px display.
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // 获取屏幕信息
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        lp.width = (int) (dm.widthPixels * 0.8);
        win.setAttributes(lp);
    }

    /**
     * Must be set before a button is tapped, because the click handler calls it without a null
     * check.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface = clickListenerInterface;
    }

    private class CustomDialogClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatching on the view ID lets one listener class serve both buttons.
            int id = v.getId();
            if(id == R.id.cancel){
                clickListenerInterface.doCancel();
            }else if(id == R.id.confirm){

                clickListenerInterface.doConfirm();
            }
        }

    }
}
