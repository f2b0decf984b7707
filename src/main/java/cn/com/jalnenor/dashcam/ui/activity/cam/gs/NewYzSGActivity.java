/*
 * Shows either a satellite-strength bar chart with position fields or an SD card capacity panel,
 * chosen by the NEW_GS_SG intent extra read in initView. In the GPS mode, initData asks the device
 * to turn GPS display on and subscribes to EventBus2. Each code-9004 event reaches rxBusEvent,
 * where parseGpsInfo turns its JSON into a YizhiBean and posts it as message 901 to mHandler,
 * which rewrites the text fields and feeds setData. GpsInfoX and GpsInfoY are shared by GPSChart,
 * the handler and switchGPSInfo. Leaving sends GPS display OFF, either from the back button
 * through switchGPSInfo or from onDestroy when the activity is finishing.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import cn.com.jalnenor.dashcam.utils.DownloadUtils;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.yizhi.YizhiBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.animation.Easing;
import unnamed.EventBus2;
import unnamed.Logger4;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DeviceModelMapper;
import unnamed.ScriptVarUtils;
import unnamed.LogUtil;
import unnamed.Subscribe;
import unnamed.XAxisValueFormatter;

/**
 * Implements OnChartValueSelectedListener so both charts can register this activity as their
 * selection listener; the callbacks below are empty.
 */
public class NewYzSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {

    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.hi_setting_text)
    TextView mHiText;
    @BindView(R.id.gps_line)
    LinearLayout mGPS_Line;
    @BindView(R.id.gps_number)
    TextView mNumber;
    @BindView(R.id.gps_long)
    TextView mLong;
    @BindView(R.id.gps_latitude)
    TextView mLatitude;
    @BindView(R.id.gps_speed)
    TextView mSpeed;
    @BindView(R.id.sd_line)
    LinearLayout mSD_Line;
    @BindView(R.id.sd_space)
    TextView mSpace;
    @BindView(R.id.sd_used)
    TextView mUsed;
    @BindView(R.id.sd_available)
    TextView mAvailable;
    @BindView(R.id.sg_chart)
    BarChart mBarChart;
    @BindView(R.id.sd_chart)
    PieChart mPieChart;

    //gps x轴坐标
    public List<String> GpsInfoX = new ArrayList<>();
    //gps y轴数据
    public List<String> GpsInfoY = new ArrayList<>();
    private YizhiBean message = new YizhiBean(); // 默认值对象
    private CameraRepository repository = new CameraRepository();
    private Gson gson = new Gson();
    private WeakReference<NewYzSGActivity> mActivityRef;


    @Override
    protected void initData() {
        super.initData();
        mActivityRef = new WeakReference<>(this);
        // Asks the device to switch GPS display ON; for ON the reply is only logged, so a failure
        // here does not close the screen.
        switchGPSInfo("ON");
        // Registration routes code-9004 events to rxBusEvent; it is undone in onDestroy and also
        // when switchGPSInfo handles OFF.
        EventBus2.getInstance().register(this);
    }

    /**
     * Configures the bar chart and fills it from GpsInfoX/GpsInfoY, one bar per index i with its
     * height parsed from GpsInfoY.get(i). GpsInfoY must be at least as long as GpsInfoX and hold
     * numeric strings, or get or parseFloat throws. With the initial empty lists, setData receives
     * no entries, so the chart starts empty until the handler delivers data.
     */
    private void GPSChart() {
        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);

        // Value labels above the bars are drawn only while fewer than 50 entries are visible.
        mBarChart.setMaxVisibleValueCount(50);
        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);
        XAxisValueFormatter xAxisFormatter = new XAxisValueFormatter(mBarChart, GpsInfoX);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole indices, which XAxisValueFormatter turns into
        // entries of GpsInfoX.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(xAxisFormatter);
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(30f);
        // Both axes are pinned to a fixed 0 to 50 scale rather than rescaling to the data.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(50);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(30f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(50);
        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        ArrayList<BarEntry> values = new ArrayList<>();
        if (GpsInfoX != null && GpsInfoY != null) {
            for (int i = 0; i < GpsInfoX.size(); i++) {
                values.add(new BarEntry(i, Float.parseFloat(GpsInfoY.get(i))));
            }
            setData(values);
        } else {
            // Twelve zero-height bars are used only when either list is null.
            String[] strings = {"0", "0", "0", "0", "0",
                    "0", "0", "0",
                    "0", "0", "0", "0"};
            for (int i = 0; i < 12; i++) {
                values.add(new BarEntry(i, Float.parseFloat(strings[i])));
            }
            setData(values);
        }

    }

    /**
     * Configures the donut-style pie chart and fills it via setPieData; it is called only in the
     * non-dashcam SD branch of initView.
     */
    private void SDChart() {
        // Percent mode together with PercentFormatter labels each slice by its share of the total,
        // not its raw value.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText(generateCenterSpannableText());

        // This second call replaces the offsets set above, so 20 left and right and 0 top and
        // bottom are what apply.
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // The hole covers 58% of the radius, and the translucent ring extends it to 61%.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the mChart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // add a selection listener

        mPieChart.setOnChartValueSelectedListener(this);

        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        // Requests three slices on a base range of 100; see setPieData for how each size is drawn.
        setPieData(3, 100);

    }

    /**
     * Static accessor that the anonymous observers in switchGPSInfo use to reach this activity's
     * repository.
     */
    static CameraRepository getRepository(NewYzSGActivity viewModel) {
        return viewModel.repository;
    }

    /**
     * Builds the two-line center label. The first 14 characters are enlarged 1.5x. Characters from
     * index 14 up to length−15 are gray, normal style and shrunk to 0.65x. The final 14 characters
     * are italic in holo blue.
     */
    private SpannableString generateCenterSpannableText() {
        SpannableString s = new SpannableString("MPAndroidChart\n" + "developed by Jordan Ellison");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * Updates the bar chart in place when it already holds a data set, and otherwise creates the
     * first one. The raw ArrayList is expected to contain BarEntry objects.
     */
    private void setData(ArrayList dataList) {
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            Log.e("----", "setData:--------11111 ");
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            // Swapping entries into the existing set keeps its label and styling. Both notify
            // calls are needed so the data recomputes its min/max and the chart recomputes its
            // axes.
            set1.setValues(dataList);
            set1.setColor(getResources().getColor(R.color.colorchat));
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            Log.e("----", "setData:--------222222 ");
            BarDataSet set1 = new BarDataSet(dataList, getResources().getString(R.string.settings_gps_data));
            set1.setColor(getResources().getColor(R.color.colorchat));
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars sit one x-unit apart, so a width of 0.6 leaves a 0.4 gap between neighbours.
            data.setBarWidth(0.6f);
            mBarChart.setData(data);
        }
    }

    /**
     * Fills the pie with count slices sized from Math.random(): each is random*range plus range/5,
     * so with range 100 a slice lies in [20, 120). count must not exceed the three labels in the
     * array, or the label lookup throws.
     */
    private void setPieData(int count, float range) {
        ArrayList<PieEntry> entries = new ArrayList();
        String[] parties = new String[]{"Party A", "Party B", "Party C"};
        for (int i = 0; i < count; i += 1) {
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5, parties[i]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(3.0f);
        dataSet.setSelectionShift(5.0f);
        // Three palettes plus holo blue are concatenated, and the data set assigns these colors to
        // slices in order.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        // Values are drawn outside each slice on two-segment leader lines, the first segment
        // starting at 80% of the slice radius.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // Clearing highlights drops any selection left from earlier data before the redraw.
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

    /**
     * Static entry point that mHandler uses to push new bar entries through setData.
     */
    static void updateBarData(NewYzSGActivity viewModel, ArrayList dataList) {
        viewModel.setData(dataList);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Picks the mode from the NEW_GS_SG extra and shows the GPS or SD layout. When
     * DashCamApplication.gsCurrentValues is null, nothing is shown or filled and value stays
     * empty.
     */
    @Override
    @SuppressLint("SetTextI18n")
    protected void initView(Bundle savedInstanceState) {
        if (DashCamApplication.gsCurrentValues != null) {
            value = getIntent().getStringExtra("NEW_GS_SG");
            mHiText.setText(value);
            // Matching the GPS info title selects the GPS layout, which is filled from the cached
            // setting whose cmd is 1026 and then charted.
            if (value.equals(getResources().getString(R.string.settings_gps_info))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);
                for (GsGetSettingBean.CurrentValuesBean currentValuesBean : DashCamApplication.gsCurrentValues) {
                    //GPS信息
                    if (Integer.parseInt(currentValuesBean.getCmd()) == 1026) {
                        mNumber.setText(currentValuesBean.getNumber());
                        mLong.setText(currentValuesBean.getLongitude());
                        mLatitude.setText(currentValuesBean.getLatitude());
                        mSpeed.setText(currentValuesBean.getSpeed());
                    }
                }
                GPSChart();
            } else if (value.equals("bibibi")) {
                // The "bibibi" value keeps the layout's default visibility, swaps in the GPS title
                // and draws the chart; it also makes the back button finish directly.
                mHiText.setText(getString(R.string.settings_gps_info));
                GPSChart();
            } else {
                // Any other value shows the SD panel with both charts hidden.
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);
                // Dashcam models fetch SD status live from the device; other models read the
                // cached setting whose cmd is 1028.
                if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)) {
                    CameraRepository cameraRepository = new CameraRepository();
                    cameraRepository.getSdStatusInfo(new BaseObserver<String>() {
                        // Request failures are ignored, leaving the SD fields at their layout
                        // defaults.
                        @Override
                        protected void handleError(Throwable throwable) {
                        }

                        @Override
                        protected void handleNext(String s) {
                            Map<String, String> result = new TreeMap<>();
                            // The reply is parsed as variable declarations into the map;
                            // Long.parseLong throws if sdtotalspace or sdfreespace is absent or
                            // not numeric.
                            ScriptVarUtils.parseVarDeclarations(s, result);
                            mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(result.get("sdtotalspace"))));
                            mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(result.get("sdfreespace"))));
                        }
                    });
                } else {
                    for (GsGetSettingBean.CurrentValuesBean currentValuesBean : DashCamApplication.gsCurrentValues) {
                        if (Integer.parseInt(currentValuesBean.getCmd()) == 1028) {
                            Logger4.log(currentValuesBean.getTotalSpace());
                            Logger4.log(currentValuesBean.getUsed());
                            Logger4.log(currentValuesBean.getAvailable());
                            // The used figure is hidden, so only total and available sizes are
                            // shown, formatted by DownloadUtils.
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(currentValuesBean.getTotalSpace())));
                            mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(currentValuesBean.getAvailable())));
                        }
                    }
                    SDChart();
                }
            }

        }
        // In "bibibi" mode, back finishes at once. Otherwise switchGPSInfo sends OFF and finishes
        // after the device answers, whether the request succeeds or fails.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (value.equals("bibibi")) {
                    finish();
                } else {
                    switchGPSInfo("OFF");
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_yz_sgactivity;
    }

    /**
     * The status bar gets light text and a purple color taken from another module's R, with the
     * layout fitted to system windows.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(com.ld.wifi.dashcam.R.color.purple_title).init();
    }

    /**
     * Holds the NEW_GS_SG extra for the back handler; the empty default applies when initView
     * skips reading it.
     */
    String value = "";

    /**
     * Selections on either chart have no effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Runs on the looper of the thread that created the activity, so each message 901 from
     * parseGpsInfo is applied to the views there. It replaces GpsInfoX and GpsInfoY with the
     * bean's lists, builds one bar per star index, rebuilds the axis formatter and animates the
     * update. Other message codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 901) {
                YizhiBean gpsData = (YizhiBean) msg.obj;
                if (gpsData != null && gpsData.getInfo() != null) {
                    //更新界面
                    mNumber.setText(gpsData.getInfo().getSatelliteNum() + "");
                    mLong.setText(gpsData.getInfo().getLongitude() + "");
                    mLatitude.setText(gpsData.getInfo().getLatitude() + "");
                    mSpeed.setText(gpsData.getInfo().getSpeed() + "");
                    ArrayList<BarEntry> values = new ArrayList<>();
                    GpsInfoX = gpsData.getInfo().getStarId();
                    GpsInfoY = gpsData.getInfo().getStrength();
                    for (int i = 0; i < GpsInfoX.size(); i++) {
                        float value = Float.parseFloat(GpsInfoY.get(i));
                        values.add(new BarEntry(i, value));
                    }
                    mBarChart.animateY(1000, Easing.EaseOutSine);
                    // The formatter is rebuilt with the new GpsInfoX so the axis labels match the
                    // new star ids.
                    XAxisValueFormatter xAxisFormatter = new XAxisValueFormatter(mBarChart, GpsInfoX);
                    XAxis xAxis = mBarChart.getXAxis();
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setDrawGridLines(false);
                    xAxis.setGranularity(1f);
                    xAxis.setLabelCount(15);
                    xAxis.setValueFormatter(xAxisFormatter);
                    updateBarData(NewYzSGActivity.this, values);
                    mBarChart.invalidate();
                } else {
                    // Only message 901 carrying no info reaches this log.
                    Log.d("Handler", "Unknown message: " + msg.what);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued 901 messages so none reach the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        EventBus2.getInstance().unregister(this);
        repository.clearDisposables();
        // Leaving the screen switches GPS display off; a rotation leaves it on for the new screen.
        if (isFinishing()) {
            // Uses a fresh repository because this activity's repository was cleared just above;
            // the reply and any error are ignored.
            new CameraRepository().getGsPropertyValue("set", "GPSDisplay", "OFF", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable throwable) {
                }

                @Override
                protected void handleNext(String s) {
                }
            });
        }
    }

    /**
     * 切换GPS状态指示
     */
    private void switchGPSInfo(String sValue) {
        // Sends the GPSDisplay setting to the device. For OFF, the failure and success paths do
        // the same teardown: they clear the GPS lists, unregister from EventBus2, clear the
        // repository's disposables and finish. Leaving therefore does not depend on the device
        // answering successfully. For ON, both paths only log.
        repository.getGsPropertyValue("set", "GPSDisplay", sValue, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                Log.e("-----", "onNextResponse: 失败----");
                if ("OFF".equals(sValue)) {
                    if (GpsInfoX != null) {
                        GpsInfoX.clear();
                    }
                    if (GpsInfoY != null) {
                        GpsInfoY.clear();
                    }
                    EventBus2.getInstance().unregister(NewYzSGActivity.this);
                    if (getRepository(NewYzSGActivity.this) != null) {
                        getRepository(NewYzSGActivity.this).clearDisposables();
                    }

                    finish();
                }

            }

            @Override
            protected void handleNext(String value) {
                Log.e("-----", "onNextResponse: 成功----");
                if ("OFF".equals(sValue)) {
                    if (GpsInfoX != null) {
                        GpsInfoX.clear();
                    }
                    if (GpsInfoY != null) {
                        GpsInfoY.clear();
                    }
                    EventBus2.getInstance().unregister(NewYzSGActivity.this);
                    if (getRepository(NewYzSGActivity.this) != null) {
                        getRepository(NewYzSGActivity.this).clearDisposables();
                    }

                    finish();
                }
            }
        });
    }

    // 解析GPS数据
    public void parseGpsInfo(String jsonData) {
        // Only the info object is read. A missing info is logged and dropped, and malformed JSON
        // is caught and logged, so neither case posts a message.
        try {
            // 解析JSON字符串为JSONObject
            JSONObject jsonObject = new JSONObject(jsonData);

            // 获取"msgid"字段
            String msgId = jsonObject.optString("msgid", "");

            // 获取"info"对象
            JSONObject infoObject = jsonObject.optJSONObject("info");
            if (infoObject != null) {
                // 解析字段
                String longitude = infoObject.optString("Longitude", "");
                String latitude = infoObject.optString("Latitude", "");
                String speed = infoObject.optString("Speed", "");
                // Absent fields default to empty strings and 0 satellites.
                int satelliteNum = infoObject.optInt("SatelliteNum", 0);
                JSONArray starIdArray = infoObject.optJSONArray("StarId");
                JSONArray strengthArray = infoObject.optJSONArray("Strength");

                // 初始化列表
                List<String> starIdList = new ArrayList<>();
                List<String> strengthList = new ArrayList<>();

                // 将 StarId 和 Strength 数组的元素添加到列表中
                if (starIdArray != null && strengthArray != null) {
                    // Pairs are built only when both arrays are present, looping over StarId's
                    // length. A shorter Strength array gives 0 for the missing positions, because
                    // optInt defaults to 0. Example: StarId [3,7] with Strength [40] gives ids
                    // ["3","7"] and strengths ["40","0"].
                    for (int i = 0; i < starIdArray.length(); i++) {
                        starIdList.add(String.valueOf(starIdArray.optInt(i)));
                        strengthList.add(String.valueOf(strengthArray.optInt(i)));
                    }
                }

                // 创建 Info 对象并设置值
                YizhiBean.InfoDTO infoDTO = new YizhiBean.InfoDTO();
                infoDTO.setLongitude(longitude);
                infoDTO.setLatitude(latitude);
                infoDTO.setSatelliteNum(satelliteNum);
                infoDTO.setSpeed(speed);
                infoDTO.setStarId(starIdList);
                infoDTO.setStrength(strengthList);

                // 创建 YizhiBean 对象并设置值
                YizhiBean yizhiBean = new YizhiBean();

                yizhiBean.setInfo(infoDTO);
                Log.e("Error", "Missing a" + infoDTO);
                // 发送消息到Handler
                Message message = mHandler.obtainMessage(901, yizhiBean);
                mHandler.sendMessage(message);
            } else {
                Log.e("Error", "Missing 'info' object in the JSON data");
            }

        } catch (JSONException e) {
            Log.e("Error", "JSON parsing error: " + e.getMessage());
        }
    }

    /**
     * Receives EventBus2 events with code 9004 as raw JSON strings once initData has registered
     * this activity.
     */
    @Subscribe(code = 9004)
    public void rxBusEvent(String value) {
        Log.e("----", "rxBusEvent: --------------aaaa-www-" + value);

        parseGpsInfo(value);
    }

}
