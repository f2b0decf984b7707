/*
 * Shows the dash camera's photo files in a three-column grid, grouped under full-width date
 * headers, and lets the user open, select, delete or download them. The presenter fills the grid
 * through updateContentList after the first lazy load and through updateRefreshList after a
 * pull-to-refresh. showNetworkError swaps in the error panel and turns refresh on. Selection mode
 * is switched from outside by event-bus code 10007, and changes to the selected count are posted
 * back under code 10004. The devices list, the adapter, num and isChecked are shared state that
 * all of these paths read and rewrite.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.cam.jl.JLNewCameraImageActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.jalnenor.dashcam.contract.cam.child.jltabs.JlDashCameraMainContract;
import unnamed.AppConstants;
import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.persenter.cam.child.jltabs.JlDashCameraMainPresenter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.ViewAnimator;
import unnamed.Subscribe;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.IpLogger;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Logger4;

public class JlDashCameraFragment extends BaseRecycleFragment<JlDashCameraMainContract.CameraPresenter>
        implements JlDashCameraMainContract.ICameraMainView,
        JlDashCameraTimeAdapter.OnItemActionListener,
        OnRefreshListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;

    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;

    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;

    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Rebuilt on each non-empty list update and null until the first one arrives, which is why the
     * event handlers check it before use.
     */
    private JlDashCameraTimeAdapter timeAdapter;

    /**
     * Name time of the most recent header while the grid is being built. It is reset to a fixed
     * seed before each build, and a file gets a new header whenever this string does not contain
     * the file's name time.
     */
    private String lastNameTime;
    /**
     * Backing list handed to the adapter. It holds files interleaved with date header items, so an
     * index into it is an adapter position.
     */
    private List<JlCameraDevice> devices = new ArrayList<>();
    /**
     * True while the list counts as fully selected. It decides whether toggleSelectAll selects
     * everything or clears everything.
     */
    private boolean isChecked = false;
    private boolean editMode = false;
    /**
     * Number of currently selected items. onItemAction, toggleSelectAll and clearSelection keep it
     * in step.
     */
    private int num = 0;
    private Handler handler = new Handler();
    /**
     * Result code returned by the image browser when it deleted the file. onActivityResult then
     * removes the entry at the returned index.
     */
    public static final int RESULT_DELETED = -8;
    public static final int REQUEST_BROWSE_IMAGE = 23;

    public static JlDashCameraFragment newInstance() {
        Bundle args = new Bundle();

        JlDashCameraFragment fragment = new JlDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Pull to refresh and load more stay off until showNetworkError enables refresh, so only the
        // error state offers a retry.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs the initial load only when the fragment first becomes visible, not when it is
        // created.
        mPresenter.DashCameraLatestList();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemAction(int action, List<?> list, ImageView view, ImageView video) {
        // In edit mode a tap toggles selection of the item at position action. Outside edit mode
        // the tap opens the file in the image browser.
        if (editMode) {
            List<JlCameraDevice> devices = (List<JlCameraDevice>) list;
            try {
                JlCameraDevice device = devices.get(action);
                if (!device.isSelect()) {
                    num++;
                    device.setFileSelectSize(true, num);
                    // num is compared with the size of the whole list passed in. When they match,
                    // isChecked becomes true so the next select-all request clears instead of
                    // selecting.
                    if (num == list.size()) {
                        isChecked = true;
                    }
                } else {
                    num--;
                    device.setFileSelectSize(false, num);
                    // Any deselection means the list is no longer fully selected.
                    isChecked = false;
                }
                EventBus2.getInstance().post(10004, num);
                timeAdapter.notifyItemChanged(action);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            JlCameraDevice device = (JlCameraDevice) list.get(action);
            // Only items with a URL path are opened.
            if (device.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), JLNewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                // The tapped adapter position travels with the request. onActivityResult removes
                // whatever position comes back under the index extra.
                intent.putExtra("arg_key_file_browse_file_pos", action);
                intent.putExtra("arg_key_file_browse_file_url", device.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", device.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", device.getStrPath());
                startActivityForResult(intent, REQUEST_BROWSE_IMAGE);
                mActivity.overridePendingTransition(2130772114, 2130772116);
                // Posts 8888 under code 10004, the same code used elsewhere for the selected
                // count.
                EventBus2.getInstance().post(10004, 8888);
            }
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void updateContentList(List<JlCameraDevice> devices) {
        lastNameTime = "1980/09/21";
        this.devices.clear();
        // Sorts the incoming files in descending string order of their creation time before
        // copying them in. updateRefreshList keeps the received order instead.
        Collections.sort(devices, (o1, o2) -> -o1.getStrCreateTime().compareTo(o2.getStrCreateTime()));
        this.devices.addAll(devices);
        if (this.devices.size() != 0) {
            // insert a date header item before each new day's files
            for (int i = 0; i < this.devices.size(); i++) {
                if (!lastNameTime.contains(this.devices.get(i).getStrNameTime())) {
                    lastNameTime = this.devices.get(i).getStrNameTime();
                    String m_mTestTime = lastNameTime.replaceAll("_", "-");
                    JlCameraDevice  testList = new JlCameraDevice(m_mTestTime, true);
                    this.devices.add(i, testList);
                }
            }

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            // Header items span all three columns, so each date starts a new full-width row, while
            // each file takes one column.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (JlDashCameraFragment.this.devices.get(position).isTime()) {
                        return 3;
                    }
                    return 1;
                }
            });
            rv_ijk_camera.setLayoutManager(layoutManager);

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            // A fresh adapter over the shared list replaces any earlier one each time data
            // arrives.
            timeAdapter = new JlDashCameraTimeAdapter(getActivity(), this.devices, "photo");
            rv_ijk_camera.setAdapter(timeAdapter);
            timeAdapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewReady(View view) {

    }

    /**
     * 加载数据
     */
    @Override
    public void updateRefreshList(List<JlCameraDevice> devices) {
        // Refresh is turned off again as soon as data arrives, so pull-to-refresh stays available
        // only after a network error until the next load.
        mRefreshLayout.setEnableRefresh(false);
        lastNameTime = "1980/09/21";
        this.devices.clear();
        // Stops the refresh header animation started by onRefresh.
        mRefreshLayout.finishRefresh();
        this.devices.addAll(devices);
        if (this.devices.size() != 0) {
            // Uses the same header insertion as updateContentList, applied to the list in the
            // order received.
            for (int i = 0; i < this.devices.size(); i++) {
                if (!lastNameTime.contains(this.devices.get(i).getStrNameTime())) {
                    lastNameTime = this.devices.get(i).getStrNameTime();
                    String m_mTestTime = lastNameTime.replaceAll("_", "-");
                    JlCameraDevice testList = new JlCameraDevice(m_mTestTime, true);
                    this.devices.add(i, testList);
                }
            }

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (JlDashCameraFragment.this.devices.get(position).isTime()) {
                        return 3;
                    }
                    return 1;
                }
            });
            rv_ijk_camera.setLayoutManager(layoutManager);

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            // Hides both the error and empty panels, because this path can follow a network error.
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            timeAdapter = new JlDashCameraTimeAdapter(getActivity(), JlDashCameraFragment.this.devices, "photo");
            rv_ijk_camera.setAdapter(timeAdapter);
            timeAdapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {
        // Ends any running refresh and enables pull-to-refresh, making onRefresh the user's way to
        // retry.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void updateDele() {


    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void initData() {
        super.initData();
        // Registers for the event-bus codes handled by the @Subscribe methods. onDestroy
        // unregisters.
        EventBus2.getInstance().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Chooses light or dark status bar font from the global AppConstants.isReady flag.
        if (AppConstants.isReady) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public BasePresenter initPresenter() {
        return JlDashCameraMainPresenter.newInstance();
    }

    private void reloadFromDevice() {
        mPresenter.loadRefresh(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms on the refresh layout's view before asking the presenter to reload with
        // loadRefresh(true).
        mRefreshLayout.getLayout().postDelayed(this::reloadFromDevice, 500);
    }

    private boolean onDeleteDialogClick(BaseDialog dialog, View v) {
        deleteSelected();
        return false;
    }

    private void deleteSelected() {
        // Hands the adapter, with its current selection, to the presenter together with the host
        // activity.
        mPresenter.loaddelList(timeAdapter, getActivity());
    }

    private void downloadSelected() {
        mPresenter.loadDownFile(getFragmentManager(), timeAdapter);
    }

    @OnClick({R.id.lien_del, R.id.lien_down})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.lien_del:
                // Delete asks for confirmation in a message dialog first, while download starts at
                // once.
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone), getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener(this::onDeleteDialogClick);
                break;
            case R.id.lien_down:
                downloadSelected();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BROWSE_IMAGE && resultCode == RESULT_DELETED) {
            // Without an index extra, -1 is used and removeDeviceAt does nothing.
            int position = data.getIntExtra("index", -1);
            removeDeviceAt(position);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeDeviceAt(int position) {
        if (position != -1) {
            IpLogger.e(String.valueOf(devices.size()));
            devices.remove(position);
            // notifyItemRangeChanged rebinds the items that moved up, so their bound positions
            // stay current.
            rv_ijk_camera.getAdapter().notifyItemRemoved(position);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, devices.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so events stop reaching a destroyed fragment.
        EventBus2.getInstance().unregister(this);
    }

    /**
     * 事件总线更改为单选多选
     *
     * @param type 操作类型
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        // Events may arrive before any list has loaded. With no adapter they are logged and
        // dropped.
        if (timeAdapter == null) {
            Logger4.log("mCameraAdapter is null | camera");
            return;
        }
        // Type 2 toggles select-all. Type 1 enters selection mode and shows the heading bar. Type
        // 0 clears the selection and leaves selection mode. Types 1 and 0 both keep refresh
        // disabled, and any other value does nothing.
        switch (type) {
            case 2:
                toggleSelectAll();
                break;
            case 1:
                timeAdapter.notifyDataSetChanged();
                timeAdapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
                ViewAnimator.getInstance().show(line_heading, 300L);
                break;
            case 0:
                clearSelection();
                timeAdapter.notifyDataSetChanged();
                timeAdapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300L);
                break;
        }
    }

    private void toggleSelectAll() {
        if (timeAdapter == null) {
            return;
        }
        // Select-all marks only file items, skipping date headers, so num counts files only.
        // Clearing resets every item, headers included.
        if (!isChecked) {
            num = 0;
            for (int i = 0, size = timeAdapter.getDevices().size(); i < size; ++i) {
                if (!timeAdapter.getDevices().get(i).isTime()) {
                    timeAdapter.getDevices().get(i).setSelect(true);
                    num++;
                }
            }
            isChecked = true;
            EventBus2.getInstance().post(10004, num);
        } else {
            for (int i = 0, size = timeAdapter.getDevices().size(); i < size; ++i) {
                timeAdapter.getDevices().get(i).setSelect(false);
            }
            num = 0;
            isChecked = false;
            EventBus2.getInstance().post(10004, num);
        }
        timeAdapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // Runs when leaving selection mode, so no selection carries into the next edit session and
        // listeners receive a count of zero.
        for (int i = 0, size = timeAdapter.getDevices().size(); i < size; ++i) {
            timeAdapter.getDevices().get(i).setSelect(false);
        }
        num = 0;
        isChecked = false;
        EventBus2.getInstance().post(10004, num);
    }

    @Subscribe(code = 65535)
    @SuppressLint("NotifyDataSetChanged")
    public void rxBusReFlushUIEvent() {
        // On code 65535, redraws the grid if an adapter exists.
        if (timeAdapter == null || devices == null) {
            return;
        }
        Logger4.log("rxBusReFlushUIEvent");
        timeAdapter.notifyDataSetChanged();
    }
}
