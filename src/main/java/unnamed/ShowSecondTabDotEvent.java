package unnamed;

/**
 * Event posted on EventBus4: the messages screen marks its second tab (comments) with a dot. The
 * comments page posts it as UnreadCommentEvent.
 */
public class ShowSecondTabDotEvent {
}
