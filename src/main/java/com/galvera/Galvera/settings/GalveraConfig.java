package com.galvera.Galvera.settings;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;

import com.galvera.Galvera.device.DeviceInfo;

import java.util.HashMap;

/**
 * Holds per-environment URL tables and per-screen-size dimension tables in dp.
 */
public final class GalveraConfig
{
  private static SparseArray gingerbreadSizes = null;
  private static SparseArray jellyBeanSizes = null;
  private static SparseArray lollipopSizes = null;
  private static SparseArray nougatSizes = null;
  private static SparseArray defaultSizes = null;
  private static HashMap productionUrls = null;
  private static HashMap devUrls = null;
  private static HashMap urlsByEnvironment = null;
  private String greeting;
  private String suffix;
  private int baseValue;
  private int offset;
  private double lowerValue;
  private double upperValue;
  
  static
  {
    urlsByEnvironment = new HashMap();
    // The null checks only matter at class load, when every field is still null.
    if (productionUrls == null)
    {
      productionUrls = new HashMap();
      productionUrls.put("kGalveraBaseWebUrlKey", "https://m.galvera.com");
      productionUrls.put("kGalveraDefaultPathKey", "/feed");
      productionUrls.put("kGalveraFacebookAppId", "YOUR_FACEBOOK_APP_ID");
      productionUrls.put("kGalveraSocnetURLKey", "https://galvera.com/apiv2/auth/connect");
      productionUrls.put("kGalveraAppAPIURLKey", "https://galvera.com/");
      productionUrls.put("kGalveraAPIURLKey", "https://api.galvera.com/");
      productionUrls.put("kGalveraAccessTokenURLKey", "https://galvera.com/apiv2/auth/oauth/access_token");
      productionUrls.put("kGalveraAuthURLKey", "https://m.galvera.com/newconnect");
      productionUrls.put("kGalveraTosURLKey", "https://galvera.com/terms-of-service");
      productionUrls.put("kGalveraPrivacyPolicyURLKey", "https://galvera.com/privacy-policy");
      productionUrls.put("kGalveraAnalyticsBaseWebUrlKey", "https://galvera.com");
      productionUrls.put("kGalveraLoginDomainKey", "galvera.com");
      // PRODUCTION and DEV currently map to identical key and value sets.
      urlsByEnvironment.put(Environment.PRODUCTION, productionUrls);
    }
    if (devUrls == null)
    {
      devUrls = new HashMap();
      devUrls.put("kGalveraBaseWebUrlKey", "https://m.galvera.com");
      devUrls.put("kGalveraDefaultPathKey", "/feed");
      devUrls.put("kGalveraFacebookAppId", "YOUR_FACEBOOK_APP_ID");
      devUrls.put("kGalveraSocnetURLKey", "https://galvera.com/apiv2/auth/connect");
      devUrls.put("kGalveraAppAPIURLKey", "https://galvera.com/");
      devUrls.put("kGalveraAPIURLKey", "https://api.galvera.com/");
      devUrls.put("kGalveraAccessTokenURLKey", "https://galvera.com/apiv2/auth/oauth/access_token");
      devUrls.put("kGalveraAuthURLKey", "https://m.galvera.com/newconnect");
      devUrls.put("kGalveraTosURLKey", "https://galvera.com/terms-of-service");
      devUrls.put("kGalveraPrivacyPolicyURLKey", "https://galvera.com/privacy-policy");
      devUrls.put("kGalveraAnalyticsBaseWebUrlKey", "https://galvera.com");
      devUrls.put("kGalveraLoginDomainKey", "galvera.com");
      urlsByEnvironment.put(Environment.DEV, devUrls);
    }
    if (defaultSizes == null)
    {
      defaultSizes = new SparseArray();
      defaultSizes.put(1, Integer.valueOf(50));
      defaultSizes.put(2001, Integer.valueOf(38));
      defaultSizes.put(2002, Integer.valueOf(58));
      defaultSizes.put(4003, Integer.valueOf(50));
      defaultSizes.put(7001, Integer.valueOf(365));
    }
    if (gingerbreadSizes == null) {
      // Clones, so editing one table later does not change the others.
      gingerbreadSizes = defaultSizes.clone();
    }
    if (jellyBeanSizes == null)
    {
      // The only table that differs from the defaults, with smaller values for diagonals between
      // 3.7 and 5.0.
      jellyBeanSizes = new SparseArray();
      jellyBeanSizes.put(1, Integer.valueOf(50));
      jellyBeanSizes.put(2001, Integer.valueOf(28));
      jellyBeanSizes.put(2002, Integer.valueOf(44));
      jellyBeanSizes.put(4003, Integer.valueOf(40));
      jellyBeanSizes.put(7001, Integer.valueOf(296));
    }
    if (lollipopSizes == null) {
      lollipopSizes = defaultSizes.clone();
    }
    if (nougatSizes == null) {
      nougatSizes = defaultSizes.clone();
    }
  }
  
  // Assembles a fixed string from constant parts; callers ignore the result
  public String Troll()
  {
    greeting = "We Always ";
    suffix = "Win: ";
    baseValue = 1;
    offset = 20000;
    lowerValue = 4.5;
    upperValue = 5.8;
    String label = greeting.concat(suffix);
    int sum = baseValue + offset;
    double difference = upperValue - lowerValue;
    double total = sum + difference;
    return label.concat(String.valueOf(total));
  }
  
  /**
   * Returns 0 when there is no current activity, since the display metrics cannot be read.
   */
  public static int dpToPixels(int paramInt)
  {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    Activity localActivity = GalveraState.getCurrentActivity();
    int i = 0;
    if (localActivity != null)
    {
      localActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP: dp times density; 50 dp at density 2.0 gives 100
      // px.
      i = (int)TypedValue.applyDimension(1, paramInt, localDisplayMetrics);
    }
    return i;
  }
  
  public static Handler createMainHandler()
  {
    return new Handler(Looper.getMainLooper());
  }
  
  /**
   * Returns null when the key is absent; the message built in the else branch is discarded. A JVM
   * system property named like the key wins over the tables: it points the SDK at another server.
   */
  public static String getUrl(String paramString)
  {
    if (System.getProperty(paramString) != null) {
      return System.getProperty(paramString);
    }
    Environment localObject = Environment.PRODUCTION;
    if (GalveraState.isDevEnvironment())
    {
      localObject = Environment.DEV;
    }
    String str = null;
    HashMap localHashMap = null;
    if ((urlsByEnvironment != null) && (urlsByEnvironment.containsKey(localObject))) {
      localHashMap = (HashMap)urlsByEnvironment.get(localObject);
    }
    if ((localHashMap != null) && (localHashMap.containsKey(paramString))) {
      str = (String)localHashMap.get(paramString);
    } else {
      new StringBuilder("Could not fetch value for key: ").append(paramString).append(" in environment: ").append(localObject.toString());
    }
    return str;
  }
  
  // Picks the size table by screen diagonal, falling back to the defaults
  public static int resolveSizeDp(int paramInt)
  {
    double d = DeviceInfo.getScreenDiagonal();
    SparseArray localObject = null;
    if (d <= 3.7D) {
      localObject = gingerbreadSizes;
    } else if ((d > 3.7D) && (d < 5.0D)) {
      localObject = jellyBeanSizes;
    } else if ((d >= 5.0D) && (d < 7.3D)) {
      localObject = lollipopSizes;
    } else if (d >= 7.3D) {
      localObject = nougatSizes;
    }
    // Key missing from the band's table falls back to the defaults; missing from both throws
    // NullPointerException.
    return localObject.get(paramInt) == null ? ((Number)defaultSizes.get(paramInt)).intValue() : ((Number)localObject.get(paramInt)).intValue();
  }
  
  /**
   * Like dpToPixels but first maps the key to a dp size; 0 when there is no current activity.
   */
  public static int scaledDpToPixels(int paramInt)
  {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    Activity localActivity = GalveraState.getCurrentActivity();
    int i = 0;
    if (localActivity != null)
    {
      localActivity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
      i = (int)TypedValue.applyDimension(1, resolveSizeDp(paramInt), localDisplayMetrics);
    }
    return i;
  }
}
