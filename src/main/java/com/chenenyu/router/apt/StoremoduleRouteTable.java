/*
 * Registers three screens with the router by mapping each path string to its activity class in the
 * given map. "/storemodule/newcar/activity" and "/storemodule/car/activity" are distinct keys
 * leading to different activities.
 */
package com.chenenyu.router.apt;

import com.jalnenor.storemodule.ui.activity.CarServiceActivity;
import com.jalnenor.storemodule.ui.activity.NewCarServiceActivity;
import com.jalnenor.storemodule.ui.activity.ProductInfoActivity;
import com.chenenyu.router.template.RouteTable;

import java.util.Map;

public class StoremoduleRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> routeMap) {
        routeMap.put("/storemodule/newcar/activity", NewCarServiceActivity.class);
        routeMap.put("/storemodule/productinfo/activity", ProductInfoActivity.class);
        routeMap.put("/storemodule/car/activity", CarServiceActivity.class);
    }
}
