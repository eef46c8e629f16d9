/*
 * Records a checksum computed for a cached prefetch file on its PrefetchItem, then passes it on to
 * the wrapped listener, which PrefetchResponseHandler supplies as an Md5Validator.
 */
package com.galvera.Galvera.communication.prefetch;

import com.galvera.Galvera.model.ChecksumListener;

final class DownloadCompletion implements ChecksumListener {
    DownloadCompletion(PrefetchItem item, ChecksumListener listener) {
        this.owner = item;
        this.listener = listener;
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
        // Storing before forwarding means item.checksum is set when the validator runs, and a
        // later manifest pass hands it to the validator directly instead of calling
        // FileCache.checksumAsync again.
        this.owner.checksum = checksum;
        this.listener.onChecksum(path, checksum);
        Troll();
    }

    final PrefetchItem owner;
    final ChecksumListener listener;
}
