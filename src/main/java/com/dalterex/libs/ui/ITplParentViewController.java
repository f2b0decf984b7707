/*
 * Gives TplDataGroupViewAttache the child controllers of a template view so it can bind data to
 * them; the list may not be null.
 */
package com.dalterex.libs.ui;

import androidx.annotation.NonNull;

import java.util.List;

public interface ITplParentViewController {
    /**
     * 获取模板元素子View控制器列表
     *
     * @return 模板元素子View控制器
     */
    @NonNull
    List<ITplChildViewController> getChildViewControllers();
}
