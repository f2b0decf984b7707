/*
 * Keeps a like entry only when its index is below 8, so indices 0 to 7 pass; the entry itself is
 * never looked at.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.request.personal.LikeResponse

object AvatarLimitFilter : (Int, LikeResponse.ListBase) -> Boolean {

    override fun invoke(index: Int, base: LikeResponse.ListBase): Boolean {
        return index < 8
    }
}
