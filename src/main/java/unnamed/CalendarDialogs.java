/*
 * Builds and shows calendar pickers inside CustomDialog popups: each public show method inflates a
 * layout and binds its views in an OnBindView callback, either inline or through a private setup
 * method. Every variant wires the same core: the arrows scroll the CalendarView a month, the
 * header text follows month changes, a select listener stores the tapped day in a one-element
 * array, and the confirm button hands that day to a callback only once a day has been tapped. The
 * extend variants add start and end time sections whose HH:mm:ss label is rebuilt from string
 * holders fed by a 24-hour TimePicker and a seconds NumberPicker. The first month shown comes from
 * a dash-separated year-month-day string, with scrollToCurrent used when the string is empty or
 * has no dash, and in setupLayoutCalendar also when parsing fails.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalnenor.calendar.EnglishWeekBar;
import com.jalnenor.common_constant.AppHolder;
import com.jalnenor.common_constant.R;
import com.jalnenor.common_round.RoundLinearLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Only static methods and no fields, so nothing carries over between dialogs: each call builds
 * fresh listeners and fresh selection holders.
 */
public class CalendarDialogs {
    /**
     * Plain single-day picker. Each entry of gOSchedules is marked on the calendar before display,
     * and dateString picks the first month shown. The callback runs only from the confirm button
     * after a day was tapped, and the dialog closes right after it; cancel, or a back/outside
     * dismissal allowed by setCancelable(true), never calls it.
     */
    public static void showCalendarDialog(AppCompatActivity curContext, String dateString, CalendarCallback ti, ArrayList<Calendar> gOSchedules) {
        CustomDialog.build(curContext, com.jalnenor.common_calendar.R.layout.calendar_layout, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog d, View yo) {
                // One-element array so the select listener can write the chosen day and the
                // confirm lambda can read it, since lambdas and anonymous classes may only capture
                // effectively final locals. Null means no day has been tapped yet.
                Calendar selectedCalendar[] = new Calendar[1];

                CalendarView mCalendarView = yo.findViewById(com.jalnenor.common_calendar.R.id.calendarView);
                TextView mTextMonthDay = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_year_month);
                ImageView leftArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_left);
                ImageView rightArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_right);
                TextView cancel_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_cancel);
                TextView ok_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_confirm);

                // Puts the themed arrow drawables from CalendarThemeHelper on the two
                // month-navigation images.
                CalendarThemeHelper.applyArrowIcons(curContext, leftArrow_iv, rightArrow_iv);

                // Only the class is passed; CalendarView creates the week bar instance itself.
                mCalendarView.setWeekBar(EnglishWeekBar.class);
                //标记多个时间段
                for (int i = 0; i < gOSchedules.size(); i++) {
                    // Adds each scheduled day to the view's multi-select marks one by one; an
                    // empty list marks nothing.
                    mCalendarView.putMultiSelect(gOSchedules.get(i));
                }
                // Header is year, year suffix, month, month suffix, concatenated with no
                // separators and no zero padding; it starts from the view's current month and is
                // replaced by the month-change listener afterwards.
                mTextMonthDay.setText(mCalendarView.getCurYear() + AppHolder.application.getResources().getString(R.string.calendar_year) + mCalendarView.getCurMonth() + AppHolder.application.getResources().getString(R.string.calendar_month));
                leftArrow_iv.setOnClickListener(view -> mCalendarView.scrollToPre());
                rightArrow_iv.setOnClickListener(view -> mCalendarView.scrollToNext());
                // Cancel only closes the dialog; the callback is not invoked.
                cancel_tv.setOnClickListener(v -> d.doDismiss());
                ok_tv.setOnClickListener(v -> {
                    // Confirming before any tap shows a short toast and keeps the dialog open.
                    if (selectedCalendar[0] == null) {
                        Toast.makeText(curContext, AppHolder.application.getText(R.string.calendar_select), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The callback runs before dismissal, so the dialog is still on screen while
                    // it executes.
                    ti.onCalendarPicked(selectedCalendar[0]);

                    d.doDismiss();
                });
                // Fires on swipes as well as on the arrow taps, keeping the header in step with
                // the visible month.
                mCalendarView.setOnMonthChangeListener((year, month) -> {
                    Log.e("onMonthChange", "  goood -- " + year + "  --  " + month);
                    String string = year + AppHolder.application.getResources().getString(R.string.calendar_year) + month + AppHolder.application.getResources().getString(R.string.calendar_month);
                    mTextMonthDay.setText(string);
                });

                mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                    // Taps outside the view's allowed range are ignored, so any earlier selection
                    // stays in place.
                    @Override
                    public void onCalendarOutOfRange(Calendar cnd) {

                    }

                    @Override
                    public void onCalendarSelect(Calendar cnd, boolean isClick) {
                        Log.e("onDateSelected", "  -- " + cnd.getYear() + "  --  " + cnd.getMonth() + "  -- " + cnd.getDay() + "  --  " + isClick + "  --   " + cnd.getScheme());
                        // The latest tap wins; each selection replaces the previous day.
                        selectedCalendar[0] = cnd;
                    }
                });

                // Only a string containing a dash is parsed; null, empty or dash-free input opens
                // on scrollToCurrent.
                if (TextUtils.isEmpty(dateString) || !dateString.contains("-")) {
                    mCalendarView.scrollToCurrent();
                } else {
                    // Parts map in order to year, month and day, e.g. "A-B-C" scrolls to year A,
                    // month B, day C. Fewer than three parts makes split[2] throw
                    // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                    // NumberFormatException; neither is caught here.
                    String split[] = dateString.split("-");
                    mCalendarView.scrollToCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                }

            }
        }).setAlign(BaseDialog.ALIGN.DEFAULT).setCancelable(true).show();
    }

    /**
     * Same flow and layout as showCalendarDialog with the parameters in a different order; the
     * schedules list goes to putMultiSelect in one call instead of item by item.
     */
    public static void showRangeCalendarDialog(AppCompatActivity curContext, List<Calendar> gOSchedules, String dateString, CalendarCallback ti) {
        CustomDialog.build(curContext, com.jalnenor.common_calendar.R.layout.calendar_layout, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog d, View yo) {
                // Written by the select listener and read by the confirm button, for the same
                // capture reason as in showCalendarDialog.
                Calendar selectedCalendar[] = new Calendar[1];
                CalendarView mCalendarView = yo.findViewById(com.jalnenor.common_calendar.R.id.calendarView);
                TextView mTextMonthDay = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_year_month);
                ImageView leftArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_left);
                ImageView rightArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_right);
                TextView cancel_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_cancel);
                TextView ok_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_confirm);

                CalendarThemeHelper.applyArrowIcons(curContext, leftArrow_iv, rightArrow_iv);

                mCalendarView.setWeekBar(EnglishWeekBar.class);
                // The list overload of putMultiSelect takes the whole collection at once.
                mCalendarView.putMultiSelect(gOSchedules);
                mTextMonthDay.setText(mCalendarView.getCurYear() + AppHolder.application.getResources().getString(R.string.calendar_year) + mCalendarView.getCurMonth() + AppHolder.application.getResources().getString(R.string.calendar_month));
                leftArrow_iv.setOnClickListener(view -> mCalendarView.scrollToPre());
                rightArrow_iv.setOnClickListener(view -> mCalendarView.scrollToNext());
                cancel_tv.setOnClickListener(v -> d.doDismiss());
                ok_tv.setOnClickListener(v -> {
                    // No tapped day: toast and keep the dialog open.
                    if (selectedCalendar[0] == null) {
                        Toast.makeText(curContext, AppHolder.application.getText(R.string.calendar_select), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Callback first, then dismissal.
                    ti.onCalendarPicked(selectedCalendar[0]);
                    d.doDismiss();
                });
                mCalendarView.setOnMonthChangeListener((year, month) -> {
                    Log.e("onMonthChange", "  goood -- " + year + "  --  " + month);
                    String string = year + AppHolder.application.getResources().getString(R.string.calendar_year) + month + AppHolder.application.getResources().getString(R.string.calendar_month);
                    mTextMonthDay.setText(string);
                });

                mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                    @Override
                    public void onCalendarOutOfRange(Calendar cnd) {

                    }

                    @Override
                    public void onCalendarSelect(Calendar cnd, boolean isClick) {
                        Log.e("onDateSelected", "  -- " + cnd.getYear() + "  --  " + cnd.getMonth() + "  -- " + cnd.getDay() + "  --  " + isClick + "  --   " + cnd.getScheme());
                        // Each tap replaces the stored day.
                        selectedCalendar[0] = cnd;
                    }
                });
                // Same parse rule as showCalendarDialog: dash-free or empty strings open on
                // scrollToCurrent, and malformed dashed strings throw.
                if (TextUtils.isEmpty(dateString) || !dateString.contains("-")) {
                    mCalendarView.scrollToCurrent();
                } else {
                    String split[] = dateString.split("-");
                    mCalendarView.scrollToCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                }

            }

        }).setAlign(BaseDialog.ALIGN.DEFAULT).setCancelable(true).show();
    }

    /**
     * Date plus start and end time picker on calendar_extend_layout; all binding happens in
     * setupExtendCalendar each time the dialog binds its view.
     */
    public static void showExtendCalendarDialog(AppCompatActivity curContext, String dateString, DateRangeCallback ti, ArrayList<Calendar> gOSchedules) {
        CustomDialog.build(curContext, com.jalnenor.common_calendar.R.layout.calendar_extend_layout,
                        (d, yo) -> setupExtendCalendar(curContext, gOSchedules, dateString, ti, d, yo))
                .setAlign(BaseDialog.ALIGN.DEFAULT).setCancelable(true).show();
    }

    /**
     * Overload taking an array: index 0 is the date, index 1 the start clock, index 2 the end
     * clock, each optional; binding goes to setupExtendCalendarAlt, which also preloads the time
     * pickers.
     */
    public static void showExtendCalendarDialog(AppCompatActivity curContext, String stringDate[], DateRangeCallback ti, ArrayList<Calendar> gOSchedules) {
        CustomDialog.build(curContext, com.jalnenor.common_calendar.R.layout.calendar_extend_layout,
                        (d, yo) -> setupExtendCalendarAlt(curContext, gOSchedules, stringDate, ti, d, yo))
                .setAlign(BaseDialog.ALIGN.DEFAULT).setCancelable(true).show();
    }


    /**
     * Binds the calendar plus two time sections. Each section has a label that toggles its picker
     * row, a 24-hour TimePicker for hour and minute, and a 0..59 NumberPicker for seconds;
     * listeners write padded parts into three string holders and rebuild the label from them.
     * Confirm reads the two labels and passes them with the tapped day to DateRangeCallback.
     */
    private static void setupExtendCalendar(AppCompatActivity curContext, List<Calendar> schemes,
                                            String dateString, DateRangeCallback ti,
                                            CustomDialog d, View yo) {
        // Set only by the select listener and checked by the confirm button.
        Calendar selectedCalendar[] = new Calendar[1];
        CalendarView mCalendarView = yo.findViewById(com.jalnenor.common_calendar.R.id.calendarView);
        TextView mTextMonthDay = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_year_month);
        ImageView leftArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_left);
        ImageView rightArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_right);
        TextView cancel_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_cancel);
        TextView ok_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_confirm);

        CalendarThemeHelper.applyArrowIcons(curContext, leftArrow_iv, rightArrow_iv);

        mCalendarView.setWeekBar(EnglishWeekBar.class);
        // Marks every given day one at a time; an empty list marks nothing.
        for (int i = 0; i < schemes.size(); i++) {
            mCalendarView.putMultiSelect(schemes.get(i));
        }

        // Unlike the inline dialogs above, resources here come from curContext rather than
        // AppHolder.application.
        mTextMonthDay.setText(mCalendarView.getCurYear() + curContext.getResources().getString(R.string.calendar_year) + mCalendarView.getCurMonth() + curContext.getResources().getString(R.string.calendar_month));

        leftArrow_iv.setOnClickListener(view -> mCalendarView.scrollToPre());

        rightArrow_iv.setOnClickListener(view -> mCalendarView.scrollToNext());

        mCalendarView.setOnMonthChangeListener((year, month) -> {
            Log.e("onMonthChange", "  goood -- " + year + "  --  " + month);
            String string = year + curContext.getResources().getString(R.string.calendar_year) + month + curContext.getResources().getString(R.string.calendar_month);
            mTextMonthDay.setText(string);
        });

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar cnd) {

            }

            @Override
            public void onCalendarSelect(Calendar cnd, boolean isClick) {
                Log.e("onDateSelected", "  -- " + cnd.getYear() + "  --  " + cnd.getMonth() + "  -- " + cnd.getDay() + "  --  " + isClick + "  --   " + cnd.getScheme());
                // Each tap replaces the stored day.
                selectedCalendar[0] = cnd;
            }
        });

        // Dash-free or empty strings open on scrollToCurrent; a dashed string must hold three
        // integers (year, month, day) or parsing throws.
        if (TextUtils.isEmpty(dateString) || !dateString.contains("-")) {
            mCalendarView.scrollToCurrent();
        } else {
            String split[] = dateString.split("-");
            mCalendarView.scrollToCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        }
        // Both time sections get the same background color.
        RoundLinearLayout start_round_layout = yo.findViewById(com.jalnenor.common_calendar.R.id.round_start_layout);
        RoundLinearLayout end_round_layout = yo.findViewById(com.jalnenor.common_calendar.R.id.round_end_layout);
        start_round_layout.setBgColor(ContextCompat.getColor(curContext, com.jalnenor.common_calendar.R.color.white_F459));
        end_round_layout.setBgColor(ContextCompat.getColor(curContext, com.jalnenor.common_calendar.R.color.white_F459));

        TextView start_picker_text = yo.findViewById(com.jalnenor.common_calendar.R.id.start_picker_text);
        TextView end_picker_text = yo.findViewById(com.jalnenor.common_calendar.R.id.end_picker_text);
        LinearLayout start_layout = yo.findViewById(com.jalnenor.common_calendar.R.id.start_layout);
        TimePicker start_picker = yo.findViewById(com.jalnenor.common_calendar.R.id.start_picker);
        NumberPicker start_num_picker = yo.findViewById(com.jalnenor.common_calendar.R.id.start_num_picker);

        LinearLayout end_layout = yo.findViewById(com.jalnenor.common_calendar.R.id.end_layout);
        TimePicker end_picker = yo.findViewById(com.jalnenor.common_calendar.R.id.end_picker);
        NumberPicker end_num_picker = yo.findViewById(com.jalnenor.common_calendar.R.id.end_num_picker);

        // 24-hour mode keeps hourOfDay in 0..23 in the listeners below, so no AM/PM handling is
        // needed.
        start_picker.setIs24HourView(true);
        end_picker.setIs24HourView(true);

        // TimePicker has no seconds field, so this wheel supplies them: 0..59, wrapping from 59
        // back to 0, starting at 0.
        start_num_picker.setMaxValue(59);
        start_num_picker.setMinValue(0);
        start_num_picker.setWrapSelectorWheel(true);
        start_num_picker.setValue(0);

        end_num_picker.setMaxValue(59);
        end_num_picker.setMinValue(0);
        end_num_picker.setValue(0);
        end_num_picker.setWrapSelectorWheel(true);

        // Pads single digits so the wheel matches the label format: 7 shows as "07", 42 as "42".
        start_num_picker.setFormatter(v -> {
            if (v < 10) {
                return "0" + v;
            } else {
                return String.valueOf(v);
            }
        });
        // Same padding for the end seconds wheel.
        end_num_picker.setFormatter(v -> {
            if (v < 10) {
                return "0" + v;
            } else {
                return String.valueOf(v);
            }
        });
        // Tapping the label folds or unfolds its picker row and swaps the trailing icon: right
        // arrow when folded, down arrow when open.
        start_picker_text.setOnClickListener(v -> {
            if (start_layout.getVisibility() == View.VISIBLE) {
                start_layout.setVisibility(View.GONE);
                Drawable ic_code = curContext.getResources().getDrawable(com.jalnenor.common_calendar.R.mipmap.arrow_right_x);
                /// 这一步必须要做,否则不会显示.
                ic_code.setBounds(0, 0, ic_code.getIntrinsicWidth(), ic_code.getIntrinsicWidth());
                // setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws with
                // the bounds set on the drawable just above.
                start_picker_text.setCompoundDrawables(null, null, ic_code, null);
            } else {
                start_layout.setVisibility(View.VISIBLE);
                Drawable ic_code = curContext.getResources().getDrawable(com.jalnenor.common_calendar.R.mipmap.arrow_down_x);
                // 这一步必须要做,否则不会显示.
                ic_code.setBounds(0, 0, ic_code.getIntrinsicWidth(), ic_code.getIntrinsicWidth());
                start_picker_text.setCompoundDrawables(null, null, ic_code, null);
            }

        });

        // Same fold/unfold toggle for the end section, independent of the start one.
        end_picker_text.setOnClickListener(v -> {
            if (end_layout.getVisibility() == View.VISIBLE) {
                end_layout.setVisibility(View.GONE);
                Drawable ic_code = curContext.getResources().getDrawable(com.jalnenor.common_calendar.R.mipmap.arrow_right_x);
                /// 这一步必须要做,否则不会显示.
                ic_code.setBounds(0, 0, ic_code.getIntrinsicWidth(), ic_code.getIntrinsicWidth());
                end_picker_text.setCompoundDrawables(null, null, ic_code, null);
            } else {
                end_layout.setVisibility(View.VISIBLE);
                Drawable ic_code = curContext.getResources().getDrawable(com.jalnenor.common_calendar.R.mipmap.arrow_down_x);
                // 这一步必须要做,否则不会显示.
                ic_code.setBounds(0, 0, ic_code.getIntrinsicWidth(), ic_code.getIntrinsicWidth());
                end_picker_text.setCompoundDrawables(null, null, ic_code, null);
            }
        });


        // Mutable holders for the start time parts, shared by both start listeners. Each starts at
        // "00" so that changing one part still yields a complete HH:mm:ss label.
        AtomicReference<String> hour = new AtomicReference<>();
        hour.set("00");
        AtomicReference<String> minute = new AtomicReference<>();
        minute.set("00");
        AtomicReference<String> second = new AtomicReference<>();
        second.set("00");

        // Pads each part to two digits: hourOfDay 9 and minutes 5 become "09" and "05", and with
        // second "00" the label reads 09:05:00.
        start_picker.setOnTimeChangedListener((timePicker, hourOfDay, minutes) -> {
            if (hourOfDay < 10) {
                hour.set("0" + hourOfDay);
            } else {
                hour.set("" + hourOfDay);
            }
            if (minutes < 10) {
                minute.set("0" + minutes);
            } else {
                minute.set("" + minutes);
            }
            // String concatenation calls AtomicReference.toString, which prints the held value, so
            // the label shows "09" and not an object identity.
            start_picker_text.setText(hour + ":" + minute + ":" + second);
        });
        // A seconds change reuses the last hour and minute from the TimePicker listener, which are
        // still "00" if that picker was never moved; e.g. only setting seconds to 30 gives
        // 00:00:30.
        start_num_picker.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            if (newValue < 10) {
                second.set("0" + newValue);
            } else {
                second.set("" + newValue);

            }

            start_picker_text.setText(hour + ":" + minute + ":" + second);

        });

        // End holders, separate from the start ones so the two sections never overwrite each
        // other.
        AtomicReference<String> hour_end = new AtomicReference<>();
        hour_end.set("00");
        AtomicReference<String> minute_end = new AtomicReference<>();
        minute_end.set("00");
        AtomicReference<String> second_end = new AtomicReference<>();
        second_end.set("00");

        // Same padding and label rebuild as the start TimePicker, writing the end holders.
        end_picker.setOnTimeChangedListener((timePicker, hourOfDay, minutes) -> {
            if (hourOfDay < 10) {
                hour_end.set("0" + hourOfDay);
            } else {
                hour_end.set("" + hourOfDay);
            }
            if (minutes < 10) {
                minute_end.set("0" + minutes);
            } else {
                minute_end.set("" + minutes);
            }
            end_picker_text.setText(hour_end + ":" + minute_end + ":" + second_end);
        });
        // Seconds for the end label, keeping the last end hour and minute.
        end_num_picker.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            if (newValue < 10) {
                second_end.set("0" + newValue);
            } else {
                second_end.set("" + newValue);
            }

            end_picker_text.setText(hour_end + ":" + minute_end + ":" + second_end);

        });


        // Cancel closes without calling the callback.
        cancel_tv.setOnClickListener(v -> d.doDismiss());

        // The labels are read rather than the holders, so the callback receives exactly what was
        // shown.
        ok_tv.setOnClickListener(v -> {
            String start_time = start_picker_text.getText().toString();
            String end_time = end_picker_text.getText().toString();
            // Rejects when no day is tapped, or when both labels read exactly "00:00:00"; a single
            // side at midnight passes.
            if (selectedCalendar[0] == null || (start_time.equals("00:00:00") && end_time.equals("00:00:00"))) {
                Toast.makeText(curContext, curContext.getResources().getString(R.string.calendar_select), Toast.LENGTH_SHORT).show();
                return;
            }
            // Hands over the day and both label texts, then closes the dialog.
            ti.onDateRangeSelected(selectedCalendar[0], start_picker_text.getText().toString(), end_picker_text.getText().toString());
            d.doDismiss();
        });
    }

    /**
     * Variant of setupExtendCalendar that takes its date and both clocks from an array and
     * preloads the pickers, labels and holders from them. The clocks are expected as
     * colon-separated "HH:mm:ss"; the holders are seeded through clockField so that moving one
     * picker keeps the incoming values of the other parts.
     */
    private static void setupExtendCalendarAlt(AppCompatActivity curContext, List<Calendar> schemes,
                                               String stringDate[], DateRangeCallback ti,
                                               CustomDialog d, View yo) {
        // Set only by the select listener and checked by confirm.
        Calendar selectedCalendar[] = new Calendar[1];

        CalendarView mCalendarView = yo.findViewById(com.jalnenor.common_calendar.R.id.calendarView);
        TextView mTextMonthDay = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_year_month);
        ImageView leftArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_left);
        ImageView rightArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_right);
        TextView cancel_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_cancel);
        TextView ok_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_confirm);

        CalendarThemeHelper.applyArrowIcons(curContext, leftArrow_iv, rightArrow_iv);

        mCalendarView.setWeekBar(EnglishWeekBar.class);
        //标记多个时间段
        for (int i = 0; i < schemes.size(); i++) {
            // Adds each scheduled day to the multi-select marks; an empty list marks nothing.
            mCalendarView.putMultiSelect(schemes.get(i));
        }

        mTextMonthDay.setText(mCalendarView.getCurYear() + curContext.getResources().getString(R.string.calendar_year) + mCalendarView.getCurMonth() + curContext.getResources().getString(R.string.calendar_month));

        leftArrow_iv.setOnClickListener(view -> mCalendarView.scrollToPre());

        rightArrow_iv.setOnClickListener(view -> mCalendarView.scrollToNext());

        mCalendarView.setOnMonthChangeListener((year, month) -> {
            Log.e("onMonthChange", "  goood -- " + year + "  --  " + month);
            String string = year + curContext.getResources().getString(R.string.calendar_year) + month + curContext.getResources().getString(R.string.calendar_month);
            mTextMonthDay.setText(string);
        });

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar cnd) {

            }

            @Override
            public void onCalendarSelect(Calendar cnd, boolean isClick) {
                Log.e("onDateSelected", "  -- " + cnd.getYear() + "  --  " + cnd.getMonth() + "  -- " + cnd.getDay() + "  --  " + isClick + "  --   " + cnd.getScheme());
                // Each tap replaces the stored day.
                selectedCalendar[0] = cnd;
            }
        });


        // Missing entries keep their defaults: no date (scrollToCurrent), start 00:00:00, end
        // 23:59:59. E.g. an array of length 2 sets the date and the start clock and leaves the end
        // at 23:59:59; an empty array keeps all three defaults.
        String start_time;

        String start_time_clock = "00:00:00";
        String end_time_clock = "23:59:59";
        if (stringDate.length > 0) {
            start_time = stringDate[0];
        } else {
            start_time = null;
        }
        if (stringDate.length > 1) {
            start_time_clock = stringDate[1];
        }
        if (stringDate.length > 2) {
            end_time_clock = stringDate[2];
        }

        // A null date from an empty array takes the scrollToCurrent branch via TextUtils.isEmpty;
        // a dashed date must hold three integers or parsing throws.
        if (TextUtils.isEmpty(start_time) || !start_time.contains("-")) {
            mCalendarView.scrollToCurrent();
        } else {
            String split[] = start_time.split("-");
            mCalendarView.scrollToCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        }
        RoundLinearLayout start_round_layout = yo.findViewById(com.jalnenor.common_calendar.R.id.round_start_layout);
        RoundLinearLayout end_round_layout = yo.findViewById(com.jalnenor.common_calendar.R.id.round_end_layout);
        start_round_layout.setBgColor(ContextCompat.getColor(curContext, com.jalnenor.common_calendar.R.color.white_F459));
        end_round_layout.setBgColor(ContextCompat.getColor(curContext, com.jalnenor.common_calendar.R.color.white_F459));

        TextView start_picker_text = yo.findViewById(com.jalnenor.common_calendar.R.id.start_picker_text);
        TextView end_picker_text = yo.findViewById(com.jalnenor.common_calendar.R.id.end_picker_text);
        LinearLayout start_layout = yo.findViewById(com.jalnenor.common_calendar.R.id.start_layout);
        TimePicker start_picker = yo.findViewById(com.jalnenor.common_calendar.R.id.start_picker);
        NumberPicker start_num_picker = yo.findViewById(com.jalnenor.common_calendar.R.id.start_num_picker);

        LinearLayout end_layout = yo.findViewById(com.jalnenor.common_calendar.R.id.end_layout);
        TimePicker end_picker = yo.findViewById(com.jalnenor.common_calendar.R.id.end_picker);
        NumberPicker end_num_picker = yo.findViewById(com.jalnenor.common_calendar.R.id.end_num_picker);

        start_picker.setIs24HourView(true);
        end_picker.setIs24HourView(true);
        // Labels show the incoming clocks as given, before any picker moves.
        start_picker_text.setText(start_time_clock);
        end_picker_text.setText(end_time_clock);

        // Preloads the TimePicker from the first two fields; parseInt accepts leading zeros, so
        // "08" gives 8. A clock without a colon leaves the picker at its own default, and a
        // non-numeric field throws NumberFormatException.
        if (start_time_clock.contains(":")) {
            String split[] = start_time_clock.split(":");
            if (split.length > 0) {
                // The time-changed listeners are attached only further down, so this preload does
                // not rewrite the label.
                start_picker.setHour(Integer.parseInt(split[0]));
            }
            if (split.length > 1) {
                start_picker.setMinute(Integer.parseInt(split[1]));
            }
        }

        // Same preload for the end picker; with the default 23:59:59 it shows 23:59.
        if (end_time_clock.contains(":")) {
            String split[] = end_time_clock.split(":");
            if (split.length > 0) {
                end_picker.setHour(Integer.parseInt(split[0]));
            }
            if (split.length > 1) {
                end_picker.setMinute(Integer.parseInt(split[1]));
            }
        }


        // The seconds wheels start at 0 whatever the incoming clocks hold; the seconds printed in
        // the label come from the holders seeded below.
        start_num_picker.setMaxValue(59);
        start_num_picker.setMinValue(0);
        start_num_picker.setWrapSelectorWheel(true);
        start_num_picker.setValue(0);
        end_num_picker.setMaxValue(59);
        end_num_picker.setMinValue(0);
        end_num_picker.setValue(0);
        end_num_picker.setWrapSelectorWheel(true);
        start_num_picker.setFormatter(v -> {
            if (v < 10) {
                return "0" + v;
            } else {
                return String.valueOf(v);
            }
        });
        end_num_picker.setFormatter(v -> {
            if (v < 10) {
                return "0" + v;
            } else {
                return String.valueOf(v);
            }
        });

        // Fold/unfold toggle with arrow swap, as in setupExtendCalendar.
        start_picker_text.setOnClickListener(v -> {
            if (start_layout.getVisibility() == View.VISIBLE) {

                start_layout.setVisibility(View.GONE);
                Drawable ic_code = curContext.getResources().getDrawable(com.jalnenor.common_calendar.R.mipmap.arrow_right_x);
                /// 这一步必须要做,否则不会显示.
                ic_code.setBounds(0, 0, ic_code.getIntrinsicWidth(), ic_code.getIntrinsicWidth());
                start_picker_text.setCompoundDrawables(null, null, ic_code, null);
            } else {
                start_layout.setVisibility(View.VISIBLE);
                Drawable ic_code = curContext.getResources().getDrawable(com.jalnenor.common_calendar.R.mipmap.arrow_down_x);
                // 这一步必须要做,否则不会显示.
                ic_code.setBounds(0, 0, ic_code.getIntrinsicWidth(), ic_code.getIntrinsicWidth());
                start_picker_text.setCompoundDrawables(null, null, ic_code, null);
            }

        });

        // Same toggle for the end section.
        end_picker_text.setOnClickListener(v -> {
            if (end_layout.getVisibility() == View.VISIBLE) {
                end_layout.setVisibility(View.GONE);
                Drawable ic_code = curContext.getResources().getDrawable(com.jalnenor.common_calendar.R.mipmap.arrow_right_x);
                /// 这一步必须要做,否则不会显示.
                ic_code.setBounds(0, 0, ic_code.getIntrinsicWidth(), ic_code.getIntrinsicWidth());
                end_picker_text.setCompoundDrawables(null, null, ic_code, null);
            } else {
                end_layout.setVisibility(View.VISIBLE);
                Drawable ic_code = curContext.getResources().getDrawable(com.jalnenor.common_calendar.R.mipmap.arrow_down_x);
                // 这一步必须要做,否则不会显示.
                ic_code.setBounds(0, 0, ic_code.getIntrinsicWidth(), ic_code.getIntrinsicWidth());
                end_picker_text.setCompoundDrawables(null, null, ic_code, null);
            }

        });

        // Holders seeded from the incoming start clock, so changing one part keeps the others:
        // "08:30:15" seeds 08, 30 and 15, and moving only the hour to 9 gives 09:30:15.
        AtomicReference<String> hour = new AtomicReference<>();
        hour.set(clockField(start_time_clock, 0));
        AtomicReference<String> minute = new AtomicReference<>();
        minute.set(clockField(start_time_clock, 1));
        AtomicReference<String> second = new AtomicReference<>();
        second.set(clockField(start_time_clock, 2));
        // On any hour or minute change both parts are taken from the picker and padded; the
        // seconds holder is left as seeded.
        start_picker.setOnTimeChangedListener((timePicker, hourOfDay, minutes) -> {
            if (hourOfDay < 10) {
                hour.set("0" + hourOfDay);
            } else {
                hour.set("" + hourOfDay);
            }
            if (minutes < 10) {
                minute.set("0" + minutes);
            } else {
                minute.set("" + minutes);
            }
            start_picker_text.setText(hour + ":" + minute + ":" + second);
        });
        // A seconds change keeps the seeded or last-picked hour and minute.
        start_num_picker.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            if (newValue < 10) {
                second.set("0" + newValue);
            } else {
                second.set("" + newValue);
            }
            start_picker_text.setText(hour + ":" + minute + ":" + second);
        });

        // End holders seeded the same way; with the default 23:59:59 they start as 23, 59 and 59.
        AtomicReference<String> hour_end = new AtomicReference<>();
        hour_end.set(clockField(end_time_clock, 0));
        AtomicReference<String> minute_end = new AtomicReference<>();
        minute_end.set(clockField(end_time_clock, 1));
        AtomicReference<String> second_end = new AtomicReference<>();
        second_end.set(clockField(end_time_clock, 2));
        // Rebuilds the end label from the picker's hour and minute plus the current end seconds.
        end_picker.setOnTimeChangedListener((timePicker, hourOfDay, minutes) -> {
            if (hourOfDay < 10) {
                hour_end.set("0" + hourOfDay);
            } else {
                hour_end.set("" + hourOfDay);
            }
            if (minutes < 10) {
                minute_end.set("0" + minutes);
            } else {
                minute_end.set("" + minutes);
            }
            end_picker_text.setText(hour_end + ":" + minute_end + ":" + second_end);
        });
        // Seconds for the end label, keeping the end hour and minute.
        end_num_picker.setOnValueChangedListener((numberPicker, oldValue, newValue) -> {
            if (newValue < 10) {
                second_end.set("0" + newValue);
            } else {
                second_end.set("" + newValue);
            }
            end_picker_text.setText(hour_end + ":" + minute_end + ":" + second_end);

        });

        cancel_tv.setOnClickListener(v -> d.doDismiss());


        // Same confirm rule as setupExtendCalendar, reading the labels.
        ok_tv.setOnClickListener(v -> {
            String start_time_text = start_picker_text.getText().toString();
            String end_time = end_picker_text.getText().toString();
            // With the default end of 23:59:59 the both-midnight case holds only when both labels
            // have been set to 00:00:00, by the caller or by the pickers.
            if (selectedCalendar[0] == null || (start_time_text.equals("00:00:00") && end_time.equals("00:00:00"))) {
                Toast.makeText(curContext, curContext.getResources().getString(R.string.calendar_select), Toast.LENGTH_SHORT).show();
                return;
            }
            // Passes the day and both label texts, then closes the dialog.
            ti.onDateRangeSelected(selectedCalendar[0], start_picker_text.getText().toString(), end_picker_text.getText().toString());
            d.doDismiss();
        });
    }

    /**
     * Returns one colon-separated field, or "00" when it is absent: "08:30" with index 1 gives
     * "30" and with index 2 gives "00"; null or a colon-free string gives "00". Fields are
     * returned as written without padding, so "8:5" yields "8" and "5".
     */
    private static String clockField(String clock, int index) {
        if (clock == null || !clock.contains(":")) {
            return "00";
        }
        String split[] = clock.split(":");
        return split.length > index ? split[index] : "00";
    }

    /**
     * Binds calendar_layout1: the schedules list goes to putMultiSelect in one call,
     * CalendarThemeHelper.applyTheme colors the controls, and the date parse is wrapped so any
     * failure falls back to the current date instead of throwing.
     */
    private static void setupLayoutCalendar(List<Calendar> schemes, AppCompatActivity curContext, CalendarCallback ti,
                                            String dateString, CustomDialog d, View yo) {
        // Written by the select listener, read by confirm; null until a day is tapped.
        Calendar selectedCalendar[] = new Calendar[1];

        CalendarView mCalendarView = yo.findViewById(com.jalnenor.common_calendar.R.id.calendarView);
        TextView mTextMonthDay = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_year_month);
        ImageView leftArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_left);
        ImageView rightArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_right);
        TextView cancel_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_cancel);
        TextView ok_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_confirm);
        // Button divider, used only by the theme helper call.
        View view = yo.findViewById(com.jalnenor.common_calendar.R.id.view_calendar_btn_divider);


        mCalendarView.setWeekBar(EnglishWeekBar.class);
        //标记多个时间段
        mCalendarView.putMultiSelect(schemes);

        // Receives the root view and each control, including the divider, for theming.
        CalendarThemeHelper.applyTheme(yo, mCalendarView, mTextMonthDay,
                leftArrow_iv, rightArrow_iv, cancel_tv, ok_tv, view, curContext);

        // The initial header uses the Year and Month strings, while the month-change listener
        // below uses calendar_year and calendar_month.
        mTextMonthDay.setText(mCalendarView.getCurYear() + curContext.getResources().getString(R.string.Year) + mCalendarView.getCurMonth() + curContext.getResources().getString(R.string.Month));

        leftArrow_iv.setOnClickListener(view1 -> mCalendarView.scrollToPre());

        rightArrow_iv.setOnClickListener(view1 -> mCalendarView.scrollToNext());
        cancel_tv.setOnClickListener(v -> d.doDismiss());
        // Toast if nothing is tapped; otherwise callback, then dismissal.
        ok_tv.setOnClickListener(v -> {
            if (selectedCalendar[0] == null) {
                Toast.makeText(curContext, AppHolder.application.getText(R.string.calendar_select), Toast.LENGTH_SHORT).show();
                return;
            }
            ti.onCalendarPicked(selectedCalendar[0]);
            d.doDismiss();
        });
        mCalendarView.setOnMonthChangeListener((year, month) -> {
            Log.e("onMonthChange", "  goood -- " + year + "  --  " + month);
            String string = year + curContext.getResources().getString(R.string.calendar_year) + month + curContext.getResources().getString(R.string.calendar_month);

            mTextMonthDay.setText(string);
        });

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar cnd) {

            }

            @Override
            public void onCalendarSelect(Calendar cnd, boolean isClick) {
                Log.e("onDateSelected", "  -- " + cnd.getYear() + "  --  " + cnd.getMonth() + "  -- " + cnd.getDay() + "  --  " + isClick + "  --   " + cnd.getScheme());

                // Each tap replaces the stored day.
                selectedCalendar[0] = cnd;
            }
        });

        // Any exception here, such as a null dateString, fewer than three parts or a non-numeric
        // part, is printed and handled by scrolling to the current date instead.
        try {
            String split[] = dateString.split("-");
            mCalendarView.scrollToCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        } catch (Exception e) {
            e.printStackTrace();
            mCalendarView.scrollToCurrent();
        }

    }

    /**
     * Shows calendar_layout1 aligned to the bottom; the custom layout params make it full width
     * with wrap-content height and are set before show().
     */
    public static void showCalendarLayout1Dialog(AppCompatActivity curContext, String dateString,
                                                 List<Calendar> schemes, CalendarCallback ti) {
        CustomDialog calendarDialog = CustomDialog.build(curContext, com.jalnenor.common_calendar.R.layout.calendar_layout1,
                (d, yo) -> setupLayoutCalendar(schemes, curContext, ti, dateString, d, yo))
                .setAlign(BaseDialog.ALIGN.BOTTOM).setCancelable(true);
        calendarDialog.setCustomLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        calendarDialog.show();

    }

    /**
     * Binds calendar_track_layout, which adds a tips line and a divider to the calendar. Confirm
     * passes the dialog itself with the tapped day to SingleDateCallback and does not dismiss,
     * leaving closing to the callback.
     */
    private static void setupTrackCalendar(AppCompatActivity curContext, ArrayList<String> tips,
                                           ArrayList<Calendar> schemes, SingleDateCallback ti,
                                           String dateString, CustomDialog d, View yo) {

        Calendar selectedCalendar[] = new Calendar[1];
        // Holds the tapped day that confirm sends; selectedCalendar is only set and cleared around
        // the initial scroll below.
        Calendar dateCalendar[] = new Calendar[1];

        CalendarView mCalendarView = yo.findViewById(com.jalnenor.common_calendar.R.id.calendarView);
        TextView mTextMonthDay = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_year_month);
        ImageView leftArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_left);
        ImageView rightArrow_iv = yo.findViewById(com.jalnenor.common_calendar.R.id.iv_arrow_right);
        TextView cancel_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_cancel);
        TextView ok_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_confirm);
        TextView tip_tv = yo.findViewById(com.jalnenor.common_calendar.R.id.tv_tips);
        View view = yo.findViewById(com.jalnenor.common_calendar.R.id.view_line);

        CalendarThemeHelper.applyArrowIcons(curContext, leftArrow_iv, rightArrow_iv);

        // Only the first tip is shown; an empty list leaves tv_tips with its inflated text.
        if (tips.size() > 0) {
            tip_tv.setText(tips.get(0));
        }

        mCalendarView.setWeekBar(EnglishWeekBar.class);
        //标记多个时间段
        for (int i = 0; i < schemes.size(); i++) {
            // Adds each scheduled day to the multi-select marks; an empty list marks nothing.
            mCalendarView.putMultiSelect(schemes.get(i));
        }

        // Theme helper variant that also receives the tips view and the divider line.
        CalendarThemeHelper.applyTipsTheme(yo, mCalendarView, mTextMonthDay,
                leftArrow_iv, rightArrow_iv, tip_tv, cancel_tv, ok_tv, view, curContext);


        mTextMonthDay.setText(mCalendarView.getCurYear() + AppHolder.application.getResources().getString(R.string.calendar_year) + mCalendarView.getCurMonth() + AppHolder.application.getResources().getString(R.string.calendar_month));

        leftArrow_iv.setOnClickListener(view1 -> mCalendarView.scrollToPre());

        rightArrow_iv.setOnClickListener(view1 -> mCalendarView.scrollToNext());

        cancel_tv.setOnClickListener(v -> d.doDismiss());


        // No tapped day: toast and keep the dialog open; otherwise the dialog stays open until the
        // callback dismisses it.
        ok_tv.setOnClickListener(v -> {
            if (dateCalendar[0] == null) {
                Toast.makeText(curContext, curContext.getResources().getString(R.string.calendar_select), Toast.LENGTH_SHORT).show();
                return;
            }
            ti.onSingleDateSelected(d, dateCalendar[0]);
        });
        mCalendarView.setOnMonthChangeListener((year, month) -> {
            Log.e("onMonthChange", "  goood -- " + year + "  --  " + month);
            String string = year + AppHolder.application.getResources().getString(R.string.calendar_year) + month + AppHolder.application.getResources().getString(R.string.calendar_month);

            mTextMonthDay.setText(string);
        });

        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar cnd) {

            }

            @Override
            public void onCalendarSelect(Calendar cnd, boolean isClick) {
                Log.e("onDateSelected", "  -- " + cnd.getYear() + "  --  " + cnd.getMonth() + "  -- " + cnd.getDay() + "  --  " + isClick + "  --   " + cnd.getScheme());

                // Confirm reads this array, not selectedCalendar.
                dateCalendar[0] = cnd;
            }
        });

        // the initial scroll marks the target date as selected only while scrolling
        if (TextUtils.isEmpty(dateString) || !dateString.contains("-")) {
            // Builds today's date from the view's current year, month and day before scrolling
            // there.
            Calendar calendar = new Calendar();
            calendar.setYear(mCalendarView.getCurYear());
            calendar.setMonth(mCalendarView.getCurMonth());
            calendar.setDay(mCalendarView.getCurDay());
            selectedCalendar[0] = calendar;
            mCalendarView.scrollToCurrent();
            selectedCalendar[0] = null;
        } else {
            // Dashed input is parsed as year, month, day; fewer than three parts or a non-numeric
            // part throws, as there is no catch here.
            String split[] = dateString.split("-");
            int y = Integer.parseInt(split[0]);
            int m = Integer.parseInt(split[1]);
            int dd = Integer.parseInt(split[2]);
            Calendar calendar = new Calendar();
            calendar.setYear(y);
            calendar.setMonth(m);
            calendar.setDay(dd);
            selectedCalendar[0] = calendar;
            mCalendarView.scrollToCalendar(y, m, dd);
            selectedCalendar[0] = null;
        }
    }

    /**
     * Shows the tips variant aligned to the bottom and cancelable; all binding happens in
     * setupTrackCalendar.
     */
    public static void showTrackCalendarDialog(AppCompatActivity curContext, String dateString,
                                               ArrayList<Calendar> schemes, ArrayList<String> tips,
                                               SingleDateCallback ti) {

        CustomDialog.build(curContext, com.jalnenor.common_calendar.R.layout.calendar_track_layout,
                        (d, yo) -> setupTrackCalendar(curContext, tips, schemes, ti, dateString, d, yo))
                .setAlign(BaseDialog.ALIGN.BOTTOM).setCancelable(true).show();
    }
}
