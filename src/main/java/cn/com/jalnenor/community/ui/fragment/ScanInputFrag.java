/*
 * Input page of the scan screen: it inflates the input layout, hides the soft keyboard when the
 * root is tapped, and hides the keyboard and finishes the host activity when back is tapped.
 * newInstance stores param in the arguments and onCreate reads it back. onCreate also sets
 * activity to the host the fragment is attached to, which is the activity that both hideKeyboard
 * and finishActivity use. The click listeners are set in onCreateView, which runs after onCreate,
 * so activity is set by the time they fire.
 */
package cn.com.jalnenor.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import cn.com.jalnenor.community.R;

/**
 * <pre>
 *     desc   : 扫码界面输入页面 Fragment
 * </pre>
 */
public class ScanInputFrag extends Fragment {

    /**
     * Key under which newInstance stores param and onCreate reads it back.
     */
    private static final String PARAM_KEY = "param";

    private String param;

    /**
     * Set by the private constructor and then replaced in onCreate by requireActivity, so after
     * onCreate it is the attached host.
     */
    private Activity activity;

    private AppCompatEditText inputEdit;

    private TextView boundHint;

    /**
     * The system re-creates the fragment through this constructor; onCreate then takes the
     * activity used for the keyboard and finish from the host.
     */
    public ScanInputFrag(){
    }

    /**
     * Only newInstance uses this constructor; a fragment that is re-created goes through the
     * public one and gets its activity in onCreate.
     */
    private ScanInputFrag(Activity activity){
        this.activity = activity;
    }

    /**
     * view is the inflated root; its window token identifies the window whose keyboard is hidden.
     */
    private void onRootClick(View view, View rootView){
        // 点击任意区域，隐藏键盘
        hideKeyboard(view);
    }

    private void finishActivity(View view){
        // The keyboard is hidden before finish, while the view's window token is still valid.
        hideKeyboard(view);
        activity.finish();
    }

    private void onBackClick(View view, View rootView){
        // 点击返回按钮，关闭当前界面
        finishActivity(view);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View view) {
        // The system InputMethodManager is looked up on each call; flags 0 means no extra hide
        // conditions.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }


    public static ScanInputFrag newInstance(Activity activity, String param) {
        // param goes into the arguments Bundle so it is still there when the system re-creates the
        // fragment.
        ScanInputFrag fragment = new ScanInputFrag(activity);
        Bundle args = new Bundle();
        args.putString(PARAM_KEY, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = requireActivity();
        if (getArguments() != null) {
            param = getArguments().getString(PARAM_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_scan_input, container, false);
        ConstraintLayout clRoot = view.findViewById(R.id.cl_input_scan_frag);
        LinearLayout llBack = view.findViewById(R.id.ll_back_input_frag);
        inputEdit = view.findViewById(R.id.et_input_frag);
        boundHint = view.findViewById(R.id.tv_bound_input_frag);

        // 给视图设置点击监听器
        clRoot.setOnClickListener(clickView -> onRootClick(view, clickView));
        // Both lambdas pass the inflated root view rather than the tapped view, so the same window
        // token is used for hiding the keyboard.
        llBack.setOnClickListener(clickView -> onBackClick(view, clickView));
        return view;
    }
}
