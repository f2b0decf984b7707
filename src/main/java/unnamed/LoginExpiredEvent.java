package unnamed;

/** Posted on EventBus4 when the server answers 1011 (login expired), just before the user is logged out. */
public class LoginExpiredEvent {
}
