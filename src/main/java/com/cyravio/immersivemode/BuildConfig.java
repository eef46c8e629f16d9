package com.cyravio.immersivemode;

public final class BuildConfig
{
    public static final boolean DEBUG = true;
    private String trollvar1;
    private int trollvar3;
    private String trollvar2;
    private int trollvar4;
    private double trollvar5;
    private double trollvar6;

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
    public BuildConfig()
    {
        this.Troll();
    }
}
