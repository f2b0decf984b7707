package unnamed;

/**
 * Event posted on EventBus4: The follows message page came back to the front.
 */
public class MsgResumeEvent extends HideThirdTabDotEvent {
}
