/*
 * Reads the Binder caller's user id by reflecting on UserHandle.getIdentifier. It also combines an
 * app id and a user id into a uid, using a fixed range of 100000 ids per user.
 */
package unnamed;

import android.os.Binder;
import android.os.UserHandle;

import java.lang.reflect.Method;

/**
 * 对{@link UserHandle}的方法封装的一个工具类
 */
public class UserHandleUtils {
    /**
     * The log tag comes from UserIdHelper's simple name, not from this class.
     */
    private static final String TAG = UserIdHelper.class.getSimpleName();

    /**
     * 每个应用用户的id的范围大小
     */
    private static final int PER_USER_RANGE = 100000;

    /**
     * 获取userId
     * @return userId,获取失败时返回0
     */
    public static int getCallingUserId() {
        int userId;
        try {
            UserHandle userHandle = Binder.getCallingUserHandle();
            Method getIdentifierMethod = userHandle.getClass().getDeclaredMethod("getIdentifier");
            getIdentifierMethod.setAccessible(true);
            userId = (int) getIdentifierMethod.invoke(userHandle);
        } catch (Exception e) {
            LogUtil.log(TAG, "get userId exception," + e);
            userId = 0;
        }
        return userId;
    }

    /**
     * 根据appId和userId生成UID
     */
    public static int buildUid(int appId, int userId) {
        // appId is first reduced modulo the range. buildUid(10057, 10) gives 10 * 100000 + 10057 =
        // 1010057, and appId 110057 gives the same. A userId of 21475 or more overflows int.
        return userId * PER_USER_RANGE + (appId % PER_USER_RANGE);
    }
}
