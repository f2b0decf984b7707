/*
 * Final BaseHelper subclass whose only member is a private constructor.
 */
package unnamed;

public final class UtilHolder extends BaseHelper {
    private UtilHolder() {
        // 私有构造函数
    }

}
