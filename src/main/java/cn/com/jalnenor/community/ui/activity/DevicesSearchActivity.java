/*
 * Searches for a product by a typed or tapped name, keeps up to five recent matching names as a
 * persisted history grid, and opens the found product's PDF or store page. initView wires the
 * views and adapter, onResume reloads the stored history, and both the keyboard search action and
 * a history tap go through search. search queries FindRepository on an IO thread and handles the
 * result on the main thread, where it updates the stored history before navigating. historyItems
 * is the adapter's backing list, so it is always cleared and refilled in place rather than
 * replaced.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.DevicesSearchAdapter;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.DevicesSearchEntity;
import cn.com.jalnenor.community.databinding.ActivityDevicesSearchBinding;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils;
import unnamed.BaseObserver;
import unnamed.DialogHelper;
import androidx.annotation.Nullable;
import unnamed.ArouterRouter;
import unnamed.RxSchedulers;
import unnamed.SharedPrefsUtils;

/**
 * 发现-搜索
 */
public class DevicesSearchActivity extends BaseActivity<ActivityDevicesSearchBinding> implements View.OnClickListener, TextView.OnEditorActionListener, DevicesSearchAdapter.SearchItemClickListener {

    /**
     * One preferences key used for saving, loading and removing the history list.
     */
    private static final String HISTORY_KEY = "devices_search_history";
    private RecyclerView historyRecycler; // 历史记录
    private DevicesSearchAdapter historyAdapter; // 历史记录适配器
    private LinearLayout searchCancelLayout; // 取消搜索布局
    private TextImageView deleteButton; // 删除按钮
    private AppCompatEditText searchEditText;
    /**
     * Only onResume copies savedHistory into this list, so a name saved by search shows in the
     * grid after the activity resumes.
     */
    private List<String> historyItems; // 历史记录列表
    /**
     * Most-recent-first order: search writes this list to preferences, and onResume replaces it
     * with the stored copy.
     */
    private List<String> savedHistory; // 保存的历史记录
    private FindRepository findRepository;

    public DevicesSearchActivity() {
        // The binding's inflate method is handed to the base class.
        super(ActivityDevicesSearchBinding::inflate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_search;
    }

    @Override
    public void initData() {
        findRepository = new FindRepository();
    }

    @Override
    public void initView(@Nullable final Bundle savedInstanceState) {
        historyRecycler = findViewById(R.id.rv_devices_search_history);
        searchCancelLayout = findViewById(R.id.ll_cancel_devices_search);
        deleteButton = findViewById(R.id.tv_del_devices);
        searchEditText = findViewById(R.id.et_devices_search);

        // Four history names per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        historyRecycler.setLayoutManager(layoutManager);
        historyItems = new ArrayList<>();
        historyAdapter = new DevicesSearchAdapter(getApplicationContext(), historyItems);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setItemClickListener(this);

        searchCancelLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        searchEditText.setOnEditorActionListener(this);

        // Gives onResume a non-null list to clear before it swaps in the stored one.
        savedHistory = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_cancel_devices_search) {
            back();
        } else if (id == R.id.tv_del_devices) {
            // The history is cleared only after the user confirms with the OK button.
            MessageDialog.show(this, "提示", "清除搜索记录？").setOnOkButtonClickListener((dialog, v) -> clearHistory(dialog, v));
        }
    }

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // Only the keyboard's search action is consumed; any other action returns false so the
        // default handling still runs.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                // close the input panel
                AndroidUtils.hideKeyboard(searchEditText);
                // The loading dialog is shown before the request starts.
                DialogHelper.showLoading(this, null);
                // search content
                final String queryText = view.getText().toString().trim();
                search(queryText);
                return true;
            }
        }
        return false;
    }

    private boolean clearHistory(BaseDialog dialog, View v) {
        // Both lists are emptied: historyItems for the grid and savedHistory so a later search
        // does not write the old names back.
        historyItems.clear();
        savedHistory.clear();
        historyAdapter.notifyDataSetChanged();
        // With the key removed, the next onResume loads no names.
        SharedPrefsUtils.remove(getApplicationContext(), HISTORY_KEY);
        TipDialog.show(this, "清除成功", TipDialog.TYPE.SUCCESS);
        return false;
    }

    /**
     * 查询
     * @param keyword 查询条件
     */
    private void search(final String keyword) {
        // Recreates the repository if it has not been set.
        if (findRepository == null) {
            findRepository = new FindRepository();
        }
        // ioToMain runs the request off the main thread and delivers handleNext or handleError on
        // it.
        findRepository.searchProducts(keyword).compose(RxSchedulers.ioToMain())
                .subscribe(new BaseObserver<DevicesSearchEntity>() {

                    @Override
                    protected void handleError(Throwable e) {
                        TipDialog.dismiss();
                        TipDialog.show(DevicesSearchActivity.this, "未找到，请核对产品名称", TipDialog.TYPE.ERROR);
                    }

                    @Override
                    protected void handleNext(DevicesSearchEntity devicesSearchEntity) {
                        // An empty result list shows the same not-found tip as a failed request.
                        if (devicesSearchEntity.getData().size() == 0) {
                            TipDialog.dismiss();
                            TipDialog.show(DevicesSearchActivity.this, "未找到，请核对产品名称", TipDialog.TYPE.ERROR);
                            return;
                        } else {
                            // Only the first result counts, and it must equal the upper-cased
                            // keyword exactly: "x1" matches "X1", but not "X1 Pro".
                            String name1 = keyword.toUpperCase();
                            String name2 = devicesSearchEntity.getData().get(0).getProductName();
                            if (name1.equals(name2)) {
                                boolean checkHistoryExist = false;
                                // A keyword already in the history is moved to the front instead
                                // of being added twice, e.g. searching c in [a,b,c] gives [c,a,b].
                                for (int i = 0; i < savedHistory.size(); i++) {
                                    if (keyword.equals(savedHistory.get(i))) {
                                        savedHistory.remove(keyword);
                                        savedHistory.add(0, keyword);
                                        checkHistoryExist = true;
                                        break;
                                    }
                                }
                                if (!checkHistoryExist) {
                                    // A new keyword goes to the front; at five names the last is
                                    // dropped, so [a,b,c,d,e] plus f gives [f,a,b,c,d]. With six
                                    // or more names nothing is saved and nothing is opened.
                                    if (savedHistory.size() < 6) {
                                        if (savedHistory.size() == 5) {
                                            savedHistory.remove(savedHistory.get(savedHistory.size() - 1));
                                            savedHistory.add(0, keyword);
                                        } else {
                                            savedHistory.add(0, keyword);
                                        }
                                    } else {
                                        return;
                                    }
                                }
                                // The history is saved before navigation, so it is kept even if
                                // the product page is not reached.
                                SharedPrefsUtils.saveList(HISTORY_KEY, savedHistory);

                                // released 1 opens the product PDF, and 2 opens the store product
                                // page by route with its id and name; any other value opens
                                // nothing, but the name is still saved.
                                if (devicesSearchEntity.getData().get(0).getReleased() == 1) {
                                    Intent intent = new Intent(DevicesSearchActivity.this, PDFActivity.class);
                                    intent.putExtra("namePDF", devicesSearchEntity.getData().get(0).getProductName());
                                    intent.putExtra("urlPDF", devicesSearchEntity.getData().get(0).getPdfUrl());
                                    startActivity(intent);
                                } else if (devicesSearchEntity.getData().get(0).getReleased() == 2) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("ProductInfo_id", devicesSearchEntity.getData().get(0).getProductId());
                                    bundle.putString("ProductName", devicesSearchEntity.getData().get(0).getProductName());
                                    ArouterRouter.navigate("/store/product", bundle);
                                }
                            } else {
                                TipDialog.dismiss();
                                TipDialog.show(DevicesSearchActivity.this, "未找到，请核对产品名称", TipDialog.TYPE.ERROR);
                                return;
                            }
                        }
                        // Reached after a match; the mismatch and empty-result paths have
                        // already shown their tip and returned.
                        TipDialog.dismiss();
                    }
                });
    }

    /**
     * Both the cancel layout and the back key close the activity through here.
     */
    private void back() {
        finish();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is consumed after finishing, so the default back handling does not run as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(View view, int positions, int mContent) {
        // mContent is used as the index into historyItems; positions is not read here.
        String text = historyItems.get(mContent);
        searchEditText.setText(text);
        // Places the cursor after the inserted name.
        searchEditText.setSelection(text.length()); // 把光标移动到最后
        searchEditText.setFocusable(true);
        searchEditText.requestFocus(); // 获取焦点
        // A tapped name runs the same search and history update as a typed one.
        search(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The old lists are cleared first so stored names are not appended twice on repeated
        // resumes.
        savedHistory.clear();
        historyItems.clear();
        // 获取本地存储的搜索记录
        savedHistory = SharedPrefsUtils.getList(HISTORY_KEY, String.class);
        // The grid is refreshed only when the stored history has names.
        if (savedHistory.size() > 0) {
            historyItems.addAll(savedHistory);
            historyAdapter.notifyDataSetChanged();
        }
    }
 }
