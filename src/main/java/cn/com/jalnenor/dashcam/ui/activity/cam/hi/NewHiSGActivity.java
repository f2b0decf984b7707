/*
 * Shows one of two detail screens for a camera setting, chosen by the title text passed in the
 * "NEW_HI_SG" intent extra: a GPS view with satellite count, coordinates, speed and a bar chart of
 * per-satellite strengths, or a storage view with total and free card space. Starting values come
 * from the application-wide hiCurrentValues list or, for models DeviceModelMapper accepts, from an
 * asynchronous CameraRepository request. While registered with EventBus2, code 9002 events are
 * turned into a SyncStateMessage kept in a field, and gpsHandler then rewrites the GPS text and
 * rebuilds the bar chart. Satellite ids and strengths are shared through
 * AppConstants.recordingList and fileList, which the handler writes and GPSChart reads.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBeanMenuListOption;
import cn.com.jalnenor.dashcam.model.bean.hi.SyncStateMessage;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.animation.Easing;
import unnamed.ScriptVarUtils;
import cn.com.jalnenor.dashcam.utils.DownloadUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AppConstants;
import unnamed.CameraRepository;
import unnamed.Subscribe;
import cn.com.privemex.utils.StringUtils;
import unnamed.DeviceModelMapper;
import unnamed.JsonUtil;
import unnamed.EventBus2;
import unnamed.BaseObserver;
import unnamed.XAxisValueFormatter;
import unnamed.LogUtil;

/**
 * Implements the chart selection listener so both charts can register this activity; both
 * callbacks are empty, so a tap only changes the library's own highlight.
 */
public class NewHiSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {

    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.sg_chart)
    BarChart mBarChart;
    @BindView(R.id.sd_chart)
    PieChart mPieChart;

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

    /**
     * Latest GPS snapshot: rxBusEvent replaces it, and gpsHandler reads its payload when it runs,
     * so the handler draws whatever message was stored most recently.
     */
    private SyncStateMessage syncStateMessage=new SyncStateMessage();
    private Gson gson = new Gson();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this instance with EventBus2 so rxBusEvent can receive events; onDestroy makes
        // the matching unregister call.
        EventBus2.getInstance().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without the cached settings list no view is filled or shown or hidden here; only the
        // back button is wired below.
        if (DashCamApplication.hiCurrentValues != null) {
            String value = getIntent().getStringExtra("NEW_HI_SG");
            mHiText.setText(value);

            // The extra's text selects the mode: the GPS info string shows the GPS row and bar
            // chart, and any other title shows the storage row.
            if (value.equals(getResources().getString(R.string.settings_gps_info))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);
                for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
                        // Command 1026 entries carry the GPS fields; if several match, the last
                        // one wins because each one overwrites the same text views.
                        if ( bean.getCmd() == 1026 ) {
                            mNumber.setText(bean.getNumber());
                            mLong.setText(bean.getLongitude());
                            mLatitude.setText(bean.getLatitude());
                            mSpeed.setText(bean.getSpeed());
                        }
                }

                GPSChart();
            } else {
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);
                // For models DeviceModelMapper recognises from AppConstants.currentFile, sizes
                // come from a network request instead of the cached list, and SDChart is not run
                // on this branch.
                if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)) {

                    CameraRepository repository = new CameraRepository();
                    repository.getSdStatusInfo(new BaseObserver<String>() {
                        @Override
                        protected void handleNext(String jsonObject) {
                            // The response text is parsed into name/value pairs in a TreeMap;
                            // sdtotalspace and sdfreespace must hold whole numbers, which
                            // formatFileSize turns into readable sizes.
                            Map<String, String> tmpMap = new TreeMap<>();
                            ScriptVarUtils.parseVarDeclarations(jsonObject, tmpMap);
                            mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(tmpMap.get("sdtotalspace"))));
                            mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(tmpMap.get("sdfreespace"))));

                        }

                        @Override
                        protected void handleError(Throwable throwable) {

                        }
                    });


                } else {
                    for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
                        // Command 1028 entries carry storage figures; the used value is only
                        // logged and its view is hidden, leaving total and available on screen.
                        if ( bean.getCmd() == 1028 ) {
                            LogUtil.d("ltnq getTotalSpace",bean.getTotalSpace());
                            LogUtil.d("ltnq getUsed",bean.getUsed());
                            LogUtil.d("ltnq getAvailable",bean.getAvailable());
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(bean.getTotalSpace())));
                            mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(bean.getAvailable())));
                        }
                    }
                    // SDChart configures and fills the pie chart for the cached-list path.
                    SDChart();
                }
            }
        }
        // Wired outside the null check so the back button works even when no settings were cached.
        mBack.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.getInstance().unregister(this);
    }

    /**
     * AppConstants.counter picks the payload format: 1 means a JSON SyncStateMessage, used only
     * when its eventid is GPS_DATA_PACK; 2 means a CamListCmdBean copied field by field into a new
     * SyncStateMessage; any other value ignores the event. Drawing is left to gpsHandler, which
     * was created with the activity on the main thread's looper, so view updates happen there.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String event) {

        if (AppConstants.counter == 1) {
            syncStateMessage = gson.fromJson(event, SyncStateMessage.class);
            if (syncStateMessage.getEventid().equals("GPS_DATA_PACK")) {
                gpsHandler.sendEmptyMessage(1);
            }
        }else if (AppConstants.counter == 2) {

            CamListCmdBean bean=JsonUtil.parse(event, CamListCmdBean.class);
            // Events without a longitude are dropped before anything is copied, so the previous
            // snapshot stays in place.
            if (StringUtils.isEmpty(bean.getLongitude())){
                return;
            }
            SyncStateMessage.PayloadBean payloadBean=new SyncStateMessage.PayloadBean();
            payloadBean.setLongitude(bean.getLongitude());
            payloadBean.setLatitude(bean.getLatitude());
            payloadBean.setSatelliteNum(bean.getSatelliteNum());
            payloadBean.setSpeed(bean.getSpeed());
            // Each menu option adds one satellite id and one strength at the same index, keeping
            // both lists equal in length; for example, three options give ids [a, b, c] and
            // strengths [s1, s2, s3].
            List<CamListCmdBeanMenuListOption> option= bean.getMenuList().getOption();
            List<String> starIds=new ArrayList<>(option.size());
            List<String> strengths=new ArrayList<>(option.size());
            for (CamListCmdBeanMenuListOption op:option){
                starIds.add(op.getStarId());
                strengths.add(op.getStrength());
            }
            payloadBean.setStarId(starIds);
            payloadBean.setStrength(strengths);
            // A new message replaces the field instead of changing the old one, so the handler
            // sees only this payload.
            syncStateMessage=new SyncStateMessage();
            syncStateMessage.setPayload(payloadBean);
            gpsHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Handles only message 1, posted by rxBusEvent, and redraws the GPS text and bars from the
     * current syncStateMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler gpsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mNumber.setText( syncStateMessage.getPayload().getSatelliteNum() );
                mLong.setText( syncStateMessage.getPayload().getLongitude() );
                mLatitude.setText( syncStateMessage.getPayload().getLatitude() );
                mSpeed.setText( syncStateMessage.getPayload().getSpeed() );
                ArrayList<BarEntry> entries = new ArrayList<>();
                // Publishing the lists to AppConstants lets GPSChart start from the last received
                // data the next time it runs.
                AppConstants.recordingList = syncStateMessage.getPayload().getStarId();
                AppConstants.fileList = syncStateMessage.getPayload().getStrength();
                // Bar i takes strength i parsed as a float, and the formatter labels it with id i,
                // so strengths must be numeric text and at least as many as the ids; for example,
                // ids ["3","7"] with strengths ["25","40"] give bars (0,25) and (1,40).
                for (int i = 0; i < AppConstants.recordingList.size(); i++) {
                    float val = Float.parseFloat(AppConstants.fileList.get(i));
                    entries.add(new BarEntry(i, val));
                }

                mBarChart.animateY(1000, Easing.EaseOutSine);
                // The formatter is rebuilt with the new id list so the x labels match the bars set
                // just below.
                XAxisValueFormatter formatter = new XAxisValueFormatter(mBarChart, AppConstants.recordingList);
                XAxis xAxis = mBarChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1);
                xAxis.setLabelCount(15);
                xAxis.setValueFormatter(formatter);
                setData(entries);
                mBarChart.invalidate();
            }
        }
    };

    /**
     * One-time styling of the bar chart: both y axes are fixed to the range 0 to 50, and x labels
     * come from AppConstants.recordingList through XAxisValueFormatter at whole-number steps.
     */
    private void GPSChart() {

        mBarChart.setOnChartValueSelectedListener(this);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setMaxVisibleValueCount(50);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);

        XAxisValueFormatter formatter = new XAxisValueFormatter(mBarChart, AppConstants.recordingList);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1);
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(30f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(50f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(30f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(50f);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);

        ArrayList<BarEntry> values = new ArrayList<>();
        // Uses strengths cached from an earlier GPS event when both lists exist; otherwise it
        // draws twelve zero-height bars so the chart has an initial data set.
        if (AppConstants.recordingList != null && AppConstants.fileList != null) {
            for (int i = 0; i < AppConstants.recordingList.size(); i++) {
                float val = Float.parseFloat(AppConstants.fileList.get(i));
                values.add(new BarEntry(i, val));
            }
            setData(values);
        } else {
            String[] timeList = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
            for (int i = 0; i < 12; i++) {
                float val = Float.parseFloat(timeList[i]);
                values.add(new BarEntry(i, val));
            }
            setData(values);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) { }

    @Override
    public void onNothingSelected() { }

    /**
     * The first call creates data set 0 in colorPrimary; later calls put new values into that set
     * and recolor it red_live, so bars switch color once live data arrives after GPSChart's first
     * draw. Both the data object and the chart are notified so the new values are measured before
     * drawing.
     */
    private void setData(ArrayList<BarEntry> values) {
        if (mBarChart.getData() != null && ((BarData) mBarChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData)  mBarChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColor(getResources().getColor(R.color.red_live));
            ((BarData)  mBarChart.getData()).notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(values, getResources().getString(R.string.settings_gps_data));
            set.setColor(getResources().getColor(R.color.colorPrimary));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);
            mBarChart.setData(data);
        }
    }

    private void onBackClick(View view) { finish(); }

    /**
     * Sets up the pie chart as a ring with percentage values and no legend, then fills it through
     * setPieData with three slices; the second setExtraOffsets call replaces the offsets set by
     * the first.
     */
    private void SDChart() {

        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setCenterText(generateCenterSpannableText());
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setOnChartValueSelectedListener(this);
        mPieChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);
        setPieData(3, 100);
    }

    /**
     * Spans style the centre text in three parts: the first 14 characters enlarged 1.5 times, the
     * middle shrunk to 0.65 and grey, and the last 14 italic in holo blue.
     */
    private SpannableString generateCenterSpannableText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Alex Sampleton");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * Each of count slices gets a random value from range/5 up to just under range*1.2, so with
     * range 100 each value falls between 20 and 120; labels come from a three-entry array, so
     * count must not exceed 3.
     */
    private void setPieData(int count, float range) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        String[] parties = new String[]{"Party A", "Party B", "Party C"};
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5, parties[i]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        // The three palettes plus holo blue are joined into one list, which the data set cycles
        // through slice by slice.
        for (int c : ColorTemplate.VORDIPLOM_COLORS) { colors.add(c); }
        for (int c : ColorTemplate.JOYFUL_COLORS) { colors.add(c); }
        for (int c : ColorTemplate.COLORFUL_COLORS) { colors.add(c); }
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);
        // Clears any highlight left over from earlier data before redrawing.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

}
