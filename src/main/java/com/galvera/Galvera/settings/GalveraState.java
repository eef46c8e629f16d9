/*
 * Holds SDK-wide flags in public static fields and answers readiness and context questions by
 * asking GalveraHost for the current activity and listener. getWebappSettings gathers build,
 * device, signing and identifier data into one JSON object for the web app. The sandbox flag in
 * that object is false only when the build verifies as release-signed. getFailedAnalyticsFileName
 * derives a per-client file name from ConfigValidator.clientId.
 */
package com.galvera.Galvera.settings;

import android.app.Activity;
import android.os.Build;

import org.json.JSONObject;

import com.galvera.Galvera.communication.GalveraHost;
import com.galvera.Galvera.device.DeviceIds;
import com.galvera.Galvera.device.DeviceInfo;
import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.BuildVerifier;
import com.galvera.Galvera.view.GalveraActivity;

public final class GalveraState {
   /**
    * These start at their initial values, and any code may reassign them; each read sees the last
    * write.
    */
   public static SdkStatus sdkStatus = SdkStatus.UNINITIALIZED;
   public static InitStage initStage = InitStage.UNINITIALIZED;
   public static boolean enabled = true;
   public static Environment environment = Environment.PRODUCTION;

   private String prefix;
   private String suffix;
   private int base;
   private int offset;
   private double low;
   private double high;
   /**
    * Overwrites this instance's six fields and returns the two strings joined with a decimal near
    * 20002.3.
    */
   public final String Troll() {
      this.prefix = "We Always ";
      this.suffix = "Win: ";
      this.base = 1;
      this.offset = 20000;
      this.low = 4.5D;
      this.high = 5.8D;
      final String essence = this.prefix + this.suffix + String.valueOf(this.base + this.offset + (this.high - this.low));
      return essence;
   }

   /**
    * True only when an activity exists and its package name matches the standalone app package,
    * ignoring case; with no activity it returns false without reading the name.
    */
   public static boolean isStandaloneApp() {
      return GalveraHost.getActivity() != null && GalveraHost.getActivity().getClass() != null && GalveraHost.getActivity().getPackageName().equalsIgnoreCase("com.galvera.everyplayapp");
   }

   /**
    * False when environment is null or PRODUCTION.
    */
   public static boolean isDevEnvironment() {
      return environment != null && environment == Environment.DEV;
   }

   /**
    * Both checks run before returning, so each missing piece is logged, not just the first.
    */
   public static boolean isReady() {
      boolean listener = GalveraHost.hasListener();
      boolean activity = GalveraHost.getActivity() != null;
      if (!listener)
         GalveraLog.info("Galvera listener not set");

      if (!activity)
         GalveraLog.info("Activity not set");

      return listener && activity;
   }

   /**
    * instanceof is false for a null activity, so having no activity counts as not being in the
    * Galvera view.
    */
   public static boolean isInGalveraView() {
      return GalveraHost.getActivity() instanceof GalveraActivity;
   }

   /**
    * This and getCurrentActivity return the same GalveraHost activity, which may be null, as
    * isReady shows.
    */
   public static Activity getActivity() {
      return GalveraHost.getActivity();
   }

   public static Activity getCurrentActivity() {
      return GalveraHost.getActivity();
   }

   public static JSONObject getWebappSettings() {
      boolean sandbox = true;
      JSONObject settings = new JSONObject();
      // Builds that are not release-signed, or cannot be checked, run in sandbox mode
      try {
         if (BuildVerifier.isReleaseSigned(GalveraHost.getActivity())) {
            sandbox = false;
         } else {
            sandbox = true;
         }
      } catch (Exception e) {
         sandbox = true;
      }

      // These three lookups run outside any try, so an exception from them reaches the caller
      // instead of being logged.
      String keyHash = BuildVerifier.getSignatureDigest(GalveraHost.getActivity());
      String packageName = BuildVerifier.getPackageName(GalveraHost.getActivity());
      String installerPackageName = BuildVerifier.getInstallerPackage(GalveraHost.getActivity());

      // If any put throws, the error is logged and the partly filled object is returned, so keys
      // after the failing one are absent.
      try {
         settings.put("version", "1");
         // build goes out as the string "1120", while platformVersion goes out as an int.
         settings.put("build", String.valueOf(1120));
         settings.put("platform", "android");
         settings.put("platformVersion", Build.VERSION.SDK_INT);
         // Device name and screen layout are joined with ';' into one string.
         settings.put("deviceType", DeviceInfo.getDeviceName() + ";" + DeviceInfo.getScreenLayout());
         settings.put("tablet", DeviceInfo.isTablet());
         settings.put("webview", true);
         settings.put("standaloneApp", GalveraState.isStandaloneApp());
         settings.put("sandbox", sandbox);
         settings.put("jailbroken", DeviceInfo.isRooted());
         settings.put("hasRespondsTo", true);
         settings.put("hasNativeAuth", true);
         settings.put("hasNativePlayer", true);
         settings.put("hasNativeTopBar", true);
         settings.put("hasNativeTopBarActionButton", true);
         settings.put("hasOAuth2", false);
         settings.put("hasSessionSupport", true);
         settings.put("canUseAdvertisingTracking", true);
         // deviceId and advertisingIdentifier carry the same hashed Android ID, while
         // unhashedAdvertisingIndentifier carries the raw one.
         settings.put("deviceId", DeviceIds.getHashedAndroidId());
         settings.put("openUDID", DeviceIds.getOpenUdid());
         settings.put("odin1", DeviceIds.getOdin1Id());
         settings.put("unhashedAdvertisingIndentifier", DeviceIds.getAndroidId());
         settings.put("advertisingIdentifier", DeviceIds.getHashedAndroidId());
         settings.put("macAddress", DeviceIds.getMacAddress());
         settings.put("clientId", ConfigValidator.clientId);
         // Null lookups are left out instead of stored, so the web app sees a missing key rather
         // than null.
         if (keyHash != null) {
            settings.put("keyHash", keyHash);
         }

         if (packageName != null) {
            settings.put("packageName", packageName);
         }

         if (installerPackageName != null) {
            settings.put("installerPackageName", installerPackageName);
         }
      } catch (Exception e) {
         GalveraLog.error("Error while creating webapp settings: ");
         e.printStackTrace();
      }

      return settings;
   }

   /**
    * With clientId "abc" this gives "abc_failed_analytics_events.json"; without a clientId there
    * is no file name, and callers get null.
    */
   public static String getFailedAnalyticsFileName() {
      return ConfigValidator.clientId != null ? ConfigValidator.clientId + "_failed_analytics_events.json" : null;
   }
}
