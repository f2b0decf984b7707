package com.chenenyu.router.apt;

import cn.com.jalnenor.core.activity.PostDynamicActivity;
import cn.com.jalnenor.core.activity.PostFileActivity;
import cn.com.jalnenor.core.activity.about.AboutActivity;
import cn.com.jalnenor.core.activity.about.AboutProtocolActivity;
import cn.com.jalnenor.core.activity.about.AboutSkillActivity;
import cn.com.jalnenor.core.activity.login.LoginActivity;
import cn.com.jalnenor.core.activity.login.LoginWXActivity;
import cn.com.jalnenor.core.activity.personal.PersonalActivity;
import cn.com.jalnenor.core.activity.personal.UserModifyActivity;
import cn.com.jalnenor.core.activity.personal.UserMoreListActivity;
import cn.com.jalnenor.core.activity.personal.details.UserDetailsActivity;
import cn.com.jalnenor.core.activity.personal.details.UserReportActivity;

import com.chenenyu.router.template.RouteTable;

import java.util.Map;

/**
 * Registers twelve screens with the router, each as a path string mapped to its activity class in
 * the supplied map. A caller later looks up a path such as "/login/activity" to find the class to
 * start. put replaces any existing entry, so reusing one of these strings in another table makes
 * the result depend on which table runs last.
 */
public class CoreRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routeMap) {
        routeMap.put("/main/me/about/skill/activity", AboutSkillActivity.class);
        // "/login_wx/activity" and "/login/activity" are separate keys that lead to different
        // activities.
        routeMap.put("/login_wx/activity", LoginWXActivity.class);
        routeMap.put("/main/me/about/activity", AboutActivity.class);
        routeMap.put("/login/activity", LoginActivity.class);
        routeMap.put("/main/me/personal/activity", PersonalActivity.class);
        routeMap.put("/find/personal/userReport/activity", UserReportActivity.class);
        routeMap.put("/find/personal/postdynamic/activity", PostDynamicActivity.class);
        routeMap.put("/find/personal/userDetails/activity", UserDetailsActivity.class);
        // This path does not echo the class name, so callers must use this exact string to reach
        // UserModifyActivity.
        routeMap.put("/find/personal/activity", UserModifyActivity.class);
        routeMap.put("/main/user_more/activity", UserMoreListActivity.class);
        routeMap.put("/me/protocol/activity", AboutProtocolActivity.class);
        routeMap.put("/main/find/post/activity", PostFileActivity.class);
    }
}
