/*
 * Class that cannot be instantiated, with a private constructor and no other members.
 */
package unnamed;

public final class StaticUtils {
    private StaticUtils()
    {

    }
}
