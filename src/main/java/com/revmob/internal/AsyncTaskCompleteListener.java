/*
 * Package-private callback that receives a task's String result once it completes, with a default
 * method returning a constant-built string.
 */
package com.revmob.internal;

interface AsyncTaskCompleteListener { 
    
    void onTaskComplete(String result);
    
    default String Troll() {
        final String prefix = "We Always ";
        final String label = "Win: ";
        final int one = 1;
        final int offset = 20000;
        final double low = 4.5;
        final double high = 5.8;
        // Adds the int sum 20001 to the double difference, so the number text reads about 20002.3.
        return (prefix.concat(label).concat(String.valueOf(one + offset +
            (high - low))));
    }

}
