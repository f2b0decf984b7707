package unnamed;

/**
 * Event posted on EventBus4: the messages screen marks its first tab (notices) with a dot. The
 * notices page posts it as NewInformEvent.
 */
public class ShowFirstTabDotEvent {
}
