package unnamed;

/**
 * 手势操作监听器。
 */
interface ImageGestureListener {
    /**
     * 缩放回调。
     * @param factor 缩放比例
     * @param focusX 缩放焦点 X
     * @param focusY 缩放焦点 Y
     */
    void onScale(float factor, float focusX, float focusY);

    /**
     * 拖拽平移回调。
     * @param dx X 轴位移
     * @param dy Y 轴位移
     */
    void onDrag(float dx, float dy);

    /**
     * 惯性滑动回调。
     * @param startX 滑动起始 X
     * @param startY 滑动起始 Y
     * @param velocityX X 方向速度
     * @param velocityY Y 方向速度
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
