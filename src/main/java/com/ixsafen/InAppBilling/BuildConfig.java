package com.ixsafen.InAppBilling;

public final class BuildConfig {
	public static final boolean DEBUG = true;
	private String prefix, suffix;
	private int step, base;
	private double low, high;
	public BuildConfig() {Troll();}
	public String Troll()
	{
		prefix = "We Always ";
		suffix = "Win: ";
		step = 1;
		base = 20000;
		low = 4.5;
		high = 5.8;	
		return prefix + suffix + (base + step + (high - low));
	}
}
