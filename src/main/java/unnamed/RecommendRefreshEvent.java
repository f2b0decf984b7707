package unnamed;

/**
 * Posted on EventBus4 when the recommended list of the find tab has been reloaded.
 */
public class RecommendRefreshEvent {
}
