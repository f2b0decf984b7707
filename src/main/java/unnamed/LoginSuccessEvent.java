package unnamed;

/** Posted on EventBus4 after a log-in (phone or WeChat) has finished and the user's profile is stored. */
public class LoginSuccessEvent {
}
