/*
 * Callback receiving a new scale value along with the two coordinates px and py.
 */
package unnamed;

public interface ScaleChangeListener {

    void onScaleChange(float newScale, float px, float py);
}
