package unnamed;

/**
 * Event posted on EventBus4: the messages screen clears the dot of its first tab (notices). The
 * notices page posts it as InformReadEvent.
 */
public class HideFirstTabDotEvent {
}
