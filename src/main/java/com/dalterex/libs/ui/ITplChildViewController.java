package com.dalterex.libs.ui;

import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;

/**
 * Children returning true from isAttachVideoViewSize must also be Views to be resized to the
 * surface.
 */
public interface ITplChildViewController {
    /**
     * 绑定模板元素数据源
     * @param dataSource {@link AbsTplDataSource}
     */
    void setDataSource(AbsTplDataSource dataSource);

    /**
     * 绑定实时数据
     *
     * @param data {@link DefaultCurDataPresenter}
     */
    void setRealTimeData(DefaultCurDataPresenter data);

    /**
     * 是否填充视频宽高
     *
     * @return 是否
     */
    default boolean isAttachVideoViewSize(){return false;}
}
