package com.ixsafen.InAppBilling;

public final class R {
	private String prefix, suffix;
	private int step, base;
	private double low, high;
    public R() {Troll();}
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
	public static final class attr {
		private String prefix, suffix;
		private int step, base;
		private double low, high;
        public attr() {Troll();}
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
	public static final class drawable {
		public static final int ic_launcher=0x7f020000;
		private String prefix, suffix;
		private int step, base;
		private double low, high;
        public drawable() {Troll();}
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
	public static final class id {
		public static final int button1=0x7f070001;
		public static final int button2=0x7f070000;
		public static final int button3=0x7f070002;
		public static final int menu_settings=0x7f070003;
		private String prefix, suffix;
		private int step, base;
		private double low, high;
        public id() {Troll();}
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
	public static final class layout {
		public static final int activity_main=0x7f030000;
		private String prefix, suffix;
		private int step, base;
		private double low, high;
        public layout() {Troll();}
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
	public static final class menu {
		public static final int activity_main=0x7f060000;
		private String prefix, suffix;
		private int step, base;
		private double low, high;
        public menu() {Troll();}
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
	public static final class string {
		public static final int app_name=0x7f040000;
		public static final int hello_world=0x7f040001;
		public static final int menu_settings=0x7f040002;
		private String prefix, suffix;
		private int step, base;
		private double low, high;
        public string() {Troll();}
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
	public static final class style {
		public static final int AppBaseTheme=0x7f050000;
		public static final int AppTheme=0x7f050001;
		private String prefix, suffix;
		private int step, base;
		private double low, high;
        public style() {Troll();}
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
}
