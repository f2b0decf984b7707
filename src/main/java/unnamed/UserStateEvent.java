package unnamed;

/** Posted on EventBus4 when the login state changes (login or logout); the "me" tab refreshes its header. */
public class UserStateEvent {
}
