/*
 * Lists the advanced recording settings with their command codes and list positions, and exposes
 * the codes as a set for checking whether a code belongs here.
 */
package com.ld.wifi.dashcam.datacover.sort

enum class NovaAdvancedSetting(
    override val cmd: Int,
    override val sortNum: Int
) : SettingItem {
    /**
     * Positions start at 1 and each later entry adds one to its predecessor's, so the chain runs
     * in declaration order and VehicleSpeedLimit ends at 15.
     */
    HDR(cmd = 0x19E7, sortNum = 1),

    HDR2(cmd = 0x1AD2, sortNum = HDR.sortNum + 1),

    WDR(cmd = 0x07D4, sortNum = HDR2.sortNum + 1),

    ParkingMode(cmd = 0x1A92, sortNum = WDR.sortNum + 1),

    ParkingMonitoringDuration(cmd = 0x26F0, sortNum = ParkingMode.sortNum + 1),

    ParkingModeGSensor(cmd = 0x1AD1, sortNum = ParkingMonitoringDuration.sortNum + 1),

    ParkingMode2(cmd = 0xC1D, sortNum = ParkingModeGSensor.sortNum + 1),

    TimeLapseParkingModeWorkingTime(cmd = 0x19EA, sortNum = ParkingMode2.sortNum + 1),

    TimeLapseParkingModeWorkingTime2(cmd = 0x1AA4, sortNum = TimeLapseParkingModeWorkingTime.sortNum + 1),

    TimeLapseFrameRate(cmd = 0x19EB, sortNum = TimeLapseParkingModeWorkingTime2.sortNum + 1),

    ProlongedDrivingAlert(cmd = 0x19EC, sortNum = TimeLapseFrameRate.sortNum + 1),

    FatigueDrivingReminder(cmd = 0x1AA1, sortNum = ProlongedDrivingAlert.sortNum + 1),

    ADAS(cmd = 0x1AA0, sortNum = FatigueDrivingReminder.sortNum + 1),

    BluetoothEnabled(cmd = 0x1ACD, sortNum = ADAS.sortNum + 1),

    VehicleSpeedLimit(cmd = 0x19EF, sortNum = BluetoothEnabled.sortNum + 1);

    companion object {
        /**
         * Computed once on first read; a code repeated across entries would collapse into a single
         * element.
         */
        val allCmds: Set<Int> by lazy { values().map { it.cmd }.toSet() }
    }
}
