package unnamed;

/**
 * Event posted on EventBus4: The notice page was opened, so its notices count as read.
 */
public class InformReadEvent extends HideFirstTabDotEvent {
}
