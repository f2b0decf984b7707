package unnamed;

/** Asks the messages screen to clear the mark on one of its tabs; posted on RxBus. */
public class UpdateThirdTabEvent {
}
