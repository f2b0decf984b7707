/*
 * Bottom sheet that lists three warning types, entry (2), exit (3) and entry-and-exit (11), and
 * reports the chosen one through selectType. onCreate builds the list, keeps one adapter in a
 * field and preselects the row that matches defaultType. Tapping a row reports it, stores its type
 * in defaultType and dismisses; the cancel button only dismisses.
 */
package com.jalnenor.fourth.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.WarningTypeAdapter
import com.jalnenor.fourth.entity.WarningTypeEntity
import unnamed.FourthThemeApplier

/**
 * 从下往上弹出警告类型选择框
 */
class SelectWarningPopupView(context: Context, defaultType: Int = 3,val selectType:(WarningTypeEntity)->Unit) : BottomPopupView(context) {

    var adapter: WarningTypeAdapter?=null
    var defaultType: Int= defaultType

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_fence_warning_type
    }

    override fun onCreate() {
        super.onCreate()
        val card = findViewById<View>(R.id.dialog_card)
        FourthThemeApplier.applyDialogBackground(card)
        val rv = findViewById<RecyclerView>(R.id.warning_type_rv)
        val cancelBtn = findViewById<TextView>(R.id.cancel_btn)
        cancelBtn.setOnClickListener {
            onCancelClick(it)
        }
        rv.layoutManager = LinearLayoutManager(context)

        val dataList = mutableListOf<WarningTypeEntity>()

        dataList.add(WarningTypeEntity(context.getString(R.string.entry_fence_warning), 2))
        dataList.add(WarningTypeEntity(context.getString(R.string.exit_fence_warning), 3))
        dataList.add(WarningTypeEntity(context.getString(R.string.entry_and_exit_fence_warning), 11))

        // The adapter is created only once; if onCreate runs again, the same adapter and its click
        // handler are reattached.
        if (adapter==null){
            adapter = WarningTypeAdapter(dataList){
                selectType.invoke((rv.adapter as WarningTypeAdapter).getSelectedItem())
                defaultType = (rv.adapter as WarningTypeAdapter).getSelectedItem().type
                dismiss()
            }
        }
        rv.adapter= adapter

        // Maps type codes to row positions: a default of 3 selects row 1, the exit warning. Any
        // value other than 2, 3 or 11 leaves no row preselected.
        when(defaultType){
            2-> adapter?.setSelectedPosition(0)
            3-> adapter?.setSelectedPosition(1)
            11-> adapter?.setSelectedPosition(2)
        }
    }

    private fun onCancelClick(v: View){
        dismiss()
    }
}
