/*
 * Declares an empty public interface tagged with SinceVersion, version 1.3.
 */
package unnamed;

@SinceVersion(version = "1.3")
public interface SinceVersionMarker {

}
