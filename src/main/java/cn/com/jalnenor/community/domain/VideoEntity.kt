/*
 * A video name paired with a mutable selection flag that starts false.
 */
package cn.com.jalnenor.community.domain

data class VideoEntity(val  videoName:String,var selector:Boolean = false)
