/*
 * Single-method filter that decides, from an Android Context and a FilterRequest, whether to
 * accept.
 */
package unnamed;

import android.content.Context;

/**
 * 根据上下文与请求进行筛选的接口。
 */
public interface ContextFilter extends BaseListener {

    boolean accept(Context context, FilterRequest filterRequest);
}
