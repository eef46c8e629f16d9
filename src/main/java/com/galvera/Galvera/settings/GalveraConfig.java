/*
 * Static configuration: endpoint strings per environment and dp size tables per screen class, plus
 * helpers that convert dp to pixels using the current activity's display metrics. getUrl prefers a
 * system property, then picks the DEV or PRODUCTION table according to GalveraState. resolveSizeDp
 * picks a table from DeviceInfo's screen diagonal and falls back to defaultSizes per key;
 * scaledDpToPixels chains that with the pixel conversion. The static block fills every table once
 * at class load, and the two environment tables hold identical entries.
 */
package com.galvera.Galvera.settings;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;

import com.galvera.Galvera.device.DeviceInfo;

import java.util.HashMap;

public final class GalveraConfig
{
  /**
   * The small, large and tablet tables are clones of defaultSizes, so only the medium table has
   * different values. The values are Integers, so sharing them through a shallow clone is
   * harmless.
   */
  private static SparseArray smallScreenSizes = null;
  private static SparseArray mediumScreenSizes = null;
  private static SparseArray largeScreenSizes = null;
  private static SparseArray tabletScreenSizes = null;
  private static SparseArray defaultSizes = null;
  private static HashMap productionUrls = null;
  private static HashMap devUrls = null;
  /**
   * Maps each Environment constant to its string table. getUrl returns null for an environment
   * with no entry.
   */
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
    // The field initializers above set every table to null before this block runs, so each branch
    // runs exactly once.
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
      // Keys are the integer ids that resolveSizeDp and scaledDpToPixels receive, and values are
      // sizes in dp. Every table uses the same five keys.
      defaultSizes.put(1, Integer.valueOf(50));
      defaultSizes.put(2001, Integer.valueOf(38));
      defaultSizes.put(2002, Integer.valueOf(58));
      defaultSizes.put(4003, Integer.valueOf(50));
      defaultSizes.put(7001, Integer.valueOf(365));
    }
    if (smallScreenSizes == null) {
      // Cloning gives each screen class its own instance, so editing one table leaves defaultSizes
      // unchanged.
      smallScreenSizes = defaultSizes.clone();
    }
    if (mediumScreenSizes == null)
    {
      mediumScreenSizes = new SparseArray();
      mediumScreenSizes.put(1, Integer.valueOf(50));
      mediumScreenSizes.put(2001, Integer.valueOf(28));
      mediumScreenSizes.put(2002, Integer.valueOf(44));
      mediumScreenSizes.put(4003, Integer.valueOf(40));
      mediumScreenSizes.put(7001, Integer.valueOf(296));
    }
    if (largeScreenSizes == null) {
      largeScreenSizes = defaultSizes.clone();
    }
    if (tabletScreenSizes == null) {
      tabletScreenSizes = defaultSizes.clone();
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
  
  public static int dpToPixels(int dp)
  {
    DisplayMetrics metrics = new DisplayMetrics();
    // With no current activity this returns 0, so sizes requested before an activity is set come
    // out as zero pixels.
    Activity activity = GalveraState.getCurrentActivity();
    int pixels = 0;
    if (activity != null)
    {
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // dp times density; 50 dp at density 2.0 gives 100 px.
      pixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
    return pixels;
  }
  
  /**
   * Creates a new Handler bound to the main looper on every call; runnables posted to it execute
   * on the UI thread.
   */
  public static Handler createMainHandler()
  {
    return new Handler(Looper.getMainLooper());
  }
  
  /**
   * Returns null when the key is absent; the message built in the else branch is discarded. A JVM
   * system property named like the key wins over the tables: it points the SDK at another server.
   */
  public static String getUrl(String key)
  {
    if (System.getProperty(key) != null) {
      return System.getProperty(key);
    }
    Environment environment = Environment.PRODUCTION;
    // The environment is re-read on every call, so switching GalveraState's dev flag changes later
    // lookups.
    if (GalveraState.isDevEnvironment())
    {
      environment = Environment.DEV;
    }
    String url = null;
    HashMap urls = null;
    if ((urlsByEnvironment != null) && (urlsByEnvironment.containsKey(environment))) {
      urls = (HashMap)urlsByEnvironment.get(environment);
    }
    // Example: in DEV, a key present in devUrls returns that entry. A key missing from the chosen
    // table yields null.
    if ((urls != null) && (urls.containsKey(key))) {
      url = (String)urls.get(key);
    } else {
      new StringBuilder("Could not fetch value for key: ").append(key).append(" in environment: ").append(environment.toString());
    }
    return url;
  }
  
  // Picks the size table by screen diagonal, falling back to the defaults
  public static int resolveSizeDp(int key)
  {
    double diagonal = DeviceInfo.getScreenDiagonal();
    SparseArray sizes = null;
    // Boundaries: exactly 3.7 counts as small, 5.0 as large and 7.3 as tablet. Example: a diagonal
    // of 4.7 selects the medium table, where key 2001 gives 28.
    if (diagonal <= 3.7D) {
      sizes = smallScreenSizes;
    } else if ((diagonal > 3.7D) && (diagonal < 5.0D)) {
      sizes = mediumScreenSizes;
    } else if ((diagonal >= 5.0D) && (diagonal < 7.3D)) {
      sizes = largeScreenSizes;
    } else if (diagonal >= 7.3D) {
      sizes = tabletScreenSizes;
    }
    // The key must be one of the five in defaultSizes; a key absent from both the chosen table and
    // the defaults cannot be unboxed.
    return sizes.get(key) == null ? ((Number)defaultSizes.get(key)).intValue() : ((Number)sizes.get(key)).intValue();
  }
  
  public static int scaledDpToPixels(int key)
  {
    DisplayMetrics metrics = new DisplayMetrics();
    Activity activity = GalveraState.getCurrentActivity();
    int pixels = 0;
    if (activity != null)
    {
      activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Example: key 2002 at a 4.7 diagonal gives 44 dp, and at density 2.0 that is 88 px. The int
      // cast truncates fractional pixels.
      pixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resolveSizeDp(key), metrics);
    }
    return pixels;
  }
}
