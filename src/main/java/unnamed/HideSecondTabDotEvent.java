package unnamed;

/**
 * Event posted on EventBus4: the messages screen clears the dot of its second tab (comments). The
 * comments page posts it as CommentRefreshEvent.
 */
public class HideSecondTabDotEvent {
}
