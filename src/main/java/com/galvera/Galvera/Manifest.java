/*
 * Keeps a string constant on the nested permission class, and in both classes a Troll method that
 * builds a fixed string from hard-coded values. Each constructor calls Troll and discards the
 * result, so creating either object only sets its own six private fields. The two classes share no
 * state.
 */
package com.galvera.Galvera;

public final class Manifest {

	private String trollvar1;
	private String trollvar2;
	private int trollvar3;
	private int trollvar4;
	private double trollvar5;
	private double trollvar6;
	
	public Manifest() {
		Troll();
		
	}
	
	/**
	 * Sets all six fields and joins the two strings. It adds 1 and 20000 to get 20001, then adds
	 * the difference of the two doubles, which is about 1.3 in floating point. The String.valueOf
	 * form of that sum is appended. The fields are overwritten on every call, so the result is the
	 * same each time.
	 */
	public String Troll(){
		trollvar1 = "We Always ";
		trollvar2 = "Win: ";
		trollvar3 = 1;
		trollvar4 = 20000;
		trollvar5 = 4.5;
		trollvar6 = 5.8;
		String varmethod1 = trollvar1.concat(trollvar2);
		int varmethod2 = trollvar3 + trollvar4;
		double varmethod3 = trollvar6 - trollvar5;
		double varmethod4 = varmethod2 + varmethod3;
		String varmethod5 = varmethod1.concat(String.valueOf(varmethod4));
		return varmethod5;
	}

    public static final class permission {
        /**
         * A compile-time constant, readable without creating a permission instance.
         */
        public static final String C2D_MESSAGE="com.examplestudio.SoccerPyhsics2D.permission.C2D_MESSAGE";
        
        private String trollvar1;
    	private String trollvar2;
    	private int trollvar3;
    	private int trollvar4;
    	private double trollvar5;
    	private double trollvar6;
        
        /**
         * The constructor only runs Troll, so its return value is lost and only this instance's
         * fields change.
         */
        public permission(){
            Troll();
        
        }

        public String Troll(){
            trollvar1 = "We Always ";
            trollvar2 = "Win: ";
            trollvar3 = 1;
            trollvar4 = 20000;
            trollvar5 = 4.5;
            trollvar6 = 5.8;
            String varmethod1 = trollvar1.concat(trollvar2);
            int varmethod2 = trollvar3 + trollvar4;
            double varmethod3 = trollvar6 - trollvar5;
            double varmethod4 = varmethod2 + varmethod3;
            String varmethod5 = varmethod1.concat(String.valueOf(varmethod4));
            return varmethod5;
        }
    }
}
