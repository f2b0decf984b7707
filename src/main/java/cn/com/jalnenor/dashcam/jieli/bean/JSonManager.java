package cn.com.jalnenor.dashcam.jieli.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.jalnenor.dashcam.jieli.utils.OnCompletedListener;

/**
 * Reads the JieLi camera's file list (the vf_list text the album and live screens download) into
 * FileInfo entries. The text is JSON: either an array of entries or an object holding the array
 * under any key. Each entry gives name, path, createTime (yyyyMMddHHmmss) and type, the fields
 * FileInfo holds; a missing name is taken from the path, a missing createTime from the first 14
 * digits in the name. Parsing runs on the calling thread; the listener gets true when a list was
 * read (getInfoList then returns it) and false on empty or malformed text.
 */
public class JSonManager {
    private static final Pattern TIME_DIGITS = Pattern.compile("\\d{14}");
    private static JSonManager instance;

    private List<FileInfo> infoList = new ArrayList<>();

    public static synchronized JSonManager getInstance() {
        if (instance == null) {
            instance = new JSonManager();
        }
        return instance;
    }

    public List<FileInfo> getInfoList() {
        return infoList;
    }

    public void parseJSonData(String text, OnCompletedListener<Boolean> listener) {
        boolean ok = false;
        try {
            JSONArray entries = findEntries(text);
            if (entries != null) {
                List<FileInfo> list = new ArrayList<>();
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.optJSONObject(i);
                    if (entry != null) {
                        list.add(toFileInfo(entry));
                    }
                }
                infoList = list;
                ok = true;
            }
        } catch (JSONException e) {
            ok = false;
        }
        if (listener != null) {
            listener.onCompleted(ok);
        }
    }

    private static JSONArray findEntries(String text) throws JSONException {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Object value = new JSONTokener(text.trim()).nextValue();
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                Object item = object.opt(keys.next());
                if (item instanceof JSONArray) {
                    return (JSONArray) item;
                }
            }
        }
        return null;
    }

    private static FileInfo toFileInfo(JSONObject entry) {
        FileInfo info = new FileInfo();
        String path = entry.optString("path", "");
        String name = entry.optString("name", "");
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(path)) {
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        String createTime = entry.optString("createTime", "");
        if (TextUtils.isEmpty(createTime)) {
            Matcher matcher = TIME_DIGITS.matcher(name);
            if (matcher.find()) {
                createTime = matcher.group();
            }
        }
        info.setName(name);
        info.setPath(path);
        info.setCreateTime(createTime);
        info.setType(entry.optInt("type", 0));
        return info;
    }
}
