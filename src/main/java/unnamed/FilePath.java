/*
 * Holds a slash-separated path as an array of segments and converts between two text forms.
 * Parsing strips a trailing "[1]" from each segment, and toXPath adds it back. resolve and
 * relativize combine paths segment by segment with ".." and "." rules. equals and hashCode compare
 * the segment arrays in order. rawPath and formattedPath cache the two text forms.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用斜杠分隔的路径，解析时去掉各段末尾的 "[1]"
 */
public class FilePath {

    private final String[] segments;
    private transient String formattedPath;
    private transient String rawPath;

    /**
     * Counts the leading segments that are equal in both arrays, from 0 up to the shorter length.
     */
    private int commonPrefixLength(String a[], String b[]) {
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            if (!a[i].equals(b[i])) {
                return i;
            }
        }
        return n;
    }

    private String segment(String td, int pos, int end) {
        // The segment must be longer than three characters, so a bare "[1]" is kept as is.
        // Stripping clears rawPath so toString rebuilds the text without the suffix: "a[1]/b"
        // parses to a and b and prints as a/b.
        if (end - pos > 3 && td.charAt(end - 3) == '[' && td.charAt(end - 2) == '1' && td.charAt(end - 1) == ']') {
            rawPath = null;
            return td.substring(pos, end - 3);
        } else {
            return td.substring(pos, end);
        }
    }

    // 返回解析后路径，并删除路径上剩余的点
    public FilePath resolve(FilePath other) {
        // Starts from this path's segments, then appends other's, skipping "." and removing the
        // last kept segment for each "..". For example, a/b resolved with ../c gives a/c.
        SegmentList result = new SegmentList(16);
        for (int i = 0; i < segments.length; i++) {
            result.add(segments[i]);
        }
        for (int i = 0; i < other.segments.length; i++) {
            String seg = other.segments[i];
            if (seg.equals("..")) {
                result.removeLast();
            } else if (!seg.equals(".")) {
                result.add(seg);
            }
        }
        int size = result.size();
        String tmp[] = new String[size];
        for (int i = 0; i < size; i++) {
            tmp[i] = (String) result.get(i);
        }
        return new FilePath(tmp);
    }

    public FilePath(String t) {
        List l = new ArrayList();
        rawPath = t;
        int pos = 0;
        // Splits at each slash; the text after the last slash is always added, so a leading or
        // trailing slash gives an empty segment, and empty input gives one empty segment.
        for (; ; ) {
            int sl = t.indexOf('/', pos);
            if (sl == -1) {
                break;
            }
            l.add(segment(t, pos, sl));
            pos = sl + 1;
        }
        l.add(segment(t, pos, t.length()));
        String tmp[] = new String[l.size()];
        l.toArray(tmp);
        segments = tmp;
    }

    public String toXPath() {
        if (formattedPath == null) {
            // Built once and cached. Each non-empty segment gets "[1]" unless it ends in ']' or
            // '.', so a/b[2]/.. becomes a[1]/b[2]/..
            StringBuffer path = new StringBuffer();
            for (int i = 0; i < segments.length; i++) {
                if (i > 0) {
                    path.append('/');
                }
                String seg = segments[i];
                path.append(seg);
                // 追加[1]， 除非它结束着一个“]”或点结束。
                int l = seg.length();
                if (l > 0) {
                    char endChar = seg.charAt(l - 1);
                    if (endChar != ']' && endChar != '.') {
                        path.append("[1]");
                    }
                }
            }
            formattedPath = path.toString();
        }
        return formattedPath;
    }

    public boolean startsWith(FilePath prefix) {
        // True when prefix is at least as long as this path and begins with all of its segments.
        // So a/b with prefix a/b/c gives true, and a/b/c with prefix a/b gives false.
        if (prefix == null || prefix.segments.length < segments.length) {
            return false;
        }
        for (int i = 0; i < segments.length; i++) {
            if (!segments[i].equals(prefix.segments[i])) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FilePath)) return false;
        FilePath path = (FilePath) o;
        if (segments.length != path.segments.length) {
            return false;
        }
        for (int i = 0; i < segments.length; i++) {
            if (!segments[i].equals(path.segments[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算从本路径到 <CODE>a</CODE> 的相对路径 <CODE>p</CODE>，
     * 使 <CODE>this.resolve(p).equals(a)</CODE>。
     */
    public FilePath relativize(FilePath a) {
        // Emits one ".." for each of this path's segments past the common prefix, then a's
        // remaining segments, so a/b/c to a/d gives ../../d. Equal paths produce nothing and
        // return ROOT, the single "." path.
        int l = commonPrefixLength(segments, a.segments);
        String[] tmp = new String[segments.length + a.segments.length - l * 2];
        int cur = 0;
        for (int i = l; i < segments.length; i++) {
            tmp[cur++] = "..";
        }
        for (int i = l; i < a.segments.length; i++) {
            tmp[cur++] = a.segments[i];
        }
        if (cur == 0) {
            return ROOT;
        }
        return new FilePath(tmp);
    }

    private static final FilePath ROOT = new FilePath(new String[]{"."});

    public FilePath(String t[]) {
        segments = t;
    }

    @Override
    public int hashCode() {
        // Combines segment hashes in order with multiplier 29, matching equals, which compares
        // segments in order.
        int hc = 543645643;
        for (int i = 0; i < segments.length; i++)
            hc = hc * 29 + segments[i].hashCode();
        return hc;
    }

    public String toString() {
        // Returns rawPath when the string constructor kept it; otherwise it joins the segments
        // with slashes and caches the result.
        if (rawPath == null) {
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < segments.length; i++) {
                if (i > 0) {
                    result.append('/');
                }
                result.append(segments[i]);
            }
            rawPath = result.toString();
        }
        return rawPath;
    }
}
