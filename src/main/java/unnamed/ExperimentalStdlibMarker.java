/*
 * Marker interface carrying experimental and versioned-API annotations, since version 1.3.
 */
package unnamed;

@VersionedApi
@SinceVersion(version = "1.3")
@ExperimentalApi3
public interface ExperimentalStdlibMarker extends BaseApiMarker {

}
