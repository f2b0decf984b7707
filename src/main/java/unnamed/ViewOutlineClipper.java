/*
 * Wraps one View and turns outline clipping on or off, installing either a plain clip outline
 * provider or one built with a radius. All three calls require API 21.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

public class ViewOutlineClipper {
    private View view;

    public ViewOutlineClipper(View view) {
        this.view = view;
    }

    /**
     * 禁用裁剪（清除已有的裁剪）。
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearClip() {
        // Only turns clipping off; the last outline provider stays on the view.
        view.setClipToOutline(false);
    }

    /**
     * 按轮廓裁剪视图。
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clipToOutline() {
        view.setClipToOutline(true);
        // The new provider replaces any earlier one, including a radius provider set by
        // clipToRoundedOutline.
        view.setOutlineProvider(new ClipOutlineProvider());
    }

    /**
     * 按带半径参数的轮廓裁剪视图。
     *
     * @param newRadius 传给轮廓的半径。
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clipToRoundedOutline(float newRadius) {
        view.setClipToOutline(true);
        // Each call creates a fresh provider holding the given radius.
        view.setOutlineProvider(new RadiusOutlineProvider(newRadius));
    }

}
