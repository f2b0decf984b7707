/*
 * A single static flag, false by default, shared across the whole process.
 */
package com.dalterex.libs.view.tpl1;

public class CarDetUtils {

    public static boolean isOnlySupportShowCarPlate = false;

}
