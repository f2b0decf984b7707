/*
 * Fills the router's path table with the store group's three routes, two car service screens and a
 * product info screen, all activity destinations.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jalnenor.storemodule.ui.activity.CarServiceActivity;
import com.jalnenor.storemodule.ui.activity.NewCarServiceActivity;
import com.jalnenor.storemodule.ui.activity.ProductInfoActivity;

import java.util.Map;

public class ARouter$$Group$$store implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Separate paths /store/car/one and /store/car/two keep both car service activities reachable
    // in the same group.
    atlas.put("/store/car/one", RouteMeta.build(RouteType.ACTIVITY, CarServiceActivity.class, "/store/car/one", "store", null, -1, Integer.MIN_VALUE));
    atlas.put("/store/car/two", RouteMeta.build(RouteType.ACTIVITY, NewCarServiceActivity.class, "/store/car/two", "store", null, -1, Integer.MIN_VALUE));
    // Group store must match the key the storemodule root table maps to this class.
    atlas.put("/store/product", RouteMeta.build(RouteType.ACTIVITY, ProductInfoActivity.class, "/store/product", "store", null, -1, Integer.MIN_VALUE));
  }
}
