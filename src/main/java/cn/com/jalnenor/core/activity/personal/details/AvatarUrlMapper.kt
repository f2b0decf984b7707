/*
 * Turns a liker entry into its head image URL as a string through toString.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.request.personal.LikeResponse

object AvatarUrlMapper : (LikeResponse.ListBase) -> String {
    override fun invoke(it: LikeResponse.ListBase): String = it.headImgUrl.toString()
}
