package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.request.personal.LikeResponse

// Keeps only the first eight liker avatars
object AvatarVisibleFilter : (Int, LikeResponse.ListBase) -> Boolean {
    /**
     * Position is zero-based, so indices 0 through 7 pass.
     */
    override fun invoke(position: Int, item: LikeResponse.ListBase): Boolean = position < 8
}
