/*
 * Shows the first page of up to eight function tiles, each an icon plus a caption, and reports
 * taps through onItemClick with the tile's position and functionKey. onViewCreated binds the tiles
 * and collects all eight icons into iconList in slot order. It then attaches click handlers, and
 * when a "notifyCenter" entry sits in one of these slots it hands the red-dot view to readView and
 * pins it to that icon. iconList is filled per view and emptied in onDestroyView.
 */
package com.jalnenor.fourth.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.FunctionEntity

//第一页功能 前8个功能
class FragmentOne(
    private var dataList: List<FunctionEntity>,
    private val onItemClick:(position:Int, key: String)->Unit,
    private val readView:(ImageView)->Unit
) : Fragment(R.layout.fragment_page_one) {
    
    /**
     * Index i holds the icon for dataList[i]; the red-dot placement relies on that alignment.
     */
    private val iconList = mutableListOf<ImageView>()

    /**
     * This no-argument form leaves dataList empty, so onViewCreated returns before binding
     * anything and no tile gets a listener.
     */
    constructor() : this(emptyList(), { _, _ -> }, { _ -> })

    /**
     * Returns the live field, so it is empty before onViewCreated and after onDestroyView, and
     * callers see later changes.
     */
    fun getIconList() = iconList

    /**
     * Drops positions past the end of dataList. Callers must still guard their own dataList[index]
     * reads, because the key argument is evaluated before this check.
     */
    private fun notifyItemClick(position: Int, key: String) {
        if (dataList.size <= position) return
        onItemClick(position, key)
    }

    /**
     * The icon and caption handlers of a slot report the same position and key.
     */
    private fun onOneIconClick(view: View) {
        notifyItemClick(position = 0, key = dataList[0].functionKey)
    }

    /**
     * Slots six to eight check the size first because their tiles get listeners even with no
     * entry; with five entries, a tap on slot six returns here.
     */
    private fun onSixDescClick(view: View) {
        if (dataList.size <= 5) return
        notifyItemClick(position = 5, key = dataList[5].functionKey)
    }

    private fun onSixIconClick(view: View) {
        if (dataList.size <= 5) return
        notifyItemClick(position = 5, key = dataList[5].functionKey)
    }

    private fun onSevenIconClick(view: View) {
        if (dataList.size <= 6) return
        notifyItemClick(position = 6, key = dataList[6].functionKey)
    }

    private fun onSevenDescClick(view: View) {
        if (dataList.size <= 6) return
        notifyItemClick(position = 6, key = dataList[6].functionKey)
    }

    private fun onEightIconClick(view: View) {
        if (dataList.size <= 7) return
        notifyItemClick(position = 7, key = dataList[7].functionKey)
    }

    private fun onEightDescClick(view: View) {
        if (dataList.size <= 7) return
        notifyItemClick(position = 7, key = dataList[7].functionKey)
    }

    private fun onOneDescClick(view: View) {
        notifyItemClick(position = 0, key = dataList[0].functionKey)
    }

    private fun onTwoIconClick(view: View) {
        notifyItemClick(position = 1, key = dataList[1].functionKey)
    }

    private fun onTwoDescClick(view: View) {
        notifyItemClick(position = 1, key = dataList[1].functionKey)
    }

    private fun onThreeIconClick(view: View) {
        notifyItemClick(position = 2, key = dataList[2].functionKey)
    }

    private fun onThreeDescClick(view: View) {
        notifyItemClick(position = 2, key = dataList[2].functionKey)
    }

    private fun onFourIconClick(view: View) {
        notifyItemClick(position = 3, key = dataList[3].functionKey)
    }

    private fun onFourDescClick(view: View) {
        notifyItemClick(position = 3, key = dataList[3].functionKey)
    }


    private fun onFiveIconClick(view: View) {
        notifyItemClick(position = 4, key = dataList[4].functionKey)
    }

    private fun onFiveDescClick(view: View) {
        notifyItemClick(position = 4, key = dataList[4].functionKey)
    }

    /**
     * Clearing keeps a re-created view from appending a second set of eight icons, which would
     * shift the indices notifyIndex relies on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        iconList.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list leaves the layout's default tiles unbound and without listeners.
        if (dataList.isEmpty()) {
            return
        }
        // Slots one to five read indices 0 to 4 unconditionally, so a non-empty list must hold at
        // least five entries.
        val ivOneFunction: ImageView = view.findViewById(R.id.iv_one_function)
        val tvOneDesc: TextView = view.findViewById(R.id.tv_one_desc)
        ivOneFunction.setBackgroundResource(dataList[0].functionIcon)
        tvOneDesc.text = resources.getString(dataList[0].functionName)
        iconList.add(ivOneFunction)
        

        val ivTwoFunction: ImageView = view.findViewById(R.id.iv_two_function)
        val tvTwoDesc: TextView = view.findViewById(R.id.tv_two_desc)
        ivTwoFunction.setBackgroundResource(dataList[1].functionIcon)
        tvTwoDesc.text = resources.getString(dataList[1].functionName)
        iconList.add(ivTwoFunction)

        val ivThreeFunction: ImageView = view.findViewById(R.id.iv_three_function)
        val tvThreeDesc: TextView = view.findViewById(R.id.tv_three_desc)
        ivThreeFunction.setBackgroundResource(dataList[2].functionIcon)
        tvThreeDesc.text = resources.getString(dataList[2].functionName)
        iconList.add(ivThreeFunction)

        val ivFourFunction: ImageView = view.findViewById(R.id.iv_four_function)
        val tvFourDesc: TextView = view.findViewById(R.id.tv_four_desc)
        ivFourFunction.setBackgroundResource(dataList[3].functionIcon)
        tvFourDesc.text = resources.getString(dataList[3].functionName)
        iconList.add(ivFourFunction)

        val ivFiveFunction: ImageView = view.findViewById(R.id.iv_five_function)
        val tvFiveDesc: TextView = view.findViewById(R.id.tv_five_desc)
        ivFiveFunction.setBackgroundResource(dataList[4].functionIcon)
        tvFiveDesc.text = resources.getString(dataList[4].functionName)
        iconList.add(ivFiveFunction)

        val ivSixFunction: ImageView = view.findViewById(R.id.iv_six_function)
        val tvSixDesc: TextView = view.findViewById(R.id.tv_six_desc)
        // An unfilled slot keeps the layout's own icon and text, yet its icon is still added, so
        // iconList holds eight views once binding gets this far.
        if (dataList.size > 5) {
            ivSixFunction.setBackgroundResource(dataList[5].functionIcon)
            tvSixDesc.text = resources.getString(dataList[5].functionName)
        }
        iconList.add(ivSixFunction)

        val ivSevenFunction: ImageView = view.findViewById(R.id.iv_seven_function)
        val tvSevenDesc: TextView = view.findViewById(R.id.tv_seven_desc)
        if (dataList.size > 6) {
            ivSevenFunction.setBackgroundResource(dataList[6].functionIcon)
            tvSevenDesc.text = resources.getString(dataList[6].functionName)
        }
        iconList.add(ivSevenFunction)

        val ivEightFunction: ImageView = view.findViewById(R.id.iv_eight_function)
        val tvEightDesc: TextView = view.findViewById(R.id.tv_eight_desc)
        if (dataList.size > 7) {
            ivEightFunction.setBackgroundResource(dataList[7].functionIcon)
            tvEightDesc.text = resources.getString(dataList[7].functionName)
        }
        iconList.add(ivEightFunction)

        // Anchor the red dot to the notify-centre card, whatever slot it is in.
        val notifyIndex = dataList.indexOfFirst { it.functionKey == "notifyCenter" }
        // indexOfFirst gives -1 when no entry has the key, and the range check also skips
        // positions 8 and above. For example, notifyCenter at index 2 pins the dot to
        // iv_three_function.
        if (notifyIndex in iconList.indices) {
            val iv_red_dot: ImageView = view.findViewById(R.id.iv_red_dot)
            // A fresh LayoutParams replaces the dot's layout constraints with just the two set
            // below.
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT)
            // readView receives the dot before its new layout params are assigned.
            readView(iv_red_dot)
            // Using the icon's id for both top and end puts the dot at the icon's top-end corner.
            params.topToTop = iconList[notifyIndex].id
            params.endToEnd = iconList[notifyIndex].id
            iv_red_dot.layoutParams = params
        }

        // All eight slots get listeners whatever the list size.
        ivOneFunction.setOnClickListener{onOneIconClick(it)}
        tvOneDesc.setOnClickListener{onOneDescClick(it)}
        
        ivTwoFunction.setOnClickListener{onTwoIconClick(it)}
        tvTwoDesc.setOnClickListener { onTwoDescClick(it) }

        ivThreeFunction.setOnClickListener { onThreeIconClick(it) }
        tvThreeDesc.setOnClickListener{onThreeDescClick(it)}
        
        ivFourFunction.setOnClickListener { onFourIconClick(it) }
        tvFourDesc.setOnClickListener { onFourDescClick(it) }

        ivFiveFunction.setOnClickListener { onFiveIconClick(it) }
        tvFiveDesc.setOnClickListener { onFiveDescClick(it) }

        ivSixFunction.setOnClickListener { onSixIconClick(it) }
        tvSixDesc.setOnClickListener { onSixDescClick(it) }

        ivSevenFunction.setOnClickListener { onSevenIconClick(it) }
        tvSevenDesc.setOnClickListener { onSevenDescClick(it) }

        ivEightFunction.setOnClickListener { onEightIconClick(it) }
        tvEightDesc.setOnClickListener { onEightDescClick(it) }
    }
}
