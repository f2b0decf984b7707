package unnamed;

/**
 * Event posted on EventBus4: New follow or like notices arrived.
 */
public class NewFollowNoticeEvent extends ShowThirdTabDotEvent {
}
