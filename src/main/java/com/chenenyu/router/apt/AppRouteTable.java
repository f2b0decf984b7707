/*
 * Registers two route paths with the router by putting each path string and its target activity
 * class into the supplied map.
 */
package com.chenenyu.router.apt;

import cn.com.jalnenor.dashcam.ui.activity.domestic.LocalVideoActivity;
import cn.com.jalnenor.dashcam.ui.activity.video.VideoShareActivity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

public class AppRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routeMap) {
        routeMap.put("/main/me/localVideo/activity", LocalVideoActivity.class);
        routeMap.put("/main/video/share/activity", VideoShareActivity.class);
    }
}
