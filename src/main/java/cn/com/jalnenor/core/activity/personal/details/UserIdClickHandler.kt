/*
 * Fetches user info for a tapped user id and opens that profile through UserProfileOpener.
 */
package cn.com.jalnenor.core.activity.personal.details

class UserIdClickHandler(
    private val activity: UserDetailsActivity
) : (Int) -> Unit {
    override fun invoke(userId: Int) {
        activity.getViewModel().getUserInfo(
            userId,
            UserProfileOpener(activity, userId)
        )
    }
}
