/*
 * Binds the fragment_baidumap layout, a ConstraintLayout root holding one MapView, to a typed
 * field. The inflate overloads inflate the layout and hand it to bind, which finds the map view by
 * id and builds the instance. bind also accepts a view that already exists.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.amap.api.maps.MapView;

public final class FragmentBaidumapBinding implements ViewBinding {
    @NonNull
    public final MapView fragmentMap;
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentBaidumapBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MapView mapView) {
        this.rootView = constraintLayout;
        this.fragmentMap = mapView;
    }

    @NonNull
    public static FragmentBaidumapBinding bind(@NonNull View view) {
        int i = R.id.fragment_map;
        // Only the root's descendants are searched. If no child carries this id, the
        // NullPointerException below gives the full resource name of fragment_map.
        MapView mapView = (MapView) ViewBindings.findChildViewById(view, i);
        if (mapView != null) {
            // The root is cast only after the map view is found, so a root of the wrong type shows
            // up as ClassCastException, not as a missing-view error.
            return new FragmentBaidumapBinding((ConstraintLayout) view, mapView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentBaidumapBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentBaidumapBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_baidumap, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
