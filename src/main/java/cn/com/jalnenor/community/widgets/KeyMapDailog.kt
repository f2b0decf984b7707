/*
 * Shows a comment dialog docked at the screen bottom, with a text box, a send label and a
 * five-column grid of emoticon names, and switches between the soft keyboard and that grid.
 * onCreateDialog builds everything. It first calls setupDialog to create mDialog, then looks up
 * the views and attaches listeners that share the emojiMode flag and inputDlg. Typed text reaches
 * OnSendListener.onSend with false after a blank check, and an emoticon tap sends its entry with
 * true. Closing the keyboard while typing dismisses the dialog, and onDismiss hides the keyboard
 * once more.
 */
package cn.com.jalnenor.community.widgets

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.EmoticonsAdapter
import com.blankj.utilcode.util.KeyboardUtils

class KeyMapDailog(
    private val hint: String?,
    private var emojiMode:Boolean,
    private val backListener: OnSendListener
) : DialogFragment() {

    /**
     * Only setupDialog creates this, so it must run before onCreateDialog returns the dialog. The
     * keyboard listener also dismisses through it.
     */
    private lateinit var mDialog: Dialog

    private lateinit var inputDlg: EditText
    private  lateinit var  emList:RecyclerView
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View = View.inflate(activity, R.layout.comment_dialog_layout, null)
        val mDatas = arrayListOf(
            "点赞", "谢谢", "吃瓜", "无语",
            "惊讶", "给心", "疑问", "ok",
            "第一", "大笑", "微笑", "发呆",
            "哭", "墨镜", "石化"
        )
        val emlist = EmoticonsAdapter(activity!!, mDatas)


        setupDialog(view)

        inputDlg = view.findViewById(R.id.dialog_comment_content)
        val send = view.findViewById<TextView>(R.id.dialog_comment_send)
        emList =view.findViewById<RecyclerView>(R.id.em_list)
        val emimg =view.findViewById<ImageView>(R.id.emoji_img)

        // The constructor flag only picks the first panel. From here on, true means the keyboard
        // is in use and the next icon tap should show the grid, so the flag is inverted. For
        // example, passing true opens on the grid and leaves the flag false.
        if (emojiMode){
            emList.visibility=View.VISIBLE
            emimg.setImageResource(R.drawable.ic_keyboard)
            emojiMode=false
        }else{
            emList.visibility=View.GONE
            emimg.setImageResource(R.drawable.ic_keyboard_emoji)
            inputDlg.requestFocus()
            emojiMode=true
        }



        emList.layoutManager = GridLayoutManager(activity, 5)
        val handler = android.os.Handler()
        // Each switch waits 200 ms before changing panels, so the keyboard hides or shows first.
        emimg.setOnClickListener { view ->
            if (emojiMode){
                KeyboardUtils.hideSoftInput(inputDlg)
                    handler.postDelayed({
                        showEmojiList(emList,emimg)
                    }, 200)
                // The flag is cleared in this same click, so the keyboard-closed callback that
                // follows finds it false and leaves the dialog open.
                emojiMode=false
            }else{
                emList.visibility=View.GONE
                emimg.setImageResource(R.drawable.ic_keyboard_emoji)
                handler.postDelayed({
                    showSoftInput(inputDlg)
                }, 200)
                emojiMode=true
            }
        }

        emList.setAdapter(emlist)
        // Emoticon taps skip the blank check and pass the tapped entry to onSend with true.
        emlist.configureClickDelegate {
            callback = {
                backListener.onSend(this@KeyMapDailog, it, true)
            }
        }

        send.setOnClickListener { view ->
            onSendClick(this@KeyMapDailog, view)
        }

        // Tapping or focusing the box returns to typing state, which sets the flag to true without
        // calling showSoftInput.
        inputDlg.setOnClickListener { view ->
            emList.visibility=View.GONE
            emimg.setImageResource(R.drawable.ic_keyboard_emoji)
            emojiMode=true
        }
        inputDlg.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                emList.visibility=View.GONE
                emimg.setImageResource(R.drawable.ic_keyboard_emoji)
                emojiMode=true
            }
        }
        inputDlg.setHint(hint)
        inputDlg.addTextChangedListener(InputColorWatcher(send,this))
        // A reported keyboard height under 100 counts as closed. In typing state that dismisses
        // the whole dialog.
        KeyboardUtils.registerSoftInputChangedListener(activity!!) { it ->
            if (emojiMode && it<100 ){
                mDialog.dismiss()
            }
        }
        return mDialog
    }

    // Hides the keyboard from the input, then again 200 ms later through the activity's
    // focused window. DialogFragment replaces the dialog's own dismiss listener, hence here.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        KeyboardUtils.hideSoftInput(inputDlg)
        android.os.Handler().postDelayed({
            hideSoftKeyboardDelayed()
        }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { KeyboardUtils.unregisterSoftInputChangedListener(it.window) }
    }

    private fun showEmojiList(emList:RecyclerView, emimg:ImageView) {
        emList.visibility=View.VISIBLE
        emimg.setImageResource(R.drawable.ic_keyboard)

    }
    private  fun showSoftInput( inputDlg:EditText){

        KeyboardUtils.showSoftInput(inputDlg)
    }

    /**
     * Finds the first and last characters above ' ', so spaces and control characters count as
     * blank. For "  hi ", mStart moves from 0 to 2 and mEnd moves from 4 to 3. For "   ", mStart
     * reaches 3, past mEnd 2, and the loop stops.
     */
    private fun onSendClick(dailog: KeyMapDailog, view: View) {
        val inputStr =dailog.inputDlg.text.toString()

        // Trim whitespace from both ends before checking for empty input
        var tStart=false
        var tEnd=false
        var mStart = 0
        var mEnd = inputStr.length -1
        while (mStart<=mEnd && !tEnd){
            var cStart = inputStr[if (tStart)  mEnd else mStart] <=' '
            if (!tStart){
                if (!cStart){
                    tStart =true;
                }else{
                    mStart++
                }
            }else{
                if (!cStart){
                    tEnd=true;
                }else{

                    mEnd--
                }
            }
        }
        // An empty input gives mEnd -1 and skips the loop. Both this case and the all-blank case
        // take subSequence(0,0) or (3,3), an empty string, and show the toast.
        if (TextUtils.isEmpty(inputStr.subSequence(mStart, mEnd+1).toString())){
            Toast.makeText(dailog.activity, "输入内容为空", Toast.LENGTH_LONG).show()
        }else{
            KeyboardUtils.hideSoftInput(dailog.inputDlg)
            // The text is sent untrimmed, because trimming only decides whether to toast.
            dailog.backListener.onSend(dailog, dailog.inputDlg.text.toString() ,false)
        }
    }

    /**
     * If activity is null, casting null to InputMethodManager throws Kotlin's TypeCastException,
     * which is a NullPointerException and is caught here.
     */
    private fun hideSoftKeyboard() {
        try {
            val imm =
                activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity?.getCurrentFocus()?.getWindowToken(), 2)

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun setupDialog(view: View) {
        if (activity == null) return
        // The BottomDialog style, bottom gravity, full width and 0.5 dim behind keep the dialog at
        // the screen bottom over a darkened screen.
        mDialog = Dialog(requireActivity(), R.style.BottomDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(view)
        mDialog.setCanceledOnTouchOutside(true)
        val window = mDialog.window
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.alpha = 1.0f
            params.dimAmount = 0.5f
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

    }



    private fun hideSoftKeyboardDelayed() {
        hideSoftKeyboard()
    }


    /**
     * istage is true for an emoticon pick and false for typed text.
     */
    interface OnSendListener {
        fun onSend(dialog: DialogFragment?, content: String?, istage: Boolean)
    }
}
