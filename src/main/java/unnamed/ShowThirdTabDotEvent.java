package unnamed;

/**
 * Event posted on EventBus4: the messages screen marks its third tab (likes and follows) with a dot. The
 * likes and follows page posts it as NewFollowNoticeEvent.
 */
public class ShowThirdTabDotEvent {
}
