/*
 * Gives any implementer a default way to build a v50 around its adapter, with the adapter
 * null-checked first.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 可拖拽模块扩展接口
 */
public interface DraggableModuleProvider {

    /**
     * 创建拖拽模块
     *
     * <p>根据提供的适配器创建拖拽模块实例</p>
     *
     * @param baseQuickAdapter 适配器实例，不能为null
     * @return 拖拽模块实例，不会返回null
     */
    @NotNull
    default v50 createDraggableModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "baseQuickAdapter");
        return new v50(baseQuickAdapter);
    }
}
