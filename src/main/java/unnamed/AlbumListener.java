package unnamed;

/**
 * Listener a host may give the old album screen (AlbumFragment.setListener); the screen keeps it
 * and calls nothing on it.
 */
public interface AlbumListener {
}
