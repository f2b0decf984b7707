package unnamed

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalnenor.common_base.R

/**
 * The title row (layout_titlex_index) that the MVVM base activity puts above each screen:
 * back icon, title text and a right icon.
 */
class TitleBar @JvmOverloads constructor(
    private val activity: Activity,
    private val leftListener: OnLeftClickListener? = null,
    private val rightListener: OnRightClickListener? = null,
) {
    /** Called when the right icon is tapped. */
    interface OnTitleClickListener {
        fun onRightClick()
    }

    interface OnLeftClickListener {
        fun onLeftClick()
    }

    interface OnRightClickListener {
        fun onRightClick()
    }

    interface OnBackClickListener {
        fun onBackClick()
    }

    private var titleListener: OnTitleClickListener? = null
    private var backListener: OnBackClickListener? = null

    private val titleView: View = activity.findViewById(R.id.layoutTitleBarx)
    private val backView: ImageView = activity.findViewById(R.id.ivBack_index)
    private val textView: TextView = activity.findViewById(R.id.tvTitle)
    private val rightView: ImageView = activity.findViewById(R.id.ivRightIcon)
    private var lastRightAnchor: View = rightView

    constructor(activity: Activity, listener: OnTitleClickListener?) : this(activity) {
        titleListener = listener
    }

    init {
        // The back icon goes to the back listener, then the left listener; with neither the page closes.
        backView.setOnClickListener {
            when {
                backListener != null -> backListener?.onBackClick()
                leftListener != null -> leftListener.onLeftClick()
                else -> activity.finish()
            }
        }
        rightView.setOnClickListener {
            rightListener?.onRightClick()
            titleListener?.onRightClick()
        }
    }

    /** The whole title row. */
    fun getTitleView(): View = titleView

    fun setTitle(str: String?) {
        textView.text = str
    }

    fun setOnBackClickListener(listener: OnBackClickListener?) {
        backListener = listener
    }

    /** Shows the right icon with the given image and returns it. */
    fun addRightImage(resId: Int): ImageView {
        rightView.visibility = View.VISIBLE
        rightView.setImageResource(resId)
        return rightView
    }

    /** The back icon on the left. */
    val leftView: ImageView
        get() = backView

    /** The title row as its RelativeLayout. */
    val container: RelativeLayout
        get() = titleView as RelativeLayout

    /** The right-most icon: shows it with the given image and returns it. */
    fun setRightIcon(resId: Int): ImageView = addRightImage(resId)

    /** One more icon added to the left of the right-most icon (and of earlier added ones); returns it. */
    fun addRightIcon(resId: Int): ImageView {
        val icon = ImageView(activity)
        icon.id = View.generateViewId()
        icon.setImageResource(resId)
        val size = (48 * activity.resources.displayMetrics.density).toInt()
        val pad = (12 * activity.resources.displayMetrics.density).toInt()
        icon.setPadding(pad, pad, pad, pad)
        val lp = RelativeLayout.LayoutParams(size, size)
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        lp.addRule(RelativeLayout.START_OF, lastRightAnchor.id)
        container.addView(icon, lp)
        lastRightAnchor = icon
        return icon
    }

    private var secondRightIcon: ImageView? = null

    /** The icon left of the right-most one (added on first use); shows the given image and returns it. */
    fun setSecondRightIcon(resId: Int): ImageView =
        (secondRightIcon ?: addRightIcon(resId).also { secondRightIcon = it }).apply { setImageResource(resId) }

    /** The icon left of the right-most one. */
    fun getSecondRightIcon(): ImageView = secondRightIcon ?: setSecondRightIcon(0)

    /** A small icon right after the title text; returns it. */
    fun addHelpIcon(resId: Int): ImageView {
        val icon = ImageView(activity)
        icon.setImageResource(resId)
        val size = (20 * activity.resources.displayMetrics.density).toInt()
        val lp = RelativeLayout.LayoutParams(size, size)
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        lp.addRule(RelativeLayout.END_OF, textView.id)
        lp.marginStart = (4 * activity.resources.displayMetrics.density).toInt()
        container.addView(icon, lp)
        return icon
    }
}
