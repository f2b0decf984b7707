package unnamed;

/**
 * Event posted on EventBus4: New notices arrived.
 */
public class NewInformEvent extends ShowFirstTabDotEvent {
}
