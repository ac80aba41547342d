package kik.pikik2ghl;

/**
 * Holder for attribute id arrays. It has no instance state.
 */
public final class ResourceIds {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
    public ResourceIds() {
        super();
    }

    public static final class Placeholder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
        public Placeholder() {
            super();
        }
    }

    /**
     * Each array lists attribute ids in a fixed order. Styled attribute values are read back by
     * position in that array, so reordering or inserting ids shifts the index every reader uses.
     */
    public static final class Styleable {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";

        public static final int[] darkStateAttrs;
        public static final int[] dragSortAttrs;
        public static final int[] aspectHeightAttrs;
        public static final int[] constantHeightAttrs;
        public static final int[] maskAttrs;

        public static final int[] emptyAttrs;
        public static final int[] noAttrs;
        public static final int[] blankAttrs;
        public static final int[] plainAttrs;
        public static final int[] bareAttrs;

        public static final int[] dividerIconAttrs;
        public static final int[] preferenceScreenAttrs;

        public static final int[] cacheAttrs;
        public static final int[] progressAttrs;
        public static final int[] fontTypeAttrs;

        public static final int[] widthOffsetAttrs;
        public static final int[] thumbnailAttrs;

        static {
            // Eighteen ids: index 0 is collapsed_height and index 17 is use_default_controller.
            dragSortAttrs = new int[]{R.attr.collapsed_height, R.attr.drag_scroll_start, R.attr.max_drag_scroll_speed, R.attr.float_background_color, R.attr.remove_mode, R.attr.track_drag_sort, R.attr.float_alpha, R.attr.slide_shuffle_speed, R.attr.remove_animation_duration, R.attr.drop_animation_duration, R.attr.drag_enabled, R.attr.sort_enabled, R.attr.remove_enabled, R.attr.drag_start_mode, R.attr.drag_handle_id, R.attr.fling_handle_id, R.attr.click_remove_id, R.attr.use_default_controller};
            aspectHeightAttrs = new int[]{R.attr.max_aspect, R.attr.height_const};
            constantHeightAttrs = new int[]{R.attr.constant_height};
            maskAttrs = new int[]{R.attr.mask};
            // Five separate zero-length arrays. Each is its own object, and reading attributes
            // with any of them yields no values.
            emptyAttrs = new int[0];
            noAttrs = new int[0];
            blankAttrs = new int[0];
            plainAttrs = new int[0];
            bareAttrs = new int[0];
            dividerIconAttrs = new int[]{R.attr.divider, R.attr.icon};
            cacheAttrs = new int[]{R.attr.nullBackground, R.attr.skipCache};
            // Ten ids: index 0 is progressIndeterminate and index 9 is linearProgress.
            progressAttrs = new int[]{R.attr.progressIndeterminate, R.attr.barColor, R.attr.rimColor, R.attr.rimWidth, R.attr.spinSpeed, R.attr.barSpinCycleTime, R.attr.circleRadius, R.attr.fillRadius, R.attr.barWidth, R.attr.linearProgress};
            fontTypeAttrs = new int[]{R.attr.font_type};
            widthOffsetAttrs = new int[]{R.attr.width_offset};
            thumbnailAttrs = new int[]{R.attr.thumbnail};
            // A one-element array holding state_dark, equivalent to the literal form used for the
            // other arrays.
            int[] stateDark = new int[1];
            stateDark[0] = R.attr.state_dark;
            darkStateAttrs = stateDark;
            preferenceScreenAttrs = new int[]{R.attr.preference_screen, R.attr.screen_icon, R.attr.topbar_alt_layout};
        }

        public Styleable() {
            super();
        }
    }
}
