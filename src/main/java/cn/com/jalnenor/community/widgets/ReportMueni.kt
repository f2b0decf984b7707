/*
 * A RelativeLayout that inflates a row of four labels, fills them from the report_mueni XML
 * attributes and makes the second and fourth labels dial their text. Tapping one of those labels
 * passes its current text to dialNumber, which shows a bottom menu item reading 呼叫 plus the number
 * and, when that item is chosen, opens the phone dialer with the number filled in.
 */
package cn.com.jalnenor.community.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.jalnenor.community.R
import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem

/**
 * 拨打电话相关菜单
 */
class ReportMueni : RelativeLayout {

    private lateinit var moneText: TextView
    private lateinit var mtwo: TextView
    private lateinit var mfour: TextView
    private lateinit var mfive: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * The click listeners are attached before the text is set, but they read the label text at tap
     * time, so they always use whatever the label shows then.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val root = LayoutInflater.from(context).inflate(R.layout.mueni_report, this)
        moneText = root.findViewById(R.id.one)
        mtwo = root.findViewById(R.id.two)
        mfour = root.findViewById(R.id.four)
        mfive = root.findViewById(R.id.five)
        mtwo.setOnClickListener {
            // A label whose attribute was not given has empty text, so tapping it does nothing.
            if (mtwo.text.isNotEmpty()) {
                dialNumber(context, mtwo.text.toString())
            }
        }
        mfour.setOnClickListener {
            if (mfour.text.isNotEmpty()) {
                dialNumber(context, mfour.text.toString())
            }
        }

        val  typedArray = context.obtainStyledAttributes(attrs, R.styleable.report_mueni)
        moneText.text = typedArray.getString(R.styleable.report_mueni_one)
        mtwo.text = typedArray.getString(R.styleable.report_mueni_two)
        mfour.text = typedArray.getString(R.styleable.report_mueni_four)
        mfive.text = typedArray.getString(R.styleable.report_mueni_five)
        // The TypedArray must be recycled only after the last getString call.
        typedArray.recycle()

    }

    /**
     * context must be an Activity because of the cast below; any other Context throws
     * ClassCastException when a label is tapped.
     */
    fun dialNumber(context: Context,number:String) {
        BottomMenuFragment(context as Activity).c(MenuItem("呼叫$number"))
            .f(object : BottomMenuFragment.c {
                override fun a(view: TextView?, position: Int) {
                    // The DIAL action only opens the dialer with the number filled in and does not
                    // place the call.
                    val intent = Intent("android.intent.action.DIAL")
                    intent.data = Uri.parse("tel:$number")
                    context.startActivity(intent)
                }
            }).h()

    }


    companion object {
        const val TAG = "ReportMueni"
    }
 }
