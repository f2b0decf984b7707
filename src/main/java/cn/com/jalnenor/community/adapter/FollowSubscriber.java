/*
 * Handles the response to the request that MsgFollowsAdapter sends when a row's button shows
 * followedText. On success it restyles that row's button to followText, with white text on the red
 * background. Errors are ignored, so the button keeps its current look.
 */
package cn.com.jalnenor.community.adapter;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.api.ApiResponse;

import unnamed.BaseObserver;

class FollowSubscriber extends BaseObserver<ApiResponse> {
    final MsgFollowsAdapter adapter;
    final MsgFollowsAdapter.FollowViewHolder viewHolder;

    FollowSubscriber(MsgFollowsAdapter adapter, MsgFollowsAdapter.FollowViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    protected void handleNext(ApiResponse t) {
        // Only code 200 changes the button; any other code leaves it untouched.
        if (200 == t.getCode()) {
            viewHolder.followButton.setText(MsgFollowsAdapter.getFollowText(adapter));
            viewHolder.followButton.setTextColor(MsgFollowsAdapter.getContext(adapter).getResources().getColor(cn.com.privemex.R.color.white));
            viewHolder.followButton.setBackgroundResource(R.drawable.shape_red_bg_f3);
        }
    }

    @Override
    protected void handleError(Throwable e) {
    }
}
