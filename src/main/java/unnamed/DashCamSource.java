/*
 * Marker interface that adds no members to BaseSource.
 */
package unnamed;

public interface DashCamSource extends BaseSource {
}
