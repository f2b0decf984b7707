package com.dalterex.libs.ui;

import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;

/**
 * Bind both data sources before setTplView. Otherwise the template is shown but never attached to
 * data.
 */
public interface ITplDataController {
    /**
     * 绑定进度信息源
     *
     * @param source {@link IPlayerDataSource}
     */
    void bindPlayerDataSource(IPlayerDataSource source);

    /**
     * 绑定模板数据源
     *
     * @param tplDataSource {@link AbsTplDataSource}
     */
    void bindTplDataSource(AbsTplDataSource tplDataSource);

    /**
     * 绑定模板UI
     *
     * @param controller {@link ITplParentViewController}
     */
    void setTplView(ITplParentViewController controller);

    /**
     * 销毁，释放数据源
     */
    void destroy();
}
