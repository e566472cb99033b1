/*
 * Holds the package name, activity class name and service action string this library uses to reach
 * the other app; the launch package and the service package are the same string.
 */
package com.galsanex.devices.android.mirzalibrary;

/**
 * 定数クラス
 * ライブラリ全体で使用する定数を一元管理する
 */

class Constants {
    public final static String LAUNCH_MIRZA_APP_PACKAGE = "com.galsanex.devices.android.mirzahome";
    public final static String LAUNCH_MIRZA_APP_CLASS = "com.galsanex.devices.android.mirzahome.app.ui.spaces.views.unity.BaseKitActivity";
    public final static String SERVICE_PACKAGE = "com.galsanex.devices.android.mirzahome";
    public final static String SERVICE_ACTION = "com.galsanex.devices.android.mirzahome.app.action.ExternalDeviceService";

}
