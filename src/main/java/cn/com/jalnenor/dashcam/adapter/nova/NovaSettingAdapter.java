/*
 * Builds the rows of a dash-cam settings list from two parallel lists, camera items and setting
 * beans. getItemViewType picks a switch, navigation or read-only row for each item, and
 * onCreateViewHolder inflates the matching holder. Each command's value is kept in PreferencesUtil
 * under the command number as a string key. onBindViewHolder reads that value to draw a row, and
 * sendItemCmd rewrites it once the camera accepts a change. Toggling a switch runs three camera
 * requests in strict order through applyItemSwitch, and navigation rows pass their position to the
 * OnItemClickListener.
 */
package cn.com.jalnenor.dashcam.adapter.nova;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.RemainTimeCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.utils.PreferencesUtil;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AndroidUtils;
import unnamed.CameraRepository;
import unnamed.ToastUtils2;
import unnamed.TimeUtils2;
import unnamed.BaseObserver;

public class NovaSettingAdapter extends RecyclerView.Adapter<NovaSettingAdapter.NovaViewHolder> {
    /**
     * View type codes returned by getItemViewType and turned into holders by onCreateViewHolder;
     * any other code falls back to the navigation layout.
     */
    private static final int TYPE_SWITCH = 0;   //开关
    private static final int TYPE_SETTING = 1;  //item
    private static final int TYPE_DISPLAY = 2;  //只显示，点击无跳转

    /**
     * The list passed in is held by reference, so setItem writes straight into the caller's list.
     */
    private List<NovaCamGetItem> items;
    /**
     * Read by position in getItemViewType, so it must line up index for index with items for every
     * row whose Nova_Item is 2.
     */
    private List<NovaCamSettingBean> settingBeans;
    /**
     * Holds each command's last value as a string under keys such as "3101"; bindings read it and
     * sendItemCmd writes it.
     */
    private PreferencesUtil preferences;
    /**
     * Decided once at construction; when false, getDisplayName returns camera names unchanged.
     */
    private boolean isLocalized;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    /**
     * Commands listed here are drawn as navigation rows even when their options would make them
     * switches.
     */
    private static final Set<Integer> SPECIAL_CMDS = new HashSet<>();

    static {
        SPECIAL_CMDS.add(3101); // 始终按跳转类型显示
    }

    public NovaSettingAdapter(Context context, List<NovaCamGetItem> itemList, List<NovaCamSettingBean> settingBeanList) {
        items = itemList;
        settingBeans = settingBeanList;
        preferences = new PreferencesUtil(DashCamApplication.getContext(), true);
        isLocalized = AndroidUtils.isChineseLocale(context);
    }

    /**
     * These three helpers hand the ObservableEmitter from applyItemSwitch to the callback
     * requests; requestCamList type 0 shows no toast and type 1 shows the result toast.
     */
    private void emitQuietList(@NonNull ObservableEmitter<Void> emitter) throws Exception {
        requestCamList(0, emitter);
    }

    private void emitItemCmd(int position, int cmd, @NonNull ObservableEmitter<Void> emitter) throws Exception {
        sendItemCmd(position, cmd, emitter);
    }

    private void emitListWithToast(@NonNull ObservableEmitter<Void> emitter) throws Exception {
        requestCamList(1, emitter);
    }

    /**
     * Sends a switch change as three requests run back to back by concat: a quiet list request,
     * the set command carrying cmd (1 on, 0 off), then a list request that shows the result toast.
     * Each step starts only after the previous emitter completes. A failure in the first or second
     * step therefore stops the chain before the toast request, and the error ends in the empty
     * consumer.
     */
    private void applyItemSwitch(int position, int cmd) {
        List<Observable<Void>> requests = new ArrayList<>();
        Observable<Void> getQuiet = Observable.create(emitter -> emitQuietList(emitter));
        Observable<Void> setItem = Observable.create(emitter -> emitItemCmd(position, cmd, emitter));
        Observable<Void> getToast = Observable.create(emitter -> emitListWithToast(emitter));
        requests.add(getQuiet);
        requests.add(setItem);
        requests.add(getToast);
        Observable.concat(requests)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ignored -> { }, error -> { });
    }

    // type = 1 时弹出设置结果提示
    private void requestCamList(final int type, @NonNull final Emitter<Void> emitter) {
        final int item = 1;
        CameraRepository cameraRepository = new CameraRepository();
        // Item 1 and command 2015 are fixed here, and type is passed on to the repository as the
        // third argument.
        cameraRepository.getWifiListPage(item, 2015, type, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleNext(CamListCmdBean Getbean) {
                emitter.onComplete();
                if (type == 1) {
                    ToastUtils2.show(R.string.dash_setting_toast);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                // Passing the error on ends the concat chain; only a type 1 call shows the failure
                // toast.
                emitter.onError(e);
                if (type == 1) {
                    ToastUtils2.show(R.string.dash_setting_error);
                }
            }
        });
    }

    /**
     * Common holder type that lets one adapter bind three layouts. Each subclass fills only the
     * views its layout has, and the rest stay null: titleText is set only by NovaSettingVH and
     * switchView only by NovaItemVH.
     */
    class NovaViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public SwitchCompat switchView;
        public RelativeLayout novaLayout;
        public RelativeLayout containerLayout;
        public TextView titleText;
        public TextView dataText;


        NovaViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public class NovaSettingVH extends NovaViewHolder {

        NovaSettingVH(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_item);
            novaLayout = view.findViewById(R.id.re_nova);
            titleText = view.findViewById(R.id.tv_item_title);
            containerLayout = view.findViewById(R.id.rl_layout);
        }
    }

    public class NovaItemVH extends NovaViewHolder {
        NovaItemVH(@NonNull View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_item);
            novaLayout = view.findViewById(R.id.re_nova);
            switchView = view.findViewById(R.id.tv_nova_set);
        }
    }

    public class NovaDisplayVH extends NovaViewHolder {
        NovaDisplayVH(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_item);
            novaLayout = view.findViewById(R.id.re_nova);
            dataText = view.findViewById(R.id.tv_item_data);
        }
    }

    /**
     * Returns "" for a missing name and the raw camera name outside a Chinese locale. Otherwise it
     * maps known camera names to a string resource or a fixed label and leaves unknown names as
     * they are. For LuminaireFrequency it also shows titleText with the stored frequency.
     */
    private String getDisplayName(TextView titleText, int position) {
        String name = items.get(position).getNova_Name();
        if (name == null) {
            return "";
        }
        if (!isLocalized) {
            return name;
        }
        switch (name) {
            case "DateTimeStamp":
                name = GlobalApplication.getContext().getString(R.string.nova_setting_date);
                break;
            case "SpeedStamp":
                name = "速度水印";
                break;
            case "GPS":
            case "GpsStamp":
                name = "GPS水印";
                break;
            case "CarPlateNumberStamp":
                name = GlobalApplication.getContext().getString(R.string.setting_licenseplateosd);
                break;
            case "LogoStamp":
                name = GlobalApplication.getContext().getString(R.string.logo_stamp);
                break;
            case "VoiceControl":
                name = "声控";
                break;
            case "VoiceControlDescribe":
                name = "声控词条";
                break;
            case "LuminaireFrequency":
                name = "光源频率";
                titleText.setVisibility(View.VISIBLE);
                // Stored "0" shows 50HZ; anything else shows 60HZ, including the default "1" used
                // when nothing is stored. A non-numeric stored value makes parseInt throw.
                int value = Integer.parseInt(preferences.getString(items.get(position).getNova_Cmd() + "", "1"));
                if (value == 0) {
                    titleText.setText("50HZ");
                } else {
                    titleText.setText("60HZ");
                }
                titleText.setTextSize(14);
                break;
            case "ParkingMonitor":
            case "MOVIE_PARKING_GUARD":
                name = "停车监控";
                break;
            case "TIMEZONE":
                name = "时区";
                break;
            case "Time Lapse":
                name = "缩时录影";
                break;
            case "IRLed":
                name = "红外补光灯";
                break;
            case "BootSound":
                name = "开关机音乐";
                break;
            case "VideoEncode":
                name = "视频编码";
                break;
            case "MidMirror":
                name = "中路镜像";
                break;
            case "MidRotate":
                name = "中路翻转";
                break;
            default:
        }
        return name;
    }

    /**
     * Sends the item's command with quality as its value. The value is saved under the command key
     * only on success, so after a failed request the stored state, and the next bind, stay as
     * before.
     */
    private void sendItemCmd(final int position, final int quality, final Emitter emitter) {
        CameraRepository cameraRepository = new CameraRepository();
        cameraRepository.getWifiListPage(1, items.get(position).getNova_Cmd(), quality, new BaseObserver<CamListCmdBean>() {

            @Override
            protected void handleNext(CamListCmdBean listCamGetItem) {
                /**请求到后刷新参数**/
                preferences.putString(String.valueOf(items.get(position).getNova_Cmd()), String.valueOf(quality));
                emitter.onComplete();
            }

            @Override
            protected void handleError(Throwable e) {
                emitter.onError(e);
            }
        });
    }


    /**
     * Runs from the switch's click listener, after the switch has already toggled, so isChecked
     * gives the new state: checked sends 1, unchecked sends 0.
     */
    private void onSwitchClicked(@NonNull NovaViewHolder holder, int position, View v) {
        //在这里发送并设置更新
        if (holder.switchView.isChecked()) {
            applyItemSwitch(position, 1);
        } else {
            applyItemSwitch(position, 0);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final NovaViewHolder holder, final int position) {
        // 开关类型item
        if (holder instanceof NovaItemVH) {
            // A missing value defaults to "1", so a switch with no stored state shows checked.
            // Values other than "0" and "1" leave the recycled switch as it was.
            String opt = preferences.getString(items.get(position).getNova_Cmd() + "", "1");
            switch (opt) {
                case "0":
                    holder.switchView.setChecked(false);
                    break;
                case "1":
                    holder.switchView.setChecked(true);
                    break;
                default:
            }
            holder.nameText.setText(getDisplayName(holder.titleText, position));

            holder.switchView.setOnClickListener(view -> onSwitchClicked(holder, position, view));
        }
        // 跳转类型item
        else if (holder instanceof NovaSettingVH) {
            // Hidden first on each bind because getDisplayName may show it again for
            // LuminaireFrequency, and a recycled holder could still have it visible.
            holder.titleText.setVisibility(View.GONE);
            holder.nameText.setText(getDisplayName(holder.titleText, position));
            holder.novaLayout.setOnClickListener(view -> onSettingClicked(position, view));
            int status;
            // 3101 的值为 2 时显示该布局
            if (items.get(position).getNova_Cmd() == 9968) {
                // This container follows the stored value of command 3101, which defaults to "0",
                // so the row stays hidden until 3101 is stored as 2.
                status = Integer.parseInt(preferences.getString(Integer.toString(3101), "0"));
                if (status == 2)
                    holder.containerLayout.setVisibility(View.VISIBLE);
                else {
                    holder.containerLayout.setVisibility(View.GONE);
                }
            } else {
                holder.containerLayout.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof NovaDisplayVH) {
            // Command 6841 shows the id of its first option, or an empty value when it has no
            // option list. Command 2009 asks the camera again on each bind, and any other
            // read-only row repeats its name in the data field.
            if (items.get(position).getNova_Cmd() == 6841) {
                List<NovaCamSettingItemBean> beans = items.get(position).getItemBeans();
                if (beans != null) {
                    String itemId;
                    itemId = beans.get(0).getId();
                    holder.nameText.setText(items.get(position).getNova_Name());
                    holder.dataText.setText(itemId);
                } else {
                    holder.nameText.setText(items.get(position).getNova_Name());
                    holder.dataText.setText("");
                }
            } else if (items.get(position).getNova_Cmd() == 2009) {//查询剩余可用录影时间
                holder.nameText.setText(items.get(position).getNova_Name());
                showRemainTime(holder.dataText);
            } else {
                holder.nameText.setText(items.get(position).getNova_Name());
                holder.dataText.setText(items.get(position).getNova_Name());
            }
        }
    }

    @NonNull
    @Override
    public NovaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Starts as a navigation holder so a type outside the three codes still gets the
        // navigation layout.
        NovaViewHolder holder = new NovaSettingVH(inflater.inflate(R.layout.item_novasetting, viewGroup, false));
        switch (type) {
            case TYPE_SWITCH:
                holder = new NovaItemVH(inflater.inflate(R.layout.item_novasetting_switch, viewGroup, false));
                break;
            case TYPE_SETTING:
                holder = new NovaSettingVH(inflater.inflate(R.layout.item_novasetting, viewGroup, false));
                break;
            case TYPE_DISPLAY:
                holder = new NovaDisplayVH(inflater.inflate(R.layout.item_nova_display, viewGroup, false));
            default:
        }
        return holder;
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    /**
     * Replaces the entry without notifying, so the row redraws only when the caller notifies the
     * adapter.
     */
    public void setItem(int position, NovaCamGetItem nova_item) {
        items.set(position, nova_item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Forwards the position to the listener from setItemClickListener, which must be set before a
     * navigation row is tapped.
     */
    private void onSettingClicked(int position, View v) {
        itemClickListener.onItemClick(position);
    }

    /**
     * Items with Nova_Item 2 are option menus. Commands in SPECIAL_CMDS become navigation rows.
     * Otherwise the first menu's options are scanned, and the row is a switch if any option id
     * ends in "On" (e.g. "MotionOn") or equals "ON" in any case (e.g. "on"). Other items are
     * read-only only for commands 6841 and 2009.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getNova_Item() == 2) {
            if (SPECIAL_CMDS.contains(items.get(position).getNova_Cmd())) {
                return TYPE_SETTING;
            }
            List<NovaCamSettingListBean> novaCamSettingListBean = settingBeans.get(position).getMenu();
            List<NovaCamSettingItemBean> novaCamSettingBeans = novaCamSettingListBean.get(0).getOption();
            for (NovaCamSettingItemBean bean : novaCamSettingBeans) {
                int length = bean.getId().length();
                // The length check keeps substring from throwing on a one-character id; the suffix
                // test is case-sensitive, so an id like "MODEON" does not count.
                if ((length > 1 && bean.getId().substring(length - 2).equals("On")) ||
                        bean.getId().equalsIgnoreCase("ON")) {
                    return TYPE_SWITCH;
                }
            }
            return TYPE_SETTING;
        } else {
            //获取剩余可用时间
            if (items.get(position).getNova_Cmd() != 6841 && items.get(position).getNova_Cmd() != 2009) {
                return TYPE_SETTING;
            }
            return TYPE_DISPLAY;
        }
    }


    /**
     * Show remained record time
     * 展示剩余录影时间
     *
     * @param dataText value
     */
    public void showRemainTime(TextView dataText) {
        CameraRepository cameraRepository = new CameraRepository();
        cameraRepository.getRecordRemainTime(1, 2009, new BaseObserver<RemainTimeCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                // A failed request clears the field instead of leaving an old value.
                if (dataText != null) {
                    dataText.setText("");
                }
            }

            @Override
            protected void handleNext(RemainTimeCmdBean remainTimeCmdBean) {
                // The camera reports seconds as a string, which is parsed, narrowed to int and
                // formatted by TimeUtils2; an empty reply leaves the text untouched.
                String remainTime = remainTimeCmdBean.getRemainTime();
                if (TextUtils.isEmpty(remainTime)) {
                    return;
                }
                long v = Long.parseLong(remainTime);
                if (dataText != null) {
                    dataText.setText(TimeUtils2.convertSeconds2Time((int) v));
                }
            }
        });
    }
}
