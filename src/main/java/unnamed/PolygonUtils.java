/*
 * Point-in-polygon tests for Mapbox GeoJSON geometry, using ray casting on longitude and latitude.
 * A polygon is wrapped into a one-element multipolygon. A multipolygon contains a point when the
 * point lies inside some polygon's outer ring and in none of that polygon's holes.
 * filterPointsInPolygons runs the polygon test on every pair of point and polygon features.
 */
package unnamed;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;

import java.util.ArrayList;
import java.util.List;

public final class PolygonUtils {
    private PolygonUtils()
    {

    }

    private static boolean isPointInRing(Point testPoint, List<Point> ring) {
        boolean result = false;

        // j trails i by one and starts at the last vertex, so every edge is tested, including the
        // closing edge from the last vertex back to the first.
        for(int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            double xi = ring.get(i).longitude();
            double yi = ring.get(i).latitude();

            double xj = ring.get(j).longitude();
            double yj = ring.get(j).latitude();

            // An edge counts when it straddles the point's latitude and crosses it east of the
            // point; each crossing flips result, so an odd count means inside. For a square from 0
            // to 2 with the point at 1,1, only the edge at longitude 2 crosses (2 > 1), giving
            // true. The division only runs for straddling edges, so yj - yi is never zero there.
            boolean intersect = ((yi > testPoint.latitude()) != (yj > testPoint.latitude())) &&
                    (testPoint.longitude() < (xj - xi) * (testPoint.latitude() - yi) / (yj - yi) + xi);

            if (intersect) {
                result = !result;
            }
        }

        return result;
    }

    public static boolean isPointInMultiPolygon(Point testPoint, MultiPolygon multiPolygon) {

        List<List<List<Point>>> polygons =  multiPolygon.coordinates();
        boolean pointInsideSomeOutlineringNotHole = false;

        // The loop stops at the first polygon whose outer ring holds the point outside all of its
        // holes.
        for (int i = 0; i < polygons.size() && !pointInsideSomeOutlineringNotHole; i++) {
            // Ring 0 is the outer boundary and rings from index 1 onward are holes, so a point in
            // any hole is excluded.
            List<Point> pointsOutlineRing = polygons.get(i).get(0); // the outlinering
            if (isPointInRing(testPoint, pointsOutlineRing)) {
                boolean pointInsideOneOfHoles = false;
                for (int j = 1; j < polygons.get(i).size() && !pointInsideOneOfHoles; j++) {
                    List<Point> hole = polygons.get(i).get(j);
                    if (isPointInRing(testPoint, hole)) {
                        pointInsideOneOfHoles = true;
                    }
                }

                if (!pointInsideOneOfHoles) {
                    pointInsideSomeOutlineringNotHole = true;
                }
            }
        }

        return pointInsideSomeOutlineringNotHole;
    }

    public static boolean isPointInPolygon(Point testPoint, Polygon polygon) {
        List<List<Point>> polygonCoordinates = polygon.coordinates();

        List<List<List<Point>>> multiPolygonCoordinates = new ArrayList<>();
        multiPolygonCoordinates.add(polygonCoordinates);
        return isPointInMultiPolygon(testPoint, MultiPolygon.fromLngLats(multiPolygonCoordinates));
    }

    public static FeatureCollection filterPointsInPolygons(FeatureCollection featureCollectionPoints, FeatureCollection featureCollectionPolygons) {
        ArrayList<Feature> pointsInPolygon = new ArrayList<>();

        // Loop over polygons
        for (int i = 0; i < featureCollectionPolygons.features().size(); i++) {

            // Loop over points
            for (int j = 0; j < featureCollectionPoints.features().size(); j++) {
                // The casts require Point geometry on every point feature and Polygon geometry on
                // every polygon feature; any other geometry throws ClassCastException.
                Point point = (Point) featureCollectionPoints.features().get(j).geometry();
                Polygon polygon = (Polygon) featureCollectionPolygons.features().get(i).geometry();

                if (PolygonUtils.isPointInPolygon(point, polygon)) {
                    // A point inside several polygons is added once per polygon, and each is
                    // rebuilt from geometry alone, so the original feature properties are dropped.
                    pointsInPolygon.add(Feature.fromGeometry(point));
                }
            }
        }

        return FeatureCollection.fromFeatures(pointsInPolygon);
    }
}
