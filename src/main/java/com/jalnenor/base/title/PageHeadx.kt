/*
 * Wraps the title bar of an activity: the constructors look up the back icon, title, right text,
 * two right icons and the bar layout by id, and the setters change their text, images and
 * visibility. The class is itself the click listener, and onClick dispatches by view id to the
 * back, right-text or right-icon callbacks. The activity must already show a layout containing
 * these ids before either constructor runs.
 */
package com.jalnenor.base.title

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnenor.base.R
import com.jalnenor.util.LogHelper

/**
 * 封装活动页面的头部
 */
class PageHeadx : View.OnClickListener {
    private var mIvBack: ImageView
    private var mBackListener: IBack? = null
    private val mActivity: Activity
    private var mOnPageHeadClickListener: OnPageHeadClickListener? = null
    private var mTvTitle: TextView
    private var mTvRight: TextView
    private var mLayoutTitle: RelativeLayout
    private var mivRightIcon: ImageView
    private var mivRightSecIcon: ImageView
    private var onRightIconClick: OnRightIconClickListener? = null


    interface OnRightIconClickListener {
        /**
         * 当点击事件触发
         */
        fun onRightIconClick()
    }
    /**
     * Registers this object as click handler for both the back icon and the right text, so
     * listener receives taps on the right text.
     */
    constructor(activity: Activity, listener: OnPageHeadClickListener?) {
        mActivity = activity
        mOnPageHeadClickListener = listener
        mTvRight = activity.findViewById(R.id.tvRight)
        mIvBack = activity.findViewById(R.id.ivBack_index)
        mTvTitle = activity.findViewById(R.id.tvTitle)

        mivRightIcon = activity.findViewById(R.id.ivRightIcon)
        mivRightSecIcon = activity.findViewById(R.id.ivRightSecIcon)
        mLayoutTitle = activity.findViewById(R.id.layoutTitleBarx)

        mIvBack.setOnClickListener(this)
        mTvRight.setOnClickListener(this)
    }

    /**
     * Only the back icon is wired to onClick here; the right text gets a handler only through
     * setRightText.
     */
    constructor(activity: Activity) {
        mActivity = activity
        mIvBack = activity.findViewById(R.id.ivBack_index)
        mIvBack.setOnClickListener(this)


        mTvTitle = activity.findViewById(R.id.tvTitle)
        mTvRight = activity.findViewById(R.id.tvRight)
        mLayoutTitle = activity.findViewById(R.id.layoutTitleBarx)

        mivRightIcon = activity.findViewById(R.id.ivRightIcon)
        mivRightSecIcon = activity.findViewById(R.id.ivRightSecIcon)
    }


    interface OnPageHeadClickListener {
        /**
         * 当点击事件触发
         */
        fun onRightClick()
    }

    /**
     * 设置标题的内容
     *
     * @param value
     */
    fun setTitleText(value: String?) {
        // Null or empty input keeps the current title and only logs.
        if (!TextUtils.isEmpty(value)) {
            mTvTitle.text = value
        } else LogHelper.v("the value is empty!")
    }

    /**
     * 设置右边的文本
     *
     * @param value
     */
    fun setRightText(value: String?, onClick: () -> Unit) {
        if (!TextUtils.isEmpty(value)) {
            mTvRight.visibility = View.VISIBLE
            mTvRight.text = value
            // This replaces any earlier listener on the view, including this object, so from now
            // on taps run only onClick and never reach OnPageHeadClickListener.
            mTvRight.setOnClickListener { onClick() }
        } else LogHelper.v("the value is empty!")
    }

    /**
     * 设置右边的图标
     *
     * @param resourceId 图标资源id
     */
    fun setRightIconResource(resourceId: Int): ImageView {
        mivRightIcon.visibility = View.VISIBLE
        mivRightIcon.setImageResource(resourceId)
        // Returns the now visible view so callers can attach their own listener or further
        // settings.
        return mivRightIcon
    }

    /**
     * 设置右边的第二个图标
     *
     * @param resourceId 图标资源id
     */
    fun setRightSecIconResource(resourceId: Int): ImageView {
        mivRightSecIcon.visibility = View.VISIBLE
        mivRightSecIcon.setImageResource(resourceId)
        return mivRightSecIcon
    }

    /**
     * 设置左边的图标
     * @param resourceId 图标资源id
     */
    fun setLeftIconResource(resourceId: Int) {
        // Also undoes an earlier hideIvBack(true).
        mIvBack.visibility = View.VISIBLE
        mIvBack.setImageResource(resourceId)
    }

    /**
     * 设置标题的内容
     *
     * @param value 资源id
     */
    fun setTitleText(value: Int) {
        // getString throws for an unknown resource id; an empty string resource only logs.
        val valueStr = mActivity.getString(value)
        if (!TextUtils.isEmpty(valueStr)) {
            mTvTitle.text = valueStr
        } else LogHelper.v("the value is empty!")
    }

    val layoutTitle: RelativeLayout
        get() = mLayoutTitle


    /**
     * 隐藏返回按钮
     *
     * @param isShow 是否要隐藏
     */
    fun hideIvBack(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the bar.
        if (isShow) mIvBack.visibility = View.GONE else mIvBack.visibility = View.VISIBLE
    }

    interface IBack {
        fun onPressBack()
    }

    /**
     * Only one IBack is kept; a later call replaces the earlier one.
     */
    fun setBackClick(listener: IBack) {
        mBackListener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A set IBack takes over the back tap completely, so the activity is not finished
            // unless the listener does so itself.
            R.id.ivBack_index -> if (mBackListener != null) mBackListener?.onPressBack() else mActivity.finish()
            R.id.tvRight -> if (mOnPageHeadClickListener != null) mOnPageHeadClickListener?.onRightClick()
            R.id.ivRightIcon -> {
                LogHelper.e("onRightIconClick")
                if (onRightIconClick != null) {
                    LogHelper.e("onRightIconClick222")
                    onRightIconClick!!.onRightIconClick()
                }
            }
        }
    }

}
