package unnamed;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.jalnenor.common_xpopup.enums.PopupAnimation;
import com.jalnenor.common_xpopup.enums.PopupPosition;
import com.jalnenor.common_xpopup.enums.PopupType;

/**
 * Description: Manages popup configuration
 */
public class PopupInfo {

    /**
     * Stays null until set directly or through attachToView.
     */
    public PopupType popupType = null;
    /**
     * Boxed, so a caller may set these to null; all start true.
     */
    public Boolean isDismissOnBackPressed = true, isDismissOnTouchOutside = true,
            isDestroyOnDismiss = true,
            isAutoOpenSoftInput = true, hasShadowBg = true;
    /**
     * Both start at 0.
     */
    public int maxWidth;
    public int maxHeight;
    /** Told when the popup has been shown and when it has closed; null = nobody. */
    public DialogStateListener popupCallback;
    public View atView = null;
    public View attachedView = null;
    public PopupAnimation popupAnimation = null;
    public PopupAnimator customAnimator = null;
    //用于手动设置弹窗弹出的位置
    public PointF touchPoint = null;
    public ViewGroup decorContainer;
    //是否水平居中
    public Boolean isCenterHorizontal = false;
    //是否点击透传
    public Boolean isTouchThrough = true;
    public PopupPosition popupPosition = null;
    public Boolean isWithShadow = false;
    public Boolean isDismissWithKeyboard = true;
    // Whether the popup closes itself after its confirm button is pressed.
    public Boolean dismissOnConfirm = true;
    // Whether the popup's window also covers the status bar.
    public Boolean hasStatusBar = true;

    /**
     * 是否执行过初始化
     */
    public boolean isInitialized = false;
    /**
     * 是否正在显示
     */
    public boolean isShowing = true;
    /** Whether a confirm button closes the popup after its listener ran. */
    public boolean autoDismiss = true;
    /** The colour that dims the screen behind the popup; 0 = the default dim. */
    public int shadowBgColor;
    /** Whether the popup may be dragged to close (stored only; the popups never drag). */
    public Boolean enableDrag = true;
    /** Whether the popup is drawn in its dark colours (stored only). */
    public Boolean isDarkTheme = false;
    /** The background colour the builder was given (stored only). */
    public int backgroundColor;
    public int offsetX;
    public int offsetY;
    public PopupAnimationDelegate popupAnimator;

    public PopupInfo() {

    }

    public View getAtView() {
        return atView;
    }

    /**
     * Unlike assigning atView directly, this also switches popupType to AttachView.
     */
    public void attachToView(View atView) {
        this.atView = atView;
        popupType = PopupType.AttachView;
    }

    /**
     * Lists only some fields; flags such as isDestroyOnDismiss and the offsets are left out.
     */
    @Override
    public String toString() {
        return "PopupInfo{" +
                "popupType=" + popupType +
                ", isDismissOnBackPressed=" + isDismissOnBackPressed +
                ", isDismissOnTouchOutside=" + isDismissOnTouchOutside +
                ", hasShadowBg=" + hasShadowBg +
                ", atView=" + atView +
                ", popupAnimation=" + popupAnimation +
                ", customAnimator=" + customAnimator +
                ", touchPoint=" + touchPoint +
                ", maxWidth=" + maxWidth +
                ", maxHeight=" + maxHeight +
                '}';
    }
}
