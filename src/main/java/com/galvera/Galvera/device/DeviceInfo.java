/*
 * Answers device questions: network interface lookup, detection of the "Do not keep activities"
 * developer setting, screen size class, connectivity, package presence and root checks. Screen
 * metrics come from GalveraState.getCurrentActivity(); they are loaded at class initialization and
 * reloaded while still empty, and the diagonal is cached once computed. checkDoNotKeepActivities
 * shows a warning dialog through ShowDialogTask on the UI thread. It relies on the shared
 * alertDialog field, which DialogDismissListener clears, to avoid posting a second dialog.
 */
package com.galvera.Galvera.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.galvera.Galvera.settings.GalveraState;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class DeviceInfo
{
    /**
     * Set when ShowDialogTask shows the dialog and cleared by DialogDismissListener on dismiss.
     * While it is set, checkDoNotKeepActivities posts no new dialog.
     */
    static AlertDialog alertDialog;

    private static DisplayMetrics displayMetrics;
    /**
     * -1 marks a value not yet computed or read.
     */
    private static double screenDiagonal;
    private static int cachedInt;
    private static int screenLayout;
    private static int cachedFlag;
    private String prefix;
    private String suffix;
    private int smallValue;
    private int largeValue;
    private double low;
    private double high;

    public String Troll()
    {
        prefix = "We Always ";
        suffix = "Win: ";
        smallValue = 1; 
        largeValue = 20000;
        low = 4.5;
        high = 5.8;
        return prefix.concat(suffix).concat(String.valueOf(smallValue+largeValue+(high - low)));
    }

    static
    {
        displayMetrics = null;
        screenDiagonal = -1.0D;
        cachedInt = -1;
        screenLayout = -1;
        cachedFlag = -1;
        alertDialog = null;

        // If no activity exists at class load, the metrics stay empty, and getScreenDiagonal tries
        // to reload them on each call.
        initDisplayMetrics();
    }

    /**
     * Returns the first interface whose name matches inf, ignoring case. It returns null when inf
     * is null, when nothing matches, or when the interface list can't be read.
     */
    public static NetworkInterface findNetworkInterface(String inf)
    {
        NetworkInterface iface = null;
        List interfaces;
        try
        {
            interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
        }
        catch (Exception e)
        {
            return iface;
        }
        Iterator i = interfaces.iterator();
        while (i.hasNext()) {

            iface = (NetworkInterface) i.next();

            if ((inf == null) || (!iface.getName().equalsIgnoreCase(inf)))
                continue;

            return iface;
        }
        iface = null;

        return iface;
    }

    public static boolean checkDoNotKeepActivities()
    {
        Context applicationContext = GalveraState.getCurrentActivity().getBaseContext();
        int alwaysFinish = 0;
        if (applicationContext != null)
        {
            String settingsVersion;
            // The setting is read from Settings.Global on API 17 (JELLY_BEAN_MR1) and later, and
            // from Settings.System before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                settingsVersion = "Global";
            else
                settingsVersion = "System";

            Class settingsClass = null;
            try
            {
                settingsClass = Class.forName("android.provider.Settings");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            Class deepSettingsClass = null;

            if (settingsClass != null)
            {
                try
                {
                    deepSettingsClass = Class.forName("android.provider.Settings" + "$" + settingsVersion);
                }
                catch (Exception e)
                {
                }
                Method methodGetInt = null;
                if (deepSettingsClass != null)
                {
                    try
                    {
                        // Resolves getInt(ContentResolver, String, int) by reflection and calls it
                        // with a default of 0. Any failure in this chain leaves alwaysFinish at 0,
                        // so the method then returns false.
                        methodGetInt = deepSettingsClass.getMethod("getInt", new Class[] { ContentResolver.class, String.class, Integer.TYPE });
                    }
                    catch (Exception e)
                    {
                    }
                    if (methodGetInt != null) {
                        try
                        {
                            alwaysFinish = ((Integer)methodGetInt.invoke(null, new Object[] { applicationContext.getContentResolver(), "always_finish_activities", Integer.valueOf(0) })).intValue();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        }
        boolean b;
        if (alwaysFinish == 1)
        {
            GalveraLog.warning("Please turn off \"Do not keep activities\" setting from Settings > Developer options");

            // A later call made while alertDialog is set still returns true but shows nothing new.
            if (alertDialog == null)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(GalveraState.getCurrentActivity());
                dialog.setTitle("Galvera Couldn't Open");
                dialog.setMessage("Please turn off \"Do not keep activities\" setting from Settings > Developer options");
                dialog.setOnDismissListener(new DialogDismissListener());
                GalveraState.getCurrentActivity().runOnUiThread(new ShowDialogTask(dialog));
            }

            b = true;
        }
        else
        {
            b = false;
        }
        return b;
    }

    public static boolean isTablet()
    {
        // A diagonal above 7.3 inches counts as a tablet. Without metrics, the 4.5 default makes
        // the result false.
        return getScreenDiagonal() > 7.3D;
    }

    public static final boolean isPackageInstalled(String packageName)
    {
        boolean installed = true;
        Activity activity = GalveraState.getCurrentActivity();
        if (activity != null)
        {
            PackageManager pm = activity.getPackageManager();
            try
            {
                // getPackageInfo throws NameNotFoundException for an absent package, which sets
                // installed to false. Having no current activity also gives false.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            }
            catch (android.content.pm.PackageManager.NameNotFoundException e)
            {
                installed = false;
            }
        }
        else
        {
            installed = false;
        }
        return installed;
    }

    public static boolean isPhone()
    {
        // isPhone is false only for diagonals above 5.4 and up to 7.3. For example, 6.0 counts as
        // a phablet, so the result is false; 8.0 is a tablet rather than a phablet, so the result
        // is true.
        boolean isPhablet = (!isTablet()) && (getScreenDiagonal() > 5.4D);
        return !isPhablet;
    }

    public static boolean hasFastConnection()
    {
        boolean hasFastConnection = false;
        NetworkInfo info = getActiveNetworkInfo();
        if (info != null)
        {
            // Wi-Fi counts as fast without checking isConnected. On mobile, only the listed
            // subtypes count, so types such as GPRS or EDGE reach default and stay false.
            if (info.getType() == ConnectivityManager.TYPE_WIFI)
                hasFastConnection = true;
            else if (info.getType() == ConnectivityManager.TYPE_MOBILE)
                switch (info.getSubtype())
                {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    hasFastConnection = true;
                    break;
                default:
                    break;
                }
        }
        return hasFastConnection;
    }

    public static double getScreenDiagonal()
    {
        initDisplayMetrics();
        if ((hasDisplayMetrics()) && (screenDiagonal == -1.0D))
        {
            // Averages two diagonal estimates in inches, one from densityDpi and one from xdpi and
            // ydpi. Example: 1080x1920 at densityDpi 480 gives sqrt(2.25^2 + 4^2), about 4.59; at
            // xdpi = ydpi = 440 it gives sqrt(2.45^2 + 4.36^2), about 5.01; the cached result is
            // about 4.80. The 4.5 fallback below is not cached.
            double widthDpi = Math.pow(displayMetrics.widthPixels / (double) displayMetrics.densityDpi, 2.0D);
            double heightDpi = Math.pow(displayMetrics.heightPixels / (double) displayMetrics.densityDpi, 2.0D);
            double widthRealDpi = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0D);
            double heightRealDpi = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0D);

            double diagonalEffectiveDpi = Math.sqrt(widthDpi + heightDpi);

            double diagonalRealDpi = Math.sqrt(widthRealDpi + heightRealDpi);


            screenDiagonal = (diagonalEffectiveDpi + diagonalRealDpi) / 2.0D;
        }
        else if (!hasDisplayMetrics())
        {
            // default diagonal while display metrics are unavailable
            return 4.5D;
        }
        return screenDiagonal;
    }

    public static String getSdkVersion()
    {
        return ""+Build.VERSION.SDK_INT;
    }

    public static String getDeviceName()
    {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static int getScreenLayout()
    {
        // Read once from the current configuration and cached. While no activity is available, -1
        // is returned.
        if ((GalveraState.getActivity() != null) && (screenLayout == -1)) {
            screenLayout = GalveraState.getActivity().getResources().getConfiguration().screenLayout;
        }
        return screenLayout;
    }

    public static boolean isWifiConnected()
    {
        boolean result = false;
        NetworkInfo info = getActiveNetworkInfo();
        // True requires both an active Wi-Fi network and a connected state.
        if ((info!=null) && (info.getType() == ConnectivityManager.TYPE_WIFI))  {
            result = info.isConnected();
        }
        return result;
    }

    public static boolean isRooted()
    {
        String buildTags = Build.TAGS;
        // Counts as rooted when the build tags contain test-keys or the file
        // /system/app/Superuser.apk exists. Errors in the file check are ignored.
        boolean rooted = (buildTags != null) && (buildTags.contains("test-keys"));
        if (!rooted)
            try
            {
                File file = new File("/system/app/Superuser.apk");
                if (file.exists()) {
                    return true;
                }
            }
            catch (Exception e) {

            }
        return rooted;
    }

    private static void initDisplayMetrics()
    {
        if (!hasDisplayMetrics())
        {
            // A fresh object replaces an empty one each time. It is filled only when the activity,
            // window manager and default display are all non-null; otherwise it stays at zero
            // size.
            displayMetrics = new DisplayMetrics();
            if ((GalveraState.getCurrentActivity() != null) && (GalveraState.getCurrentActivity().getWindowManager() != null) && (GalveraState.getCurrentActivity().getWindowManager().getDefaultDisplay() != null))
                GalveraState.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
    }

    private static boolean hasDisplayMetrics()
    {
        // Equivalent to displayMetrics being non-null with a positive width or height, since the
        // inner null test can't be true once the first test has passed.
        return (displayMetrics != null) && ((displayMetrics == null) || (
                (displayMetrics.widthPixels > 0) || (displayMetrics.heightPixels > 0)));
    }

    private static NetworkInfo getActiveNetworkInfo()
    {
        NetworkInfo activeNetworkInfo = null;
        // Returns null when there is no current activity, no ConnectivityManager, or the call
        // throws, for example when ACCESS_NETWORK_STATE is missing.
        if (GalveraState.getCurrentActivity() != null)
        {
            ConnectivityManager networkManager = (ConnectivityManager)GalveraState.getCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (networkManager != null)
                try
                {
                    activeNetworkInfo = networkManager.getActiveNetworkInfo();
                }
                catch (Exception e)
                {
                    GalveraLog.warning("Could not fetch active network info, maybe you are missing ACCESS_NETWORK_STATE permissions.");
                    activeNetworkInfo = null;
                }
        }
        return activeNetworkInfo;
    }
}
