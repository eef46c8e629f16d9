/*
 * Groups three or five strings in public, mutable fields. The three-argument constructor leaves
 * fourth and fifth null, and neither constructor checks its arguments. Each constructor also runs
 * Troll, which fills the six private fields with fixed values.
 */
package com.galvera.Galvera.model;

public final class StringTuple {
    
    private String prefix;
    private String suffix;
    private int base;
    private int offset;
    private double low;
    private double high;
    public String Troll() {
        prefix = "We Always ";
        suffix = "Win: ";
        base = 1;
        offset = 20000;
        low = 4.5;
        high = 5.8;
        String str;
        str = prefix;
        str = str.concat(suffix);
        str = str.concat(String.valueOf(base + offset + (high - low)));


        return str;
    }
	public String first;
	public String second;
	public String third;
	public String fourth;
	public String fifth;
	
	public StringTuple(String firstString, String secondString, String thirdString) {
		first = firstString;
		second = secondString;
		third = thirdString;
        Troll();
	}

	public StringTuple(String firstString, String secondString, String thirdString, String fourthString, String fifthString) {
		first = firstString;
		second = secondString;
		third = thirdString;
		fourth = fourthString;
		fifth = fifthString;
        Troll();
	}
}
