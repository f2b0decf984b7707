/*
 * Shows either GPS readings with a bar chart or SD card space, depending on the title string
 * passed in the launching intent. In both modes initData fetches the camera's Camera.addEdoginfo
 * property at once and then every 3 seconds through refreshTask. Each reply fills the GPS text
 * views and stores its trailing fields in the static lists. It then sends a Handler message, which
 * splits those fields into bar values and labels and redraws the bar chart through setData. In SD
 * mode the space figures come either from a parsed status reply for dashcam models or from the
 * cached application settings. onDestroy stops the polling and unregisters from the event bus
 * joined in initData.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.mstar;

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
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.hi.SyncStateMessage;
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AppConstants;
import unnamed.CameraRepository;
import unnamed.DeviceModelMapper;
import unnamed.ScriptVarUtils;
import unnamed.LogUtil;
import unnamed.Logger4;
import unnamed.XAxisValueFormatter;
import unnamed.BaseObserver;

/* GPS and SD card info screen
* */
public class NewMstarSGActivity extends BaseCompatActivity implements OnChartValueSelectedListener {

    @BindView(R.id.ijk_back)
    RelativeLayout mBack;
    @BindView(R.id.hi_setting_text)
    TextView mHiText;

    //HI GPS Layout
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

    //SD Card UI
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

    /**
     * Last values parsed by loadEdogInfo; they are written straight to the GPS text views after
     * each reply.
     */
    private String number;
    private String speed;
    private String latitude;
    private String longitude;

    /**
     * Static, so shared by every instance and kept between launches; loadEdogInfo clears barLabels
     * and barValues before each refill, and the handler refills them from extraInfo.
     */
    public static List<String> barLabels = new ArrayList<>();
    public static List<String> barValues = new ArrayList<>();
    public static List<String> extraInfo = new ArrayList<>();

    private SyncStateMessage syncState;

    /**
     * Created in initData; loadEdogInfo needs it, so it must exist before the first fetch.
     */
    private CameraRepository cameraApi;

    /**
     * Created while the activity is built, so handleMessage runs on that thread's looper;
     * loadEdogInfo posts parsed chart fields here, and refreshTask reschedules itself through the
     * same handler.
     */
    private Handler messageHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only what 0x01 carries chart data, and obj is the extraInfo list itself; an empty
            // list leaves the chart as it was.
            if (message.what == 0x01) {
                List<String> list = (List<String>) message.obj;
                if (list.size() == 0) {
                    return;
                }
                // the first 12 items are bar values, the rest are labels
                for (int i = 0; i < list.size(); i++) {
                    // Example: 20 items give 12 bar values (indexes 0 to 11) and 8 labels (indexes
                    // 12 to 19).
                    if (i < 12) {
                        barValues.add(list.get(i));
                    } else {
                        barLabels.add(list.get(i));
                    }
                }
                ArrayList<BarEntry> values = new ArrayList<BarEntry>();
                // One bar per label at x equal to the label index, with its height parsed from
                // barValues at the same index, so each label needs a numeric value at its
                // position.
                for (int i = 0; i < barLabels.size(); i++) {
                    float val = Float.parseFloat(barValues.get(i));
                    values.add(new BarEntry(i, val));
                }
                mBarChart.animateY(1000, Easing.EaseOutSine);
                // Rebuilt with the freshly filled barLabels so that x positions 0, 1, 2 and so on
                // show the matching label text.
                XAxisValueFormatter xAxisFormatter = new XAxisValueFormatter(mBarChart, barLabels);
                XAxis xAxis = mBarChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(15);
                xAxis.setValueFormatter(xAxisFormatter);
                // setData swaps in the new entries; invalidate then redraws using the Y animation
                // started above.
                setData(values);
                mBarChart.invalidate();
            }
        }
    };

    /**
     * Fetches again, then reposts itself 3000 ms later, so polling continues until onDestroy
     * removes this task.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadEdogInfo();
            messageHandler.postDelayed(this,3000);
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // Must be assigned before loadEdogInfo below, which calls through this field.
        cameraApi = new CameraRepository();

        // Paired with EventBus2.getInstance().unregister(this) in onDestroy.
        EventBus2.getInstance().register(this);

        loadEdogInfo();

        // The direct call above covers the first fetch; refreshTask handles each later one at 3
        // second intervals.
        messageHandler.postDelayed(refreshTask,3000);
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

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Without cached settings no mode is shown, and only the back button gets wired.
        if (DashCamApplication.hiCurrentValues != null) {

            //接收Intent传递过来的值
            String str = getIntent().getStringExtra("NEW_HI_SG");
            //判断是否是GPS节点
            mHiText.setText(str);
            // The extra must equal the GPS-info string resource to select GPS mode; any other
            // title selects SD mode.
            if (str.equals((getResources().getString(R.string.settings_gps_info)))) {

                mGPS_Line.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.VISIBLE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.GONE);

                //显示GPS的信息
                for (HiGetSettingBean.CurrentValuesBean b : DashCamApplication.hiCurrentValues) {
                    // Entries are matched on command code 1026; if several match, the last one's
                    // values stay on the text views.
                    if (b.getCmd() == 1026) {
                        mNumber.setText(b.getNumber());
                        mLong.setText(b.getLongitude());
                        mLatitude.setText(b.getLatitude());
                        mSpeed.setText(b.getSpeed());
                    }
                }

                // 布局展示
                GPSChart();

            } else {

                //显示SD卡相关信息
                mGPS_Line.setVisibility(View.GONE);
                mBarChart.setVisibility(View.GONE);
                mPieChart.setVisibility(View.GONE);
                mSD_Line.setVisibility(View.VISIBLE);

                // Dashcam models read space from a live status request; other models use the
                // cached settings list below.
                if(DeviceModelMapper.isDashcamModel(AppConstants.currentFile)){
                    // This local instance shadows the cameraApi field.
                    CameraRepository cameraApi = new CameraRepository();
                    cameraApi.getSdStatusInfo(new BaseObserver<String>() {
                        @Override
                        protected void handleNext(String str) {

                            // parseVarDeclarations fills the sorted map from the reply text;
                            // sdtotalspace and sdfreespace must both be present as whole numbers
                            // for Long.parseLong.
                            Map<String,String> sd = new TreeMap<>();
                            ScriptVarUtils.parseVarDeclarations(str,sd);

                            mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(sd.get("sdtotalspace"))));

                            mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(sd.get("sdfreespace"))));

                        }

                        // Errors are ignored, so the space views keep their layout text.
                        @Override
                        protected void handleError(Throwable e) {

                        }
                    });


                }else{

                    for (HiGetSettingBean.CurrentValuesBean b : DashCamApplication.hiCurrentValues) {
                        // Entries with command code 1028 supply total and available space as
                        // numeric strings; the used view is hidden because only those two figures
                        // are shown.
                        if (b.getCmd() == 1028) {

                            //取到SD信息之后 显示
                            Logger4.log("ltnq getTotalSpace",b.getTotalSpace());
                            Logger4.log("ltnq getUsed",b.getUsed());
                            Logger4.log("ltnq getAvailable",b.getAvailable());
                            mUsed.setVisibility(View.GONE);
                            mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(b.getTotalSpace())));
                            mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(b.getAvailable())));
                        }
                    }

                    // 布局展示
                    SDChart();
                }

            }
        }

        // Wired in every mode, including when no cached settings exist.
        mBack.setOnClickListener(this::onBackClick);

    }

    /**
     * GPS图表
     */
    private void GPSChart(){
        // Selections are delivered to this activity's onValueSelected, which does nothing with
        // them.
        mBarChart.setOnChartValueSelectedListener(this);

        // Returning true consumes every touch, so the chart can't be scrolled, zoomed or tapped.
        mBarChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁止滑动
                return true;
            }
        });

        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setMaxVisibleValueCount(50);
        mBarChart.setDrawGridBackground(false);

        mBarChart.setScaleXEnabled(false); // 不能x进行缩放
        mBarChart.setScaleYEnabled(false); //不能Y进行放缩
        // Bound to the static barLabels list; the handler builds a new formatter after each
        // refill.
        XAxisValueFormatter xAxisFormatter = new XAxisValueFormatter(mBarChart, barLabels);
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(8,false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(30f);
        // Both y axes use a fixed 0 to 50 range, so the scale does not follow the data.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(50f);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8,false);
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

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();

        // When the lists are still empty, as before any reply arrives, the loop adds nothing and
        // setData receives an empty entry list.
        if ((barLabels != null) && (barValues != null)) {
            for (int i = 0; i < barLabels.size(); i++) {
                values.add(new BarEntry(i, Float.parseFloat(barValues.get(i))));
            }
            setData(values);
        } else {
            //正常是12组数据
            String arr[] = {"0","0","0","0","0","0","0","0","0","0","0","0"};
            for (int i = 0; i < 12; i++) {
                values.add(new BarEntry(i, Float.parseFloat(arr[i])));
            }
            setData(values);
        }
    }

    /**
     * Configures a donut-style pie chart with styled center text, then fills it through setPieData
     * with three entries.
     */
    private void SDChart() {
        mPieChart.setUsePercentValues(true);
        //关闭描述
        mPieChart.getDescription().setEnabled(false);
        // enable hole and configure
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        mPieChart.setCenterText(generateCenterSpannableText());
        // This second setExtraOffsets call replaces the offsets set a few lines above.
        mPieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        mPieChart.setDrawHoleEnabled(true);
        //设置饼图圆洞的颜色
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
        mPieChart.animateY(1400,Easing.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // With the legend disabled, the alignment settings above have no visible effect.
        l.setEnabled(false);

        setPieData(3, 100);

    }

    /**
     * Requests the Camera.addEdoginfo property; a reply containing "OK" is split into lines, and
     * the line carrying that key is read as comma-separated fields.
     */
    private void loadEdogInfo(){

        cameraApi.getPropertyBasic("get","Camera.addEdoginfo",new BaseObserver<String>() {
            @Override
            protected void handleNext(String str) {

                if (str.contains("OK")){

                    String params[] = str.split("\\n");
                    for (String s : params){
                        if (s.contains("Camera.addEdoginfo=")){

                            extraInfo.clear();

                            // comma separated fields; everything after index 6 is chart data
                            String keyString = s.replace("Camera.addEdoginfo=","");
                            // At least 7 fields are needed, since indexes 0 to 6 are read below.
                            // For example, "5,60,x,22.5,N,113.9,E,a,b" gives number "5", speed
                            // "60KM/H", latitude "22.5N", longitude "113.9E" and extraInfo [a, b];
                            // index 2 is not used.
                            String keyArrays[] = keyString.split(",");
                            for (int i = 0; i < keyArrays.length; i++){
                                if (i > 6){
                                    extraInfo.add(keyArrays[i]);
                                }
                            }

                            number = keyArrays[0];
                            speed = keyArrays[1] + "KM/H";
                            latitude = keyArrays[3] + keyArrays[4];
                            longitude = keyArrays[5] + keyArrays[6];

                            mNumber.setText(number);
                            mLong.setText(longitude);
                            mLatitude.setText(latitude);
                            mSpeed.setText(speed);

                            // Cleared here so that the handler refills them from scratch rather
                            // than appending to the previous reply's data.
                            barLabels.clear();
                            barValues.clear();
                            // obj refers to extraInfo itself, so the handler reads whatever that
                            // list holds when the message is handled.
                            Message message = Message.obtain();
                            message.obj = extraInfo;
                            message.what = 0x01;
                            messageHandler.sendMessage(message);
                        }
                    }
                }
            }

            // Failed requests are ignored; refreshTask still retries 3 seconds later.
            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_sg;
    }

    /**
     * The text is 42 chars. The first 14 are drawn at 1.5x size, chars 14 to 26 in gray at 0.65x,
     * and the last 14 (28 to 41) in italic with the ColorTemplate.getHoloBlue() color.
     */
    private SpannableString generateCenterSpannableText() {
        // s.length() is 42, so s.length() - 15 is 27 and the gray spans cover indexes 14 to 26;
        // index 27 falls between the two ranges and takes no span.
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Example");
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.65f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * The first call creates the set in red_bg2 with bar width 0.6. Later calls reuse data set 0,
     * replace its entries and switch its color to red_live. They then notify both the data and the
     * chart, so the chart recalculates from the new entries.
     */
    private void setData(ArrayList<BarEntry> values) {
        if (mBarChart.getData() != null &&
                ((BarData) mBarChart.getData()).getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) ((BarData) mBarChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColor(getResources().getColor(R.color.red_live));
            ((BarData) mBarChart.getData()).notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(values, getResources().getString(R.string.settings_gps_data));
            set1.setColor(getResources().getColor(R.color.red_bg2));

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setBarWidth(0.6f);
            mBarChart.setData(data);
        }

    }

    /**
     * count must not exceed 3, the length of sequence. Each slice is random times range plus range
     * / 5, so with range 100 a slice falls between 20 and 120. PercentFormatter then shows each
     * slice's share of the total, because SDChart turns on percent values.
     */
    private void setPieData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        String[] sequence = {"Party A","Party B","Party C"};
        for (int i = 0; i < count ; i++) {
            entries.add(new PieEntry((float) (Math.random() * range) + range / 5, sequence[i]));
        }

        // Every slice gets the same red_bg2 color; the gaps between slices come from
        // setSliceSpace.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColor(getResources().getColor(R.color.red_bg2));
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
     * Both charts register this activity as listener, so selections on either chart arrive here
     * with no effect.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register call in initData, so the event bus stops holding this instance.
        EventBus2.getInstance().unregister(this);

        // Stops the polling; without this, refreshTask would keep reposting itself through the
        // handler after the activity is gone.
        messageHandler.removeCallbacks(refreshTask);

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
