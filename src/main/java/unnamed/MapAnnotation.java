/*
 * Base for map annotations identified by a numeric id, which alone drives ordering, equality and
 * hashing. Subclasses reach the map and its view through protected getters once the setters have
 * supplied them. The id is -1 until setId is called.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.MapView;

@Deprecated
public abstract class MapAnnotation implements Comparable<MapAnnotation> {

    protected com.mapbox.mapboxsdk.maps.j mapboxMap;
    protected MapView mapView;
    private long id = -1;

    protected MapAnnotation() {

    }

    /**
     * Orders annotations by descending id.
     */
    @Override
    public int compareTo(@NonNull MapAnnotation another) {
        // Descending order: with ids 3 and 7, 3.compareTo(7) returns 1, so a sort puts 7 first.
        if (id < another.getId()) {
            return 1;
        }
        if (id > another.getId()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof MapAnnotation)) {
            return false;
        }
        // Annotations with the same id are equal whatever their subclass, including any two still
        // at -1.
        return id == ((MapAnnotation) o).getId();
    }

    public long getId() {
        return id;
    }

    protected MapView getMapView() {
        return mapView;
    }

    protected com.mapbox.mapboxsdk.maps.j getMapboxMap() {
        return mapboxMap;
    }

    @Override
    public int hashCode() {
        // XOR of the id's high and low 32-bit halves, the same result as Long.hashCode; this is
        // consistent with equals because both use only the id.
        return (int) (getId() ^ (getId() >>> 32));
    }

    /**
     * Remove the annotation from a map
     */
    public void remove() {
        // remove does nothing until setMapboxMap has supplied a map.
        if (mapboxMap == null) {
            return;
        }

        mapboxMap.Q0(this);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapboxMap(com.mapbox.mapboxsdk.maps.j mapboxMap) {
        this.mapboxMap = mapboxMap;
    }
}
