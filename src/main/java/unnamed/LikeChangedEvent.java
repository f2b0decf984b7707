package unnamed;

/** Posted on EventBus4 when the user likes or unlikes a post; the personal post lists reload. */
public class LikeChangedEvent {
}
