package unnamed;

/**
 * 沉浸栏宿主
 */
public interface ImmersionBarHost {

    /**
     * 沉浸栏开关是否打开
     *
     * @return true：打开, false：关闭
     */
    boolean immersionBarEnabled();

    /**
     * 初始化沉浸栏
     */
    void initImmersionBar();
}
