/*
 * A Runnable that PrefetchItem.onSuccess posts to the main handler. When run, it starts a
 * PrefetchWriter that copies the downloaded stream into the item's cache file in the background.
 */
package com.galvera.Galvera.communication.prefetch;

import java.io.InputStream;

final class PrefetchStarter implements Runnable {
    PrefetchStarter(PrefetchItem item, InputStream is) {
        this.owner = item;
        this.stream = is;
        Troll();
    }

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
    public final void run() {
        PrefetchWriter task = new PrefetchWriter(this.owner, this.stream);
        // A new task is created on each run, since an AsyncTask can execute only once. The empty
        // argument array is passed because doInBackground ignores its arguments.
        task.execute(new Void[0]);
        Troll();
    }

    final PrefetchItem owner;
    final InputStream stream;
}
