/*
 * Shows the ninth function tile, at position 8 of the shared list, on its own page. Taps report
 * that position and its functionKey through onItemClick.
 */
package com.jalnenor.fourth.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.FunctionEntity

//第9个功能
class FragmentTwo(
    private var dataList: List<FunctionEntity>,
    private val onItemClick:(position:Int, key: String)->Unit,
    private val readView:(ImageView)->Unit
) : Fragment(R.layout.fragment_page_two){

    /**
     * The empty list this gives fails the size check in onViewCreated, so nothing is bound.
     */
    constructor() : this(emptyList(), { _, _ -> }, { _ -> })

    private fun onNineIconClick(view: View) {
        onItemClick(8, dataList[8].functionKey)
    }

    private fun onNineDescClick(view: View) {
        onItemClick(8, dataList[8].functionKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ivNineFunction: ImageView = view.findViewById(R.id.iv_nine_function)
        val tvNineDesc: TextView = view.findViewById(R.id.tv_nine_desc)
        // Listeners are attached only inside this check, which keeps the unguarded dataList[8]
        // reads in both handlers in range.
        if (dataList.size > 8) {
            ivNineFunction.setBackgroundResource(dataList[8].functionIcon)
            tvNineDesc.text = resources.getString(dataList[8].functionName)
            ivNineFunction.setOnClickListener { onNineIconClick(it) }
            tvNineDesc.setOnClickListener { onNineDescClick(it) }
        }
    }
}
