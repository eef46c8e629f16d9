/*
 * Keeps the registry of prefetched files and answers URL lookups from it. start() creates the
 * cache directory, compiles the page and script patterns, and requests the prefetch manifest with
 * device and build query parameters; PrefetchResponseHandler then fills entries. getResponse maps
 * a URL through normalizeUrl to an entry and returns its cached file, or null when the key is
 * unknown or the item is pending. Until start() has compiled the patterns, no URL is folded into
 * the shared app.js or index.html keys.
 */
package com.galvera.Galvera.communication.prefetch;

import android.webkit.WebResourceResponse;

import com.galvera.Galvera.communication.http.ApiClient;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.settings.GalveraConfig;
import com.galvera.Galvera.settings.GalveraState;
import com.galvera.Galvera.device.GalveraLog;
import com.galvera.Galvera.model.FileCache;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class Prefetcher {
    /**
     * Maps keys produced by normalizeUrl to their PrefetchItem; only getOrCreateItem adds to it.
     */
    private static HashMap entries = new HashMap();

    private static ArrayList scriptMatchers = new ArrayList();
    private static ArrayList pageMatchers = new ArrayList();

    /**
     * Each pattern must match the whole path. "/feed" matches only /feed and not /feed/x, while
     * "/videos/(.*)" matches any path under /videos/.
     */
    private static String[] pageRegexes = new String[]{"/", "/mobile_index.html", "/feed", "/upload", "/sharing_modal(.*)", "/me", "/videos/(.*)"};
    /**
     * A path such as /mobile_main-abc123.js matches, so every build of the main script shares one
     * key.
     */
    private static String[] scriptRegexes = new String[]{"/mobile_main-(.*)\\.js"};

    public static WebResourceResponse getResponse(String url) {
        WebResourceResponse response = null;
        String key = normalizeUrl(url);
        // An unknown key returns null without creating an entry, so lookups of arbitrary URLs do
        // not grow the map.
        if (!entries.containsKey(key)) {
        } else {
            response = getOrCreateItem(key).toWebResponse();
        }

        return response;
    }

    /**
     * Returns the same PrefetchItem instance for a key every time, creating and registering it on
     * first use.
     */
    static PrefetchItem getOrCreateItem(String key) {
        PrefetchItem item = null;

        if (!entries.containsKey(key)) {
            item = new PrefetchItem();
            item.key = key;
            entries.put(key, item);
        } else {
            item = (PrefetchItem) entries.get(key);
        }

        return item;
    }

    public static void start() {
        // The directory must exist before PrefetchWriter opens files in it.
        FileCache.makeDirectory(FileCache.getCacheRoot() + "/prefetch");
        // Each call appends the patterns again; duplicates do not change the match results.
        compilePatterns();
        ApiClient.sendRequest(HttpMethod.GET, buildRequestUrl(), null, new PrefetchResponseHandler());
    }

    // Known web app pages and scripts share one cache key each; other URLs are keyed by their encoded form.
    static String normalizeUrl(String url) {
        // For a galvera.com host with path /me, the key becomes index.html, and encoding leaves it
        // unchanged.
        String key = url;

        try {
            URL urlObj = new URL(url);
            // Only web app hosts are folded into shared keys; api.galvera.com is left out.
            if (urlObj.getHost().endsWith("galvera.com") && !urlObj.getHost().equalsIgnoreCase("api.galvera.com")) {
                // Script patterns are checked before page patterns, so a path matching both
                // becomes app.js.
                if (matchesScript(urlObj.getPath())) {
                    key = "app.js";
                } else if (matchesPage(urlObj.getPath())) {
                    key = "index.html";
                }
            }
        } catch (MalformedURLException e) {
        }

        try {
            // Encoding turns every '/' and ':' into %2F and %3A, so the key can serve as a single
            // file name under the prefetch directory.
            key = URLEncoder.encode(key, "UTF-8");
            // These replacements bring the output in line with JavaScript's encodeURIComponent: a
            // space becomes %20, and ! ' ( ) ~ stay literal.
            key = key.replaceAll("\\+", "%20");
            key = key.replaceAll("\\%21", "!");
            key = key.replaceAll("\\%27", "'");
            key = key.replaceAll("\\%28", "(");
            key = key.replaceAll("\\%29", ")");
            key = key.replaceAll("\\%7E", "~");
        } catch (UnsupportedEncodingException e) {
        }
        return key;
    }

    /**
     * Returns true at the first pattern that matches the whole path, and false when none does or
     * the list is still empty.
     */
    private static boolean matchesScript(String path) {
        Iterator iterator = scriptMatchers.iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (((Pattern) iterator.next()).matcher(path).matches()) {
                    break;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesPage(String path) {
        Iterator iterator = pageMatchers.iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (((Pattern) iterator.next()).matcher(path).matches()) {
                    break;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the matcher lists from the regex arrays; start() calls it before any manifest request
     * is sent.
     */
    private static void compilePatterns() {
        String[] regexes = scriptRegexes;
        int i = 0;
        for (int length = regexes.length; i < length; i++) {
            scriptMatchers.add(Pattern.compile(regexes[i]));
        }

        regexes = pageRegexes;
        i = 0;
        for (int length = regexes.length; i < length; i++) {
            pageMatchers.add(Pattern.compile(regexes[i]));
        }
    }

    /**
     * The manifest URL is the configured API base plus api/prefetch, with the webapp settings
     * attached as query parameters.
     */
    private static String buildRequestUrl() {
        String requestUrl = GalveraConfig.getUrl("kGalveraAppAPIURLKey") + "api/prefetch";
        JSONObject webappSettings = GalveraState.getWebappSettings();
        HashMap params = new HashMap();
        try {
            params.put("build", webappSettings.getString("build"));
            params.put("platform", webappSettings.getString("platform"));
            params.put("platformVersion", webappSettings.getString("platformVersion"));
            params.put("deviceType", webappSettings.getString("deviceType"));
            // Booleans are sent as the strings "true" or "false".
            params.put("tablet", webappSettings.getBoolean("tablet") ? "true" : "false");
            params.put("sandbox", webappSettings.getBoolean("sandbox") ? "true" : "false");
        } catch (JSONException e) {
            GalveraLog.warning("ERROR: settings object contains invalid data");
        }
        return ApiClient.appendQueryParams(requestUrl, params);
    }

    /**
     * Holds the last manifest that PrefetchResponseHandler.onSuccess received; it is null until
     * the first response arrives.
     */
    static JSONObject settings;

    public String Troll() {
        String prefix = "We Always ";
        prefix = prefix.concat("Win: ");

        int total = 1;
        total = total + 20000;

        double gap = 4.5;
        gap = 5.8 - gap;

        String result = prefix + (total + gap);

        return result;
    }
}
