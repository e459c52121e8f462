package aldedor.Exoplanet;

public final class R {
    public static final class array {
        public static final int Settings_Colours=0x7f050000;
        public static final int Settings_Colours_Vals=0x7f050001;
        public static final int Settings_DBFilter=0x7f050006;
        public static final int Settings_DBFilter_Vals=0x7f050007;
        public static final int Settings_Sort=0x7f050002;
        public static final int Settings_SortOn=0x7f050004;
        public static final int Settings_SortOnVals=0x7f050005;
        public static final int Settings_Sort_DB=0x7f050003;
        public static final int Settings_TimeHour=0x7f050008;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class string {
        public static final int About=0x7f040004;
        public static final int Copyright=0x7f040005;
        public static final int Database=0x7f040001;
        public static final int DatabaseUpdate=0x7f040002;
        public static final int Pref=0x7f040009;
        public static final int SearchTerm=0x7f040003;
        public static final int Table=0x7f04000b;
        public static final int Thanks=0x7f040007;
        public static final int app_name=0x7f040000;
        public static final int graph=0x7f04000a;
        public static final int sc=0x7f040008;
        public static final int url=0x7f040006;
    }
    public static final class xml {
        public static final int preferences=0x7f030000;
    }
}
