/*
 * Shows either live GPS satellite data or SD card capacity for a camera, chosen by comparing the
 * "NEW_GS_SG" intent extra with the GPS-info string resource. initView fills the fields from
 * DashCamApplication.gsCurrentValues and then sets up the bar chart for GPS, or reads the SD
 * totals either from the camera via getSdStatusInfo or from the cached values. initData asks the
 * camera to turn GPS display on and registers with EventBus2. From then on, rxBusEvent turns each
 * pushed body into gpsData and posts message 1 to gpsHandler, which fills the fields and redraws
 * the bar chart. Star IDs and strengths are kept in the static AppConstants.recordingList and
 * fileList, which GPSChart and the x-axis formatter also read. finish sends the OFF request, and
 * its callback clears those lists, unregisters and closes the screen.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBeanMenuListOption;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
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
import unnamed.LogUtil;
import unnamed.ScriptVarUtils;
import unnamed.JsonUtil;
import unnamed.EventBus2;
import unnamed.BaseObserver;
import unnamed.XAxisValueFormatter;
import unnamed.Logger4;

/**
 * Implements OnChartValueSelectedListener so that both charts can register this activity as their
 * selection listener; both callbacks are empty.
 */
public class NewGsSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {

    /**
     * The view fields below are assigned by NewGsSGActivity_ViewBinding by resource id, and they
     * are null after unbind.
     */
    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.hi_setting_text)
    TextView mHiText;

    /**
     * GPS block, visible only in GPS mode.
     */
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

    /**
     * SD block, visible only in SD mode; mUsed is hidden in the cached-values path.
     */
    @BindView(R.id.sd_line)
    LinearLayout mSD_Line;
    @BindView(R.id.sd_space)
    TextView mSpace;
    @BindView(R.id.sd_used)
    TextView mUsed;
    @BindView(R.id.sd_available)
    TextView mAvailable;

    /**
     * One bar per satellite: the bar's index is its x value and its parsed strength is its height.
     */
    @BindView(R.id.sg_chart)
    BarChart mBarChart;

    @BindView(R.id.sd_chart)
    PieChart mPieChart;

    /**
     * Latest GPS snapshot. rxBusEvent replaces it before each message, and gpsHandler reads it
     * when the message is handled.
     */
    private SyncStateMessage gpsData = new SyncStateMessage();
    /**
     * Carries the GPSDisplay ON/OFF requests; its disposables are cleared during the OFF teardown.
     */
    private CameraRepository settingApi = new CameraRepository();
    private Gson gson = new Gson();

    /**
     * Created without a Looper argument, so the Handler binds to the thread that constructs the
     * activity, and handleMessage runs there. Only what == 1 is acted on.
     */
    @SuppressLint("HandlerLeak")
    private Handler gpsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mNumber.setText(gpsData.getPayload().getSatelliteNum());
                mLong.setText(gpsData.getPayload().getLongitude());
                mLatitude.setText(gpsData.getPayload().getLatitude());
                mSpeed.setText(gpsData.getPayload().getSpeed());

                ArrayList<BarEntry> values = new ArrayList<>();

                // Stores the star IDs and strengths in the shared static lists, so that GPSChart
                // and XAxisValueFormatter read the same data. The two lists are paired by index.
                AppConstants.recordingList = gpsData.getPayload().getStarId();
                AppConstants.fileList = gpsData.getPayload().getStrength();

                // The loop count comes from recordingList but the values come from fileList, so
                // fileList needs at least as many entries, and each entry must parse as a float.
                // For example, IDs ["5","9"] with strengths ["32","18.5"] give the bars (0, 32)
                // and (1, 18.5).
                for (int i = 0; i < AppConstants.recordingList.size(); i++) {
                    float val = Float.parseFloat(AppConstants.fileList.get(i));
                    values.add(new BarEntry(i, val));
                }

                // draw points over time
                mBarChart.animateY(1000, Easing.EaseOutSine);

                // The formatter is rebuilt around the new list so the labels match the new bars;
                // the axis settings repeat those in GPSChart.
                XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter(mBarChart, AppConstants.recordingList);
                XAxis xAxis;
                xAxis = mBarChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1.0f);
                xAxis.setLabelCount(15);
                xAxis.setValueFormatter(xAxisValueFormatter);

                // When a data set already exists, setData swaps its values in place, so invalidate
                // is needed to redraw.
                setData(values);
                mBarChart.invalidate();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // One layout holds both the GPS and SD blocks; initView hides the block that is not
        // needed.
        return R.layout.activity_hi_sg;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // When gsCurrentValues is null, nothing is filled or shown and only the back button is
        // wired.
        if (DashCamApplication.gsCurrentValues != null) {
            // The extra is both the title and the mode selector. It must be present, because
            // equals is called on it.
            String type = getIntent().getStringExtra("NEW_GS_SG");
            mHiText.setText(type);

            // GPS mode only when the title exactly matches the GPS-info string; any other title
            // gives SD mode.
            if (type.equals(getResources().getString(R.string.settings_gps_info))) {
                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);

                // Every bean whose cmd parses to 1026 fills the GPS fields, so when several match,
                // the last one wins. Each cmd must be numeric, because Integer.parseInt throws
                // otherwise.
                for (GsGetSettingBean.CurrentValuesBean bean : DashCamApplication.gsCurrentValues) {
                    if (Integer.parseInt(bean.getCmd()) == 1026) {
                        mNumber.setText(bean.getNumber());
                        mLong.setText(bean.getLongitude());
                        mLatitude.setText(bean.getLatitude());
                        mSpeed.setText(bean.getSpeed());
                    }
                }
                // The static lists may still be null here, in which case GPSChart draws twelve
                // zero bars until the first pushed update.
                GPSChart();
            } else {
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);
                // For devices that DeviceModelMapper matches on AppConstants.currentFile, the SD
                // figures come from the camera; otherwise they come from the cached cmd 1028
                // entry.
                if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)) {
                    new CameraRepository().getSdStatusInfo(new BaseObserver<String>() {
                        @Override
                        protected void handleNext(String body) {
                            // The body is parsed as variable declarations into a sorted map. Both
                            // sdtotalspace and sdfreespace must be present and numeric, because
                            // Long.parseLong throws on null or non-digit text.
                            Map<String, String> map = new TreeMap<>();
                            ScriptVarUtils.parseVarDeclarations(body, map);
                            mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(map.get("sdtotalspace"))));
                            mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(map.get("sdfreespace"))));
                        }

                        // On error the SD fields keep whatever text the layout gave them.
                        @Override
                        protected void handleError(Throwable t) {

                        }

                    });
                } else {
                    // Every cmd 1028 entry overwrites the total and available text, so the last
                    // match wins.
                    for (GsGetSettingBean.CurrentValuesBean bean : DashCamApplication.gsCurrentValues) {
                        if (Integer.parseInt(bean.getCmd()) == 1028) {
                            Logger4.debug("devx getTotalSpace", bean.getTotalSpace());
                            Logger4.debug("devx getUsed", bean.getUsed());
                            Logger4.debug("devx getAvailable", bean.getAvailable());
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(bean.getTotalSpace())));
                            mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(bean.getAvailable())));
                        }
                    }
                    SDChart();
                }
            }
        }

        // The back button goes through the overridden finish, so it also sends GPSDisplay OFF.
        mBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Calls the parent finish first and then sends OFF; the request's callback calls the parent
     * finish again.
     */
    @Override
    public void finish() {
        super.finish();
        switchGPSInfo("OFF");
    }

    @Override
    protected void initData() {
        super.initData();
        // Turns GPS display on before registering, and registering is what routes code 9003 events
        // to rxBusEvent.
        switchGPSInfo("ON");

        EventBus2.getInstance().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Sets up the bar chart once, and loads the starting bars from the static lists, or twelve
     * bars of height 0 when either list is null.
     */
    private void GPSChart() {

        mBarChart.setOnChartValueSelectedListener(this);

        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);

        mBarChart.getDescription().setEnabled(false);

        // if more than 50 entries are displayed in the chart, no values will be drawn
        mBarChart.setMaxVisibleValueCount(50);

        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);

        mBarChart.setDrawGridBackground(false);

        // The formatter gets the list present now; gpsHandler later builds a new formatter for
        // each update.
        XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter(mBarChart, AppConstants.recordingList);
        XAxis xAxis;
        xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(xAxisValueFormatter);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // axis range
        leftAxis.setSpaceTop(30f);
        // Both y-axes are fixed at 0 to 50 whatever the strengths are.
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(50);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(30f);
        rightAxis.setAxisMinimum(0);
        rightAxis.setAxisMaximum(50);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);

        ArrayList<BarEntry> sgValues = new ArrayList<>();


        if (AppConstants.recordingList == null || AppConstants.fileList == null) {
            String[] values = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

            for (int i = 0; i < values.length; i++) {
                float val = Float.parseFloat(values[i]);
                sgValues.add(new BarEntry(i, val));
            }
            setData(sgValues);


        } else {
            // Uses the same pairing as gpsHandler: the count comes from recordingList and the
            // heights come from fileList.
            for (int i = 0; i < AppConstants.recordingList.size(); i++) {
                float val = Float.parseFloat(AppConstants.fileList.get(i));
                sgValues.add(new BarEntry(i, val));
            }
            setData(sgValues);

        }

    }

    /**
     * Sets up a donut-style pie chart: a 58% hole inside a 61% translucent ring, values shown as
     * percentages, rotation by touch and no legend. It then fills the chart with three slices.
     */
    private void SDChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        // A later setExtraOffsets call replaces these offsets with 20, 0, 20, 0.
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
        // enable rotation of the chart by touch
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

        // count must not exceed the three labels in setPieData.
        int count = 3;
        float range = 100;

        setPieData(count, range);
    }

    /**
     * Each slice value is Math.random() * range + range / 5, so with range 100 every slice lies in
     * [20, 120). PercentFormatter then shows each slice's share of the total. A count above 3
     * overruns the label array and throws ArrayIndexOutOfBoundsException.
     */
    private void setPieData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        String[] parties = {"Party A", "Party B", "Party C"};
        for (int i = 0; i < count; i++) {
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5, parties[i]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(3f);

        dataSet.setSelectionShift(5f);

        // The palette joins three templates and holo blue; the data set cycles through these
        // colors slice by slice.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        // These settings shape the leader lines for labels drawn outside the slices.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * Styles the center text by fixed character offsets. The first 14 characters are enlarged
     * 1.5x; characters 14 to length-15 are gray, normal weight and 0.65x; the last 14 characters
     * are italic and holo blue. Changing the literal requires changing these offsets.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Ellwood");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * When the chart already has a data set, its values are replaced in place and it is recolored
     * to red_live. Otherwise a new set is created in colorPrimary with the GPS-data label and a
     * bar width of 0.6. So the first load uses colorPrimary and every later load uses red_live.
     */
    private void setData(ArrayList<BarEntry> values) {
        if (mBarChart.getData() != null &&
                ((BarData) mBarChart.getData()).getDataSetCount() > 0) {

            BarDataSet dataSet = (BarDataSet) ((BarData) mBarChart.getData()).getDataSetByIndex(0);
            dataSet.setValues(values);
            dataSet.setColor(getResources().getColor(R.color.red_live));
            ((BarData) mBarChart.getData()).notifyDataChanged();
            mBarChart.notifyDataSetChanged();

        } else {
            BarDataSet set1;

            set1 = new BarDataSet(values, getResources().getString(R.string.settings_gps_data));
            set1.setColor(getResources().getColor(R.color.colorPrimary));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);
            mBarChart.setData(data);
        }
    }

    // Turns the camera's GPS display on or off; when turned off, the cached satellite data is cleared and the screen closes
    private void switchGPSInfo(String value) {
        // An ON request does nothing in either callback; only OFF triggers the teardown.
        settingApi.getGsPropertyValue("set", "GPSDisplay", value, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                // Success and error run the same teardown, so the screen still closes when the OFF
                // request fails.
                if ("OFF".equals(value)) {

                    if (null != AppConstants.recordingList) {
                        AppConstants.recordingList.clear();
                    }
                    if (null != AppConstants.fileList) {
                        AppConstants.fileList.clear();
                    }

                    // Unregistering here stops further code 9003 events from reaching rxBusEvent
                    // and gpsHandler.
                    EventBus2.getInstance().unregister(NewGsSGActivity.this);
                    if (null != settingApi) {
                        settingApi.clearDisposables();
                    }
                    // Calls the parent finish directly, skipping the override, so no second OFF
                    // request is sent.
                    NewGsSGActivity.super.finish();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                if ("OFF".equals(value)) {

                    if (null != AppConstants.recordingList) {
                        AppConstants.recordingList.clear();
                    }
                    if (null != AppConstants.fileList) {
                        AppConstants.fileList.clear();
                    }

                    EventBus2.getInstance().unregister(NewGsSGActivity.this);
                    if (null != settingApi) {
                        settingApi.clearDisposables();
                    }
                    // Same parent-finish call as on success, so an error cannot start a second OFF
                    // request.
                    NewGsSGActivity.super.finish();
                }
            }
        });
    }

    // Receives GPS data pushed by the camera and refreshes the view
    @Subscribe(code = 9003)
    public void rxBusEvent(String body) {
        // AppConstants.counter selects the parser. With 5 the body is Gson JSON for
        // SyncStateMessage; with 2 it is a CamListCmdBean. Any other value ignores the event.
        if(AppConstants.counter == 5){
            // The heartbeat literal ends in a NUL character and must match exactly to be skipped.
            if ("Sigmastar Heart Beat Packet\0".equals(body)) {
                return;
            }
            gpsData = gson.fromJson(body, SyncStateMessage.class);

            // gpsData is replaced for every parsed event, but only a GPS_DATA_PACK event triggers
            // a redraw.
            if (gpsData.getEventid().equals("GPS_DATA_PACK")) {
                gpsHandler.sendEmptyMessage(1);
            }
        }
        else{
            if(AppConstants.counter == 2){
                CamListCmdBean gps = JsonUtil.parse(body, CamListCmdBean.class);
                // A body with an empty longitude is dropped before gpsData changes.
                if (StringUtils.isEmpty(gps.getLongitude())) {
                    return;
                }

                SyncStateMessage.PayloadBean payload = new SyncStateMessage.PayloadBean();
                payload.setLongitude(gps.getLongitude());
                payload.setLatitude(gps.getLatitude());
                payload.setSatelliteNum(gps.getSatelliteNum());
                payload.setSpeed(gps.getSpeed());

                // Splits the options into two lists in the same order, so index i pairs a star ID
                // with its strength, as gpsHandler expects.
                List<CamListCmdBeanMenuListOption> option = gps.getMenuList().getOption();
                List<String> setValue = new ArrayList<>(option.size());
                List<String> getValue = new ArrayList<>(option.size());
                for (CamListCmdBeanMenuListOption o : option) {
                    setValue.add(o.getStarId());
                    getValue.add(o.getStrength());
                }

                payload.setStarId(setValue);
                payload.setStrength(getValue);

                // The new message carries only a payload; eventid is not set on this path.
                gpsData = new SyncStateMessage();
                gpsData.setPayload(payload);

                // The redraw happens on gpsHandler's thread, not on the thread that delivered the
                // event.
                gpsHandler.sendEmptyMessage(1);

            }
        }
    }
}
