/*
 * Holds include and exclude keyword lists plus an enabled flag. Both lists start null and are
 * created on the first add, so their getters return null until then and the field's list
 * afterwards. Duplicates are kept.
 */
package unnamed;

import java.util.List;

// 过滤规则配置
public class FilterRules extends BaseConfig {
    // 白名单关键词
    private List<String> includes;

    // 黑名单关键词
    private List<String> excludes;

    // 是否启用过滤
    private boolean enabled;

    // 添加白名单关键词
    public void addInclude(String keyword) {
        if (includes == null) {
            includes = new java.util.ArrayList<>();
        }
        includes.add(keyword);
    }

    // 添加黑名单关键词
    public void addExclude(String keyword) {
        if (excludes == null) {
            excludes = new java.util.ArrayList<>();
        }
        excludes.add(keyword);
    }

    // 清空所有规则
    public void clearRules() {
        // Empties the existing lists without nulling them, so their getters then return empty
        // lists. A list never created stays null, and enabled is untouched.
        if (includes != null) {
            includes.clear();
        }
        if (excludes != null) {
            excludes.clear();
        }
    }

    // Getter and Setter
    public List<String> getIncludes() {
        return includes;
    }

    public List<String> getExcludes() {
        return excludes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
