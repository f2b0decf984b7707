/*
 * Handles the response to the updateFollowInfo request that MsgFollowsAdapter sends when a row's
 * button does not show followedText. On success it restyles that row's button to followedText,
 * with gray text on the gray background. Errors are ignored, so the button keeps its current look.
 */
package cn.com.jalnenor.community.adapter;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.api.ApiResponse;

import unnamed.BaseObserver;

class UnfollowSubscriber extends BaseObserver<ApiResponse> {
    final MsgFollowsAdapter adapter;
    final MsgFollowsAdapter.FollowViewHolder viewHolder;

    UnfollowSubscriber(MsgFollowsAdapter adapter, MsgFollowsAdapter.FollowViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    protected void handleNext(ApiResponse t) {
        // Only code 200 changes the button; any other code leaves it as it was.
        if (200 == t.getCode()) {
            viewHolder.followButton.setText(MsgFollowsAdapter.getFollowedText(adapter));
            viewHolder.followButton.setTextColor(MsgFollowsAdapter.getContext(adapter).getResources().getColor(R.color.gray_bg_86));
            viewHolder.followButton.setBackgroundResource(R.drawable.shape_gray_bg_86);
        }
    }

    @Override
    protected void handleError(Throwable e) {
    }

}
