/*
 * Hosts the scan screens and binds a device from a scanned QR code. initView creates the fragment
 * manager, the fragment list and both fragments, and initData shows the home fragment and creates
 * the repository. A result for request code 10086 either opens InputAty for manual entry or passes
 * the scanned text to bindScanResult. bindScanResult reads imei and iccid from the code's query
 * and sends the bind request. A 200 reply opens ControlAty, a 201 reply shows the server message,
 * and both then finish this screen.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.BoundEntity;
import cn.com.jalnenor.community.databinding.AtyScanBinding;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.ui.fragment.ScanHomeFrag;
import cn.com.jalnenor.community.ui.fragment.ScanInputFrag;

import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.DialogHelper;
import unnamed.RxSchedulers;
import unnamed.ToastUtils2;
import unnamed.WifiGate;

public class ScanAty extends BaseActivity<AtyScanBinding> {

    /**
     * Every fragment added through switchFragment, in the order it was added; show and hide act
     * only on these.
     */
    private List<Fragment> fragments;
    private ScanHomeFrag homeFragment;
    private ScanInputFrag inputFragment;
    private FragmentManager fragmentManager;
    private FindRepository repository;

    public ScanAty() {
        super(AtyScanBinding::inflate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_scan;
    }

    @Override
    public void initData() {
        // Runs after initView, which must already have built homeFragment and fragmentManager.
        switchFragment(homeFragment);
        repository = new FindRepository();
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        homeFragment = ScanHomeFrag.newInstance(this, null, null);
        inputFragment = ScanInputFrag.newInstance(this, null);
    }

    private void bindScanResult(String content) {
        // Shown before validation, so a rejected code still reaches TipDialog.I() before
        // returning.
        DialogHelper.showLoading(this, null).setCancelable(true);
        Uri uri = content == null ? null : Uri.parse(content);
        // getQueryParameter throws on opaque URIs such as "mailto:x", hence the isHierarchical
        // guard; an opaque or null content leaves both values null and the code is rejected.
        String qrImei = uri != null && uri.isHierarchical() ? uri.getQueryParameter("imei") : null;
        String qrIccid = uri != null && uri.isHierarchical() ? uri.getQueryParameter("iccid") : null;
        if (TextUtils.isEmpty(qrImei) || TextUtils.isEmpty(qrIccid) || !WifiGate.INSTANCE.isImei(qrImei)) {
            TipDialog.I();
            ToastUtils2.show("请扫描设备上凌度车生活二维码");
            return;
        }
        repository.setBoundDevice(UserPrefs.Companion.getInstance(ScanAty.this.getApplicationContext()).getToken2(), qrImei, qrIccid, "", "")
                .compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<BoundEntity>() {
                    @Override
                    protected void handleError(Throwable throwable) { TipDialog.I(); }
                    @Override
                    protected void handleNext(BoundEntity bModel) {
                        TipDialog.I();
                        // Codes other than 200 and 201 keep this screen open without a message.
                        if (bModel.getCode() == 200) {
                            Intent intent = new Intent(ScanAty.this, ControlAty.class);
                            ScanAty.this.startActivity(intent);
                            ScanAty.this.finish();
                        } else if (bModel.getCode() == 201) {
                            ToastUtils2.show(bModel.getMessage());
                            ScanAty.this.finish();
                        }
                    }
                });
    }

    /**
     * Switch fragment
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding a fragment that is already added throws, so a fragment is added and recorded only
        // once.
        if (!targetFragment.isAdded()) {
            fragments.add(targetFragment);
            transaction.add(R.id.ll_scan_frag, targetFragment);
        }
        // Every other recorded fragment is hidden in the same transaction, so only the target is
        // shown once it commits.
        for (Fragment fragment : fragments) {
            if (targetFragment.equals(fragment)) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this request code is handled, and a null result intent does nothing.
        if (requestCode == 10086) {
            if (intent != null) {
                //输入提示
                if ("Input".equals(intent.getStringExtra("codedContent"))) {
                    Intent intentInput = new Intent(ScanAty.this, InputAty.class);
                    startActivity(intentInput);
                    // Finishes after starting InputAty, so pressing back there skips the scan
                    // screen.
                    this.back();

                } else {
                    //绑定设备
                    bindScanResult(intent.getStringExtra("codedContent"));
                }
            }
        }
    }

    private void back() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
