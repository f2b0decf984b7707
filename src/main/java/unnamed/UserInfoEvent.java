package unnamed;

/** Posted on EventBus4 when the user's profile changes; the "me" tab refreshes its header. */
public class UserInfoEvent {
}
