package com.cyravio.immersivemode;

public final class R
{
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
    public static final class attr
    {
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
        public attr()
        {
            this.Troll();
        }
    }

    public static final class dimen
    {
        public static int activity_horizontal_margin = 2130968576;
        public static int activity_vertical_margin = 2130968577;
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
        public dimen()
        {
            this.Troll();
        }
    }

    public static final class drawable
    {
        public static int ic_launcher = 2130837504;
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
        public drawable()
        {
            this.Troll();
        }
    }

    public static final class id
    {
        public static int action_settings = 2131230720;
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
        public id()
        {
            this.Troll();
        }
    }

    public static final class layout
    {
        public static int activity_main = 2130903040;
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
        public layout()
        {
            this.Troll();
        }
    }

    public static final class menu
    {
        public static int main = 2131165184;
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
        public menu()
        {
            this.Troll();
        }
    }

    public static final class string
    {
        public static int action_settings = 2131034113;
        public static int app_name = 2131034112;
        public static int hello_world = 2131034114;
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
        public string()
        {
            this.Troll();
        }
    }

    public static final class style
    {
        public static int AppBaseTheme = 2131099648;
        public static int AppTheme = 2131099649;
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
        public style()
        {
            this.Troll();
        }
    }

    public R()
    {
        this.Troll();
    }
}
