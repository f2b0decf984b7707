/*
 * Paged list of captured photos for one bound device, identified by dataBean's iccid, on a chosen
 * date. Pull-to-refresh loads page 1 of 10 through loadPhotos, and load-more appends the page at
 * pageNumber; both send the token from UserPrefs. An EventBus event with code 9527 delivers a
 * device, and for the "photo" type it fetches the days that have pictures and shows a calendar
 * dialog. Picking a day posts code 9528, whose handler sets the date and reloads the list. Adapter
 * callbacks download an item's pictures into the app's Photo folder, delete an item after
 * confirmation, or open TakePhotoActivity, whose OK result removes the row. initData uses
 * refreshLayout, so initView has to run first.
 */
package cn.com.jalnenor.community.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.PhotoAdpter;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.bean.ContentBean;
import cn.com.jalnenor.community.bean.FilesBean;
import cn.com.jalnenor.community.bean.LatelyPicListEntity;
import cn.com.jalnenor.community.bean.PhotoPageInforEntity;
import cn.com.jalnenor.community.bean.PhotodeletEntity;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.ui.activity.TakePhotoActivity;
import cn.com.jalnenor.community.viewmodel.ControlViewModel;
import cn.com.jalnenor.community.widgets.MyClassicsHeader;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.basekt.BaseFragment;
import cn.com.privemex.widgets.dialog.calendar.CalendarDialogUtil;
import cn.com.privemex.widgets.dialog.calendar.CalendarListener;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.haibin.calendarview.Calendar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.BatchDownloader;
import unnamed.Logger4;
import unnamed.RxSchedulers;
import unnamed.Subscribe;
import unnamed.EventBus2;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;

public class PhotoFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadMoreListener, PhotoAdpter.PhotoActionListener {

    private RecyclerView recyclerView;

    private PhotoAdpter adapter;

    private ControlViewModel viewModel;

    /**
     * Next page that load-more will request. loadPhotos sets it to 2 after a non-empty first page,
     * and loadMorePhotos only advances it when a full page of 10 arrives.
     */
    private int pageNumber = 1;

    /**
     * The same list object is passed to PhotoAdpter, so changing it and then calling a notify
     * method updates the rows.
     */
    private List<ContentBean> contentList;

    private RefreshLayout refreshLayout;

    private FrameLayout refreshContainer;

    private TextView emptyTips;

    /**
     * date is the day being queried, starting as today in yyyy-MM-dd form. selectedDate is the
     * last day received by the 9528 handler and is preselected in the calendar dialog.
     */
    private String date, selectedDate;

    /**
     * Days that have pictures; the list is rebuilt from the server on each "photo" event before
     * the calendar opens.
     */
    private List<Calendar> calendars = new ArrayList<>();

    private BigDecimal hundred = new BigDecimal(100);

    /**
     * Target path of the most recent file built by savePhoto.
     */
    private String filePath;

    private int position;

    private GlobalProgressDialog progressDialog;

    /**
     * Device whose iccid scopes every photo query. It is read from the arguments, and any non-null
     * 9527 event replaces it.
     */
    private BoundMngEntity.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * Builds the target file name from the picture's time, with spaces and colons replaced by
     * underscores, then the index j and ".jpg". For example, time "x y:z" with j 2 becomes
     * "x_y_z2.jpg" in the Photo subfolder. The index keeps names apart when pictures of one item
     * share a time. An existing file is not queued again; the user gets a toast instead.
     */
    private void savePhoto(BatchDownloader downloader, String fileUrl, String time, int j) {
        time = time.replace(" ", "_");
        time = time.replace(":", "_");
        filePath = ToolUtil.getAppSubDir("Photo").getPath();
        filePath = filePath + File.separator + time + j + ".jpg";
        Logger4.log("test", "抓拍记录 路径--" + filePath);
        Logger4.log("test", "抓拍记录 time--" + time);
        if (ToolUtil.fileExists(filePath)) {
            ToastUtils2.show(getResources().getString(R.string.album_file_exist));
        } else {
            downloader.addTask(fileUrl, filePath);
        }
    }

    @Override
    public void initData() {
        EventBus2.getInstance().register(this);

        // 获取 当前日期
        date = formatDate(new Date(System.currentTimeMillis()));

        // Requires arguments that hold a serializable "dataBean"; the device may be null here and
        // be filled in later by a 9527 event.
        dataBean = (BoundMngEntity.DataBean) getArguments().getSerializable("dataBean");

        // Starts the refresh animation, which calls onRefresh and so loads page 1 for today.
        refreshLayout.autoRefresh();
    }

    /**
     * A new formatter per call. The "yyyy-MM-dd" pattern matches the date strings passed to
     * getPhotoPage.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    private void loadPhotos(String date) {
        // Does nothing before initView has created the list and adapter, or while no device with
        // an iccid is known.
        if (contentList == null || adapter == null|| dataBean ==null||dataBean.getIccid()==null) return;

        // Always asks for page 1 with a page size of 10; later pages come from loadMorePhotos.
        viewModel.getPhotoPage(UserPrefs.Companion.getInstance(mContext).getToken2(),dataBean.getIccid(),  date,  1,  10)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<PhotoPageInforEntity>() {

                    @Override
                    protected void handleError(Throwable e) {
                        Logger4.log("test", e.getMessage() + "---");
                    }

                    @Override
                    protected void handleNext(PhotoPageInforEntity photoPageInforEntity) {
                        Logger4.log("test", photoPageInforEntity.getCode() + "---");
                        // An empty page hides the list and shows the empty tip. contentList keeps
                        // its old rows, but they stay hidden.
                        if (photoPageInforEntity.getData().getContent().size()==0){
                            // 显示空提示
                            refreshContainer.setVisibility(View.GONE);
                            emptyTips.setVisibility(View.VISIBLE);
                        }else {
                            refreshContainer.setVisibility(View.VISIBLE);
                            emptyTips.setVisibility(View.GONE);
                            // Page 1 is now shown, so the next load-more starts at page 2.
                            pageNumber = 2;
                            contentList.clear();
                            contentList.addAll(photoPageInforEntity.getData().getContent());
                            adapter.notifyDataSetChanged();
                            // Fewer than 10 results means this was the last page, so load-more is
                            // switched off.
                            if (photoPageInforEntity.getData().getContent().size() < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initView(@NonNull View view) {
        refreshContainer = view.findViewById(R.id.fl_photo_refresh);

        emptyTips = view.findViewById(R.id.tv_empty_tips);

        recyclerView = view.findViewById(R.id.rv_capture_photo);

        refreshLayout = view.findViewById(R.id.refresh_capture_photo);
        refreshLayout.setRefreshHeader(new MyClassicsHeader(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Created directly, so each fragment instance has its own ControlViewModel.
        viewModel = new ControlViewModel();
        contentList = new ArrayList<>();

        adapter = new PhotoAdpter(getActivity(), contentList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        adapter.setListener(this);

        // One cancelable progress dialog, reused for every download and handed to
        // BatchDownloader.start.
        progressDialog = new GlobalProgressDialog.Builder(mContext).setStyle(0).setCancelable(true).create();
    }

    @Subscribe(code = 9527)//设置为9527，接受所有eventType为9527的事件
    public void rxBusEvent(BoundMngEntity.DataBean dataBean) {
        // Any non-null event replaces the current device, even one whose type is not "photo"; only
        // the "photo" type opens the calendar.
        if (dataBean != null)
            this.dataBean = dataBean;
        if (dataBean != null && ("photo").equals(dataBean.getFrgType())) {
            viewModel.getLatelyPics(UserPrefs.Companion.getInstance(mContext).getToken2(),dataBean.getIccid()).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<LatelyPicListEntity>() {
                @Override
                protected void handleNext(LatelyPicListEntity customerBean) {
                    if (customerBean == null) return;
                    if (customerBean.getCode() == 200) {

                        calendars.clear();
                        // Each string returned by the server becomes one Calendar entry that the
                        // dialog can mark.
                        for (int i = 0; i < customerBean.getData().getData().size(); i++) {
                            Calendar calendar = new Calendar();
                            calendar = calendar.getCalendarFromString(customerBean.getData().getData().get(i));
                            calendars.add(calendar);
                        }

                        // Opens the dialog with selectedDate preselected. A picked day becomes the
                        // query date, is posted under code 9528 (which this fragment's own handler
                        // also receives), and is loaded directly.
                        CalendarDialogUtil.showCalendar((AppCompatActivity) getActivity(), calendars, selectedDate, new CalendarListener() {
                            @Override
                            public void getValue(Calendar calendar) {
                                Log.d("test--ssss--", "calendar-->" + calendar.toString());
                                date = calendar.toString();
                                EventBus2.getInstance().post(9528, date);
                                loadPhotos(date);
                            }
                        });
                    }
                }

                @Override
                protected void handleError(Throwable throwable) {
                    Log.d("test---eee---", String.valueOf(throwable.getMessage()));
                }
            });
        }
    }


    /*
     *此处主要是实现在当前页定位到选择的日期
     */
    @Subscribe(code = 9528)
    public void rxBusEvent(String date) {
        // Kept so the next calendar dialog opens on this day, and copied into date so refresh and
        // load-more query it too.
        selectedDate = date;
        this.date = selectedDate;
        loadPhotos(selectedDate);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadPhotos(date);
        // Called as soon as the request has been started, not when it finishes, so the refresh
        // header closes without waiting for the response.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        loadMorePhotos();

        refreshLayout.finishRefresh();
    }

    /**
     * Appends the page at pageNumber for the current date to the list, with 10 rows per page.
     */
    private void loadMorePhotos() {
        if (contentList == null || adapter == null) return;
        viewModel.getPhotoPage(UserPrefs.Companion.getInstance(mContext).getToken2(),dataBean.getIccid(), date, pageNumber,  10)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<PhotoPageInforEntity>() {

                    @Override
                    protected void handleError(Throwable e) {
                        // A failed request ends the load-more state as failed, so the footer stops
                        // spinning.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    protected void handleNext(PhotoPageInforEntity photoPageInforEntity) {
                        if (photoPageInforEntity != null) {
                            // A short page ends paging; a full page advances pageNumber. For
                            // example, if page 2 returns 10 rows, pageNumber becomes 3; if it
                            // returns 4 rows, no more data is shown and pageNumber stays 2.
                            if (photoPageInforEntity.getData().getContent().size() < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                pageNumber++;
                            }
                            contentList.addAll(photoPageInforEntity.getData().getContent());
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    @Override
    public void onDownload(int id, int position) {
        this.position = position;
        ContentBean bean = (ContentBean) adapter.getItems().get(position);
        List<FilesBean> imgList = bean.getPictureFileList();

        BatchDownloader downloader = new BatchDownloader();
        Logger4.log("test", "ContentBean time = " + bean.getCreateTime());
        for (int j = 0; j < imgList.size(); j++) {
            FilesBean fileBean = imgList.get(j);
            Logger4.log("test", "bean1---" + fileBean.toString());
            savePhoto(downloader, fileBean.getFileUrl(), fileBean.getCreateTime(), j);
        }
        downloader.start(progressDialog, adapter, position);


    }


    @Override
    public void onDelete(int id, int position) {
        // After confirmation, the item is deleted on the server by id; a response with code 200
        // removes the row locally. Cancel only closes the dialog.
        new LDDialog.Builder(mContext)
                .setTitle("提示")
                .setContent("是否确认删除?")
                .setPositiveButton("确认", new DialogHost.CancelClickListener() {
                    @Override
                    public void onClick(DialogHost host) {
                        host.dismiss();
                        Logger4.log("test", "id == " + id);

                        viewModel.deletePhoto(id).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<PhotodeletEntity>() {
                            @Override
                            protected void handleNext(PhotodeletEntity photodeletEntity) {
                                Log.d("test--ssss--", photodeletEntity.getMessage());
                                // Responses with any other code are only logged, and the list
                                // stays as it is.
                                if (photodeletEntity.getCode() == 200) {
                                    ToastUtils2.show("删除成功");


                                    // position was captured when the dialog opened. If the list
                                    // has shrunk since then, it is cleared and reloaded from page
                                    // 1 instead.
                                    if (position < contentList.size()) {
                                        contentList.remove(position);
                                        adapter.notifyItemRemoved(position);
                                    } else {
                                        contentList.clear();
                                        refreshLayout.autoRefresh();
                                    }
                                }
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                Log.d("test---eee---", String.valueOf(throwable.getMessage()));
                            }
                        });

                    }
                })
                .setNegativeButton("取消", new DialogHost.CancelClickListener() {
                    @Override
                    public void onClick(DialogHost host) {
                        host.dismiss();
                    }
                }).show();
    }

    /**
     * Row opened in TakePhotoActivity, kept for onActivityResult.
     */
    int clickedPosition = 0;

    @Override
    public void onPhotoClick(ContentBean bean, int position) {
        clickedPosition = position;
        Intent intent = new Intent(mContext, TakePhotoActivity.class);
        intent.putExtra("takeType", "photo");
        intent.putExtra("data", bean);
        // 9002 is the request code that onActivityResult matches.
        startActivityForResult(intent, 9002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9002) {
            // OK removes the opened row and renumbers the rows after it; any other result only
            // redraws that row. For example, with 5 rows and clickedPosition 1, row 1 is removed
            // and rows 1 to 3 are rebound.
            if (resultCode == Activity.RESULT_OK) {
                // If the list has shrunk below clickedPosition, the list is cleared and refreshed
                // from page 1.
                if (clickedPosition < contentList.size()) {
                    contentList.remove(clickedPosition);
                    adapter.notifyItemRemoved(clickedPosition);
                    adapter.notifyItemRangeChanged(clickedPosition, contentList.size() - clickedPosition);
                } else {
                    contentList.clear();
                    refreshLayout.autoRefresh();
                }
            } else {
                adapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initData.
        EventBus2.getInstance().unregister(this);
    }
}
