/*
 * Shows the option values of one camera setting menu as a single-choice RecyclerView list, each
 * row with a check icon and a localized label. The adapter takes its item list from the menu once,
 * at construction, and binds rows from it. Tapping an unselected row clears the selection flag on
 * every item, marks the tapped one, redraws the whole list and then reports the position to an
 * optional listener. Labels pass through translate, which maps raw device values to string
 * resources, and rows of the menu whose id is "SpeechCmd" hide the check icon.
 */
package cn.com.jalnenor.dashcam.adapter.mstar;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;

import java.util.List;

/**
 * Selection state is not kept in the adapter; it lives in the isSelected flag of each
 * MstarMenuItem, which bind reads and selectItem writes.
 */
public class MstarSettingItemAdapter extends RecyclerView.Adapter<MstarSettingItemAdapter.MstarItemViewHolder> {

    /**
     * Rows of the list, read from the menu in the constructor; selectItem changes the selection
     * flags of these same objects in place, and a null list yields zero rows.
     */
    private List<MstarMenuItem> items;
    /**
     * Optional callback, null until setOnItemClickListener is called; it is told only when the
     * selection actually changes.
     */
    private OnItemClickListener listener;
    /**
     * Used only to reach string resources in translate.
     */
    private Activity activity;
    /**
     * After construction, only the menu id is read, to decide whether rows show the check icon.
     */
    private MstarMenu menu;

    /**
     * The menu must not be null, since getItemList is called on it at once.
     */
    public MstarSettingItemAdapter(Activity activity, MstarMenu menu) {
        this.items = menu.getItemList();
        this.activity = activity;
        this.menu = menu;
    }

    @NonNull
    @Override
    public MstarItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself.
        MstarItemViewHolder holder = new MstarItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f300, parent, false)
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MstarItemViewHolder holder, int position) {
        MstarMenuItem item = items.get(position);
        // The constant is on the left of equals, so a null menu id falls into the else branch
        // instead of throwing.
        if ("SpeechCmd".equals(menu.getId())) {
            // INVISIBLE, unlike GONE, keeps the icon's space, so labels sit where they do in other
            // menus.
            MstarItemViewHolder.getSelectedIcon(holder).setVisibility(View.INVISIBLE);
        } else {
            MstarItemViewHolder.getSelectedIcon(holder).setVisibility(View.VISIBLE);
            // The icon's selected state follows the item flag, so after notifyDataSetChanged every
            // row shows the current choice.
            MstarItemViewHolder.getSelectedIcon(holder).setSelected(item.isSelected());
        }
        // Raw values such as "Off" or "24H" are shown through translate; a null text shows as an
        // empty label.
        MstarItemViewHolder.getItemText(holder).setText(translate(item.getText()));
        // The listener is set again on each bind because holders are recycled; the lambda captures
        // this bind's item and position, and since a selection redraws every row, the captured
        // positions stay current.
        MstarItemViewHolder.getItemLayout(holder).setOnClickListener(v -> selectItem(item, position, v));
    }

    /**
     * Example: with items A (selected) and B, tapping B clears A, sets B, redraws and calls
     * onItemClick(1); tapping A again returns at once with no redraw and no callback.
     */
    private void selectItem(MstarMenuItem item, int position, View v) {
        if (item.isSelected()) {
            return;
        }
        // Clearing every flag first leaves the tapped item as the only selected one, whichever row
        // held the old selection.
        for (MstarMenuItem item2 : items) {
            item2.setSelected(false);
        }
        item.setSelected(true);
        // The whole data set is redrawn because the previously selected row can be at any
        // position, so both it and the new row need rebinding.
        notifyDataSetChanged();
        // The callback runs after the flags are updated, so a listener that reads the items sees
        // the new selection.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    // Maps a raw device setting value to its localized label; unknown values are returned as-is.
    private String translate(String msg) {
        // A null value gives an empty label rather than throwing in the switch, since switching on
        // a null String throws NullPointerException.
        if (msg == null) {
            return "";
        }
        // A String switch matches by equals, exactly and case-sensitively, so each spelling a
        // device may send is listed as its own case, as with "OFF", "Off" and "off".
        switch (msg) {
            case "ApOn":
                return activity.getResources().getString(R.string.setting_speechcmd_apon);
            case "ApOff":
                return activity.getResources().getString(R.string.setting_speechcmd_apoff);
            case "MicOn":
                return activity.getResources().getString(R.string.setting_speechcmd_micon);
            case "MicOff":
                return activity.getResources().getString(R.string.setting_speechcmd_micoff);
            case "NormalRecord":
                return activity.getResources().getString(R.string.setting_speechcmd_record);
            case "EmergRecord":
                return activity.getResources().getString(R.string.setting_speechcmd_emerg);
            case "Capture":
                return activity.getResources().getString(R.string.setting_speechcmd_cap);
            case "VideoLock":
                return activity.getResources().getString(R.string.setting_speechcmd_lock);
            // Several spellings share one label, so "GsensorOff" and "off" both show the same off
            // text.
            case "OFF":
            case "Off":
            case "off":
            case "GsensorOff":
                return activity.getResources().getString(R.string.settings_off);
            case "LOW":
            case "Low":
            case "low":
            case "GsensorLow":
                return activity.getResources().getString(R.string.settings_audio_low);
            case "MID":
            case "Medium":
            case "mid":
            case "middle":
            case "Middle":
            case "GsensorMedium":
                return activity.getResources().getString(R.string.settings_audio_mid);
            case "Beep":
                return activity.getResources().getString(R.string.settings_e_dog_beep);
            // "ON" and "On" are separate cases that read two different resources, settings_on here
            // and setting_on below.
            case "ON":
                return activity.getResources().getString(R.string.settings_on);
            case "Voice":
                return activity.getResources().getString(R.string.settings_e_dog_voice);
            case "On":
                return activity.getResources().getString(R.string.setting_on);
            case "SChinese":
            case "Schinese":
                return activity.getResources().getString(R.string.settings_language_sc);
            case "German":
                return activity.getResources().getString(R.string.settings_language_german);
            case "Tchinese":
                return activity.getResources().getString(R.string.settings_language_tc);
            case "Thai":
                return activity.getResources().getString(R.string.settings_language_thai);
            case "Polish":
                return activity.getResources().getString(R.string.settings_language_polish);
            case "Czech":
                return activity.getResources().getString(R.string.settings_language_czech);
            case "Italian":
                return activity.getResources().getString(R.string.settings_language_italian);
            case "Magyar":
                return activity.getResources().getString(R.string.settings_language_magyar);
            case "Japanese":
                return activity.getResources().getString(R.string.settings_language_japanese);
            case "Russian":
                return activity.getResources().getString(R.string.settings_language_russian);
            case "Spanish":
                return activity.getResources().getString(R.string.settings_language_spanish);
            case "Slovak":
                return activity.getResources().getString(R.string.settings_language_slovak);
            case "English":
                return activity.getResources().getString(R.string.settings_language_english);
            case "French":
                return activity.getResources().getString(R.string.settings_language_french);
            case "always":
            case "Always":
                return activity.getResources().getString(R.string.nova_setting_always);
            case "HIGH":
            case "High":
            case "high":
            case "GsensorHigh":
                return activity.getResources().getString(R.string.settings_audio_high);
            // These values are matched as whole tokens only; a value with extra spaces or other
            // case falls through to the raw-text return.
            case "PLUS0":
                return activity.getResources().getString(R.string.e_dog_setting_plus0);
            case "LESS2":
                return activity.getResources().getString(R.string.e_dog_setting_less2);
            case "PLUS2":
                return activity.getResources().getString(R.string.e_dog_setting_plus2);
            case "LESS4":
                return activity.getResources().getString(R.string.e_dog_setting_less4);
            case "PLUS4":
                return activity.getResources().getString(R.string.e_dog_setting_plus4);
            case "LIMIT80":
                return activity.getResources().getString(R.string.e_dog_setting_limit80);
            case "LIMIT100":
                return activity.getResources().getString(R.string.e_dog_setting_limit100);
            case "LIMIT110":
                return activity.getResources().getString(R.string.e_dog_setting_limit110);
            case "LIMIT120":
                return activity.getResources().getString(R.string.e_dog_setting_limit120);
            case "SAFETY_MODE":
                return activity.getResources().getString(R.string.e_dog_setting_safety);
            case "PHOTO_MODE":
                return activity.getResources().getString(R.string.e_dog_setting_photo);
            case "YYMMDD":
            case "YY/MM/DD":
            case "YMD":
            // Values with a leading carriage return are matched literally, so "\rYMD" gets the
            // same label as "YMD" even though nothing here trims the input.
            case "\rYMD":
                return activity.getResources().getString(R.string.settings_date_format_ymd);
            case "MMDDYY":
            case "MM/DD/YY":
            case "MDY":
            case "\rMDY":
                return activity.getResources().getString(R.string.settings_date_format_mdy);
            case "DMY":
            case "\rDMY":
            case "DD/MM/YY":
            case "DDMMYY":
                return activity.getResources().getString(R.string.settings_date_format_dmy);
            // Hour values come in spaced, compact and long forms; "12 h", "12H" and "12Hours" all
            // give the 12-hour label.
            case "12 h":
            case "12Hours":
            case "12H":
                return activity.getResources().getString(R.string.settings_hour_12);
            case "24 h":
            case "24H":
            case "24Hours":
                return activity.getResources().getString(R.string.settings_hour_24);
            case "8 h":
            case "8H":
            case "8Hours":
                return activity.getResources().getString(R.string.settings_hour_8);
            case "3 h":
            case "3H":
            case "3Hours":
                return activity.getResources().getString(R.string.settings_hour_3);
            case "4H":
                return activity.getResources().getString(R.string.settings_hour_4);
            case "2H":
            case "2 h":
            case "2Hours":
                return activity.getResources().getString(R.string.settings_hour_2);
            case "1H":
                return activity.getResources().getString(R.string.settings_hour_1);
            // Minute values likewise, so "2 Mins", "2MIN" and "2 min" give one label, while a form
            // such as "2Mins" without the space is not listed and falls through.
            case "2 Mins":
            case "2MIN":
            case "2 min":
                return activity.getResources().getString(R.string.settings_minute_2);
            case "3MIN":
            case "3 Mins":
            case "3 min":
                return activity.getResources().getString(R.string.settings_minute_3);
            case "5MIN":
            case "5 Mins":
            case "5 min":
                return activity.getResources().getString(R.string.settings_minute_5);
            case "1MIN":
            case "1 Min":
            case "1 min":
                return activity.getResources().getString(R.string.settings_minute_1);
            case "1SEC":
            case "1FSEC":
                return activity.getResources().getString(R.string.settings_1fsec);
            case "AlwaysLight":
            case "ScreenSaverOff":
            case "Screen Saver Off":
                return activity.getResources().getString(R.string.settings_item_screen_saver);
            case "ScreenOffAfter1Min":
            case "Screen Off After 1-Min":
                return activity.getResources().getString(R.string.settings_item_screen_off_after_1min);
            case "ScreenOffAfter3Min":
                return activity.getResources().getString(R.string.settings_item_screen_off_after_3min);
            case "ScreenOffAfter5Min":
                return activity.getResources().getString(R.string.settings_item_screen_off_after_5min);
            case "Motion Detect":
                return activity.getResources().getString(R.string.cam_settings_detection);
            case "Collision":
            case "Collision Detection Parking Mode":
                return activity.getResources().getString(R.string.settings_collision_detection);
            case "DATE":
                return activity.getResources().getString(R.string.settings_time_stamp);
            case "DATELOGO":
                return activity.getResources().getString(R.string.settings_time_stamp_logo);
            case "10 FPS/s":
                return activity.getResources().getString(R.string.setting_fps_unit_10);
            case "5 FPS/s":
                return activity.getResources().getString(R.string.setting_fps_unit_5);
            case "4 FPS/s":
                return activity.getResources().getString(R.string.setting_fps_unit_4);
            case "2 FPS/s":
                return activity.getResources().getString(R.string.setting_fps_unit_2);
            case "1 FPS/s":
            case "1 FPS":
            // "TIMELAPSE" shares the one-frame-per-second label with "1 FPS/s" and "1 FPS".
            case "TIMELAPSE":
                return activity.getResources().getString(R.string.setting_fps_unit_1);
            case "60D":
                return activity.getResources().getString(R.string.mstar_settings_60d);
            case "60S":
                return activity.getResources().getString(R.string.settings_item_60s);
            case "30D":
                return activity.getResources().getString(R.string.mstar_settings_30d);
            case "30S":
                return activity.getResources().getString(R.string.settings_item_30s);
            case "15D":
                return activity.getResources().getString(R.string.mstar_settings_15d);
            case "120S":
                return activity.getResources().getString(R.string.settings_item_120s);
            case "PARKMODE":
                return activity.getResources().getString(R.string.mstar_settings_parkmode);
            case "EVP200":
                return activity.getResources().getString(R.string.settings_res_value_EVP200);
            case "EVP167":
                return activity.getResources().getString(R.string.settings_res_value_EVP167);
            case "EVP133":
                return activity.getResources().getString(R.string.settings_res_value_EVP133);
            case "EVP100":
                return activity.getResources().getString(R.string.settings_res_value_EVP100);
            case "EVP067":
                return activity.getResources().getString(R.string.settings_res_value_EVP067);
            case "EVP033":
                return activity.getResources().getString(R.string.settings_res_value_EVP033);
            // Exposure values run from EVN200 to EVP200, each with its own resource; any other EV
            // spelling falls through to the raw text.
            case "EV0":
                return activity.getResources().getString(R.string.settings_res_value_EV0);
            case "EVN033":
                return activity.getResources().getString(R.string.settings_res_value_EVN033);
            case "EVN067":
                return activity.getResources().getString(R.string.settings_res_value_EVN067);
            case "EVN100":
                return activity.getResources().getString(R.string.settings_res_value_EVN100);
            case "EVN133":
                return activity.getResources().getString(R.string.settings_res_value_EVN133);
            case "EVN167":
                return activity.getResources().getString(R.string.settings_res_value_EVN167);
            case "EVN200":
                return activity.getResources().getString(R.string.settings_res_value_EVN200);
        }
        // Any value with no case is logged at debug level under the tag "devlog" and returned
        // unchanged, so an unknown value "Foo" is shown as "Foo".
        Log.d("devlog", "translate msg-->" + msg);
        return msg;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder, which
        // does not check for null.
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off, since selectItem checks for
     * null before calling.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the three row views, each looked up once when the holder is created, so binding does
     * not search the view tree again.
     */
    public static class MstarItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView selectedIcon;
        private TextView itemText;
        private RelativeLayout itemLayout;

        /**
         * The ids must exist in item_f300; if one does not, its field is null and the first bind
         * throws when it uses that view.
         */
        MstarItemViewHolder(View itemView) {
            super(itemView);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            itemText = itemView.findViewById(R.id.tv_item);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }

        /**
         * Static accessors take the holder as an argument; the adapter uses them to reach the
         * private view fields.
         */
        static TextView getItemText(MstarItemViewHolder holder) {
            return holder.itemText;
        }

        static RelativeLayout getItemLayout(MstarItemViewHolder holder) {
            return holder.itemLayout;
        }

        static ImageView getSelectedIcon(MstarItemViewHolder holder) {
            return holder.selectedIcon;
        }
    }

    /**
     * Gets the adapter position of the newly selected item; it is not called when an already
     * selected row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
