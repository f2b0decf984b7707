package unnamed;

/** Posted on EventBus4 when a WeChat sign-in has no phone bound yet; the log-in screen opens the bind-phone screen (/wx/login). */
public class WxLoginRedirectEvent {
}
