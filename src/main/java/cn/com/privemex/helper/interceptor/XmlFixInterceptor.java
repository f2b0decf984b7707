/*
 * Rewrites XML responses from OkHttp so that two closing menu tags separated only by whitespace
 * become one. A response is changed only when the body subtype contains "xml" and the body is
 * non-null. The whole body is read from a copy of its buffer, run through a regex, and set as the
 * body of a rebuilt response that keeps the original content type.
 */
package cn.com.privemex.helper.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class XmlFixInterceptor implements Interceptor {
    private static final String TAG = "XmlFixInterceptor";
    // 目标错误子串
    private static final String ERROR_PATTERN = "</menu>\n        </menu>";
    private static final String FIXED_PATTERN = "</menu>";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.d(TAG, "进入 XML 修复拦截器");
        Request request = chain.request();
        // The request passes through unchanged; only the response is rewritten.
        Response response = chain.proceed(request);

        // 仅处理 XML 响应
        if (!isXmlResponse(response)) {
            Log.d(TAG, "非 XML 响应，无需修复");
            return response;
        }

        // 空值防护
        ResponseBody body = response.body();
        if (body == null) {
            Log.d(TAG, "响应体为空，无需修复");
            return response;
        }

        // 读取原始XML并修复
        String originalContent = readResponseBody(body);
        Log.d(TAG, "修复前的 XML 错误片段:\n" + originalContent);

        // 核心修复：移除带缩进的多余标签（正则匹配，适配换行/空格/制表符）
        // 正则解释：匹配 "</menu>" 后跟任意换行/空格/制表符，再跟 "</menu>"，替换为单个 "</menu>"
        String fixedContent = originalContent.replaceAll(
                "</menu>[\r\n\\s\t]*</menu>",  // 正则：匹配带缩进/换行的多余标签
                FIXED_PATTERN
        );

        // 二次验证修复效果（防止正则没匹配到还有残留）
        if (fixedContent.contains("</menu>\n\t</menu>") || fixedContent.contains("</menu>\n </menu>")) {
            Log.w(TAG, "修复失败：仍存在带缩进的连续 </menu> 标签");
        } else {
            Log.d(TAG, "修复成功：已移除带缩进的多余 </menu> 标签");
        }

        // 构建修复后的响应
        ResponseBody newBody = ResponseBody.create(body.contentType(), fixedContent);
        return response.newBuilder().body(newBody).build();
    }

    // 工具方法：判断是否为XML响应
    private boolean isXmlResponse(Response response) {
        MediaType contentType = response.body().contentType();
        return contentType != null && contentType.subtype().contains("xml");
    }

    // 工具方法：读取响应体内容（不消耗原始响应流）
    private String readResponseBody(ResponseBody body) throws IOException {
        BufferedSource source = body.source();
        // request(Long.MAX_VALUE) buffers the whole body. Reading a clone leaves that buffer
        // intact, and the text is decoded as UTF-8 whatever charset the header declares.
        source.request(Long.MAX_VALUE);
        return source.buffer().clone().readString(StandardCharsets.UTF_8);
    }
}
