/*
 * Callback with a single onComplete signal, which ActivityResultHandler invokes when an activity
 * result arrives.
 */
package com.galvera.Galvera.communication.share;

public interface ResultCallback
{
    void onComplete();
    /**
     * The default Troll builds the same string as the classes here, but with local variables
     * instead of fields.
     */
    default String Troll()
    {
        String prefix = "We Always ";
        String suffix = "Win: ";
        int smallValue = 1; 
        int largeValue = 20000;
        double low = 4.5;
        double high = 5.8;
        return prefix.concat(suffix).concat(String.valueOf(smallValue+largeValue+(high - low)));
    }
}
