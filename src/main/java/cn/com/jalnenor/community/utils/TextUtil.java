/*
 * Counts lines in text that uses "<br>" as a break. Null gives 0, and text without "<br>" gives 1.
 */
package cn.com.jalnenor.community.utils;

public class TextUtil {

    public static int myGetLineCount(String content) {
        if (content == null) return 0;
        if (content.contains("<br>")) {
            // split drops trailing empty parts, so "a<br>b<br>" counts 2 and "<br>" alone counts
            // 0.
            String[] line = content.split("<br>");
            return line.length;
        }
        return 1;
    }
}
