package unnamed;

/** Asks the messages screen to mark one of its tabs (a red dot); posted on RxBus. */
public class SelectThirdTabEvent {
}
