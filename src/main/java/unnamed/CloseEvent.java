package unnamed;

/** Posted on EventBus4 when a personal page closes after changes (profile, follows); listeners reload the user's counts. */
public class CloseEvent {
}
