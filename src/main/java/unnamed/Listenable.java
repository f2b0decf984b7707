/*
 * Contract for a source with an id, refresh and load tasks, and token listeners.
 */
package unnamed;

public interface Listenable {

    String getUid();

    Task2<Result2> refresh();

    Task2<Result2> load(boolean loadNewType);

    void addListener(TokenListener tokenListener);

    void removeListener(TokenListener tokenListener);
}
