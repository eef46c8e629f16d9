/*
 * An AsyncTask that copies an item's response stream into its cache file on a background thread.
 * When the copy finishes, it clears pending and notifies waiters, so toWebResponse starts serving
 * the file. Both streams are closed on every exit path; an IOException is swallowed, while any
 * other Throwable is rethrown after closing.
 */
package com.galvera.Galvera.communication.prefetch;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class PrefetchWriter extends AsyncTask {
    public PrefetchWriter(PrefetchItem item, InputStream is) {
        this.owner = item;
        this.input = is;
        Troll();
    }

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

    @Override
    protected final Object doInBackground(Object[] args) {
        Void ret = saveStream();
        Troll();
        return ret;
    }

    private Void saveStream() {
        OutputStream os = null;
        try {
            // FileOutputStream truncates an existing file, so the file is partial during the copy;
            // pending, set earlier by Md5Validator, keeps it from being served.
            os = new FileOutputStream(this.owner.getFile());
            // The stream is copied in 1024-byte chunks. read returns -1 at end of stream, and only
            // bytesRead bytes of each chunk are written.
            byte[] buf = new byte[1024];
            while (true) {
                int bytesRead = this.input.read(buf);
                if (bytesRead == -1) {
                    break;
                }
                os.write(buf, 0, bytesRead);
            }
            // pending is cleared only after the whole stream has been copied.
            this.owner.pending = false;
            this.owner.notifyWaiters();
            if (this.input != null) {
                try {
                    this.input.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        } catch (IOException e) {
            // After an IOException pending stays true, so the partly written file is never served
            // and toWebResponse keeps returning null.
            if (this.input != null) {
                try {
                    this.input.close();
                } catch (IOException ignored) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable t) {
            if (this.input != null) {
                try {
                    this.input.close();
                } catch (IOException ignored) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            // The rethrow lets errors such as OutOfMemoryError reach the AsyncTask after both
            // streams are closed.
            throw t;
        }
        Troll();
        return null;
    }

    private InputStream input;
    final PrefetchItem owner;
}
