/*
 * Keeps one process-wide session token in a volatile static field. setToken and consumeToken are
 * synchronized, so a consume reads and clears the token as one step against concurrent set calls.
 * getToken, hasToken and clearToken touch the field without the lock.
 */
package unnamed;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.UUID;

import kotlin.text.StringsKt;

@SourceDebugExtension({"SMAP\nCommunityRatingPending.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CommunityRatingPending.kt\ncom/blackview/storerating/CommunityRatingPending\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,42:1\n1#2:43\n*E\n"})
public final class SessionIdHolder {


    @Nullable
    private static volatile String token;

    @NotNull
    public static final SessionIdHolder INSTANCE = new SessionIdHolder();

    private SessionIdHolder() {
        super();
    }

    @JvmStatic
    public static final void clearToken() {
        // Not synchronized; a following consumeToken returns null until a new token is set.
        token = null;
    }

    // Returns the token once and clears it; blank tokens count as absent.
    @JvmStatic
    @Nullable
    public static final synchronized String consumeToken() {
        String current = SessionIdHolder.token;
        SessionIdHolder.token = null;
        return current == null || StringsKt.isBlank(current) ? null : current;
    }

    @JvmStatic
    public static final boolean hasToken() {
        String current = SessionIdHolder.token;
        return !(current == null || StringsKt.isBlank(current));
    }

    @JvmStatic
    @JvmOverloads
    public static final void regenerateToken() {
        // Mask 1 makes the default helper call setToken(null), which stores a fresh random UUID.
        setToken$default(null, 1, null);
    }

    // A null or blank token is replaced by a random UUID.
    @JvmStatic
    @JvmOverloads
    public static final synchronized void setToken(@Nullable
    String token) {
        // The parameter shadows the field, so this block only rewrites the local value; the field
        // is written once below. For example, "  " becomes null and then a new UUID.
        if (token != null) {
            if (StringsKt.isBlank(token)) {
                token = null;
            }
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
        } else {
            token = UUID.randomUUID().toString();
        }
        SessionIdHolder.token = token;
    }

    public static void setToken$default(String token, int mask, Object handler) {
        setToken((mask & 1) != 0 ? null : token);
    }

    @JvmStatic
    @Nullable
    public static final String getToken() {
        return token;
    }
}
