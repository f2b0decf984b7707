/*
 * Builds a date-picker dialog on a third-party calendar view and hands the confirmed date to a
 * CalendarListener. Both showCalendar overloads inflate the same layout inside a CustomDialog. In
 * onBind they wire the month arrows, a year-month header, cancel and confirm buttons, and a
 * selection listener that records the latest picked date. Confirm calls the listener only once a
 * date has been recorded; otherwise it shows a toast and keeps the dialog open. The overloads
 * differ only in where the calendar first scrolls: a fixed position, or a position parsed from a
 * string with a fallback to the current date.
 */
package cn.com.privemex.widgets.dialog.calendar;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.privemex.R;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.jalnenor.calendar.EnglishWeekBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.List;

public class CalendarDialogUtil {

    /**
     * Shows the picker with the given calendars marked and opens it on a fixed year, month and day
     * rather than on the current month.
     */
    public static void showCalendar(AppCompatActivity context, List<Calendar> calendars, CalendarListener calendarListener){
        CustomDialog.build(context,R.layout.calendar_layout, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        // A one-element array, because the anonymous listeners below can capture
                        // only effectively final locals; its slot holds the last selected date and
                        // stays null until one is picked.
                        Calendar[] mCalendar = new Calendar[1];

                        CalendarView calendarView = v.findViewById(R.id.calendarView);
                        TextView tv_year_month = v.findViewById(R.id.tv_year_month);
                        ImageView ivArrowLeft = v.findViewById(R.id.iv_arrow_left);
                        ImageView ivArrowRight = v.findViewById(R.id.iv_arrow_right);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                        //修改星期栏
                        calendarView.setWeekBar(EnglishWeekBar.class);
                        // Marks the passed calendars in the view; they are not what confirm
                        // reports, which comes only from mCalendar.
                        calendarView.putMultiSelect(calendars);
                        // The header starts from the view's current year and month, with 年 after
                        // the year and 月 after the month, and no zero padding.
                        tv_year_month.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
                        //日历控制前后箭头
                        ivArrowLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Moves the view back one page; the header follows through the
                                // month listener.
                                calendarView.scrollToPre();
                            }
                        });
                        ivArrowRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                calendarView.scrollToNext();
                            }
                        });
                        //取消按钮
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closes without calling the listener, so a cancelled pick reports
                                // nothing.
                                dialog.doDismiss();
                            }
                        });
                        //确定按钮
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // With no selection the dialog stays open and only a toast
                                // appears, so the listener never receives null.
                                if (mCalendar[0] == null) {
                                    Toast.makeText(context, "请选择一个日期", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                calendarListener.getValue(mCalendar[0]);

                                dialog.doDismiss();
                            }
                        });
                        //月份切换监听
                        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
                            @Override
                            public void onMonthChange(int year, int month) {

                                Log.e("onMonthChange", "  goood -- " + year + "  --  " + month);
                                // Rebuilds the header from the reported year and month whenever
                                // the view reports a month change, such as after an arrow tap.
                                tv_year_month.setText(year + "年" + month + "月");
                            }
                        });
                        //日期选择监听
                        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                            @Override
                            public void onCalendarOutOfRange(Calendar calendar) {
                            }

                            @Override
                            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                                Log.e("onDateSelected", "  -- " + calendar.getYear() +
                                        "  --  " + calendar.getMonth() +
                                        "  -- " + calendar.getDay() +
                                        "  --  " + isClick + "  --   " + calendar.getScheme() );

                                // Overwrites any earlier pick whatever isClick is, so only the
                                // latest reported date reaches the listener on confirm.
                                mCalendar[0] = calendar;
                            }
                        });

                        // A fixed starting position that ignores the current date and the marked
                        // calendars.
                        calendarView.scrollToCalendar(2021,1,1);
                    }
                }).setAlign(BaseDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show();
    }

    /**
     * The same picker as the other overload, but it opens on selectedDate when one is given, else
     * on the current date.
     */
    public static void showCalendar(AppCompatActivity context, List<Calendar> calendars, String selectedDate, CalendarListener calendarListener){
        CustomDialog.build(context,R.layout.calendar_layout, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // The same single-slot holder as above, so the confirm handler can read what the
                // selection listener stored.
                Calendar[] mCalendar = new Calendar[1];

                CalendarView calendarView = v.findViewById(R.id.calendarView);
                TextView tv_year_month = v.findViewById(R.id.tv_year_month);
                ImageView ivArrowLeft = v.findViewById(R.id.iv_arrow_left);
                ImageView ivArrowRight = v.findViewById(R.id.iv_arrow_right);
                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                //修改星期栏
                calendarView.setWeekBar(EnglishWeekBar.class);
                calendarView.putMultiSelect(calendars);
                tv_year_month.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
                //日历控制前后箭头
                ivArrowLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        calendarView.scrollToPre();
                    }
                });
                ivArrowRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        calendarView.scrollToNext();
                    }
                });
                //取消按钮
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.doDismiss();
                    }
                });
                //确定按钮
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCalendar[0] == null) {
                            Toast.makeText(context, "请选择一个日期", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        calendarListener.getValue(mCalendar[0]);

                        dialog.doDismiss();
                    }
                });
                //月份切换监听
                calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
                    @Override
                    public void onMonthChange(int year, int month) {

                        Log.e("onMonthChange", "  goood -- " + year + "  --  " + month);
                        tv_year_month.setText(year + "年" + month + "月");
                    }
                });
                //日期选择监听
                calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                    @Override
                    public void onCalendarOutOfRange(Calendar calendar) {
                    }

                    @Override
                    public void onCalendarSelect(Calendar calendar, boolean isClick) {
                        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                                "  --  " + calendar.getMonth() +
                                "  -- " + calendar.getDay() +
                                "  --  " + isClick + "  --   " + calendar.getScheme() );

                        mCalendar[0] = calendar;
                    }
                });

                // Expects year, month and day separated by dashes: part 0 is the year, part 1 the
                // month and part 2 the day, each parsed as an int. A string with a dash but fewer
                // than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
                // throws NumberFormatException. An empty or dash-free string falls back to
                // scrolling to the current date.
                if(!TextUtils.isEmpty(selectedDate) && selectedDate.contains("-")){
                    String[] dates = selectedDate.split("-");
                    calendarView.scrollToCalendar(Integer.parseInt(dates[0]),Integer.parseInt(dates[1]),Integer.parseInt(dates[2]));
                }else {
                    calendarView.scrollToCurrent();
                }

            }
        }).setAlign(BaseDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show();
    }
}
