/*
 * Loads the dash camera's photo list page by page, caches a local copy of each listed photo, and
 * downloads or deletes the entries the user has selected. A refresh clears the shared static
 * pathList and starts a chain of model requests. For SSIDs in a fixed list the chain asks the
 * front directory, then the rear directory (or its three-way variant), then the middle directory.
 * For all other SSIDs it asks the front directory and then the rear directory. Each step appends
 * MstarCameraDevice entries and calls cacheFile, and the chain ends in loadLatestList, which sorts
 * the list and hands it to the view. Deletion runs on a worker thread and reports back through a
 * main-thread handler once every delete response has arrived.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashCameraMainContract;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashCameraMainContract.ICameraMainModel;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.mstartabs.MstarDashCameraMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.dashcam.utils.MStarCacheThreadPoolUtil;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Presenter side of the contract. mRxManager, mIModel and mIView are not declared here, so they
 * come from the base class, and every request below is registered with mRxManager.
 */
public class MstarDashCameraMainPresenter extends MstarDashCameraMainContract.CameraPresenter {


    private static final String TAG = "MstarDashCameraMainPresenter_TAG";
    /**
     * Set by DashCameraLatestList and cleared by the first loadLatestList after it, so only that
     * first publish replaces the view's content. Later pages loaded through loadData are pushed as
     * refreshes.
     */
    private boolean createList;
    /**
     * Holds the result of whichever delete callback ran last: true after a success, false after a
     * failure. The finish step of loaddelList refreshes the list only when it is true.
     */
    private boolean isDel = false;
    /**
     * Thumbnail cache directory, created in the constructor. cacheFile writes files only under
     * this path.
     */
    private File filePhoto;
    private int index;
    /**
     * Static, so it is shared by every instance. Only DashCameraLatestList clears it, so pages
     * fetched later through loadData keep appending to the same list.
     */
    public static List<MstarCameraDevice> pathList = new ArrayList<>();
    /**
     * Main-looper handler, created lazily in DashCameraLatestList. loaddelList uses it to get back
     * onto the UI thread.
     */
    private Handler mHandler;
    private Context context;

    /**
     * Makes sure the Photo cache folder under ToolUtil.local_thumbnail_path exists before any
     * cacheFile call writes into it.
     */
    private MstarDashCameraMainPresenter(Context context) {
        this.context = context;
        //缓存路径
        String cachePath = ToolUtil.local_thumbnail_path + "/Photo";
        filePhoto = new File(cachePath);
        if (!filePhoto.exists()) {
            filePhoto.mkdirs();
        }
    }

    /**
     * Passes the application context to the constructor, so the stored context, which is also used
     * for Glide and broadcasts, never refers to an Activity.
     */
    public static MstarDashCameraMainPresenter newInstance(Context context) {
        return new MstarDashCameraMainPresenter(context.getApplicationContext());
    }


    @Override
    public void onStart() {
    }

    @Override
    public void DashCameraLatestList() {
        // The handler must exist before loaddelList runs, because its finish step posts through
        // mHandler.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Starts a full reload. The list is emptied, the rear-directory flag is reset so the rear
        // camera is asked again, and createList makes the next publish a content replacement.
        pathList.clear();
        noMoreRearData = false;
        createList = true;//标记创建列表
        //开始刷新
        if ("HS996B".equals(Constant.DF_SSID)||"BL980WiFi".equals(Constant.DF_SSID)||"BL990WiFi".equals(Constant.DF_SSID)||"BL990".equals(Constant.DF_SSID)||
                "LNDU-S31".equals(Constant.DF_SSID)||"HS900".equals(Constant.DF_SSID) ||
                "Z280".equals(Constant.DF_SSID)||Constant.DF_SSID.equals("V280") || Constant.DF_SSID.equals("HS880B") || Constant.DF_SSID.equals("F990") ||
                Constant.DF_SSID.equals("D100") || Constant.DF_SSID.equals("DT380") || Constant.DF_SSID.equals("F300")||Constant.DF_SSID.equals("BL990S")||
                Constant.DF_SSID.equals("HS880BWIFI")||Constant.DF_SSID.equals("F500H")|| Constant.DF_SSID.equals("HS996S_Dynamic")||
                Constant.DF_SSID.startsWith("M29_")||Constant.DF_SSID.equals("LNDU-S1G_")||Constant.DF_SSID.equals("LNDU-S2M_")||
                Constant.DF_SSID.equals("T625_Dynamic")||Constant.DF_SSID.equals("V680_Dynamic")||Constant.DF_SSID.equals("Z600S_Dynamic")||
                Constant.DF_SSID.equals("DAI2223B_Dynamic")||Constant.DF_SSID.equals("V530S_Dynamic")||Constant.DF_SSID.equals("A800WiFi_Dynamic")||
                Constant.DF_SSID.equals("Z600_Dynamic")||Constant.DF_SSID.equals("HS880C_AIR_Dynamic")||Constant.DF_SSID.equals("S2C_Dynamic")||
                Constant.DF_SSID.equals("V280S PRO_Dynamic")) {
            // These SSIDs use the front, rear and middle directory chain. Offset 0 requests the
            // first page of 20.
            loadBackFrontData(0);
        } else {
            // All other SSIDs use the two-step front and rear chain.
            loadFrontData(0);
        }
    }

    @Override
    public void loadLatestList() {
        // Sorting is skipped for zero or one entry. MStarSortClass decides the order of the merged
        // front, rear and middle items.
        if (pathList != null && pathList.size() > 1) {
            MStarSortClass mssc = new MStarSortClass();
            Collections.sort(pathList, mssc);
        }
        LogHelper.logDebugTagged(TAG, "整合数据:" + pathList.size());
        // Reached at the end of each load chain. After a full refresh the list replaces the view's
        // content once; every later call only refreshes it.
        if (createList) {
            createList = false;
            mIView.updateContentList(pathList);
        } else {
            mIView.updateRefreshList(pathList);
        }
    }

    @Override
    public void loadDeleVideo(String mTitle) {

    }

    @Override
    public void loadRefresh() {

    }


    @Override
    public void loadDownFile(FragmentManager manager, MStarDashMediaAdapter adapter) {
        // Collects the selected entries that are not yet saved locally. Each becomes a DataFile
        // made from the device's file name and URL path.
        List<DataFile> downLoadListList = new ArrayList<>();
        // Walks from the last index down to 0. For 3 devices, i takes the values 3, 2, 1 and reads
        // indexes 2, 1, 0.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice device = adapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                // A file that already exists under DASH_PHOTO with the same name is not offered
                // for download again.
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_PHOTO + device.getStrFileName())) {
                    downLoadListList.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
                }
            }
        }

        // The dialog opens only when at least one file is missing. If every selected photo is
        // already saved, nothing is shown.
        if (downLoadListList.size() >= 1) {
            Fragmentdialog_Downloading share = new Fragmentdialog_Downloading();
            // The "photo" tag is passed through to the download dialog together with the list.
            share.setVideoList(downLoadListList, "photo");
            share.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            share.show(manager, "dialog");
        }
    }

    @Override
    public void loaddelList(MStarDashMediaAdapter adapter, Activity activity) {
        // Shows a blocking wait dialog. It is dismissed only by the finish runnable, after the
        // last pending count is released.
        WaitDialog.show((AppCompatActivity) activity, R.string.dash_cam_del);
        isDel = false;
        // Starts at 1 so the loop thread holds its own share. The count cannot reach zero while
        // requests are still being issued, even if early responses arrive quickly.
        AtomicInteger pending = new AtomicInteger(1);
        //子线程完成更新UI
        Runnable finish = () -> mHandler.post(() -> {
            if (isDel) {
                EventBus2.getInstance().post(10004, 996);
                mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                LogHelper.logDebugTagged(TAG, "删除完毕，开始请求接口刷新数据" + adapter.getDevices().size());
                // After at least one delete succeeds, a full reload runs, which clears pathList
                // and republishes it as new content.
                DashCameraLatestList();
            }
            WaitDialog.dismiss();
        });
        // The loop runs on a plain thread because it sleeps between requests.
        new Thread(() -> {
            //for循环移除数组中的数据
            for (int i = adapter.getDevices().size(); i > 0; i--) {
                MstarCameraDevice device = adapter.getDevices().get(i - 1);
                if (device.getSelect()) {
                    if (adapter.getDevices().get(i - 1).getSelect()) {
                        // One count per issued delete request. Worked example with 2 selected
                        // items: 1 becomes 3, the two responses bring it to 1, and the loop's
                        // final release makes it 0, which runs finish.
                        pending.incrementAndGet();
                        //发送删除某段视频的指令
                        if (!Constant.DF_SSID.equals("F300")
                                &&!Constant.DF_SSID.equals("BL990S")
                                &&!Constant.DF_SSID.equals("F500H")
                                &&!Constant.DF_SSID.equals("V680_Dynamic")
                                &&!Constant.DF_SSID.equals("Z600S_Dynamic")
                                &&!Constant.DF_SSID.equals("DAI2223B_Dynamic")
                                &&!Constant.DF_SSID.equals("V530S_Dynamic")
                                &&!Constant.DF_SSID.equals("A800WiFi_Dynamic")
                                &&!Constant.DF_SSID.equals("T625_Dynamic")
                                &&!Constant.DF_SSID.startsWith("M29_")
                                &&!Constant.DF_SSID.equals("LNDU-S1G_")
                                &&!Constant.DF_SSID.equals("LNDU-S31")
                                &&!Constant.DF_SSID.equals("LNDU-S2M_")
                                &&!Constant.DF_SSID.equals("HS996S_Dynamic")) {
                            // The delete command goes through getProperty for SSIDs outside this
                            // list. The listed SSIDs use delNoEscape instead, with the same "del"
                            // command and path.
                            mRxManager.register(mIModel
                                    .getProperty("del", device.getStrNamePath())
                                    .subscribe(property -> {
                                        isDel = true;
                                        // On success the entry is removed from the adapter's list
                                        // and the adapter is redrawn.
                                        adapter.getDevices().remove(device);
                                        adapter.notifyDataSetChanged();
                                        if (pending.decrementAndGet() == 0) {
                                            finish.run();
                                        }
                                    }, throwable -> {
                                        isDel = false;
                                        // A failed delete shows a toast but still releases its
                                        // count, so finish still runs and the wait dialog is
                                        // closed.
                                        mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                                        if (pending.decrementAndGet() == 0) {
                                            finish.run();
                                        }
                                    })
                            );
                        }else {
                            //发送删除某段视频的指令
                            mRxManager.register(mIModel
                                    .delNoEscape("del", device.getStrNamePath())
                                    .subscribe(property -> {
                                        isDel = true;
                                        adapter.getDevices().remove(device);
                                        adapter.notifyDataSetChanged();
                                        if (pending.decrementAndGet() == 0) {
                                            finish.run();
                                        }
                                    }, throwable -> {
                                        isDel = false;
                                        mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                                        if (pending.decrementAndGet() == 0) {
                                            finish.run();
                                        }
                                    })
                            );
                        }
                        // Clears the selection right after the request is issued, without waiting
                        // for its result.
                        adapter.getDevices().get(i - 1).setSelect(false);
                    }
                    // Pauses 200 ms after each selected item before moving to the next one.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Releases the loop thread's own count. If every response already arrived, or nothing
            // was selected, this call reaches zero and runs finish.
            if (pending.decrementAndGet() == 0) {
                finish.run();
            }

        }).start();
    }

    /**
     * Supplies the model instance for the presenter.
     */
    @Override
    public ICameraMainModel getModel() {
        return MstarDashCameraMainModel.newInstance();
    }

    private void delMedia(MStarDashMediaAdapter adapter, Activity activity) {
        MstarCameraDevice device = adapter.getDevices().get(index);
        if (device.getSelect()) {
            if (adapter.getDevices().get(index).getSelect()) {
                //发送删除某段视频的指令
                mRxManager.register(mIModel
                        .getProperty("del", device.getStrNamePath())
                        .subscribe(property -> {
                            adapter.getDevices().remove(device);
                            adapter.notifyDataSetChanged();
                            index--;
                            if (index > 0) {
                                delMedia(adapter, activity);
                            }
                        }, throwable -> mIView.showToast(activity.getResources().getString(R.string.album_del_failed)))
                );
                adapter.getDevices().get(index).setSelect(false);
            }
        }
    }

    @Override
    public void loadData(int amount) {
        // Converts a page number to an item offset with a page size of 20. For example, amount 2
        // gives offset 40, which is the third page.
        int offset = amount * 20;
        //开始刷新
        if ("HS996B".equals(Constant.DF_SSID)||"BL980WiFi".equals(Constant.DF_SSID)||"BL990WiFi".equals(Constant.DF_SSID)||"BL990".equals(Constant.DF_SSID)||
                "LNDU-S31".equals(Constant.DF_SSID)||"HS900".equals(Constant.DF_SSID) ||
                "Z280".equals(Constant.DF_SSID)||Constant.DF_SSID.equals("V280") || Constant.DF_SSID.equals("HS880B") || Constant.DF_SSID.equals("F990") ||
                Constant.DF_SSID.equals("D100") || Constant.DF_SSID.equals("DT380") || Constant.DF_SSID.equals("F300")||Constant.DF_SSID.equals("BL990S")||Constant.DF_SSID.equals("HS880BWIFI")||Constant.DF_SSID.equals("F500H")||
                Constant.DF_SSID.equals("HS996S_Dynamic")||Constant.DF_SSID.startsWith("M29_")||Constant.DF_SSID.equals("LNDU-S1G_")||Constant.DF_SSID.equals("LNDU-S2M_")||
                Constant.DF_SSID.equals("T625_Dynamic")||Constant.DF_SSID.equals("V680_Dynamic")||Constant.DF_SSID.equals("Z600S_Dynamic")||
                Constant.DF_SSID.equals("DAI2223B_Dynamic")||Constant.DF_SSID.equals("V530S_Dynamic")||Constant.DF_SSID.equals("A800WiFi_Dynamic")||
                Constant.DF_SSID.equals("Z600_Dynamic")||Constant.DF_SSID.equals("HS880C_AIR_Dynamic")||Constant.DF_SSID.equals("S2C_Dynamic")||
                Constant.DF_SSID.equals("V280S PRO_Dynamic")) {
            loadBackFrontData(offset);
        } else {
            loadFrontData(offset);
        }
    }

    //******************************************************************仪表盘后相机
    //******************************************************************仪表盘后相机
    //******************************************************************仪表盘后相机
    private boolean noMoreRearData;

    /**
     * First step of the three-directory chain. Despite its name, amount is the item offset passed
     * on to every step of the chain.
     */
    private void loadBackFrontData(int amount) {
        // Requests the "dir" listing of photos: up to 20 items starting at amount, with the extra
        // trailing argument 0.
        mRxManager.register(mIModel
                .getProperty("dir", "photo", "all", 20, amount, 0)
                .subscribe(property -> {
                    // Fewer than 20 items means this is the last front page, so the view's
                    // load-more ends.
                    if (property.getAmount() < 20) {
                        mIView.loadFinish();
                    }
                    for (MStarCamItemBean item : property.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                        cacheFile(item.getName_());
                        pathList.add(device);
                    }
                    LogHelper.logDebugTagged(TAG, "load_dir_DataSize:" + pathList.size());

                    // The LNDU-S31 SSID goes to the three-way rear loader, which also skips
                    // zero-size files.
                    if ("LNDU-S31".equals(Constant.DF_SSID)){//3路单独处理
                        loadBackRearDataIn3way(amount);
                    }else {
                        loadBackRearData(amount);
                    }
                }, throwable -> {
                    mIView.loadFinish();
                    // RuntimeException and SocketTimeoutException are handled separately, and
                    // either one still continues the chain with the rear directory. Any other
                    // error shows a toast, stops the chain, and never calls loadLatestList.
                    if (throwable instanceof RuntimeException) {
                        LogHelper.logDebugTagged(TAG, "loadBackFrontData_RuntimeException:" + throwable.getMessage());
                        if ("LNDU-S31".equals(Constant.DF_SSID)){//3路单独处理
                            loadBackRearDataIn3way(amount);
                        }else {
                            loadBackRearData(amount);
                        }
                    } else if (throwable instanceof SocketTimeoutException) {
                        LogHelper.logDebugTagged(TAG, "loadBackFrontData_SocketTimeoutException:" + throwable.getMessage());
                        if ("LNDU-S31".equals(Constant.DF_SSID)){//3路单独处理
                            loadBackRearDataIn3way(amount);
                        }else {
                            loadBackRearData(amount);
                        }
                    } else {
                        LogHelper.logDebugTagged(TAG, "loadBackFrontData_Error:" + throwable.getMessage());
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                })
        );
    }


    private void loadBackRearData(int amount) {
        // noMoreRearData is set only by loadRearData in the two-step chain. When it is set this
        // step returns, and the chain is not finished from here.
        if (noMoreRearData) {
            return;
        }

        // Asks the "reardir" listing with the same page size and offset as the front request.
        mRxManager.register(mIModel
                .getProperty("reardir", "photo", "all", 20, amount, 0)
                .subscribe(property -> {
                    // Unlike the three-way and middle loaders, this one adds every file, including
                    // those with size 0.
                    for (MStarCamItemBean item : property.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                        cacheFile(item.getName_());
                        pathList.add(device);
                    }

                    // Continues the chain with the middle directory.
                    loadBackMiddleData(amount);
                }, throwable -> {

                    // On a runtime error or a timeout the middle directory is skipped and the list
                    // collected so far is published. Other errors only show a toast.
                    if (throwable instanceof RuntimeException) {
                        LogHelper.logDebugTagged(TAG, "loadBackFrontData_SocketTimeoutException:" + throwable.getMessage());
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        LogHelper.logDebugTagged(TAG, "loadBackFrontData_SocketTimeoutException:" + throwable.getMessage());
                        loadLatestList();
                    } else {
                        LogHelper.logDebugTagged(TAG, "loadBackFrontData_Exception:" + throwable.getMessage());
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                })
        );
    }

    /**
     * 3路车机
     * @param amount
     */
    private void loadBackRearDataIn3way(int amount) {
        if (noMoreRearData) {
            return;
        }
        mRxManager.register(mIModel
                .getProperty("reardir", "photo", "all", 20, amount, 0)
                .subscribe(property -> {

                    for (MStarCamItemBean item : property.getFile()) {
                        // Drops entries whose size parses to 0. The size string must be numeric
                        // for parseLong.
                        if (Long.parseLong(item.getSize_()) != 0) {
                            MstarCameraDevice device = new MstarCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                            cacheFile(item.getName_());
                            pathList.add(device);
                        }
                    }
                    LogHelper.logDebugTagged(TAG, "load_reardir_DataSize:" + pathList.size());
                    loadBackMiddleData(amount);
                }, throwable -> {

                    if (throwable instanceof RuntimeException) {
                        LogHelper.logDebugTagged(TAG, "loadBackFrontData_RuntimeException:" + throwable.getMessage());
                        // Unlike loadBackRearData, a rear failure here still moves on to the
                        // middle directory.
                        loadBackMiddleData(amount);
                    } else if (throwable instanceof SocketTimeoutException) {
                        LogHelper.logDebugTagged(TAG, "loadBackFrontData_SocketTimeoutException:" + throwable.getMessage());
                        loadBackMiddleData(amount);
                    } else {
                        LogHelper.logDebugTagged(TAG, "loadBackFrontData_Exception:" + throwable.getMessage());
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                })
        );
    }


    private void loadBackMiddleData(int amount) {
        // Last request of the three-directory chain. It has no noMoreRearData check.
        mRxManager.register(mIModel
                .getProperty("middledir", "photo", "all", 20, amount, 0)
                .subscribe(property -> {

                    for (MStarCamItemBean item : property.getFile()) {
                        // Skips entries whose size string is exactly "0".
                        if (!"0".equals(item.getSize_())) {
                            MstarCameraDevice device = new MstarCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                            cacheFile(item.getName_());
                            pathList.add(device);
                        }
                    }
                    LogHelper.logDebugTagged(TAG, "load_middledir_DataSize:" + pathList.size());
                    // Every success or recoverable failure of this step ends in loadLatestList.
                    loadLatestList();
                }, throwable -> {

                    // Runtime errors and timeouts publish what was gathered so far. Any other
                    // error only shows a toast.
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                })
        );
    }


    //******************************************************************仪表盘相机
    //******************************************************************仪表盘相机
    //******************************************************************仪表盘相机

    private void loadFrontData(int amount) {
        // Two-step chain for the remaining SSIDs. This request uses the five-argument getProperty
        // and the folder name "Photo".
        mRxManager.register(mIModel
                .getProperty("dir", "Photo", "all", 20, amount)
                .subscribe(property -> {
                    // A short page ends load-more for the view, although the rear directory may
                    // still be fetched below.
                    if (property.getAmount() < 20) {
                        mIView.loadFinish();
                    }
                    for (MStarCamItemBean item : property.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                        cacheFile(item.getName_());
                        pathList.add(device);
                    }
                    // Once a previous page found the rear directory exhausted, only front results
                    // are published.
                    if (noMoreRearData) {
                        loadLatestList();
                    } else {

                        loadRearData(amount);

                    }
                }, throwable -> {
                    // The error path always ends load-more. Runtime errors and timeouts still
                    // publish the current list.
                    mIView.loadFinish();
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                })
        );
    }

    /**
     * Second step of the two-step chain. It returns without publishing when the rear directory is
     * already known to be exhausted.
     */
    private void loadRearData(int amount) {
        if (noMoreRearData) {
            return;
        }
        mRxManager.register(mIModel
                .getProperty("reardir", "Photo", "all", 20, amount)
                .subscribe(property -> {

                    // A page with fewer than 20 items marks the rear directory as finished, so
                    // later pages from loadData skip this request. DashCameraLatestList resets the
                    // flag.
                    if (property.getAmount() < 20) {
                        noMoreRearData = true;
                    }

                    for (MStarCamItemBean item : property.getFile()) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                        cacheFile(item.getName_());
                        pathList.add(device);
                    }

                    loadLatestList();
                }, throwable -> {
                    // Any error also stops further rear requests until the next full refresh.
                    noMoreRearData = true;
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                })
        );
    }
    //******************************************************************仪表盘相机************************************************公用
    private void cacheFile(String path) {
        // Builds the download URL by passing a fixed host plus the device path through
        // DeviceHost.url.
        String url = com.jalnenor.common_repository.DeviceHost.url("http://203.0.113.1" + path);
        String cache_name;
        if (Constant.DF_SSID.equals("D100")) {
            // D100 names are cut from "ch1_", all others from "IMG"; without that marker the whole
            // path is used. Example: "/SD/Photo/IMG_0001.JPG" gives the cache name "IMG_0001.JPG".
            cache_name = path.substring(Math.max(0, path.indexOf("ch1_")));
        } else {
            cache_name = path.substring(Math.max(0, path.indexOf("IMG")));
        }

        // Runs on the MStarCacheThreadPoolUtil pool, because the Glide get() call below blocks
        // until the download finishes.
        Runnable runnable = () -> {
            FileInputStream is = null;
            FileOutputStream fos = null;
            try {
                File dir = new File(filePhoto, cache_name);
                // Resolves the target name against the cache folder. Any name whose canonical path
                // falls outside filePhoto, for example one containing "../", is dropped without
                // writing.
                if (!dir.getCanonicalPath().startsWith(filePhoto.getCanonicalPath() + File.separator)) {
                    return;
                }
                //Get the file
                File file = Glide.with(context)
                        .download(url)
                        .submit()
                        .get();

                is = new FileInputStream(file);
                fos = new FileOutputStream(dir);
                // Copies the file Glide downloaded into the cache folder in 8 KB chunks, until
                // read returns 0 or less.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);//写入从缓冲里面读取的数据
                }
                fos.flush();
                fos.close();
                // Closes the output stream and sets it to null, so the finally block does not
                // flush or close it a second time.
                fos = null;
                // Asks the media scanner to index the written photo, so it shows up in the
                // system gallery.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dir)));
            } catch (final ExecutionException | InterruptedException | IOException e) {
                // Download, interrupt and I/O failures are only printed. The entry stays in
                // pathList without a cached file.
                e.printStackTrace();

            } finally {
                // Closes whichever streams are still open when an exception cut the copy short.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.flush();
                        fos.close();//关闭输出流
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        };
        // Queues the work and returns at once. Caching therefore finishes independently of the
        // list being published.
        MStarCacheThreadPoolUtil.getInstance().addThreadRunnable(runnable);
    }
}
