/*
 * Shows the camera's locked and emergency recordings. loadLatestList shows the list already stored
 * on DashCamApplication. loadRefresh fetches the camera file list, keeps entries whose path
 * contains "/ro" or "emergency", sorts them with SortClass and passes them to the view.
 * loadDownFile sends selected files that are not yet saved locally to the download dialog. The
 * delete methods have empty bodies.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.tabs;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.DashVideoRoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.DashEmerMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamFileBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.dashcam.model.cam.child.tabs.DashEmerMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DashEmerMainPresenter extends DashEmerMainContract.DashEmerPresenter{

public static DashEmerMainPresenter newInstance(){return new DashEmerMainPresenter();}

    /**
     * The result of the last successful refresh, replaced on each response.
     */
    private List<DashCamFile> mDashFileList;

    @Override
    public void onStart() {

    }

    @Override
    public DashEmerMainContract.IEmerMainModel getModel() {
        return DashEmerMainModel.newInstance();
    }

    @Override
    public void loadLatestList() {
        // Shows the static locked-file list held on DashCamApplication, without any request.
        mIView.updateContentList(DashCamApplication.mDashFileRo);
    }

    @Override
    public void loadRefresh(Context context) {

        mDashFileList =new ArrayList<DashCamFile>();
        mDashFileList.clear();
        mRxManager.register(mIModel.getNFile(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.GET_FILE_LIST).subscribe(camFileBean -> {
            mDashFileList = new ArrayList<DashCamFile>();
            List<CamFileALLFileBean> allFile = camFileBean.getALLFile();
            for(CamFileALLFileBean camFileALLFileBean:allFile){
                DashCamFileBean file = camFileALLFileBean.getFile();
                // Only "/ro" and "emergency" are matched, case-insensitively. Paths with only
                // "/emr", "lock" or "event" are not collected here. For example, "/Movie/RO/a.mp4"
                // is kept as "/Ro", while "/EMR/b.mp4" is skipped.
                if(file.getFPATH().toLowerCase().contains("/Ro".toLowerCase())) {
                    DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "/Ro", false);
                    mDashFileList.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                    DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Emergency", false);
                    mDashFileList.add(dashCamFile);
                } }
            // A new comparator is created for each refresh.
            SortClass sc = new SortClass();
            Collections.sort(mDashFileList,sc);
            mIView.updateRefreshList(mDashFileList);

        },s->{
            // A NullPointerException falls back to the stored list. Every other error, timeouts
            // included, is logged and shown as a network error.
            if(s instanceof NullPointerException){
                loadLatestList();
            }
            else {
                LogHelper.logErrorTagged("ltnq",String.valueOf(s));
                mIView.showNetworkError();
            }
        }));

    }

    @Override
    public void loaddelList(DashVideoRoTimeAdapter adapter, Activity activity) {
    }

    @Override
    public void loadDeleVideo(String name) {

    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager,DashVideoRoTimeAdapter adapter) {
        List<DataFile> urllist = new ArrayList<>();
        // Walks from the last file to the first, collecting selected files. Selection flags are
        // left unchanged.
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            DashCamFile dat = adapter.getFiles().get(i - 1);
            if (dat.isSelected()) {
                // The local check uses DASH_RO plus ToolUtil.replaceFileName of the name, while
                // the DataFile keeps the original name.
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_RO + ToolUtil.replaceFileName(dat.getFileName()))) {
                    DataFile file = new DataFile(dat.getFileName(),dat.getRemoteRawUrl());
                    urllist.add(file);
                }
            }
        }
        // No dialog opens when every selected file already exists locally.
        if (urllist.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialog = new Fragmentdialog_Downloading();
            // "Ro" is passed as the type tag for this batch.
            fragmentdialog.setVideoList(urllist,"Ro");
            fragmentdialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {
                }
            });
            fragmentdialog.show(fragmentManager, "dialog");
        }
    }
}
