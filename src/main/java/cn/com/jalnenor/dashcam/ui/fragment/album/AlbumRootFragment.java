/*
 * Hosts the album screen: its layout supplies fl_container, into which initView loads a single
 * AlbumFragment.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.AlbumFragment;
import cn.com.privemex.base.fragment.BaseCompatFragment;

public class AlbumRootFragment extends BaseCompatFragment {
    public static AlbumRootFragment newInstance() {
        Bundle args = new Bundle();
        AlbumRootFragment fragment = new AlbumRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The child is added only when none exists yet, so after the fragment manager restores
        // saved state the recreated AlbumFragment is reused instead of a second one being stacked
        // on it.
        if(findChildFragment(AlbumFragment.class)==null){
            loadRootFragment(R.id.fl_container, AlbumFragment.newInstance());
        }
    }
}
