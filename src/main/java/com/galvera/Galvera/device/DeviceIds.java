/*
 * Derives device identifiers, each resolved on first request, cached in a static field and reused
 * by later calls. Most are returned as lowercase MD5 hex via Md5Hasher; getOdin1Id gives SHA-1 hex
 * of the Android ID, and getAndroidId gives that ID unhashed. When a lookup throws, most getters
 * leave their field null, return "unknown" and retry on the next call. The openUDID path keeps its
 * raw value in Md5Hasher.rawOpenUdid and saves it in shared preferences so it persists. The
 * Activity comes from GalveraState.
 */
package com.galvera.Galvera.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galvera.Galvera.settings.GalveraState;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.UUID;

public final class DeviceIds
{
    /**
     * Cached results: null means the value is not yet resolved or the last attempt failed.
     */
    private static String odinId;
    private static String androidId;
    private static String hashedAndroidId;
    private static String hashedImei;
    private static String hashedSerial;
    private static String hashedMac;
    private static String openUdid;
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
        odinId = null;
        androidId = null;
        hashedAndroidId = null;
        hashedImei = null;
        hashedSerial = null;
        hashedMac = null;
        openUdid = null;
    }

    /**
     * Returns the hex of the SHA-1 of Settings.Secure android_id, cached in odinId. It returns
     * "unknown" while the lookup fails, and the next call retries.
     */
    public static String getOdin1Id()
    {
        String sha1Hex = "";

        if (odinId == null)
            try
            {
                // A null activity or a null android_id throws inside the try, so the catch handles
                // it.
                String secureAndroidId = Settings.Secure.getString(GalveraState.getActivity().getContentResolver(), "android_id");
                MessageDigest sha1digest = MessageDigest.getInstance("SHA-1");
                // Hashes secureAndroidId.length() bytes, which equals the ISO-8859-1 byte count because
                // that encoding uses one byte per character.
                sha1digest.update(secureAndroidId.getBytes("iso-8859-1"), 0, secureAndroidId.length());
                byte[] sha1hash = sha1digest.digest();

                StringBuilder hash = new StringBuilder();
                byte[] bytes = sha1hash; int length = bytes.length;
                // Each byte yields two lowercase hex digits, high nibble first: the do-while runs
                // twice, taking the high nibble first and then reloading the low one. Example:
                // 0xA3 gives nibble 10, written as 10 - 10 + 97 = 'a', then 3, written as 3 + 48 =
                // '3', so the output is "a3".
                for (int i = 0; i < length; i++) {
                    byte b = bytes[i];
                    // The & 0xF removes the sign bits that >>> leaves behind when a negative byte
                    // is widened to int.
                    int nibble = b >>> 4 & 0xF;

                    int countHalfbytes = 0;
                    do {
                        hash.append((char)(((nibble >= 0) && (nibble <= 9)) ? nibble + 48 : nibble - 10 + 97));
                        nibble = b & 0xF;

                        countHalfbytes++; } while (countHalfbytes <= 1);
                }
                sha1Hex = hash.toString();

                odinId = sha1Hex;
            }
            catch (Exception e)
            {
                odinId = null;
                GalveraLog.warning("Could not resolve ODIN1 Id: " + e.getMessage());
            }


        String result = "unknown";
        if (odinId != null) {
            result = odinId;
        }
        return result;
    }

    @SuppressLint({"DefaultLocale"})
    private static String hashMacAddress(NetworkInterface iface)
    {
        String macHash = "unknown";
        if (iface == null)
        {
            macHash = "unknown";
        }
        else
        {
            byte[] macAddress = null;
            try
            {
                macAddress = (byte[])NetworkInterface.class.getMethod("getHardwareAddress", new Class[0]).invoke(iface, new Object[0]);
            }
            catch (Exception e)
            {
                GalveraLog.warning("Could not getHardwareAddress");
            }

            if (macAddress == null)
            {
                macHash = "unknown";
            }
            else
            {
                StringBuilder stringMacAddress = new StringBuilder();
                for (int i = 0; i < macAddress.length; i++) {
                    stringMacAddress.append(String.format("%02X:", new Object[] { Byte.valueOf(macAddress[i]) }));
                }
                // Every byte appends "XX:", so the last colon is removed: bytes 0x0A, 0x1B give
                // "0A:1B:" and then "0A:1B". The length check stops an empty address from deleting
                // at index -1.
                if (stringMacAddress.length() > 0) {
                    stringMacAddress.deleteCharAt(stringMacAddress.length() - 1);
                }
                macHash = Md5Hasher.md5Hex(stringMacAddress.toString()).toLowerCase();
            }
        }
        return macHash;
    }

    public static String getAndroidId()
    {
        // Needs a non-null GalveraState.getActivity(). Without one, nothing is cached and
        // "unknown" is returned, so a later call made with an activity can still succeed.
        if ((androidId == null) && (GalveraState.getActivity() != null)) {
            try {
                androidId = Settings.Secure.getString(GalveraState.getActivity().getContentResolver(), "android_id");
            }
            catch (Exception e)
            {
                androidId = null;
                GalveraLog.warning("Problems fetching androidId: " + e.getMessage());
            }
        }
        return !(androidId != null) ? "unknown" : androidId;
    }

    @SuppressLint({"DefaultLocale"})
    public static String getHashedAndroidId()
    {
        // Hashes whatever getAndroidId returns. If the ID is unavailable, it computes and caches
        // the MD5 of the literal "unknown".
        if (hashedAndroidId == null) {
            try
            {
                hashedAndroidId = Md5Hasher.md5Hex(getAndroidId());
                hashedAndroidId = hashedAndroidId.toLowerCase();
            }
            catch (Exception e)
            {
                hashedAndroidId = null;
                GalveraLog.warning("Problems fetching androidId: " + e.getMessage());
            }
        }
        return !(hashedAndroidId != null) ? "unknown" : hashedAndroidId;
    }

    @SuppressLint({"DefaultLocale"})
    public static String getHashedImei() {
        if (hashedImei == null) {
            try
            {
                // An exception here leaves hashedImei null, so the next call tries again. This
                // covers a missing activity or a SecurityException from getDeviceId.
                TelephonyManager telephonyManager = (TelephonyManager)GalveraState.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                String telephonyId = telephonyManager.getDeviceId();
                hashedImei = Md5Hasher.md5Hex(telephonyId);
                hashedImei = hashedImei.toLowerCase();
            }
            catch (Exception e)
            {
                GalveraLog.warning("Problems fetching telephonyId: " + e.getMessage());
            }
        }
        return !(hashedImei != null) ? "unknown" : hashedImei;
    }

    @SuppressLint({"DefaultLocale"})
    public static String getHashedSerial()
    {
        if (hashedSerial == null) {
            try
            {
                // android.os.SystemProperties is reached by reflection. Its get method is static,
                // so invoke ignores the class object passed as receiver.
                Class c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", new Class[] { String.class });
                hashedSerial = (String)get.invoke(c, new Object[] { "ro.serialno" });
                hashedSerial = Md5Hasher.md5Hex(hashedSerial);
                hashedSerial = hashedSerial.toLowerCase();
            }
            catch (Exception e)
            {
                GalveraLog.warning("Could not resolve android serialId: " + e.getMessage());
            }
        }
        return !(hashedSerial != null) ? "unknown" : hashedSerial;
    }

    public static String getMacAddress()
    {
        // Tries eth0 first, then wlan0. hashMacAddress never returns null, so even an "unknown"
        // result is cached and the lookup is not repeated.
        if (hashedMac == null) {
            NetworkInterface iface = DeviceInfo.findNetworkInterface("eth0");
            if (iface == null)
                iface = DeviceInfo.findNetworkInterface("wlan0");
            hashedMac = hashMacAddress(iface);
        }
        return !(hashedMac != null) ? "unknown" : hashedMac;
    }

    @SuppressLint({"DefaultLocale"})
    public static String getOpenUdid() {
        // Runs only until openUdid is set and only while an activity exists. A raw value already
        // held in Md5Hasher.rawOpenUdid skips both the preference read and the generation steps.
        if ((openUdid == null) && (GalveraState.getActivity() != null) && (GalveraState.getActivity() != null)) {
            Context context = GalveraState.getActivity();
            Context openUdidContext = null;
            SharedPreferences.Editor prefsEditor = null;
            SharedPreferences preferences = null;
            String preferenceName = "openudid_prefs";
            String preferenceKey = "openudid";
            if (Md5Hasher.rawOpenUdid == null) {
                try {
                    // Uses the context of the net.openudid.android package when that package is
                    // installed, so the preferences are read from and written to it. If the
                    // package is absent, NameNotFoundException selects this app's own context.
                    openUdidContext = context.createPackageContext("net.openudid.android", Context.CONTEXT_IGNORE_SECURITY);
                }
                catch (PackageManager.NameNotFoundException e) {
                    openUdidContext = context;
                }

                preferences = openUdidContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
                Md5Hasher.rawOpenUdid = preferences.getString(preferenceKey, null);

                if (Md5Hasher.rawOpenUdid == null) {
                    Log.d("OpenUDID", "Generating openUDID");

                    try
                    {
                        // Sources for a new raw ID are tried in this order: Wi-Fi MAC, android_id,
                        // IMEI, Bluetooth MAC, and finally the MD5 of a random UUID. Each source
                        // except the last is prefixed with its kind, such as "WIFIMAC:", and an
                        // exception moves on to the next source.
                        WifiManager manager = (WifiManager)openUdidContext.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wInfo = manager.getConnectionInfo();
                        Log.d("OpenUDID", String.format("%s", new Object[] { wInfo.getMacAddress() }));
                        String wifiMac = wInfo.getMacAddress();
                        if (wifiMac != null) {
                            Md5Hasher.rawOpenUdid = "WIFIMAC:" + wifiMac;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    if (Md5Hasher.rawOpenUdid == null)
                    {
                        String android_id = Settings.Secure.getString(openUdidContext.getContentResolver(), "android_id");
                        android_id = android_id == null ? null : android_id.toLowerCase();

                        // android_id is rejected when it is null, 14 characters or fewer, or equal
                        // to the one listed value. For example, a 16-character ID passes and
                        // becomes "ANDROID:" plus the ID.
                        if ((android_id == null) || (android_id.length() <= 14) || (android_id.equals("9774d56d682e549c"))) {
                            Md5Hasher.rawOpenUdid = null;
                            TelephonyManager teleManager = null;
                            try {
                                teleManager = (TelephonyManager)openUdidContext.getSystemService(Context.TELEPHONY_SERVICE);
                                String device_id = teleManager.getDeviceId();
                                if ((device_id != null)
                                        && (!device_id.substring(0, 3).equals("000"))) {
                                    Md5Hasher.rawOpenUdid = "IMEI:" + device_id;
                                }
                            }
                            catch (Exception e)
                            {
                            }
                            if (Md5Hasher.rawOpenUdid == null) {
                                Md5Hasher.rawOpenUdid = null;
                                try {
                                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                    String btMacAddr = bluetoothAdapter.getAddress();
                                    if (btMacAddr != null)
                                        Md5Hasher.rawOpenUdid = "BTMAC:" + btMacAddr;
                                }
                                catch (Exception e)
                                {
                                }
                                if (Md5Hasher.rawOpenUdid == null)
                                    Md5Hasher.rawOpenUdid = Md5Hasher.md5Hex(UUID.randomUUID().toString());
                                Log.d("OpenUDID", Md5Hasher.rawOpenUdid);
                                Log.d("OpenUDID", "done");
                            }
                        }
                        else {
                            Md5Hasher.rawOpenUdid = "ANDROID:" + android_id;
                        }
                    }

                    // The generated value is stored, private to this app, so later runs get the
                    // same ID.
                    prefsEditor = preferences.edit();
                    prefsEditor.putString(preferenceKey, Md5Hasher.rawOpenUdid);
                    prefsEditor.commit();
                }

            }

            // The returned value is the MD5 of the raw string, never the raw MAC, IMEI or ID
            // itself.
            openUdid = Md5Hasher.md5Hex(Md5Hasher.rawOpenUdid);
        }
        return !(openUdid != null) ? "unknown" : openUdid;
    }
}
