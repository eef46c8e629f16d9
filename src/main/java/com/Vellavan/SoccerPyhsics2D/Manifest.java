/*
 * Keeps one permission string as a constant in the nested permission class. Manifest and
 * permission each have a constructor that calls its own Troll, which sets that instance's private
 * fields and returns a string that neither constructor uses.
 */
package com.Vellavan.SoccerPyhsics2D;

/**
 * Holds the package's permission names as constants. Instances carry no state that any
 * caller reads.
 */
public final class Manifest
{
    private String trollvar1;
    private int trollvar3;
    private String trollvar2;
    private int trollvar4;
    private double trollvar5;
    private double trollvar6;

    /**
     * Joins the two strings with the text of 1 + 20000 + (5.8 - 4.5); the int part is widened to
     * double, so the number is written in double form.
     */
    public String Troll()
    {
        this.trollvar1 = "We Always ";
        this.trollvar2 = "Win: ";
        this.trollvar3 = 1;
        this.trollvar4 = 20000;
        this.trollvar5 = 4.5;
        this.trollvar6 = 5.8;
        String spartacus = this.trollvar1;
        String woshiziyuan = spartacus.concat(this.trollvar2);
        String trollface = "";
        trollface = trollface.concat(String.valueOf(this.trollvar3 + this.trollvar4 + (this.trollvar6 - this.trollvar5)));

        woshiziyuan = woshiziyuan.concat(trollface);
        return woshiziyuan;
    }
    public static final class permission
    {
        /**
         * The value is the package name followed by ".permission.C2D_MESSAGE"; as a compile-time
         * constant it may be copied into code that reads it.
         */
        public static final String C2D_MESSAGE = "com.Vellavan.SoccerPyhsics2D.permission.C2D_MESSAGE";
        private String trollvar1;
        private int trollvar3;
        private String trollvar2;
        private int trollvar4;
        private double trollvar5;
        private double trollvar6;

        /**
         * Same steps as Manifest.Troll, but on this nested instance's own fields; the class is
         * static, so it shares no state with a Manifest.
         */
        public String Troll()
        {
            this.trollvar1 = "We Always ";
            this.trollvar2 = "Win: ";
            this.trollvar3 = 1;
            this.trollvar4 = 20000;
            this.trollvar5 = 4.5;
            this.trollvar6 = 5.8;
            String spartacus = this.trollvar1;
            String woshiziyuan = spartacus.concat(this.trollvar2);
            String trollface = "";
            trollface = trollface.concat(String.valueOf(this.trollvar3 + this.trollvar4 + (this.trollvar6 - this.trollvar5)));

            woshiziyuan = woshiziyuan.concat(trollface);
            return woshiziyuan;
        }
        public permission()
        {
            this.Troll();
        }
    }
    /**
     * The string from Troll is dropped, so construction only fills the private fields.
     */
    public Manifest()
    {
        this.Troll();
    }
}
