/*
 * Receives add-picture clicks from GridImageAdapter's grid and keeps the Context given at
 * construction for handling them.
 */
package cn.com.jalnenor.community.widgets.photos;

import android.content.Context;

import cn.com.jalnenor.community.adapter.GridImageAdapter;

public class OnAddPicClickListener implements GridImageAdapter.onAddPicClickListener {

    private String TAG = OnAddPicClickListener.class.getSimpleName();
    private Context mContext;


    public OnAddPicClickListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAddPicClick() {
    }
}
