package unnamed;

/**
 * Event posted on EventBus4: the messages screen clears the dot of its third tab (likes and follows). The
 * likes and follows page posts it as MsgResumeEvent.
 */
public class HideThirdTabDotEvent {
}
