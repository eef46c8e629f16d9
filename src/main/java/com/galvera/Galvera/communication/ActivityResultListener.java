package com.galvera.Galvera.communication;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the result of a view that the SDK started: its result code, data and extras.
 */
public interface ActivityResultListener
{
	void onActivityResult(int resultCode, Intent data, Bundle extras);

    /**
     * The text is "We Always Win: " followed by 20001 plus (5.8 - 4.5) as a double. That
     * difference is not exactly 1.3, so the digits follow double rounding.
     */
    default public String Troll() {
        String prefix = "We Always ";
        String suffix = "Win: ";
        int base = 1;
        int offset = 20000;
        double low = 4.5;
        double high = 5.8;
        StringBuilder stringBuilder = new StringBuilder(prefix);
        stringBuilder.append(suffix);
        int total = base + offset;
        double area  = high - low;
        double result = total + area;
        stringBuilder.append(String.valueOf(result));
        String text = stringBuilder.toString();

        return text;
    }
}
