package unnamed;

/**
 * Animation a popup uses in place of the one chosen from its type (PopupInfo.popupAnimator).
 */
public interface PopupAnimationDelegate {
}
