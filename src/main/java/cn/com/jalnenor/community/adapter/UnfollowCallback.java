/*
 * Receives the result of followUser, which is sent when MorePostAdapter's unfollow text is tapped.
 * It dismisses the TipDialog on an error and on any response, and only code 200 puts the holder
 * back to showing the follow text and hiding the unfollow text.
 */
package cn.com.jalnenor.community.adapter;

import android.view.View;

import cn.com.jalnenor.community.api.ApiResponse;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.BaseObserver;

 class UnfollowCallback extends BaseObserver<ApiResponse> {

     final MorePostAdapter adapter;
     final MorePostAdapter.PostViewHolder holder;

    UnfollowCallback(MorePostAdapter adapter, MorePostAdapter.PostViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
    protected void handleError(Throwable e) {
        TipDialog.dismiss();
    }

    @Override
    protected void handleNext(ApiResponse value) {
        TipDialog.dismiss();

        if (200 == value.getCode()) {
            //显示关注状态
            holder.followText.setVisibility(View.VISIBLE);
            holder.unfollowText.setVisibility(View.GONE);
        }
    }
}
