/*
 * Stores a template data source on the activity and binds its views only once the data is valid.
 */
package cn.com.jalnenor.common_ar.activity

import android.util.Log
import com.dalterex.libs.gpstpl.datasource.TplDataSource

internal suspend fun ARVideoPlayActivity.applyTplDataSource(tplDataSource: TplDataSource?) {
    this.tplDataSource = tplDataSource
    if (!tplDataSource?.isValid!!) {
        Log.i("bieji", "314 没有有效数据")
        return
    }
    bindTplViewsFromActivity()
}
