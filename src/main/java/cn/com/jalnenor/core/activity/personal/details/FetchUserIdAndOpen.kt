/*
 * Looks up a user by id, then opens their personal page through OpenPersonalPage.
 */
package cn.com.jalnenor.core.activity.personal.details

class FetchUserIdAndOpen(private val activity: UserDetailsActivity) : (Int) -> Unit {

    override fun invoke(userId: Int) {
        activity.model.getUserId(userId, OpenPersonalPage(activity, userId))
    }
}
