/*
 * Shows a centred consent popup with an agree button, an exit button and body text in which the
 * two bracketed document titles are turned into tappable, recoloured spans. Callers set it up
 * through the chained setters (setTexts, setCallbacks, setSpanClickListener) before it is shown.
 * initPopup then binds the views from the layout named by getImplLayoutId and fills them once. A
 * tap on a title reaches the SpanClickListener with 1 for the agreement title or 2 for the privacy
 * title, and button taps reach the confirm or cancel listener.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.R;

import com.jalnenor.common_round.RoundTextView;
import com.jalnenor.common_xpopup.core.CenterPopupView;

import unnamed.CancelListener;
import unnamed.ConfirmListener;

public class FlashProtocolPopup extends CenterPopupView implements View.OnClickListener {

    /**
     * Must match the bracketed title inside content character for character, because
     * setHighlightText finds it with indexOf; the same holds for AGREEMENT_LINK_TEXT.
     */
    private static final String PRIVACY_LINK_TEXT = "《隐私政策》";
    private static final String HIGHLIGHT_COLOR = "#EB333A";
    private static final String AGREEMENT_LINK_TEXT = "《用户协议》";

    TextView titleView, contentView;
    String title;

    CancelListener cancelCallback;
    ConfirmListener confirmCallback;
    SpanClickListener spanClickListener;

    RoundTextView agreeButton, exitButton;
    /**
     * Default body text, kept unless setTexts replaces it; it contains each bracketed title once,
     * so both spans get applied.
     */
    String content = "欢迎使用《驾途助手》APP！我们希望通过《用户协议》(下称“协议”)和《隐私政策》(下称“政策”)帮助您了解我们为您提供的服务，以及手机、处理您个人信息的相应规则。\n我们在政策里详细向您说明，我们手机您的个人信息类型及其对应的场景。在您使用某些功能时，我们会获得您的同意后，收集您的敏感信息。拒绝提供敏感信息仅会使得您无法使用其对应的功能，但不会影响您使用我们的其他服务。为向您提供特定服务或功能的目的，我们可能会想您申请相应的设备权限，其中敏感权限(包括照片权限、位置权限、蓝牙权限、相机权限及本地网络权限等)不会默认开启或强制开启。\n  \n如您已阅读并同意协议以及政策，请点击“同意”。";
    String extra;

    public FlashProtocolPopup(@NonNull Context context) {
        super(context);
    }

    //设置一部分文字高亮
    private void setHighlightText(String text) {
        // Only the first occurrence of each title gets a span, since indexOf is used. Each title
        // is 6 characters with its brackets, so a title found at index 20 is spanned from 20 to
        // 26.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // 设置高亮色文字
        int agreementStartIndex = text.indexOf(AGREEMENT_LINK_TEXT);
        int agreementEndIndex = agreementStartIndex + AGREEMENT_LINK_TEXT.length();
        // indexOf returns -1 when the title is absent, which makes the end index computed above
        // meaningless, so no span is added and that position code can never be reported.
        if (agreementStartIndex != -1) {
            applyClickSpan(builder, agreementStartIndex, agreementEndIndex, 1);
        }

        int privacyStartIndex = text.indexOf(PRIVACY_LINK_TEXT);
        int privacyEndIndex = privacyStartIndex + PRIVACY_LINK_TEXT.length();
        if (privacyStartIndex != -1) {

            applyClickSpan(builder, privacyStartIndex, privacyEndIndex, 2);
        }

        contentView.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick, so
        // neither title would respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The anonymous span captures position and hands it back unchanged on each tap; the index
     * parameters serve for either title. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
     * edge outside the span.
     */
    private void applyClickSpan(SpannableStringBuilder builder, int agreementStartIndex, int agreementEndIndex, int position) {
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The listener field is read at tap time, so a listener set after the popup is
                // built still takes effect.
                if (spanClickListener != null) {
                    spanClickListener.onSpanClick(position);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link colour and underline, and the two calls after it
                // override both.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HIGHLIGHT_COLOR)); // 设置文字颜色
                ds.setUnderlineText(false);      // 设置是否显示下划线
            }
        }, agreementStartIndex, agreementEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * These values are read only in initPopup(), so calling this after initPopup() has run changes nothing on
     * screen. An empty title leaves the layout's own title in place.
     */
    public FlashProtocolPopup setTexts(String title, String content, String extra) {
        this.title = title;
        this.content = content;
        this.extra = extra;
        return this;
    }

    @Override
    protected void initPopup() {
        super.initPopup();
        titleView = findViewById(R.id.tv_flash_title);
        contentView = findViewById(R.id.tv_flash_content);
        agreeButton = findViewById(R.id.rtv_agree_btn);
        exitButton = findViewById(R.id.rtv_exit_btn);

        // The popup handles both buttons itself, and onClick tells them apart by reference.
        agreeButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        // This reads content even when it is empty, so content must not be null when initPopup() runs. It
        // replaces the plain text set just above with a spannable copy.
        setHighlightText(content);


    }

    @Override
    public void onClick(View v) {

        if (v == exitButton) {
            if (cancelCallback != null) {
                cancelCallback.onCancel();
            }
            close();
        } else if (v == agreeButton) {
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
            // Exit always calls close() after the cancel callback, while agree calls it only when
            // PopupConfig.dismissOnConfirm is true.
            if (PopupConfig.dismissOnConfirm) {
                close();
            }
        }

    }

    /**
     * Takes confirm first and cancel second; either may be null, since onClick checks before
     * calling.
     */
    public FlashProtocolPopup setCallbacks(ConfirmListener confirmCallback, CancelListener cancelCallback) {
        this.cancelCallback = cancelCallback;
        this.confirmCallback = confirmCallback;
        return this;
    }

    public FlashProtocolPopup setSpanClickListener(SpanClickListener spanClickListener) {
        this.spanClickListener = spanClickListener;
        return this;
    }

    /**
     * Receives 1 for the user agreement span and 2 for the privacy policy span.
     */
    public interface SpanClickListener {
        void onSpanClick(int position);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain views with the four ids looked up in initPopup.
        return R.layout.layout_flash_protocol_popup;
    }
}
