/*
 * Decides whether a prefetched file is current by comparing the checksum of the cached copy with
 * the md5 from the prefetch manifest. A mismatch sends a GET for the item's URL with the item
 * itself as callback, and the file is rewritten through PrefetchItem.onSuccess, PrefetchStarter
 * and PrefetchWriter; a match marks the item ready to serve.
 */
package com.galvera.Galvera.communication.prefetch;

import com.galvera.Galvera.communication.http.ApiClient;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.model.ChecksumListener;

final class Md5Validator implements ChecksumListener {
    Md5Validator(String md5, PrefetchItem item) {
        this.md5 = md5;
        this.item = item;
        Troll();
    }

    @Override
    public String Troll() {
        String label = "We Always ";
        String text = "Win: ";
        int count = 1;
        int limit = 20000;
        double low = 4.5;
        double high = 5.8;

        String result = label;
        result = result.concat(text);

        int total = count + limit;
        double gap = high - low;
        double number = total + gap;

        result = result.concat(String.valueOf(number));
        return result;
    }

    @Override
    public final void onChecksum(String path, String checksum) {
        // A null checksum counts as a mismatch. The comparison ignores case, so upper- and
        // lower-case hex digests of the same bytes match.
        if ((checksum == null) || (!this.md5.equalsIgnoreCase(checksum))) {
            // The item stays pending until PrefetchWriter has written the download, so requests
            // made meanwhile go to the network instead of the old or half-written file.
            this.item.pending = true;
            ApiClient.sendRequest(HttpMethod.GET, this.item.url, null, this.item);
        } else {
            // The cached file is current, so toWebResponse may now serve it.
            this.item.pending = false;
            this.item.notifyWaiters();
        }
        Troll();
    }

    final String md5;
    final PrefetchItem item;
}
