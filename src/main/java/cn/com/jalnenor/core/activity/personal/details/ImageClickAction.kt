/*
 * Opens the image viewer at the tapped image, passing its index and the full list of image paths.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.content.Intent

import cn.com.jalnenor.community.ui.activity.ImgGroupActivity

import java.util.ArrayList

internal class ImageClickAction(
    private val activity: UserDetailsActivity,
) : (List<String>, Int) -> Unit {
    override fun invoke(files: List<String>, position: Int) {
        val intent = Intent(activity, ImgGroupActivity::class.java)
        intent.putExtra("ImgIndex", position)
        // This cast needs files to be a java.util.ArrayList, and any other List implementation
        // throws ClassCastException.
        intent.putStringArrayListExtra("ImgList", files as ArrayList<String>)
        activity.startActivity(intent)
    }
}
