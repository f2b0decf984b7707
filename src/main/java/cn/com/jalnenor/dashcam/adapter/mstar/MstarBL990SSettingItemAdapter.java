/*
 * Lists the choices of one camera setting menu as rows, each with a selection icon and translated
 * text, and lets the user pick one. A tap on an unselected row first asks the camera for its menu
 * properties through the global repository. The reply can veto the choice with a toast; otherwise
 * selectItem clears every item's selected flag, marks the tapped item, redraws all rows and
 * reports the position to the ItemSelectListener. A failed request does not block the choice.
 * Selection is held in the MstarMenuItem objects' own selected flags, which onBindViewHolder reads
 * back for each icon.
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

import com.kongzue.dialog.v3.TipDialog;

import java.util.List;

import unnamed.ToastUtils2;
import unnamed.BaseObserver;
import cn.com.jalnenor.dashcam.global.GlobalVariables;

public class MstarBL990SSettingItemAdapter extends RecyclerView.Adapter<MstarBL990SSettingItemAdapter.MstarItemViewHolder> {

    /**
     * Read from menu.getItemList() once in the constructor and may be null, which getItemCount
     * treats as an empty list.
     */
    private List<MstarMenuItem> items;
    private ItemSelectListener selectListener;
    /**
     * Used by translate for resource strings and by the veto path for its toast text.
     */
    private Activity activity;
    /**
     * Kept so onBindViewHolder can check the menu id when deciding whether to show the icon.
     */
    private MstarMenu menu;

    /**
     * menu must be non-null, since its item list is read here.
     */
    public MstarBL990SSettingItemAdapter(Activity activity, MstarMenu menu) {
        items = menu.getItemList();
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public int getItemCount() {
        // A null item list shows no rows instead of throwing.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MstarItemViewHolder holder, final int position) {
        MstarMenuItem item = items.get(position);
        // For the SpeechCmd menu the icon is hidden with INVISIBLE, which keeps its space in the
        // layout; other menus show the icon and mark it from the item's flag. Holders are reused
        // across rows, so both branches set the visibility on every bind.
        if ("SpeechCmd".equals(menu.getId())) {
            holder.getSelectedIcon().setVisibility(View.INVISIBLE);
        } else {
            holder.getSelectedIcon().setVisibility(View.VISIBLE);
            holder.getSelectedIcon().setSelected(item.isSelected());
        }


        // translate returns an empty string for null text and the raw text for values it does not
        // know.
        String msg = translate(item.getText());
        holder.getItemText().setText(msg);

        // The handler captures this item and its position when the row is bound; onItemClicked
        // does the rest.
        holder.getItemLayout().setOnClickListener(view->{onItemClicked(item, position, view);});
    }

    private void onItemClicked(MstarMenuItem item, int position, View view) {
        // A tap on the item that is already selected does nothing and sends no camera request.
        if (item.isSelected()) return;

        // The item id is passed separately because the veto check compares it with one fixed
        // value.
        verifyThenSelect(position,item,item.getId());
    }

    /**
     * Keeps at most one item selected by clearing every flag before setting the tapped item's
     * flag. notifyDataSetChanged rebinds every row, because the position of the previous selection
     * is not tracked. The listener runs last, after the flags already show the new choice.
     */
    private void selectItem(int position, MstarMenuItem item) {
        for (MstarMenuItem listItem : items) {
            listItem.setSelected(false);
        }

        item.setSelected(true);
        notifyDataSetChanged();

        if (selectListener != null) {
            selectListener.onItemClick(position);
        }
    }

    // Reads the camera menu first: 2160P25fps is refused while a rear camera is active
    private void verifyThenSelect(int position, MstarMenuItem item, String id) {
        // Issues a get request for the Camera.Menu properties; the outcome is handled in the
        // observer callbacks below, not by this method's return.
        GlobalVariables.getInstance().getRepository().getPropertyBasic("get",
                "Camera.Menu.*", new BaseObserver<String>() {
                    @Override
                    protected void handleNext(String s) {
                        // Both callbacks dismiss the TipDialog first, whatever the outcome.
                        TipDialog.dismiss();
                        // The reply is split into lines. A line vetoes the choice when it contains
                        // "rearcam" and also contains a "1" character anywhere, and the tapped id
                        // is exactly "2160P25fps". With a line that holds both substrings and id
                        // 2160P25fps, the toast appears and the method returns before selectItem,
                        // so the old selection stays; with any other id the loop finishes and the
                        // item is selected.
                        String[] split = s.split("\\n");
                        for (String form : split) {
                            if (form.contains("rearcam")) {
                                if (form.contains("rearcam")) {
                                    if (form.contains("1")) {
                                        if ("2160P25fps".equals(id)) {
                                            // Shows the refusal text, and the early return leaves
                                            // the flags, the rows and the listener untouched.
                                            ToastUtils2.show(activity.getResources().getString(R.string.live_not_support_4k));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                        // Reached when no line vetoes the choice, including when the reply has no
                        // rearcam line at all.
                        selectItem(position, item);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        // An error is treated like a reply with no veto, so the tapped item is
                        // still selected.
                        TipDialog.dismiss();
                        selectItem(position, item);
                    }
                });
    }


    @NonNull
    @Override
    public MstarItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not used here.
        return new MstarItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_f300, parent, false));
    }

    /**
     * Uses the same exact-match table as the settings list adapter, plus speech command values
     * such as ApOn and Capture. A null input gives an empty string, and any other unmatched value
     * is logged at debug level and returned unchanged.
     */
    private String translate(String msg) {
        if (msg == null) {
            return "";
        }
        switch (msg) {
            case "1 FPS/s":
                msg = this.activity.getResources().getString(R.string.setting_fps_unit_1);
                break;
            case "2 FPS/s":
                msg = this.activity.getResources().getString(R.string.setting_fps_unit_2);
                break;
            case "4 FPS/s":
                msg = this.activity.getResources().getString(R.string.setting_fps_unit_4);
                break;
            case "ON":
                msg = this.activity.getResources().getString(R.string.settings_on);
                break;
            // OFF is accepted in two spellings but ON in only one, so a lowercase "on" reaches the
            // default branch and is shown as is.
            case "OFF":
            case "off":
                msg = this.activity.getResources().getString(R.string.settings_off);
                break;
            case "EVN200":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            case "EVN167":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN133":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN100":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN067":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN033":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EV0":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "EVP033":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            case "EVP067":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP100":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVP133":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP167":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP200":
                msg = this.activity.getResources().getString(R.string.settings_res_value_EVP200);
                break;
            case "5MIN":
            case "5 min":
                msg = this.activity.getResources().getString(R.string.settings_minute_5);
                break;
            case "3MIN":
            case "3 min":
                msg = this.activity.getResources().getString(R.string.settings_minute_3);
                break;
            case "2MIN":
            case "2 min":
                msg = this.activity.getResources().getString(R.string.settings_minute_2);
                break;
            case "1MIN":
            case "1 min":
                msg = this.activity.getResources().getString(R.string.settings_minute_1);
                break;
            case "LOW":
            case "low":
            case "Low":
                msg = this.activity.getResources().getString(R.string.settings_audio_low);
                break;
            case "MID":
            case "mid":
            case "Middle":
            case "middle":
                msg = this.activity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
            case "high":
            case "High":
                msg = this.activity.getResources().getString(R.string.settings_audio_high);
                break;
            case "2H":
            case "2 h":
                msg = this.activity.getResources().getString(R.string.settings_hour_2);
                break;
            case "8H":
            case "8 h":
                msg = this.activity.getResources().getString(R.string.settings_hour_8);
                break;
            case "12H":
            case "12 h":
                msg = this.activity.getResources().getString(R.string.settings_hour_12);
                break;
            case "24H":
            case "24 h":
                msg = this.activity.getResources().getString(R.string.settings_hour_24);
                break;
            case "DATE":
                msg = this.activity.getResources().getString(R.string.settings_time_stamp);
                break;
            case "DATELOGO":
                msg = this.activity.getResources().getString(R.string.settings_time_stamp_logo);
                break;
            case "English":
                msg = this.activity.getResources().getString(R.string.settings_language_english);
                break;
            case "German":
                msg = this.activity.getResources().getString(R.string.settings_language_german);
                break;
            case "Czech":
                msg = this.activity.getResources().getString(R.string.settings_language_czech);
                break;
            case "Slovak":
                msg = this.activity.getResources().getString(R.string.settings_language_slovak);
                break;
            case "Polish":
                msg = this.activity.getResources().getString(R.string.settings_language_polish);
                break;
            case "Magyar":
                msg = this.activity.getResources().getString(R.string.settings_language_magyar);
                break;
            case "Beep":
                msg = this.activity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "Voice":
                msg = this.activity.getResources().getString(R.string.settings_e_dog_voice);
                break;
            case "SAFETY_MODE":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_safety);
                break;
            case "PHOTO_MODE":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_photo);
                break;
            case "LIMIT80":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_limit80);
                break;
            case "LIMIT100":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_limit100);
                break;
            case "LIMIT110":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_limit110);
                break;
            case "LIMIT120":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_limit120);
                break;
            case "LESS4":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_less4);
                break;
            case "LESS2":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_less2);
                break;
            case "PLUS0":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_plus0);
                break;
            case "PLUS2":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_plus2);
                break;
            case "PLUS4":
                msg = this.activity.getResources().getString(R.string.e_dog_setting_plus4);
                break;
            // Speech command ids are matched exactly; "ApOn" gives setting_speechcmd_apon, but
            // "apon" falls to the default branch.
            case "ApOn":
                msg = this.activity.getResources().getString(R.string.setting_speechcmd_apon);
                break;
            case "ApOff":
                msg = this.activity.getResources().getString(R.string.setting_speechcmd_apoff);
                break;
            case "MicOn":
                msg = this.activity.getResources().getString(R.string.setting_speechcmd_micon);
                break;
            case "MicOff":
                msg = this.activity.getResources().getString(R.string.setting_speechcmd_micoff);
                break;
            case "VideoLock":
                msg = this.activity.getResources().getString(R.string.setting_speechcmd_lock);
                break;
            case "EmergRecord":
                msg = this.activity.getResources().getString(R.string.setting_speechcmd_emerg);
                break;
            case "NormalRecord":
                msg = this.activity.getResources().getString(R.string.setting_speechcmd_record);
                break;
            case "Capture":
                msg = this.activity.getResources().getString(R.string.setting_speechcmd_cap);
                break;

            default:
                // The debug log runs on every bind of a row whose text is untranslated, not once
                // per value.
                Log.d("jdoe", "translate msg-->" + msg);
                break;
        }
        return msg;
    }

    /**
     * Replaces any earlier listener; null is allowed, because selectItem checks for it.
     */
    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * position is the adapter position captured when the chosen row was bound, reported after the
     * selection flags are updated.
     */
    public interface ItemSelectListener {
        void onItemClick(int position);
    }

    /**
     * Holds the three views of item_f300: the selection icon, the text and the tappable row. The
     * ids iv_selected, tv_item and rl_item must all exist in that layout, because every bind uses
     * all three.
     */
    public static class MstarItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectedIcon;
        private TextView itemText;
        private RelativeLayout itemLayout;

        MstarItemViewHolder(View itemView) {
            super(itemView);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
            itemText = itemView.findViewById(R.id.tv_item);
            itemLayout = itemView.findViewById(R.id.rl_item);
        }

        TextView getItemText() {
            return itemText;
        }

        RelativeLayout getItemLayout() { return itemLayout; }

        ImageView getSelectedIcon() {
            return selectedIcon;
        }


    }
}
