package unnamed;

/**
 * Posted on EventBus4 when the community pages should reload (after a post, comment or follow
 * change); the community tab reloads its ad banner on it.
 */
public class RefreshEvent {
}
