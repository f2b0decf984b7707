package unnamed;

/**
 * <pre>
 *     desc   : 状态栏处理
 * </pre>
 */
public interface ImmersionBarHost2 {

    /**
     * 是否启用状态栏支持
     */
    boolean immersionBarEnabled();

    /**
     * 初始化状态栏
     */
    void initImmersionBar();
}
