/*
 * Sets a TextView's text color from whether the watched text is empty: black once it holds at
 * least one character, and the keymap_text color resource when it is empty.
 */
package cn.com.jalnenor.community.widgets

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class InputColorWatcher(
    private val view: TextView,
    private val dailog: KeyMapDailog
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        if (s.length>0){
            view.setTextColor(dailog.resources.getColor(android.R.color.black))
        }else{
            view.setTextColor(dailog.resources.getColor(cn.com.jalnenor.community.R.color.keymap_text))
        }
    }
}
