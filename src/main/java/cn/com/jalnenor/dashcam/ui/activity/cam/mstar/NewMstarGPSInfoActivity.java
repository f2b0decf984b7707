/*
 * Shows either live GPS status or SD card capacity for a connected camera, chosen by the title
 * string passed in the intent. initView picks the mode and fills the text views from the
 * application's cached setting values or, for some device models, from an asynchronous SD status
 * request. GPS mode then draws a bar chart from the global lists in AppConstants. While the
 * activity is alive it is registered on EventBus2. Each code-2020 event is parsed, stored in
 * syncStateMessage and handed to messageHandler, which refreshes the text views, overwrites those
 * global lists and redraws the bars.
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
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DeviceModelMapper;
import unnamed.EventBus2;
import unnamed.JsonUtil;
import unnamed.ScriptVarUtils;
import unnamed.LogUtil;
import unnamed.Logger4;
import cn.com.privemex.utils.StringUtils;
import unnamed.Subscribe;
import unnamed.XAxisValueFormatter;

public class NewMstarGPSInfoActivity extends BaseCompatActivity implements OnChartValueSelectedListener {
  @BindView(R.id.ijk_back) RelativeLayout mBack;
  @BindView(R.id.hi_setting_text) TextView mHiText;
  @BindView(R.id.gps_line) LinearLayout mGPS_Line;
  @BindView(R.id.gps_number) TextView mNumber;
  @BindView(R.id.gps_long) TextView mLong;
  @BindView(R.id.gps_latitude) TextView mLatitude;
  @BindView(R.id.gps_speed) TextView mSpeed;
  @BindView(R.id.sd_line) LinearLayout mSD_Line;
  @BindView(R.id.sd_space) TextView mSpace;
  @BindView(R.id.sd_used) TextView mUsed;
  @BindView(R.id.sd_available) TextView mAvailable;
  @BindView(R.id.sg_chart) BarChart mBarChart;
  @BindView(R.id.sd_chart) PieChart mPieChart;

  private Gson gson = new Gson();
  private CameraRepository dataRequester = new CameraRepository();
  /**
   * Written by rxBusEvent and read by messageHandler, holding only the latest event, so if two
   * events arrive before the handler runs, both messages show the second one.
   */
  private SyncStateMessage syncStateMessage;

  @Override
  protected void initData() {
    super.initData();
    // Pairs with the unregister in onDestroy; between the two calls rxBusEvent receives code-2020
    // events.
    EventBus2.getInstance().register(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_hi_sg;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
  }

  @Override
  @SuppressLint("SetTextI18n")
  protected void initView(Bundle savedInstanceState) {
    // When the application has no cached values, the panels keep their layout state and only the
    // back button is wired.
    if (DashCamApplication.hiCurrentValues != null) {
      String sg = getIntent().getStringExtra("NEW_HI_SG");
      mHiText.setText(sg);

      // The title is compared with both the localized GPS string and the literal English one, so
      // either selects GPS mode; any other title selects SD mode.
      if (sg.equals(getResources().getString(R.string.dash_gps)) || "GPS Info".equals(sg)) {
        mGPS_Line.setVisibility(View.VISIBLE);
        mBarChart.setVisibility(View.VISIBLE);
        mPieChart.setVisibility(View.GONE);
        mSD_Line.setVisibility(View.GONE);

        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
          // Only entries whose cmd equals 1026 fill the GPS fields; if several match, the last one
          // wins.
          if (bean.getCmd() == 1026) {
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

        // Device models matched by DeviceModelMapper for the current file read SD figures from the
        // camera instead of the cached values; in this branch SDChart is not called and the
        // used-space view stays visible.
        if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)) {
          new CameraRepository().getSdStatusInfo(new BaseObserver<String>() {
            @Override protected void handleNext(String s) {
              Map<String,String> result = new TreeMap<>();
              // The response is parsed as variable declarations into a sorted map, and the two
              // sizes are read by key as long values and formatted by
              // DownloadUtils.formatFileSize.
              ScriptVarUtils.parseVarDeclarations(s,result);
              mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(result.get("sdtotalspace"))));
              mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(result.get("sdfreespace"))));
            }
            // A failed request is ignored, leaving the SD text views as the layout set them.
            @Override protected void handleError(Throwable throwable) {
            }
          });
        } else {
          for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
            if (bean.getCmd() == 1028) {
              Logger4.log(bean.getTotalSpace());
              Logger4.log(bean.getUsed());
              Logger4.log(bean.getAvailable());
              // Here the used-space view is hidden and only total and available are shown, taken
              // from entries whose cmd equals 1028.
              mUsed.setVisibility(View.GONE);
              mSpace.setText(DownloadUtils.formatFileSize(Long.parseLong(bean.getTotalSpace())));
              mAvailable.setText(DownloadUtils.formatFileSize(Long.parseLong(bean.getAvailable())));
            }
          }
          SDChart();
        }
      }
    }

    // Set outside the null check, so back works in every mode and even with no cached values.
    mBack.setOnClickListener(this::onBackClicked);
  }

  private void onBackClicked(View view) {
    finish();
  }

  /**
   * Configures the bar chart's axes and legend, then loads one bar per satellite. Both y axes are
   * fixed to the range 0 to 50 rather than scaled to the data.
   */
  private void GPSChart() {
    //BarChart Start
    mBarChart.setOnChartValueSelectedListener(this);
    mBarChart.setDrawBarShadow(false);
    mBarChart.setDrawValueAboveBar(true);
    mBarChart.getDescription().setEnabled(false);
    // if more than 50 entries are displayed in the mBarChart, no values will be
    // drawn
    mBarChart.setMaxVisibleValueCount(50);
    // scaling can now only be done on x- and y-axis separately
    mBarChart.setPinchZoom(false);
    mBarChart.setDrawGridBackground(false);

    // The formatter receives the star id list to label x indices; messageHandler rebuilds it
    // whenever that list is replaced.
    XAxisValueFormatter xAxisFormatter = new XAxisValueFormatter(mBarChart, AppConstants.recordingList);
    XAxis xAxis = mBarChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    xAxis.setGranularity(1f);
    xAxis.setLabelCount(15);
    xAxis.setValueFormatter(xAxisFormatter);

    //YAxis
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
    // Until both global lists exist, twelve bars of height zero are shown at x = 0 to 11.
    if (AppConstants.recordingList == null || AppConstants.fileList == null) {
      String[] fileList2 = new String[] {
          "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0","0"
      };

      for (int i = 0; i < fileList2.length; i++) {
        float fileValue = Float.parseFloat(fileList2[i]);
        values.add(new BarEntry(i, fileValue));
      }
      setData(values);

    } else {
      // Bar i takes its x from the index and its height from fileList entry i, so fileList must
      // hold at least as many parseable numbers as recordingList has entries; strengths ["30",
      // "12"] give bars (0, 30) and (1, 12).
      for (int i = 0; i < AppConstants.recordingList.size(); i++) {
        float fileValue = Float.parseFloat(AppConstants.fileList.get(i));
        values.add(new BarEntry(i, fileValue));
      }
      setData(values);
    }
  }

  /**
   * Styles the pie chart as a ring with centre text and no legend, animates its y values over 1400
   * ms, then fills it with three slices through setPieData.
   */
  private void SDChart() {
    mPieChart.setUsePercentValues(true);
    mPieChart.getDescription().setEnabled(false);
    // setExtraOffsets is called again below with other values, and that later call is the one in
    // effect.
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
    // enable rotation of the mPieChart by touch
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
   * Builds the centre caption: the first 14 characters are enlarged 1.5 times, the span from 14 to
   * length minus 15 is gray and shrunk to 0.65, and the last 14 are italic in holo blue. The index
   * arithmetic depends on the literal's length.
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
   * Reuses the chart's first data set when one exists, swapping its entries and recoloring it
   * red_live. Otherwise it creates a labelled set in colorPrimary with bars 0.6 wide. So in GPS
   * mode the first fill from GPSChart is drawn in the primary color and each refresh from
   * messageHandler in red_live.
   */
  private void setData(ArrayList<BarEntry> values) {
    if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
      BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
      set1.setValues(values);
      set1.setColor(getResources().getColor(R.color.red_live));
      // Both notifications are needed: the data object recomputes its value bounds and the chart
      // then recomputes its axes from them.
      mBarChart.getData().notifyDataChanged();
      mBarChart.notifyDataSetChanged();
    } else {
      BarDataSet set1 = new BarDataSet(values, getResources().getString(R.string.settings_gps_data));
      set1.setColor(getResources().getColor(R.color.colorPrimary));
      List<IBarDataSet> dataSets = new ArrayList<>();
      dataSets.add(set1);

      BarData data = new BarData(dataSets);
      data.setValueTextSize(10f);
      data.setBarWidth(.6f);
      mBarChart.setData(data);
    }
  }

  /**
   * Adds count slices labelled from a fixed array of three names, so count must not exceed three.
   * Each value is random in [range/5, range + range/5); with range 100 every slice lies between 20
   * and 120, and PercentFormatter shows its share of the total.
   */
  private void setPieData(int count, float range) {
    float mult = range;
    ArrayList<PieEntry> entries1 = new ArrayList<>();
    String[] parties = new String[] {
        "Party A", "Party B", "Party C"
    };
    for (int i = 0; i < count; i++) {
      entries1.add(new PieEntry((float) (Math.random() * mult) + mult / 5, parties[i]));
    }

    PieDataSet dataSet = new PieDataSet(entries1, "Election Results");
    dataSet.setSliceSpace(3f);
    dataSet.setSelectionShift(5f);
    // add a lot of colors

    ArrayList<Integer> colors = new ArrayList<>();

    // Colors from three templates plus holo blue, used in order by slice index.
    for (int c : ColorTemplate.VORDIPLOM_COLORS) colors.add(c);

    for (int c : ColorTemplate.JOYFUL_COLORS) colors.add(c);

    for (int c : ColorTemplate.COLORFUL_COLORS) colors.add(c);

    colors.add(ColorTemplate.getHoloBlue());

    dataSet.setColors(colors);

    dataSet.setValueLinePart1OffsetPercentage(80.f);
    dataSet.setValueLinePart1Length(0.2f);
    dataSet.setValueLinePart2Length(0.4f);
    dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

    PieData data = new PieData(dataSet);
    data.setValueFormatter(new PercentFormatter());
    data.setValueTextSize(11f);
    data.setValueTextColor(Color.BLACK);
    mPieChart.setData(data);

    // Clears any highlight left over from earlier data before the redraw.
    mPieChart.highlightValues(null);

    mPieChart.invalidate();
  }

  /**
   * Both charts register this activity as their selection listener, but selecting or deselecting a
   * value has no effect.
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
    // Stops code-2020 delivery once the activity is destroyed.
    EventBus2.getInstance().unregister(this);
  }

  /**
   * Handles code-2020 events carrying camera JSON. Events with an empty longitude are dropped.
   * Otherwise position, speed and the parallel star id and strength lists are copied into a new
   * SyncStateMessage, left in the field and drawn through messageHandler.
   */
  @Subscribe(code = 2020)
  public void rxBusEvent(String result) {
    CamListCmdBean listCmdBean = JsonUtil.parse(result, CamListCmdBean.class);
    if (StringUtils.isEmpty(listCmdBean.getLongitude())) return;

    SyncStateMessage.PayloadBean payloadBean = new SyncStateMessage.PayloadBean();
    payloadBean.setLongitude(listCmdBean.getLongitude());
    payloadBean.setLatitude(listCmdBean.getLatitude());
    // A null satellite count is not copied, leaving the payload's own default.
    if (listCmdBean.getSatelliteNum() != null) {
      payloadBean.setSatelliteNum(listCmdBean.getSatelliteNum());
    }
    payloadBean.setSpeed(listCmdBean.getSpeed());

    List<CamListCmdBeanMenuListOption> options = listCmdBean.getMenuList().getOption();
    // starId and strength stay index-aligned, one entry per menu option, which the bar loop in
    // messageHandler relies on.
    List<String> starId = new ArrayList<>(options.size());
    List<String> strength = new ArrayList<>(options.size());
    for (CamListCmdBeanMenuListOption option : options) {
      starId.add(option.getStarId());
      strength.add(option.getStrength());
    }
    payloadBean.setStarId(starId);
    payloadBean.setStrength(strength);
    syncStateMessage = new SyncStateMessage();
    syncStateMessage.setPayload(payloadBean);
    messageHandler.sendEmptyMessage(1);
  }

  /**
   * Created with the looper of the thread that constructs the activity, which is the main thread,
   * so handleMessage updates views there whatever thread posted the event.
   */
  private Handler messageHandler = new Handler() {

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          mNumber.setText(syncStateMessage.getPayload().getSatelliteNum());
          mLong.setText(syncStateMessage.getPayload().getLongitude());
          mLatitude.setText(syncStateMessage.getPayload().getLatitude());
          mSpeed.setText(syncStateMessage.getPayload().getSpeed().toUpperCase());
          ArrayList<BarEntry> values = new ArrayList<>();
          // Replacing the global lists means a later GPSChart call draws these values instead of
          // the zero placeholders.
          AppConstants.recordingList = syncStateMessage.getPayload().getStarId();
          AppConstants.fileList = syncStateMessage.getPayload().getStrength();
          for (int i = 0; i < AppConstants.recordingList.size(); i++) {
            float fileValue = Float.parseFloat(AppConstants.fileList.get(i));
            values.add(new BarEntry(i, fileValue));
          }
          //BarChart Start
          mBarChart.animateY(1000, Easing.EaseOutSine);
          // Rebuilt because the formatter holds the star id list, which was just replaced.
          XAxisValueFormatter xAxisFormatter = new XAxisValueFormatter(mBarChart, AppConstants.recordingList);
          XAxis xAxis = mBarChart.getXAxis();
          xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
          xAxis.setDrawGridLines(false);
          xAxis.setGranularity(1f);
          xAxis.setLabelCount(15);
          xAxis.setValueFormatter(xAxisFormatter);

          // Goes through setData so an existing data set is reused; invalidate then redraws with
          // the new values.
          setData(values);
          mBarChart.invalidate();
          break;
      }
    }
  };
}
