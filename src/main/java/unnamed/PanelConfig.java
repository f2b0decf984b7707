/*
 * Holds the layout and scroll settings for one panel. Plain fields hold the bounds, anchor, page,
 * padding, friction, velocity, index, the lock and visibility flags and the coordinate limits. The
 * class also creates and owns a ScrollerEngine. The scroll setters and getters (speed scale,
 * distance, base offset, range, limits, step, position, progress) pass straight to that engine and
 * store nothing here. reset touches only the engine's start X and velocity.
 */
package unnamed;

public class PanelConfig {
    /**
     * 总容器滚动距离
     */
    private int maxDistance;

    /**
     * 容器边距
     */
    private Bounds bounds;

    /**
     * 初始偏移
     */
    private int offset = 0;

    /**
     * 锚点X
     */
    private int anchorX;

    /**
     * 当前页面
     */
    private int page = 0;

    /**
     * 边距(px)
     */
    private int padding = DensityUtils.dpToPx(20f);

    /**
     * 实例化滚动引擎
     */
    private ScrollerEngine scroller = new ScrollerEngine();



    /**
     * 内容滚动速度
     */
    private int velocity = 0;


    /**
     * 阻尼系数
     */
    private float friction = 0.85f;

    /**
     * 是否可用
     */
    private boolean enabled = false;
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Y最小坐标
     */
    private int minY = UNSET;
    /**
     * Starting value of minY and maxY, so a caller reading them can see that neither setter has
     * run yet; minX and maxX have no such marker and start at 0.
     */
    public static final int UNSET = -1000;
    public void setMinY(int minY) {
        this.minY = minY;
    }
    /**
     * Y最大坐标
     */
    private int maxY = UNSET;
    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    /**
     * X最小坐标
     */
    private int minX;
    public void setMinX(int minX) {
        this.minX = minX;
    }
    /**
     * X最大坐标
     */
    private int maxX;
    public void setMaxX(int maxX) {
        this.maxX = maxX;
    }

    /**
     * 是否锁定
     */
    private boolean locked;

    /**
     * 是否可见
     */
    private boolean visible = true;
    public void setLocked(boolean locked) {
        this.locked = locked;
    }


    /**
     * 容器索引
     */
    private int index = -1;




    public PanelConfig() {

    }


    /**
     * Forwarded to the engine only; no field here keeps the scale.
     */
    public void setSpeedScale(float scale) {
        scroller.setSpeedScale(scale);
    }



    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }


    /**
     * Sets the engine's distance; this is separate from maxDistance, which setMaxDistance stores
     * only in this class.
     */
    public void setDistance(int distance){
        scroller.setDistance(distance);
    }
    /**
     * Builds a new Bounds each call, with the arguments in left, top, right, bottom order;
     * getBounds returns null until this has been called once.
     */
    public void setBounds(int left, int top, int right,int bottom) {
        this.bounds = new Bounds(left, top, right,bottom);
    }

    /**
     * This is the engine's base offset; it is separate from the offset field that setOffset sets
     * and getOffset returns.
     */
    public void setBaseOffset(int offset){
        scroller.setBaseOffset(offset);
    }




    public void setRange(int min, int max) {
        scroller.setRange(min, max);
    }

    public void setLimits(int min, int max) {
        scroller.setLimits(min, max);
    }

    public void setStep(int step) {
        scroller.setStep(step);
    }



    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setAnchorX(int anchorX) {
        this.anchorX = anchorX;
    }



    public void setIndex(int index) {
        this.index = index;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }


    public int getCurrentX() {
        // The engine's X value is cast to int, which truncates toward zero if it has a fraction;
        // for example, 12.9 becomes 12 and -3.7 becomes -3. getEndX rounds the same way.
        return (int) scroller.getCurrentX();
    }
    public int getCurrentY() {
        return scroller.getCurrentY();
    }

    public float getSpeed() {
        return scroller.getSpeed();
    }
    public int getMaxDistance() {
        return maxDistance;
    }



    public float getProgress() {
        return scroller.getProgress();
    }

    /**
     * 容器左上右下边距
     */
    public Bounds getBounds() {
        return bounds;
    }


    public int getTargetOffset() {
        return scroller.getTargetOffset();
    }
    public ScrollerEngine getScroller() {
        return scroller;
    }

    public int getRange() {
        return scroller.getRange();
    }

    public int getStepSize() {
        return scroller.getStepSize();
    }

    /**
     * Only stored here; unlike setSpeedScale, nothing is passed to the engine.
     */
    public void setFriction(float friction) {
        this.friction = friction;
    }

    /**
     * Sets this class's own velocity field; reset zeroes the engine's velocity but leaves this
     * field as it is.
     */
    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public int getOffset() {
        return offset;
    }



    public int getAnchorX() {
        return anchorX;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getEndX() {
        return (int) scroller.getEndX();
    }


    public int getIndex() {
        return index;
    }

    public int getPage() {
        return page;
    }

    public int getPadding() {
        return padding;
    }

    public float getFriction() {
        return friction;
    }

    public int getVelocity() {
        return velocity;
    }

    public int getMinY() {
        return minY;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMinX() {
        return minX;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isVisible(){
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Sets the engine's start X and velocity to zero; every plain field, including page, offset
     * and velocity, keeps its value.
     */
    public void reset(){
        scroller.setStartX(0);
        scroller.setVelocity(0.0f);
    }

    /**
     * Has no setters, so the edges can change only when setBounds builds a new object. The
     * constructor takes left, top, right, bottom in that order.
     */
    public static class Bounds{
        private int left;
        private int right;
        private int top;
        private int bottom;

        public Bounds(int left, int top, int right,int bottom) {
            this.left = left;
            this.right= right;
            this.top = top;
            this.bottom = bottom;
        }

        public int getBottom() {
            return bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getTop() {
            return top;
        }
    }

}
