/*
 * Reads and flips the phone's quick switches (Wi-Fi, Bluetooth, airplane mode, ringer and
 * vibration, auto-rotate, brightness) and reports memory and CPU figures. An instance keeps a
 * Context and creates the AudioManager, ConnectivityManager, WifiManager and Vibrator on first use
 * through their getters, then reuses them. Instance methods with no manager argument fetch one
 * through those getters, and the overloads that take a manager let callers pass their own. Static
 * helpers read /proc/meminfo, the /sys CPU folder and Settings.System directly, and most swallow
 * failures and return a default. The ringer helpers combine the ringer mode with the
 * vibrate-when-ringing setting, using Settings.System above API 15 and the older AudioManager
 * vibrate setting below it.
 */
package com.torrorex.photo.cleanmaster.update.util;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import com.torrorex.photo.cleanmaster.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * 设备有关工具类
 *
 */
public class DeviceUtils {
    private static final String TAG = "deviceutils";
    /**
     * Value that getScreenBrightness returns when the brightness setting can't be read.
     */
    public static final int DEFAULT_BRIGHTNESS = 250;

    // 手机自带快捷开关枚举
    public enum ComponentType {
        COMP_WIFI, COMP_GPS, COMP_GPRS, COMP_FLIGHT, COMP_BLUE, COMP_RING, COMP_SCREEN, COMP_VIB, COMP_LED, COMP_SHAKE
    }

    // 快捷开关状态枚举
    public enum ComponentState {
        /**
         * COMP_DISABLE covers unknown or in-between states, such as Wi-Fi unknown or Bluetooth
         * turning on, and the case where there is no Bluetooth adapter.
         */
        COMP_ON, COMP_OFF, COMP_DISABLE
    }

    /**
     * Used for system services, the settings content resolver and starting activities, so it must
     * be non-null before any instance method runs.
     */
    private Context context;
    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    private AudioManager audioManager;
    private Vibrator vibrator = null;

    /**
     * Looks the service up only on the first call and returns the cached manager after that; the
     * two getters below work the same way.
     */
    public AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        }

        return audioManager;
    }

    public ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        return connectivityManager;
    }

    public WifiManager getWifiManager() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }

        return wifiManager;
    }

    /**
     * Holds byte counts and a percent; total must be set before addUsed has any effect, and
     * nothing is computed until a setter or addUsed runs.
     */
    public static class MemoryStats {
        /**
         * Not final: 1024 * 1024 = 1048576 bytes, used below for the 513 MB and 400 MB limits.
         */
        public static long MEGABYTE = 1024 * 1024;
        private long used = 0;
        private long total = 0;
        private int usagePercent = 0;

        /**
         * Adds to used, then recomputes the percent as the remaining share. Example: total 512 MB,
         * used 300 MB, add 200 MB gives 500 MB, which is capped to 400 MB; the percent is 100 -
         * (400*100/512) = 100 - 78 = 22.
         */
        public void addUsed(long used) {
            // Without a positive total the percent would divide by zero, so the call changes
            // nothing.
            if (total <= 0) {
                return;
            }
            this.used += used;
            // The 400 MB cap applies only when total is at most 513 MB; larger totals keep the
            // full sum.
            if (total <= MEGABYTE * 513 && this.used > MEGABYTE * 400) {
                this.used = MEGABYTE * 400;
            }
            usagePercent = 100 - (int) ((this.used * 100) / total);
            // Sets a lower bound. If used reaches 95% of total, 100 - 95 = 5 is raised to 10.
            if (usagePercent < 10) {
                usagePercent = 10;
            }
        }

        public void onSample(long used) {
        }

        public int getUsagePercent() {
            return usagePercent;
        }

        public void setUsagePercent(int usagePercent) {
            this.usagePercent = usagePercent;
        }

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public long getUsed() {
            return used;
        }

        /**
         * Not clamped: the result is negative when used exceeds total.
         */
        public long getFree() {
            return total - used;
        }

        public void setUsed(long used) {
            this.used = used;
        }

        /**
         * Goes through addUsed, so the same total check, cap and floor apply.
         */
        public void accumulateUsed(long used) {
            addUsed(used);
        }

    }

    /**
     * Builds stats from two sources: availMem from ActivityManager and the first line of
     * /proc/meminfo for the total. The percent is 100 minus the share that availMem forms of the
     * total, or 0 when no total was read.
     */
    public static MemoryStats getMemoryStats(Context context) {
        MemoryStats stats = new MemoryStats();

        // availMem 为系统当前可用内存
        android.app.ActivityManager.MemoryInfo outInfo = new android.app.ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(outInfo);
        // The available-memory figure is what goes into the used field, so getUsed and the percent
        // below both start from availMem.
        stats.setUsed(outInfo.availMem);

        long total = 0;

        try {
            // Reads only the first line, in the form "MemTotal: N kB"; only IOException is caught,
            // and total stays 0 when the read fails.
            BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String memory = localBufferedReader.readLine();
            // Splits on runs of whitespace and takes field 1, in kB. Example: "MemTotal:   3915476
            // kB" gives 3915476 * 1024 = 4009447424 bytes.
            total = Long.valueOf(memory.split("\\s+")[1]) * 1024;
            localBufferedReader.close();
        } catch (IOException e) {
        }
        stats.setTotal(total);
        // The total > 0 test prevents a division by zero when /proc/meminfo couldn't be read.
        stats.setUsagePercent(total > 0 ? 100 - (int) (stats.getUsed() * 100 / total) : 0);
        return stats;
    }

    public DeviceUtils(Context context) {
        this.context = context;
    }

    /**
     * If the lookup throws, the stack trace is printed and null is returned; the next call tries
     * the lookup again because the field is still null.
     */
    public Vibrator getVibrator() {
        if (vibrator == null) {
            try {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return vibrator;
    }

    public void reset() {

    }

    /**
     * Flips only between fully enabled and fully disabled; enabling, disabling and unknown states
     * are left alone.
     */
    public void toggleWifi() {
        WifiManager wm = getWifiManager();
        int state = wm.getWifiState();
        switch (state) {
        case WifiManager.WIFI_STATE_DISABLED:
            // Uses the field directly, which getWifiManager has just filled.
            wifiManager.setWifiEnabled(true);
            break;
        case WifiManager.WIFI_STATE_ENABLED:
            wifiManager.setWifiEnabled(false);
            break;
        default:
            break;
        }
    }

    /**
     * Same switch as above, applied to the manager the caller passes in rather than the cached
     * one.
     */
    public void toggleWifi(WifiManager wm) {
        int state = wm.getWifiState();
        switch (state) {
        case WifiManager.WIFI_STATE_DISABLED:
            wm.setWifiEnabled(true);
            break;
        case WifiManager.WIFI_STATE_ENABLED:
            wm.setWifiEnabled(false);
            break;
        default:
            break;
        }
    }

    /**
     * 蓝牙
     */
    public boolean toggleBluetooth() {
        // Off or turning on leads to enable, on leads to disable, and turning off is ignored. With
        // no adapter nothing happens, and false is returned in every case.
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba != null) {
            switch (ba.getState()) {
            case BluetoothAdapter.STATE_OFF:
                ba.enable();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                ba.enable();
                break;
            case BluetoothAdapter.STATE_ON:
                ba.disable();
                break;
            default:
                break;
            }
        }

        return false;
    }

    public boolean isAvailable() {
        return true;
    }

    /***
     * 飞行模式
     * <p/>
     * 新版本系统下跳转到无线设置页面，引导用户自己打开或关闭
     */
    @SuppressWarnings("deprecation")
    public boolean toggleAirplaneMode() {
        // From API 18 it only opens the wireless settings screen and returns true. Below that it
        // writes the flipped AIRPLANE_MODE_ON value, broadcasts the change and returns false.
        boolean isFinish = true;
        if (Build.VERSION.SDK_INT >= 18) {
            Intent intent2 = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(intent2);
        } else {
            // A missing setting reads as 1 (on), so the flip then writes 0.
            int status = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
            Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
                    status == 0 ? 1 : 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", 1);
            context.sendBroadcast(intent);
            isFinish = false;
        }

        return isFinish;
    }

    public boolean openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK lets the activity start from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 设置为响铃并振动
     */
    @SuppressWarnings("deprecation")
    private void setVibrateMode(AudioManager audioManager) {
        int ringerMode = AudioManager.RINGER_MODE_NORMAL;
        audioManager.setRingerMode(ringerMode);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING,
                    AudioManager.VIBRATE_SETTING_ON);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        } else {
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
        }

    }

    /**
     * 设置为响铃不振动
     */
    @SuppressWarnings("deprecation")
    private void setSilentMode(AudioManager audioManager) {
        int ringerMode = AudioManager.RINGER_MODE_NORMAL;
        audioManager.setRingerMode(ringerMode);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING,
                    AudioManager.VIBRATE_SETTING_OFF);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        } else {
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
        }
    }

    /*********************
     * 开启/关闭声音
     ********************/
    public void toggleRingerMode() {
        // Uses the cached AudioManager.
        toggleRingerMode(getAudioManager());
    }

    /**
     * Steps through four states on repeated calls. Normal with vibration on goes to vibrate mode.
     * Vibrate goes to normal with vibration off. Normal with vibration off goes to silent. Silent
     * goes back to normal with vibration on.
     */
    public void toggleRingerMode(AudioManager audioManager) {
        int currentringerMode = audioManager.getRingerMode();
        switch (currentringerMode) {
        case AudioManager.RINGER_MODE_SILENT: // 静音
            setVibrateMode(audioManager);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            break;
        case AudioManager.RINGER_MODE_VIBRATE: // 振动
            setSilentMode(audioManager);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            break;
        case AudioManager.RINGER_MODE_NORMAL: // 正常
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // An absent VIBRATE_WHEN_RINGING value counts as on, which moves the ringer to
                // vibrate.
                int vsettings = android.provider.Settings.System.getInt(context.getContentResolver(),
                        android.provider.Settings.System.VIBRATE_WHEN_RINGING, AudioManager.VIBRATE_SETTING_ON);
                if (vsettings == AudioManager.VIBRATE_SETTING_ON) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
            } else {
                // Before API 16 the AudioManager setting decides. ONLY_SILENT is treated like ON,
                // and other values leave the mode unchanged.
                @SuppressWarnings("deprecation")
                int setting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
                switch (setting) {
                case AudioManager.VIBRATE_SETTING_OFF:
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    break;
                case AudioManager.VIBRATE_SETTING_ON:
                case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    break;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Reads the rotation flag, with a missing value counting as 0, and writes the opposite.
     * Example: 0 becomes 1.
     */
    public void toggleAutoRotate() {
        int status = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                status == 1 ? 0 : 1);
    }

    public void cycleRingerMode() {
        cycleRingerMode(getAudioManager());
    }

    /**
     * Silent and vibrate swap with each other. Normal keeps the ringer normal and flips only the
     * vibrate-when-ringing setting. Example: normal with vibration on becomes normal with
     * vibration off.
     */
    public void cycleRingerMode(AudioManager audioManager) {
        int currentringerMode = audioManager.getRingerMode();
        switch (currentringerMode) {
        case AudioManager.RINGER_MODE_SILENT: // 静音
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            break;
        case AudioManager.RINGER_MODE_VIBRATE: // 振动
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            break;
        case AudioManager.RINGER_MODE_NORMAL: // 正常
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                int vsettings = android.provider.Settings.System.getInt(context.getContentResolver(),
                        android.provider.Settings.System.VIBRATE_WHEN_RINGING, AudioManager.VIBRATE_SETTING_ON);
                if (vsettings == AudioManager.VIBRATE_SETTING_ON) {
                    setSilentMode(audioManager);
                } else {
                    setVibrateMode(audioManager);
                }
            } else {
                @SuppressWarnings("deprecation")
                int setting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
                switch (setting) {
                case AudioManager.VIBRATE_SETTING_OFF:
                    setVibrateMode(audioManager);
                    break;
                case AudioManager.VIBRATE_SETTING_ON:
                    setSilentMode(audioManager);
                    break;
                case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
                    setSilentMode(audioManager);
                    break;
                default:
                    break;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Above API 15 a missing setting counts as vibrating. Below that, ON and ONLY_SILENT give
     * true, and OFF or any other value gives false.
     */
    private boolean isVibrateWhenRinging() {
        boolean ret = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int vsettings = android.provider.Settings.System.getInt(context.getContentResolver(),
                    android.provider.Settings.System.VIBRATE_WHEN_RINGING, AudioManager.VIBRATE_SETTING_ON);
            if (vsettings == AudioManager.VIBRATE_SETTING_ON) {
                ret = true;
            } else {
                ret = false;
            }
        } else {
            /*
             * VIBRATE_SETTING_OFF: VIBRATE_SETTING_ON: VIBRATE_SETTING_ONLY
             * SILENT
             */
            @SuppressWarnings("deprecation")
            int setting = getAudioManager().getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);

            switch (setting) {
            case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
                ret = true;
                break;
            case AudioManager.VIBRATE_SETTING_OFF:
                ret = false;
                break;
            case AudioManager.VIBRATE_SETTING_ON:
                ret = true;
                break;
            default:
                ret = false;
                break;
            }
        }
        return ret;
    }

    public boolean isVibrateEnabled() {
        return isVibrateWhenRinging();
    }

    /**
     * 铃声
     */
    public boolean isRingerNormal() {
        AudioManager am = getAudioManager();
        return am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * A missing setting counts as off, so the result is true.
     */
    public boolean isAirplaneModeOff() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 0;
    }

    public boolean isMobileDataEnabled() {
        return isMobileDataEnabled(getConnectivityManager());
    }

    /**
     * Calls the hidden getMobileDataEnabled method by reflection. Any failure, such as the method
     * not existing, prints a stack trace and returns false.
     */
    public boolean isMobileDataEnabled(ConnectivityManager connMgr) {
        boolean mobileDataEnabled = false;
        try {
            Class<?> cmClass = connMgr.getClass();
            Class<?>[] argClasses = null;
            Object[] argObject = null;
            // Null parameter types and null arguments both mean a no-argument method.
            // getDeclaredMethod searches only the runtime class itself, not its superclasses.
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled", argClasses);
            mobileDataEnabled = (Boolean) method.invoke(connMgr, argObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }

    public boolean isGpsEnabled(LocationManager manager) {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // 始终返回 false
    public boolean isEnabled() {
        return false;
    }

    public boolean isAutoRotateOff() {
        // A missing setting reads as 0, so it counts as off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }

    /**
     * getInt without a default throws when the setting is absent; that is caught and 250 is
     * returned.
     */
    public static int getScreenBrightness(Context context) {
        int screenBrightness = DEFAULT_BRIGHTNESS;
        try {
            screenBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception localException) {
        }
        return screenBrightness;
    }

    /**
     * Writes the raw value and then notifies observers of that settings URI so they see the
     * change. Any exception, such as missing write permission, is swallowed.
     */
    public static void setScreenBrightness(Context context, int paramInt) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = Settings.System.getUriFor("screen_brightness");
            Settings.System.putInt(resolver, "screen_brightness", paramInt);
            resolver.notifyChange(uri, null);
        } catch (Exception localException) {
        }
    }

    /**
     * Returns 0, the manual-mode value, when the setting can't be read.
     */
    public static int getBrightnessMode(Context context) {
        int brightnessMode = 0;
        try {
            brightnessMode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception localException) {
        }
        return brightnessMode;
    }

    public static void setBrightnessMode(Context context, int paramInt) {
        try {
            Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", paramInt);
        } catch (Exception localException) {
        }
    }

    /**
     * 获取wifi组件的当前状态
     */
    public ComponentState getWifiComponentState() {
        return getWifiComponentState(getWifiManager());
    }

    /**
     * Disabling counts as off and enabling counts as on, so a switch in transit already shows its
     * target state. Unknown gives COMP_DISABLE.
     */
    public ComponentState getWifiComponentState(WifiManager wm) {
        ComponentState ret = ComponentState.COMP_DISABLE;
        switch (wm.getWifiState()) {
        case WifiManager.WIFI_STATE_DISABLED:
        case WifiManager.WIFI_STATE_DISABLING:
            ret = ComponentState.COMP_OFF;
            break;
        case WifiManager.WIFI_STATE_ENABLED:
        case WifiManager.WIFI_STATE_ENABLING:
            ret = ComponentState.COMP_ON;
            break;
        case WifiManager.WIFI_STATE_UNKNOWN:
        default:
            break;
        }
        return ret;
    }

    /**
     * 获取蓝牙组件的当前状态
     */
    public ComponentState getBluetoothComponentState() {
        // Turning on gives COMP_DISABLE, while turning off and any other state give COMP_OFF. With
        // no adapter the result stays COMP_DISABLE.
        ComponentState ret = ComponentState.COMP_DISABLE;

        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba != null) {
            switch (ba.getState()) {
            case BluetoothAdapter.STATE_ON:
                ret = ComponentState.COMP_ON;
                break;
            case BluetoothAdapter.STATE_OFF:
                ret = ComponentState.COMP_OFF;
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                ret = ComponentState.COMP_DISABLE;
                break;
            default:
                ret = ComponentState.COMP_OFF;
                break;
            }
        }

        return ret;
    }

    /**
     * Counts entries in /sys/devices/system/cpu whose whole name is "cpu" plus one digit, so cpu0
     * to cpu9 are counted. It returns 0 when nothing matches, and 1 if listing fails and throws.
     */
    public static int getCpuCount() {
        int CPU_COUNT = 1;

        try {
            class CpuDirFilter implements FileFilter {

                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }

            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuDirFilter());
            CPU_COUNT = files.length;
        } catch (Exception e) {
        }
        return CPU_COUNT;
    }

    /**
     * 获取版本号
     */
    private static String getAppVersionName() {
        String versionName = "";
        try {
            Context context = AppContext.getContext();

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 4197);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
