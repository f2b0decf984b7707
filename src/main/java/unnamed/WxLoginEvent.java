package unnamed;

/** Posted on EventBus4 when a WeChat sign-in belongs to a known user; the log-in screen then fetches the profile and closes. */
public class WxLoginEvent {
}
