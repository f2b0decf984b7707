package cn.com.jalnenor.community.utils

/**
 * 更新评论信息
 */
open class UpdateCommnetEvent
