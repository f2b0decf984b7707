/*
 * Restyles a Material BottomNavigationView by reaching into its item views: icons are set to 20dp,
 * and label shift and scale fields are overwritten. disableShiftMode is the entry point. It
 * resizes the icons, then for each item uses reflection to set shiftAmount to 0 and both scale
 * factors to 1, gives the large label the small label's text size, and finally refreshes the menu
 * view. The reflection helpers catch missing-field and access errors and print the stack trace, so
 * a field that the library's item class lacks leaves that setting unchanged.
 */
package cn.com.jalnenor.community.widgets

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import cn.com.jalnenor.community.App

import com.google.android.material.R
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

object BottomNavigationViewHelper {
    /**
     * 此次重新设置图片尺寸
     *
     * @param navigationView NavigationView
     */
    private fun resizeIcons(navigationView: BottomNavigationView) {
        // Expects the navigation view's first child to be its BottomNavigationMenuView; any other
        // type makes the cast throw ClassCastException.
        val bottomNavigationMenuView = navigationView.getChildAt(0) as BottomNavigationMenuView
        //遍历 BottomNavigationItemView
        for (index in 0 until bottomNavigationMenuView.childCount) {
            // R here is Material's R, so R.id.icon is the icon view inside each item's own layout.
            val icon = bottomNavigationMenuView.getChildAt(index).findViewById<View>(R.id.icon)
            val params = icon.layoutParams
            //单位转换
            val dp20px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                App.instance.resources.displayMetrics
            )
                .toInt()
            params.apply {
                height = dp20px
                width = dp20px
            }
            // Setting layoutParams again, rather than only changing the fields, makes the icon
            // request a new layout.
            icon.layoutParams = params
        }
    }

    /**
     * getDeclaredField searches only the exact class given, not its superclasses; the value is
     * cast unchecked to T, and null is returned when the field is missing or access fails.
     */
    private fun <T> getField(targetClass: Class<*>, instance: Any, fieldName: String): T? {
        try {
            val declaredField = targetClass.getDeclaredField(fieldName)
            declaredField.isAccessible = true
            return declaredField[instance] as T
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Uses the same lookup as getField and writes the value; on failure it prints the stack trace
     * and leaves the field unchanged.
     */
    private fun setField(targetClass: Class<*>, instance: Any, fieldName: String, value: Any?) {
        try {
            val declaredField = targetClass.getDeclaredField(fieldName)
            declaredField.isAccessible = true
            declaredField[instance] = value
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * 去掉 BottomNavigation 点击时的动画状态
     *
     * @param view BottomNavigationView
     */
    @SuppressLint("RestrictedApi")
    fun disableShiftMode(view: BottomNavigationView) {
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        resizeIcons(view)
        for (index in 0 until menuView.childCount) {
            val itemView = menuView.getChildAt(index) as BottomNavigationItemView
            val mLargeLabel =
                getField<TextView>(itemView.javaClass, itemView, "largeLabel")
            val mSmallLabel =
                getField<TextView>(itemView.javaClass, itemView, "smallLabel")
            val mSmallSize = mSmallLabel?.textSize
            // These names must match the item class's private fields exactly, or setField skips
            // the write.
            setField(itemView.javaClass, itemView, "shiftAmount", 0F)
            setField(itemView.javaClass, itemView, "scaleUpFactor", 1F)
            setField(itemView.javaClass, itemView, "scaleDownFactor", 1F)
            // Gives the large label the small label's pixel size so that both labels show at one
            // size.
            mLargeLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSmallSize!!)
        }
        // updateMenuView is restricted library API, which is why the method carries the
        // RestrictedApi suppression; it applies the changed item settings to the menu.
        menuView.updateMenuView()
    }
}
