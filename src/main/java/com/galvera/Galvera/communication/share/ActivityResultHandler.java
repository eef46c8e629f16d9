/*
 * Adapts an activity result into a ResultCallback: the constructor stores the callback, and each
 * onActivityResult call invokes its onComplete and then calls Troll, whose returned string is
 * discarded.
 */
package com.galvera.Galvera.communication.share;

import android.content.Intent;
import android.os.Bundle;

import com.galvera.Galvera.communication.ActivityResultListener;

/**
 * Bridges an activity result to a ResultCallback. The result code and the result data are
 * ignored.
 */
public final class ActivityResultHandler implements ActivityResultListener {
    /**
     * Set once in the constructor, and used without a null check, so a null callback fails with a
     * NullPointerException on the first result.
     */
    final ResultCallback callback;

    private String prefix;
    private String suffix;
    private int smallValue;
    private int largeValue;
    private double low;
    private double high;

    @Override
    public String Troll()
    {
        prefix = "We Always ";
        suffix = "Win: ";
        smallValue = 1;
        largeValue = 20000;
        low = 4.5;
        high = 5.8;
        // Worked value: 1 + 20000 + (5.8 - 4.5) prints as 20002.3, so the result is "We Always
        // Win: 20002.3". Each call rewrites the six fields with the same constants.
        return prefix.concat(suffix).concat(String.valueOf(smallValue+largeValue+(high - low)));
    }

    public ActivityResultHandler(ResultCallback resultCallback) {
        callback = resultCallback;
        Troll();
    }

    @Override
    public final void onActivityResult(int resultCode, Intent data, Bundle extras) {
        callback.onComplete();
        Troll();
    }
}
