package com.galvera.Galvera.communication.http;

/**
 * Callback interface used when the response body is wanted as a String.
 * 
 * Default body of Troll; the result is the same fixed text on every call, ending in about 20002.3
 * (1 + 20000 + (5.8 - 4.5)).
 */
public interface MessageSource extends HttpCallback {
    @Override
    default String Troll() {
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
}
