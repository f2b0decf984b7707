/*
 * 标签请求的数据体，保存 appId、请求类型和标签列表。a(out) 依次写出字符串、整数和列表；受保护的构造函数从输入中按同样顺序读回，所以两边顺序必须一致。静态字段 a 是类型为
 * b.a<b> 的共享工厂实例，由类 c 实现。a() 提取各标签的非空名称。
 */
package com.vivo.push.e.a;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class b implements com.vivo.push.restructure.request.a.a.b {
    /**
     * 类型为 ...b.a<b> 的共享实例，实现类为 c。
     */
    public static final com.vivo.push.restructure.request.a.a.b.a<b> a = new c();

    private String b_4;

    private int d;

    private List<com.vivo.push.e.b> c = new ArrayList<com.vivo.push.e.b>();

    @Override // com.vivo.push.restructure.request.a.a.b
    public final void a(com.vivo.push.restructure.request.a.a.a out) {
        out.a(this.b_4);
        out.a(this.d);
        out.a(this.c);
    }

    /**
     * 每次都返回新列表，其中 b() 为 null 或空字符串的标签会被跳过。
     */
    public final List<String> a() {
        List<String> tagNames = new ArrayList<>();
        for (com.vivo.push.e.b tag : c) {
            String tagName = tag.b();
            if (!TextUtils.isEmpty(tagName)) {
                tagNames.add(tagName);
            }
        }
        return tagNames;
    }

    /**
     * 构造函数
     *
     * @param appId       appId
     * @param requestType requestType
     */
    public b(String appId, List<com.vivo.push.e.b> tags, int requestType) {
        this.b_4 = appId;
        this.d = requestType;
        // 列表按原引用保存，不做复制。
        this.c = tags;
    }

    /**
     * 构造函数
     *
     * @throws JSONException
     */
    protected b(com.vivo.push.restructure.request.a.a.a in) throws JSONException {
        // 按写出顺序读取；标签通过 e.b.a 逐个构造，并追加到默认的空 ArrayList 中。
        this.b_4 = in.c();
        this.d = in.a();
        in.a(com.vivo.push.e.b.a, this.c);
    }
}
