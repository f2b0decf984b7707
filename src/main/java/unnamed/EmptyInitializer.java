/*
 * Offers a static initialize hook whose body does nothing.
 */
package unnamed;

/**
 * 空初始化器
 */
public final class EmptyInitializer {

    public static void initialize() {
    }
}
