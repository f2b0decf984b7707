package unnamed;

/**
 * Event posted on EventBus4: The comment list was reloaded.
 */
public class CommentRefreshEvent extends HideSecondTabDotEvent {
}
