/*
 * Collects a feedback form (a type chosen from a grid, text, a contact, and up to three pictures
 * or videos from the picker) and posts it to the server, then shows a thank-you dialog that closes
 * the screen. The commit button runs checkNetwork, which leads to onNetworkChecked. That method
 * validates the input and either submits at once or first uploads each selected item to OSS with
 * uploadImages, whose callbacks call submitFeedback when the last upload finishes. initData
 * requests OSS credentials through initOSS and stores them in ossClient; until they arrive,
 * uploads are skipped. Alongside the submission, a background thread passes the same text and the
 * local files to FeedbackHelper. initView must run before initData, which uses picRecycler and
 * contentEdit.
 */
package cn.com.jalnenor.community.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.FeedbackAdapter;
import cn.com.jalnenor.community.adapter.GridImageAdapter;
import cn.com.jalnenor.community.api.ApiResponse;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.databinding.ActivityFeedbackBinding;
import cn.com.jalnenor.community.domain.UserPrefs;
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.widgets.photos.FullyGridLayoutManager;
import cn.com.jalnenor.community.widgets.photos.GridSpacingItemDecoration;
import cn.com.privemex.utils.PreferencesUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.jalnenor.common_repository.CloudServer;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.TipDialog;
import com.luck.picture.lib.basic.IBridgeViewLifecycle;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConfigOptions;
import unnamed.BaseObserver;
import unnamed.DensityUtils;
import unnamed.DeviceInfo;
import unnamed.DialogHelper;
import unnamed.FeedbackHelper;
import unnamed.GlideImageEngine;
import unnamed.ListSelectionListener;
import unnamed.Logger4;
import unnamed.NetworkChecker;
import androidx.annotation.Nullable;
import unnamed.PreferenceKeys;
import unnamed.RxSchedulers;
import unnamed.ToastUtils2;
import unnamed.UriUtils;

/**
 * Also serves as the type grid's click listener, so onItemClick records the chosen type.
 */
public class FeedbackAty extends BaseActivity<ActivityFeedbackBinding> implements FeedbackAdapter.FeedbackItemClickListener {
    /**
     * Stays null until initOSS receives STS credentials; uploadImages checks it and submits
     * without pictures while it is null.
     */
    private OSSClient ossClient;
    private FindRepository repository;
    private AppCompatEditText contentEdit;
    private AppCompatEditText telEdit;
    private TextView counterView;
    /**
     * Index into feedbackTypes of the chosen type. submitFeedback sends it plus one, so the
     * default 2 goes out as 3 and the first entry as 1.
     */
    private int selectedType;
    private RecyclerView picRecycler;
    private GridImageAdapter mediaAdapter;
    /**
     * Created at the end of initView; submitFeedback reads the stored contact name and phone from
     * it, with an empty string as the default for each.
     */
    public PreferencesUtil prefs;
    /**
     * One list shared with mediaAdapter and the picker; onResult refills it in place so every
     * holder sees the new selection. It is created as an ArrayList, which the cast in previewImage
     * relies on.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Holds OSS object keys in the order the uploads finished, not the order the pictures were
     * selected (the upload callbacks add from other threads). submitFeedback reads at most the first three.
     */
    private List<String> uploadedUrls;

    /**
     * Six labels shown in a four-column grid, so they fill one row of four and one of two. Their
     * order decides the number sent as the feedback type.
     */
    private static final String[] feedbackTypes = {"App使用", "功能建议", "设备问题", "BUG反馈", "服务态度", "其它问题"};

    public FeedbackAty() {
        super(ActivityFeedbackBinding::inflate);
    }

    private void back() {
        finish();
    }

    private void checkNetwork() {
        onNetworkChecked(NetworkChecker.INSTANCE.isNetworkAvailable(this));
    }

    /**
     * Builds the hook handed to the picker. On Android 15 and above it finds the picker's bottom
     * bar and, when that bar has margin parameters, adds the navigation-bar inset to its bottom
     * margin whenever insets arrive.
     */
    private IBridgeViewLifecycle createLifecycleBridge() {
        return new IBridgeViewLifecycle() {
            @Override
            public void onViewCreated(Fragment rootFragment, View view, Bundle savedInstanceState) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return;
                View bottomBar = view.findViewById(com.luck.picture.lib.R.id.bottom_nar_bar);
                if (bottomBar == null) return;
                if (!(bottomBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
                ViewGroup.MarginLayoutParams baseLp = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
                // The margin is read once here, so each inset pass computes from the same base:
                // with a base of 0 and an inset of 48 px the margin becomes 48 and stays 48 on
                // later passes instead of growing.
                int baseBottomMargin = baseLp.bottomMargin;
                // Keep the picker's bottom bar above the navigation bar
                ViewCompat.setOnApplyWindowInsetsListener(view, (rootView, insets) ->
                        applyBottomInset(bottomBar, baseBottomMargin, rootView, insets));
                // Asks for an inset pass now so the margin is applied without waiting for a later
                // layout change.
                ViewCompat.requestApplyInsets(view);
            }

            private WindowInsetsCompat applyBottomInset(View bottomBar, int baseBottomMargin,
                                                        View rootView, WindowInsetsCompat insets) {
                int navigationBottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
                int targetBottomMargin = baseBottomMargin + navigationBottomInset;
                // Layout params are set only when the value changes, so an identical inset pass
                // triggers no new layout request.
                if (lp.bottomMargin != targetBottomMargin) {
                    lp.bottomMargin = targetBottomMargin;
                    bottomBar.setLayoutParams(lp);
                    Logger4.log("Feedback PictureSelector navigationBottomInset=" + navigationBottomInset);
                }
                // Returns the insets unconsumed, so the picker's other views still receive them.
                return insets;
            }

            @Override
            public void onDestroy(Fragment rootFragment) {
            }
        };
    }

    /**
     * Turns the first three upload keys into three picture fields, using an empty string for any
     * that are missing: with two keys, img3 is empty. They are sent with the token, the type plus
     * one, the text, the contact, the device model and OS version, and the stored contact name and
     * phone.
     */
    private void submitFeedback(String content, String contactInfo) {
        String img1 = (uploadedUrls.size() > 0) ? uploadedUrls.get(0) : "";
        String img2 = (uploadedUrls.size() > 1) ? uploadedUrls.get(1) : "";
        String img3 = (uploadedUrls.size() > 2) ? uploadedUrls.get(2) : "";

        repository.sendFeedback2(
                UserPrefs.Companion.getInstance(getApplicationContext()).getToken2(),
                (selectedType + 1), content, img1, img2, img3, contactInfo,
                DeviceInfo.getModel(), DeviceInfo.getOsVersion(),
                prefs.getString(PreferenceKeys.CONTACT_NAME_KEY, ""),
                prefs.getString(PreferenceKeys.CONTACT_PHONE_KEY, "")
        ).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<ApiResponse>() {
            // Both outcomes end in showDialog, so the screen closes after a reply and after an
            // error alike.
            @Override
            protected void handleNext(ApiResponse apiResponse) {
                showDialog();
            }

            @Override
            protected void handleError(Throwable e) {
                showDialog();
            }
        });
    }

    /**
     * Runs off the main thread from onNetworkChecked; when no pictures were chosen, the list it
     * passes is empty.
     */
    private static void sendFeedbackLog(int userId, String content, String contactInfo, List<File> files) {
        FeedbackHelper.submitFeedback("" + userId, content, contactInfo, files);
    }

    /**
     * Asks the server for temporary STS credentials and, when the response carries data, builds
     * ossClient from the key id, secret and security token. A reply without data, or an error,
     * leaves ossClient as it was.
     */
    private void initOSS() {
        ConfigOptions config = new ConfigOptions();
        config.setConnectTimeout(15000);
        config.setTimeout(15000);
        config.setMaxRetries(5);
        config.setBackoffFactor(2);

        repository.getOssSts(UserPrefs.Companion.getInstance(getApplicationContext()).getToken2())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<HttpResponse<OSSstsResponse>>() {
                    @Override
                    protected void handleNext(HttpResponse<OSSstsResponse> response) {
                        if (response.getData() == null) return;
                        OSSStsTokenCredentialProvider credentials = new OSSStsTokenCredentialProvider(
                                response.getData().getAccessKeyId(),
                                response.getData().getAccessKeySecret(),
                                response.getData().getSecurityToken()
                        );
                        ossClient = new OSSClient(getApplicationContext(),
                                CloudServer.url("https://oss-cn-shenzhen.aliyuncs.com"), credentials);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                    }
                });
    }

    /**
     * Runs on a background thread started by onNetworkChecked. After a 200 ms pause it adds one
     * File per selected item to the passed list, then hands the text, contact and files to
     * FeedbackHelper. An interrupt during the pause skips the hand-off entirely.
     */
    private void collectAndSendFiles(List<File> files, int userId, String content, String contactInfo) {
        try {
            Thread.sleep(200);
            // Prefer compressed files, fall back to the original ones
            for (int i = 0; i < selectedMedia.size(); i++) {
                if (selectedMedia.get(i).getCompressPath() != null)
                    files.add(new File(selectedMedia.get(i).getCompressPath()));
                else if (selectedMedia.get(i).getRealPath() != null)
                    files.add(new File(selectedMedia.get(i).getRealPath()));
            }
            // Each item uses its compressed path when present and its original path otherwise.
            if (files.size() == 0) {
                for (int i = 0; i < selectedMedia.size(); i++) {
                    if (selectedMedia.get(i).getRealPath() != null)
                        files.add(new File(selectedMedia.get(i).getRealPath()));
                }
            }
            FeedbackHelper.submitFeedback("" + userId, content, contactInfo, files);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: network, then content, then contact. The first failure shows a message
     * and stops. Emptiness is tested after trim(), so input made only of spaces is rejected.
     */
    private void onNetworkChecked(Boolean isConnected) {
        if (!isConnected) {
            ToastUtils2.show("网络错误，请检查手机网络");
            return;
        }
        if (contentEdit.getText() == null || contentEdit.getText().toString().trim().isEmpty()) {
            TipDialog.show(this, "请输入反馈内容", TipDialog.TYPE.ERROR);
            return;
        }
        String content = contentEdit.getText().toString().trim();
        if (telEdit.getText() == null || telEdit.getText().toString().trim().isEmpty()) {
            TipDialog.show(this, "请输入联系方式", TipDialog.TYPE.ERROR);
            return;
        }
        String contactInfo = telEdit.getText().toString().trim();
        // The user id is read here on the main thread and captured by the background lambdas
        // below.
        int userId = UserPrefs.Companion.getInstance(getApplicationContext()).getUserId2();
        List<File> files = new ArrayList<>();
        // With no pictures, the form goes out at once and the background thread gets an empty file
        // list. Otherwise a loading dialog is shown, the uploads start, and the thread collects
        // the picture files.
        if (selectedMedia.size() <= 0) {
            submitFeedback(content, contactInfo);
            new Thread(() -> sendFeedbackLog(userId, content, contactInfo, files)).start();
        } else {
            DialogHelper.showLoading(this, "上传中...");
            uploadImages(content, contactInfo);
            new Thread(() -> collectAndSendFiles(files, userId, content, contactInfo)).start();
        }
    }

    /**
     * Opens the picker's full-screen preview at the tapped position, and does nothing while
     * nothing is selected. The delete callback leaves selectedMedia unchanged, and long-press
     * download is declined by returning false.
     */
    private void previewImage(View view, int position) {
        if (selectedMedia.size() > 0) {
            PictureSelector.create(FeedbackAty.this)
                    .openPreview()
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {
                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    })
                    .startActivityPreview(position, true, (ArrayList<LocalMedia>) selectedMedia);
        }
    }

    private void onBackClicked(View view) {
        back();
    }

    /**
     * The success dialog finishes the activity when it is dismissed, which is how a submission
     * leaves the screen.
     */
    private void showDialog() {
        TipDialog.I();
        TipDialog.show(this, "感谢您的反馈", TipDialog.TYPE.SUCCESS).setOnDismissListener(this::finish);
    }

    /**
     * Commit button handler; every check starts from checkNetwork.
     */
    private void onCommitClicked(View view) {
        checkNetwork();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stores the tapped grid position, which submitFeedback later sends plus one.
        selectedType = position;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key after finishing, so the event goes no further.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for media-read permissions on Android 13 and above and for external storage read and
     * write below that, then opens the picker from the listener's onSelectionChanged callback. The
     * picker allows up to three items, at most one of them a video, shows no camera entry and
     * starts from the current selection.
     */
    private void requestPermissions() {
        XXPermissions permissionHelper = XXPermissions.with(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionHelper.permission("android.permission.READ_MEDIA_IMAGES");
            permissionHelper.permission("android.permission.READ_MEDIA_VIDEO");
        } else {
            permissionHelper.permission("android.permission.READ_EXTERNAL_STORAGE");
            permissionHelper.permission("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        permissionHelper.request(new ListSelectionListener() {
            @Override
            public void onSelectionChanged(@NonNull List<String> permissions, boolean allGranted) {
                PictureSelector.create(FeedbackAty.this)
                        .openGallery(SelectMimeType.ofAll())
                        .setImageEngine(GlideImageEngine.getInstance())
                        .setAttachViewLifecycle(createLifecycleBridge())
                        .setMaxSelectNum(3)
                        .setMinSelectNum(1)
                        .isDisplayCamera(false)
                        .setMaxVideoSelectNum(1)
                        .isEmptyResultReturn(false)
                        .setImageSpanCount(4)
                        .setSelectedData(selectedMedia)
                        .setSelectionMode(2)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            @SuppressLint("NotifyDataSetChanged")
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Clears and refills the existing list rather than replacing it,
                                // because mediaAdapter and the upload code hold this same object.
                                selectedMedia.clear();
                                selectedMedia.addAll(result);
                                mediaAdapter.setData(selectedMedia);
                                mediaAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }

            @Override
            public void onSelectionCleared(@NonNull List<String> permissions, boolean doNotAskAgain) {
                // Passes the refused permissions to XXPermissions, which opens the permission
                // settings page.
                XXPermissions.startPermissionActivity(FeedbackAty.this, permissions);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        // Uses picRecycler and contentEdit, so it needs initView to have run first. The feedback
        // type defaults to index 2.
        repository = new FindRepository();
        selectedType = 2;
        selectedMedia = new ArrayList<>();
        uploadedUrls = Collections.synchronizedList(new ArrayList<>());
        // Hands requestPermissions to the adapter as a callback; the adapter's maximum of three
        // matches the picker's limit.
        mediaAdapter = new GridImageAdapter(getApplicationContext(), this::requestPermissions);
        mediaAdapter.setMaxSelectNum(3);
        picRecycler.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener((view, position) -> previewImage(view, position));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 15 characters gives
                // （15/200字）.
                String countText = "（" + s.length() + "/200字）";
                counterView.setText(countText);
            }
        });
        // Credentials are requested as the screen opens. If they have not arrived when the user
        // commits, uploadImages sends the form without pictures.
        initOSS();
    }

    @Override
    protected void initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        View titleBar = findViewById(R.id.cl_title_fb);
        LinearLayout backButton = findViewById(R.id.ll_back_fb);
        View scrollView = findViewById(R.id.nsv_fb);
        applyStatusBarTopInset(titleBar);
        applyNavigationBarBottomMargin(scrollView);

        RecyclerView typeList = findViewById(R.id.recycle_type_fb);
        ArrayList<String> typeData = new ArrayList<>(Arrays.asList(feedbackTypes));
        FeedbackAdapter typeAdapter = new FeedbackAdapter(this.getApplicationContext(), typeData);
        typeList.setAdapter(typeAdapter);
        GridLayoutManager typeLayout = new GridLayoutManager(getApplicationContext(), 4);
        typeList.setLayoutManager(typeLayout);
        typeAdapter.setItemClickListener(this);
        backButton.setOnClickListener(this::onBackClicked);

        contentEdit = findViewById(R.id.et_content_fb);
        counterView = findViewById(R.id.tv_num_fb);
        telEdit = findViewById(R.id.et_tel_fb);
        findViewById(R.id.tv_commit_fb).setOnClickListener(this::onCommitClicked);
        // Picture grid of three columns, with 8 dp spacing converted to pixels for the decoration.
        FullyGridLayoutManager picLayout = new FullyGridLayoutManager(getApplicationContext(), 3, 1, false);
        picRecycler = findViewById(R.id.rv_pic_fb);
        picRecycler.setLayoutManager(picLayout);
        picRecycler.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtils.dp2px(this.getApplicationContext(), 8.0F), false));
        String counterInit = "（0/200字）";
        counterView.setText(counterInit);
        prefs = new PreferencesUtil(getApplicationContext(), true);
    }

    /**
     * While ossClient is null the form is sent without pictures. All pictures share one timestamp,
     * giving keys of the form feedback/image/yyyy/MM/dd/HHmmss-<userId>-<index>-<fileName>, so two
     * selected files with the same name map to different keys.
     */
    private void uploadImages(String content, String contactInfo) {
        if (ossClient != null) {
            long timestamp = System.currentTimeMillis();
            // Counts finished uploads of either outcome; the callback that brings it to the number
            // of selected items makes the single submitFeedback call. With three pictures and one
            // failure, two keys are stored and img3 is sent empty.
            AtomicInteger successCount = new AtomicInteger(0);
            // Formatted once before the loop, so every key in this batch carries the same date and
            // time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd/HHmmss", Locale.getDefault());
            String dateStr = dateFormat.format(timestamp);

            for (int i = 0; i < selectedMedia.size(); i++) {
                String ossPath = "feedback/image/" + dateStr + "-"
                        + UserPrefs.Companion.getInstance(getApplicationContext()).getUserId2()
                        + "-" + i + "-" + selectedMedia.get(i).getFileName();
                String localPath;
                // Content URIs are turned into a file path for the upload request; other paths are
                // used unchanged.
                if (UriUtils.isUri(selectedMedia.get(i).getPath())) {
                    localPath = String.valueOf(UriUtils.uriToPath(Uri.parse(selectedMedia.get(i).getPath())));
                } else {
                    localPath = selectedMedia.get(i).getPath();
                }
                PutObjectRequest uploadReq = new PutObjectRequest("blackview-community", ossPath, localPath);
                ossClient.asyncPutObject(uploadReq, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // A failed upload still counts toward completion, so the form is sent even
                        // when some pictures fail; the failure only adds no key.
                        if (successCount.incrementAndGet() == selectedMedia.size()) {
                            submitFeedback(content, contactInfo);
                        }
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Log.i("bieji", "日志上传 276 sendOSS:");
                        uploadedUrls.add(ossPath);
                        // Submit the feedback once every image upload has finished
                        if (successCount.incrementAndGet() == selectedMedia.size()) {
                            Log.i("bieji", "上传完成");
                            submitFeedback(content, contactInfo);
                        }
                    }
                });
            }
        } else {
            submitFeedback(content, contactInfo);
        }
    }

    @Override
    protected boolean isEnableHideSoftInputFromWindow() {
        return true;
    }
}
