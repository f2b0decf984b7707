/*
 * Holds process-wide player and camera state in one eagerly built instance: the player option set,
 * starting as PlayBack, a resolution list, starting empty, and one CameraRepository. Callers reach
 * it all through getInstance, so a change made by one caller is seen by every other reader.
 */
package cn.com.jalnenor.dashcam.global;

import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import unnamed.CameraRepository;

import com.dueeeke.videoplayer.player.PlayerOptionSet;

import java.util.ArrayList;
import java.util.List;

public class GlobalVariables {

    private static GlobalVariables globalVariables = new GlobalVariables();

    private PlayerOptionSet playerOptionSet = PlayerOptionSet.PlayBack;

    private List<DashCamResolutionListBean> dashCamResolutionListBeans = new ArrayList<>();

    private CameraRepository repository = new CameraRepository();

    private GlobalVariables() {
    }


    public static GlobalVariables getInstance() {
        return globalVariables;
    }

    public PlayerOptionSet getPlayerOptionSet() {
        return playerOptionSet;
    }

    public void setPlayerOptionSet(PlayerOptionSet playerOptionSet) {
        this.playerOptionSet = playerOptionSet;
    }

    public List<DashCamResolutionListBean> getDashCamResolutionListBeans() {
        // Returns the live list, so adding to it changes the shared state; the setter swaps in a
        // new list reference.
        return dashCamResolutionListBeans;
    }

    public void setDashCamResolutionListBeans(List<DashCamResolutionListBean> dashCamResolutionListBeans) {
        this.dashCamResolutionListBeans = dashCamResolutionListBeans;
    }

    /**
     * There is no setter, so the repository built with the singleton is the one every caller gets.
     */
    public CameraRepository getRepository() {
        return repository;
    }
}
