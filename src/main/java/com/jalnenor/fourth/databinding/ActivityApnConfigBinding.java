/*
 * Wraps an inflated activity_apn_config layout and exposes its views as typed final fields, so
 * callers reach each view without their own lookups. Both inflate overloads end in bind, which
 * finds every required child by resource ID in a fixed order and passes them all to the private
 * constructor. Lookup stops at the first absent view and throws a NullPointerException naming that
 * ID, so an instance exists only when every view was found. The layout's root must be a
 * ConstraintLayout, because bind casts it to one.
 */
package com.jalnenor.fourth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_round.RoundButton;
import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;
import com.jalnenor.fourth.view.DividerView;

/**
 * Holds no state beyond view references: every field is final and set once in the constructor, so
 * an instance stays tied to the one view tree it was built from.
 */
public final class ActivityApnConfigBinding implements ViewBinding {
    /**
     * Top of the bound tree; apnRootLayout holds this same object, because bind fills both from
     * one cast of the root view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier apnContentBarrier;

    @NonNull
    public final RoundButton apnConfirmButton;

    @NonNull
    public final RoundConstraintLayout connectWifiButton;

    @NonNull
    public final RoundConstraintLayout wifiConnectCard;

    @NonNull
    public final ConstraintLayout apnRow;

    @NonNull
    public final ConstraintLayout apnStepIndicator;

    @NonNull
    public final ConstraintLayout stepForm;

    @NonNull
    public final ConstraintLayout stepWifi;

    /**
     * The five EditText fields hold the form inputs as the user typed them; nothing in this class
     * reads, trims or checks their text.
     */
    @NonNull
    public final EditText apnEdit;

    @NonNull
    public final EditText mccEdit;

    @NonNull
    public final EditText mncEdit;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final EditText usernameEdit;

    /**
     * Guidelines are ConstraintLayout helpers that only position other views, yet bind still
     * requires each one, so removing one from the layout makes bind throw.
     */
    @NonNull
    public final Guideline stepCenterGuideline;

    @NonNull
    public final Guideline apnInputStartGuideline;

    @NonNull
    public final Guideline mccInputStartGuideline;

    @NonNull
    public final Guideline mncInputStartGuideline;

    @NonNull
    public final Guideline passwordInputStartGuideline;

    @NonNull
    public final Guideline usernameInputStartGuideline;

    @NonNull
    public final ImageView apnCopyIcon;

    @NonNull
    public final ImageView connectWifiIcon;

    @NonNull
    public final ImageView mccCopyIcon;

    @NonNull
    public final ImageView mncCopyIcon;

    @NonNull
    public final ImageView passwordCopyIcon;

    @NonNull
    public final ImageView usernameCopyIcon;

    @NonNull
    public final ImageView wifiIllustration;

    /**
     * Not found by ID: bind fills it by casting the root view, so it and rootView are the same
     * object and it can never be the missing view named in bind's exception.
     */
    @NonNull
    public final ConstraintLayout apnRootLayout;

    @NonNull
    public final FrameLayout apnStepHeaderLayout;

    @NonNull
    public final RoundLinearLayout apnFormLayout;

    @NonNull
    public final RoundLinearLayout apnTipsLayout;

    @NonNull
    public final TextView apnErrorText;

    @NonNull
    public final TextView apnLabelText;

    @NonNull
    public final TextView apnRequiredText;

    @NonNull
    public final TextView apnTipsPrepare1Text;

    @NonNull
    public final TextView apnTipsPrepare2Text;

    @NonNull
    public final TextView apnWifiGuideText;

    @NonNull
    public final TextView connectWifiLabel;

    @NonNull
    public final TextView connectedDeviceText;

    @NonNull
    public final TextView connectingStatusText;

    @NonNull
    public final TextView mccLabel;

    @NonNull
    public final TextView mncLabel;

    @NonNull
    public final TextView passwordLabel;

    @NonNull
    public final TextView stepApnLabel;

    @NonNull
    public final TextView stepNum1Text;

    @NonNull
    public final TextView stepNum2Text;

    @NonNull
    public final TextView stepWifiLabel;

    @NonNull
    public final TextView usernameLabel;

    /**
     * Typed as plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View apnRowDivider;

    /**
     * Must be this app's DividerView type; if the view with ID v_step_line has another class, the
     * assignment in bind throws ClassCastException rather than taking the missing-ID path.
     */
    @NonNull
    public final DividerView stepLine;

    /**
     * Private, so bind is the only way to build an instance, and each argument has already passed
     * its null check. Parameters keep the layout's ID-style names (etApn, ivMccCopy) and are
     * stored one-to-one in the renamed fields. Their order must match the call at the end of bind;
     * many share a type, so swapped arguments would still compile but would wire the wrong view to
     * a field.
     */
    private ActivityApnConfigBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrierApnContent, @NonNull RoundButton btnApnConfirm,
            @NonNull RoundConstraintLayout btnConnectWifi,
            @NonNull RoundConstraintLayout cardWifiConnect, @NonNull ConstraintLayout clApnRow,
            @NonNull ConstraintLayout clApnStepIndicator, @NonNull ConstraintLayout clStepForm,
            @NonNull ConstraintLayout clStepWifi, @NonNull EditText etApn, @NonNull EditText etMcc,
            @NonNull EditText etMnc, @NonNull EditText etPassword, @NonNull EditText etUsername,
            @NonNull Guideline glStepCenter, @NonNull Guideline guideApnInputStart,
            @NonNull Guideline guideMccInputStart, @NonNull Guideline guideMncInputStart,
            @NonNull Guideline guidePasswordInputStart, @NonNull Guideline guideUsernameInputStart,
            @NonNull ImageView ivApnCopy, @NonNull ImageView ivBtnConnectWifiIcon,
            @NonNull ImageView ivMccCopy, @NonNull ImageView ivMncCopy,
            @NonNull ImageView ivPasswordCopy, @NonNull ImageView ivUsernameCopy,
            @NonNull ImageView ivWifiIllustration, @NonNull ConstraintLayout layoutApnRoot,
            @NonNull FrameLayout layoutApnStepHeader, @NonNull RoundLinearLayout llApnForm,
            @NonNull RoundLinearLayout llApnTips, @NonNull TextView tvApnError,
            @NonNull TextView tvApnLabel, @NonNull TextView tvApnRequired,
            @NonNull TextView tvApnTipsPrepare1, @NonNull TextView tvApnTipsPrepare2,
            @NonNull TextView tvApnWifiGuide, @NonNull TextView tvBtnConnectWifiLabel,
            @NonNull TextView tvConnectedDevice, @NonNull TextView tvConnectingStatus,
            @NonNull TextView tvMccLabel, @NonNull TextView tvMncLabel,
            @NonNull TextView tvPasswordLabel, @NonNull TextView tvStepApnLabel,
            @NonNull TextView tvStepNum1, @NonNull TextView tvStepNum2,
            @NonNull TextView tvStepWifiLabel, @NonNull TextView tvUsernameLabel,
            @NonNull View vApnRowDivider, @NonNull DividerView vStepLine) {
        this.rootView = rootView;
        this.apnContentBarrier = barrierApnContent;
        this.apnConfirmButton = btnApnConfirm;
        this.connectWifiButton = btnConnectWifi;
        this.wifiConnectCard = cardWifiConnect;
        this.apnRow = clApnRow;
        this.apnStepIndicator = clApnStepIndicator;
        this.stepForm = clStepForm;
        this.stepWifi = clStepWifi;
        this.apnEdit = etApn;
        this.mccEdit = etMcc;
        this.mncEdit = etMnc;
        this.passwordEdit = etPassword;
        this.usernameEdit = etUsername;
        this.stepCenterGuideline = glStepCenter;
        this.apnInputStartGuideline = guideApnInputStart;
        this.mccInputStartGuideline = guideMccInputStart;
        this.mncInputStartGuideline = guideMncInputStart;
        this.passwordInputStartGuideline = guidePasswordInputStart;
        this.usernameInputStartGuideline = guideUsernameInputStart;
        this.apnCopyIcon = ivApnCopy;
        this.connectWifiIcon = ivBtnConnectWifiIcon;
        this.mccCopyIcon = ivMccCopy;
        this.mncCopyIcon = ivMncCopy;
        this.passwordCopyIcon = ivPasswordCopy;
        this.usernameCopyIcon = ivUsernameCopy;
        this.wifiIllustration = ivWifiIllustration;
        this.apnRootLayout = layoutApnRoot;
        this.apnStepHeaderLayout = layoutApnStepHeader;
        this.apnFormLayout = llApnForm;
        this.apnTipsLayout = llApnTips;
        this.apnErrorText = tvApnError;
        this.apnLabelText = tvApnLabel;
        this.apnRequiredText = tvApnRequired;
        this.apnTipsPrepare1Text = tvApnTipsPrepare1;
        this.apnTipsPrepare2Text = tvApnTipsPrepare2;
        this.apnWifiGuideText = tvApnWifiGuide;
        this.connectWifiLabel = tvBtnConnectWifiLabel;
        this.connectedDeviceText = tvConnectedDevice;
        this.connectingStatusText = tvConnectingStatus;
        this.mccLabel = tvMccLabel;
        this.mncLabel = tvMncLabel;
        this.passwordLabel = tvPasswordLabel;
        this.stepApnLabel = tvStepApnLabel;
        this.stepNum1Text = tvStepNum1;
        this.stepNum2Text = tvStepNum2;
        this.stepWifiLabel = tvStepWifiLabel;
        this.usernameLabel = tvUsernameLabel;
        this.apnRowDivider = vApnRowDivider;
        this.stepLine = vStepLine;
    }

    /**
     * Implements ViewBinding; returns the same ConstraintLayout that apnRootLayout holds.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not
     * attached; the caller has to place it in a view tree itself.
     */
    @NonNull
    public static ActivityApnConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater build layout params suited to it even though the inflater
     * itself never attaches the view. The root is added to parent only when attachToParent is
     * true, and parent must then be non-null, or addView is called on null and throws.
     */
    @NonNull
    public static ActivityApnConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than parent; bind
        // must receive that root, not the parent.
        View root = inflater.inflate(R.layout.activity_apn_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a view is missing the exception is thrown while the
        // root is already attached to parent.
        return bind(root);
    }

    /**
     * Finds each required child of rootView by ID, in the alphabetical order of the ID names, and
     * builds the binding from them. A null lookup jumps out of the labeled block with id still set
     * to that view's ID, which skips the return. A view found with the wrong class throws
     * ClassCastException at its assignment instead, because the generic lookup result is cast to
     * the declared type.
     */
    @NonNull
    public static ActivityApnConfigBinding bind(@NonNull View rootView) {
        // Declared outside the block so that its last value survives the break and reaches the
        // error message.
        int id;
        // Labeled block: break missingId leaves it and lands on the throw below. For example, if
        // et_mnc and tv_mcc_label are both absent, lookup stops at et_mnc because it comes first,
        // id holds R.id.et_mnc, and none of the later views are searched.
        missingId: {
            // Each step sets id before its lookup, so a failure leaves the matching ID for the
            // message.
            id = R.id.barrier_apn_content;
            Barrier barrierApnContent = ViewBindings.findChildViewById(rootView, id);
            if (barrierApnContent == null) {
                break missingId;
            }

            id = R.id.btn_apn_confirm;
            RoundButton btnApnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnApnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_connect_wifi;
            RoundConstraintLayout btnConnectWifi = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectWifi == null) {
                break missingId;
            }

            id = R.id.card_wifi_connect;
            RoundConstraintLayout cardWifiConnect = ViewBindings.findChildViewById(rootView, id);
            if (cardWifiConnect == null) {
                break missingId;
            }

            id = R.id.cl_apn_row;
            ConstraintLayout clApnRow = ViewBindings.findChildViewById(rootView, id);
            if (clApnRow == null) {
                break missingId;
            }

            id = R.id.cl_apn_step_indicator;
            ConstraintLayout clApnStepIndicator = ViewBindings.findChildViewById(rootView, id);
            if (clApnStepIndicator == null) {
                break missingId;
            }

            id = R.id.cl_step_form;
            ConstraintLayout clStepForm = ViewBindings.findChildViewById(rootView, id);
            if (clStepForm == null) {
                break missingId;
            }

            id = R.id.cl_step_wifi;
            ConstraintLayout clStepWifi = ViewBindings.findChildViewById(rootView, id);
            if (clStepWifi == null) {
                break missingId;
            }

            id = R.id.et_apn;
            EditText etApn = ViewBindings.findChildViewById(rootView, id);
            if (etApn == null) {
                break missingId;
            }

            id = R.id.et_mcc;
            EditText etMcc = ViewBindings.findChildViewById(rootView, id);
            if (etMcc == null) {
                break missingId;
            }

            id = R.id.et_mnc;
            EditText etMnc = ViewBindings.findChildViewById(rootView, id);
            if (etMnc == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.et_username;
            EditText etUsername = ViewBindings.findChildViewById(rootView, id);
            if (etUsername == null) {
                break missingId;
            }

            // Guidelines are checked like any other view; a layout without them fails here even
            // though they draw nothing.
            id = R.id.gl_step_center;
            Guideline glStepCenter = ViewBindings.findChildViewById(rootView, id);
            if (glStepCenter == null) {
                break missingId;
            }

            id = R.id.guide_apn_input_start;
            Guideline guideApnInputStart = ViewBindings.findChildViewById(rootView, id);
            if (guideApnInputStart == null) {
                break missingId;
            }

            id = R.id.guide_mcc_input_start;
            Guideline guideMccInputStart = ViewBindings.findChildViewById(rootView, id);
            if (guideMccInputStart == null) {
                break missingId;
            }

            id = R.id.guide_mnc_input_start;
            Guideline guideMncInputStart = ViewBindings.findChildViewById(rootView, id);
            if (guideMncInputStart == null) {
                break missingId;
            }

            id = R.id.guide_password_input_start;
            Guideline guidePasswordInputStart = ViewBindings.findChildViewById(rootView, id);
            if (guidePasswordInputStart == null) {
                break missingId;
            }

            id = R.id.guide_username_input_start;
            Guideline guideUsernameInputStart = ViewBindings.findChildViewById(rootView, id);
            if (guideUsernameInputStart == null) {
                break missingId;
            }

            id = R.id.iv_apn_copy;
            ImageView ivApnCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivApnCopy == null) {
                break missingId;
            }

            id = R.id.iv_btn_connect_wifi_icon;
            ImageView ivBtnConnectWifiIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnConnectWifiIcon == null) {
                break missingId;
            }

            id = R.id.iv_mcc_copy;
            ImageView ivMccCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivMccCopy == null) {
                break missingId;
            }

            id = R.id.iv_mnc_copy;
            ImageView ivMncCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivMncCopy == null) {
                break missingId;
            }

            id = R.id.iv_password_copy;
            ImageView ivPasswordCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivPasswordCopy == null) {
                break missingId;
            }

            id = R.id.iv_username_copy;
            ImageView ivUsernameCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivUsernameCopy == null) {
                break missingId;
            }

            id = R.id.iv_wifi_illustration;
            ImageView ivWifiIllustration = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiIllustration == null) {
                break missingId;
            }

            // The root fills layoutApnRoot by a cast, not an ID lookup. A root that is not a
            // ConstraintLayout throws ClassCastException at this point, after all the earlier
            // lookups have passed.
            ConstraintLayout layoutApnRoot = (ConstraintLayout) rootView;

            // Lookups resume after the root cast and follow the same break-on-null pattern.
            id = R.id.layout_apn_step_header;
            FrameLayout layoutApnStepHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutApnStepHeader == null) {
                break missingId;
            }

            id = R.id.ll_apn_form;
            RoundLinearLayout llApnForm = ViewBindings.findChildViewById(rootView, id);
            if (llApnForm == null) {
                break missingId;
            }

            id = R.id.ll_apn_tips;
            RoundLinearLayout llApnTips = ViewBindings.findChildViewById(rootView, id);
            if (llApnTips == null) {
                break missingId;
            }

            id = R.id.tv_apn_error;
            TextView tvApnError = ViewBindings.findChildViewById(rootView, id);
            if (tvApnError == null) {
                break missingId;
            }

            id = R.id.tv_apn_label;
            TextView tvApnLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvApnLabel == null) {
                break missingId;
            }

            id = R.id.tv_apn_required;
            TextView tvApnRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvApnRequired == null) {
                break missingId;
            }

            id = R.id.tv_apn_tips_prepare_1;
            TextView tvApnTipsPrepare1 = ViewBindings.findChildViewById(rootView, id);
            if (tvApnTipsPrepare1 == null) {
                break missingId;
            }

            id = R.id.tv_apn_tips_prepare_2;
            TextView tvApnTipsPrepare2 = ViewBindings.findChildViewById(rootView, id);
            if (tvApnTipsPrepare2 == null) {
                break missingId;
            }

            id = R.id.tv_apn_wifi_guide;
            TextView tvApnWifiGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvApnWifiGuide == null) {
                break missingId;
            }

            id = R.id.tv_btn_connect_wifi_label;
            TextView tvBtnConnectWifiLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnConnectWifiLabel == null) {
                break missingId;
            }

            id = R.id.tv_connected_device;
            TextView tvConnectedDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedDevice == null) {
                break missingId;
            }

            id = R.id.tv_connecting_status;
            TextView tvConnectingStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectingStatus == null) {
                break missingId;
            }

            id = R.id.tv_mcc_label;
            TextView tvMccLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMccLabel == null) {
                break missingId;
            }

            id = R.id.tv_mnc_label;
            TextView tvMncLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvMncLabel == null) {
                break missingId;
            }

            id = R.id.tv_password_label;
            TextView tvPasswordLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordLabel == null) {
                break missingId;
            }

            id = R.id.tv_step_apn_label;
            TextView tvStepApnLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvStepApnLabel == null) {
                break missingId;
            }

            id = R.id.tv_step_num_1;
            TextView tvStepNum1 = ViewBindings.findChildViewById(rootView, id);
            if (tvStepNum1 == null) {
                break missingId;
            }

            id = R.id.tv_step_num_2;
            TextView tvStepNum2 = ViewBindings.findChildViewById(rootView, id);
            if (tvStepNum2 == null) {
                break missingId;
            }

            id = R.id.tv_step_wifi_label;
            TextView tvStepWifiLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvStepWifiLabel == null) {
                break missingId;
            }

            id = R.id.tv_username_label;
            TextView tvUsernameLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvUsernameLabel == null) {
                break missingId;
            }

            id = R.id.v_apn_row_divider;
            View vApnRowDivider = ViewBindings.findChildViewById(rootView, id);
            if (vApnRowDivider == null) {
                break missingId;
            }

            // This is the last required view; once it passes, every constructor argument is
            // non-null.
            id = R.id.v_step_line;
            DividerView vStepLine = ViewBindings.findChildViewById(rootView, id);
            if (vStepLine == null) {
                break missingId;
            }

            // Reached only when no lookup broke out. The cast here matches the one made for
            // layoutApnRoot, so the first constructor argument and layoutApnRoot are the same
            // object.
            return new ActivityApnConfigBinding((ConstraintLayout) rootView, barrierApnContent,
                    btnApnConfirm, btnConnectWifi, cardWifiConnect, clApnRow, clApnStepIndicator,
                    clStepForm, clStepWifi, etApn, etMcc, etMnc, etPassword, etUsername,
                    glStepCenter, guideApnInputStart, guideMccInputStart, guideMncInputStart,
                    guidePasswordInputStart, guideUsernameInputStart, ivApnCopy,
                    ivBtnConnectWifiIcon, ivMccCopy, ivMncCopy, ivPasswordCopy, ivUsernameCopy,
                    ivWifiIllustration, layoutApnRoot, layoutApnStepHeader, llApnForm, llApnTips,
                    tvApnError, tvApnLabel, tvApnRequired, tvApnTipsPrepare1, tvApnTipsPrepare2,
                    tvApnWifiGuide, tvBtnConnectWifiLabel, tvConnectedDevice, tvConnectingStatus,
                    tvMccLabel, tvMncLabel, tvPasswordLabel, tvStepApnLabel, tvStepNum1,
                    tvStepNum2, tvStepWifiLabel, tvUsernameLabel, vApnRowDivider, vStepLine);
        }
        // Reached only through a break. getResourceName turns the failing int ID into its resource
        // name, in package:type/entry form, so the message names the view instead of showing a raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails here, when the binding is built, rather than later when a null
        // field would first be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
