package unnamed;

/**
 * Event posted on EventBus4: The unread comment count changed.
 */
public class UnreadCommentEvent extends ShowSecondTabDotEvent {
}
