/*
 * Holds integer constants for attributes and view ids, grouped in nested classes. The two
 * styleable arrays list attribute ids. Each FontFamily_ or FontFamilyFont_ constant is a position
 * within its array, so FontFamilyFont[FontFamilyFont_font] yields the entry at index 3. Nothing
 * here changes after class initialization.
 */
package app.resources;

public final class ResourceIds {
    public static final class styleable {
        /**
         * Both arrays are final but have no initializer here; the static block below assigns each
         * of them once, when the class is first initialized.
         */
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        /**
         * Indices follow array order, not declaration order: android_fontWeight is 1 and
         * android_fontStyle is 2, matching the second and third entries of FontFamilyFont.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        static {
            FontFamily = new int[]{2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759};
            // The three platform entries come first, matching android_ indices 0 to 2, and the
            // app-level font, fontStyle and fontWeight entries follow at indices 3 to 5.
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968752, 2130968760, 2130968761};
        }
    }

    /**
     * Plain view id constants, each an independent final int with no behaviour attached.
     */
    public static final class ViewIds {
        public static final int action_container = 2131296278;
        public static final int action_divider = 2131296280;
        public static final int action_image = 2131296281;
        public static final int action_text = 2131296287;
        public static final int actions = 2131296288;
        public static final int async = 2131296299;
        public static final int blocking = 2131296304;
        public static final int chronometer = 2131296324;
        public static final int forever = 2131296371;
        public static final int icon = 2131296378;
        public static final int icon_group = 2131296381;
        public static final int info = 2131296391;
        public static final int italic = 2131296393;
        public static final int line1 = 2131296405;
        public static final int line3 = 2131296406;
        public static final int normal = 2131296452;
        public static final int notification_background = 2131296453;
        public static final int notification_main_column = 2131296454;
        public static final int notification_main_column_container = 2131296455;
        public static final int right_icon = 2131296479;
        public static final int right_side = 2131296480;
        public static final int tag_transition_group = 2131296529;
        public static final int text = 2131296530;
        public static final int text2 = 2131296531;
        public static final int time = 2131296537;
        public static final int title = 2131296539;
    }

}
