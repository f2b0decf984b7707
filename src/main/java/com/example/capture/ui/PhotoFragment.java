/*
 * Shows a paged list of photo records in a RecyclerView inside a pull-to-refresh layout, fetching
 * pages of 10 from CaptureViewModel. A refresh, which onResume also triggers, replaces the list
 * with page 1 and sets pageIndex to 2. Loading more appends page pageIndex and advances it until
 * the server marks a page as last, after which isLast blocks further requests. mDataList is the
 * list handed to the adapter, so each change to it is followed by notifyDataSetChanged. Row
 * buttons call back here to delete a record after confirmation or to show a download toast.
 */
package com.example.capture.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.lddialog.IDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.basekt.BaseFragment;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.example.capture.R;
import com.example.capture.adpter.PhotoAdpter;
import com.example.capture.entity.PhotoPageInforEntity;
import com.example.capture.entity.PhotodeletEntity;
import com.example.capture.viewmodel.CaptureViewModel;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment  implements OnRefreshListener, OnLoadMoreListener, PhotoAdpter.OnItemClickListener{

    private RecyclerView recyclerView;
    private RefreshLayout photo_refresh;
    /**
     * Next page number for load more, starting at 1. A refresh sets it to 2 and each appended page
     * that is not last raises it by one, so after a refresh two load-mores request pages 2 and 3.
     */
    private int pageIndex = 1;
    /**
     * True once the server reports the loaded page as the last one. loadMore returns at once while
     * it holds, and only a refresh can set it back to false.
     */
    private boolean isLast;
    private CaptureViewModel captureViewModel;
    /**
     * Rows shown by the adapter. Only loadInformData, loadMore and the delete reply change it, and
     * each calls notifyDataSetChanged afterwards.
     */
    private List<PhotoPageInforEntity.DataBean.ContentBean> mDataList;
    private PhotoAdpter madpter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public PhotoFragment(){
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_capture_photo);
        photo_refresh =(RefreshLayout) rootView.findViewById(R.id.refresh_capture_photo);
        photo_refresh.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        // Both listeners are this fragment, so pulls go to onRefresh and footer loads go to
        // onLoadMore.
        photo_refresh.setOnRefreshListener(this);
        photo_refresh.setOnLoadMoreListener(this);
        // The view model, list and adapter are created here, so the null guards in loadMore and
        // loadInformData pass only after this method has run.
        captureViewModel = new CaptureViewModel();
        mDataList = new ArrayList<>();
        madpter = new PhotoAdpter(getActivity(),mDataList);
        recyclerView.setAdapter(madpter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        madpter.setItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh makes the layout call onRefresh, so every return to this fragment reloads
        // page 1 and drops any pages appended before.
        photo_refresh.autoRefresh();
    }

    private void loadMore(){
        // No request is made after the last page. A failed load leaves isLast and pageIndex as
        // they were, so the next load-more asks for the same page again.
        if(isLast) return;
        if(mDataList==null||madpter==null) return;

        captureViewModel.getAdPicturesInfoData("89860000000000000001",pageIndex,10)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<PhotoPageInforEntity>() {
                    @Override
                    protected void onNextResponse(PhotoPageInforEntity s) {
                        if(s!=null){
                            mDataList.addAll(s.getData().getContent());
                            madpter.notifyDataSetChanged();
                            if(s.getData().isLast()){
                                isLast = true;

                                photo_refresh.finishLoadMoreWithNoMoreData();
                            }else {
                                isLast = false;
                                // Only a page that is not last advances the counter; for example,
                                // pageIndex 2 becomes 3 after page 2 arrives.
                                pageIndex ++;

                            }
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {

                    }
                });

    }
    private void loadInformData(){
        if(mDataList==null||madpter==null) return;
        // Always asks for page 1 with size 10, whatever pageIndex holds.
        captureViewModel.getAdPicturesInfoData("89860000000000000001",1,10)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<PhotoPageInforEntity>() {
                    @Override
                    protected void onNextResponse(PhotoPageInforEntity pageInforEntity) {
                        Log.d("test",pageInforEntity.getCode()+"---");

                        if(pageInforEntity==null) return;
                        // Page 1 is now loaded, so the next load-more asks for page 2.
                        pageIndex = 2;
                        // Clearing before adding replaces the rows instead of appending them, so
                        // repeated refreshes do not duplicate rows.
                        mDataList.clear();
                        mDataList.addAll(pageInforEntity.getData().getContent());
                        madpter.notifyDataSetChanged();
                        isLast = pageInforEntity.getData().isLast();
                        // Only the no-more-data state is set here. When isLast is false after a
                        // refresh, loadMore can run again.
                        if(isLast) photo_refresh.finishLoadMoreWithNoMoreData();

                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        Log.d("test",e.getMessage()+"---");
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Log.d("test", "onLoadMore");
        // Waits 1000 ms on the layout's handler before requesting. finishLoadMore runs right after
        // the request starts, so the footer closes without waiting for the reply.
        photo_refresh.getLayout().postDelayed(() -> {

            loadMore();
            photo_refresh.finishLoadMore();
        }, 1000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.d("test", "onRefresh");
        // Uses the same 1000 ms delay as onLoadMore. finishRefresh closes the header as soon as
        // loadInformData has started its request.
        photo_refresh.getLayout().postDelayed(() -> {

            loadInformData();
            photo_refresh.finishRefresh();
        }, 1000);
    }


    /**
     * The item at position is captured when the button is tapped and removed locally once the
     * server answers, so later changes to the list do not shift which row is removed.
     */
    @Override
    public void deletOnclick(int id,int position) {
        final PhotoPageInforEntity.DataBean.ContentBean item = mDataList.get(position);
        new LDDialog.Builder(mContext)
                .setTitle("提示")
                .setContent("是否确认删除?")
                .setRightButton("确认", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog dialog) {
                        // The dialog closes first, and the delete request is sent only from this
                        // confirm button.
                        dialog.dismiss();
                        Log.d("test","id == "+id);
                        captureViewModel.deletPhoto(id).compose(RxHelper.rxSchedulerHelper())
                                .subscribe(new BaseCallBack<PhotodeletEntity>() {
                                    @Override
                                    protected void onNextResponse(PhotodeletEntity entity) {
                                        Log.d("test--ssss--",entity.getMessage());

                                        // List.remove(Object) drops the first element equal to
                                        // item and leaves the list unchanged when no element
                                        // equals it.
                                        mDataList.remove(item);
                                        madpter.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onErrorResponse(Throwable e) {
                                        // On failure the row stays in the list.
                                        Log.d("test---eee---",String.valueOf(e.getMessage()));
                                    }
                                });
                    }
                })
                .setLeftButton("取消", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog builder) {
                        builder.dismiss();
                    }
                })
                .show();

    }

    @Override
    public void dowloadOnclick(int id,int position) {
        // Only shows a toast with the row position; no request is made.
        ToastUtils.showToast("下载"+position);
    }
}
