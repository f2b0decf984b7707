package cn.com.jalnenor.community.utils

/**
 * 更新帖子信息
 */
open class UpdatePostEvent
