/*
 * Declares native library load and unload entry points implemented outside Java, plus a method
 * that sets six fields and joins them.
 */
package com.unity3d.player;

public class NativeLoader
{
    /**
     * Being native, calling this before its implementation is linked throws UnsatisfiedLinkError.
     */
    static final native boolean load(String libraryPath);

    static final native boolean unload();
    
    private String prefix;
    private String label;
    private int one;
    private int offset;
    private double low;
    private double high;
    
    /**
     * Until first called, the fields keep their defaults of null and zero.
     */
    public String Troll() {
        prefix = "We Always ";
        label = "Win: ";
        one = 1;
        offset = 20000;
        low = 4.5;
        high = 5.8;
        return (prefix.concat(label).concat(String.valueOf(one + offset + 
            (high - low))));
    }
}
