/*
 * Adds three path-to-activity entries to the router's route map. Because put replaces any class
 * already mapped to the same path, the path strings must stay unique across tables.
 */
package com.chenenyu.router.apt;

import cn.com.jalnenor.community.ui.activity.CommunityMainActivity;
import cn.com.jalnenor.community.ui.activity.MoreProductAty;
import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

public class CommunityRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routeMap) {
        routeMap.put("/community/pdt/activity", MoreProductAty.class);
        routeMap.put("/main/activity", CommunityMainActivity.class);
        routeMap.put("/main/new_activity", NewCommunityMainActivity.class);
    }
}
