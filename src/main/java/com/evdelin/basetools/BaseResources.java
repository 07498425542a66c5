package com.evdelin.basetools;

/**
 * Resource ids that the basetools controls read, taken from the generated R.
 */
public final class BaseResources {

    public static final class StyleableIds {
        public static final int[] XCircleIndicator = R.styleable.XCircleIndicator;
        public static final int XCircleIndicator_fillColor = R.styleable.XCircleIndicator_fillColor;
        public static final int XCircleIndicator_strokeColor = R.styleable.XCircleIndicator_strokeColor;
        public static final int XCircleIndicator_radius = R.styleable.XCircleIndicator_radius;
        public static final int XCircleIndicator_selectradius = R.styleable.XCircleIndicator_selectradius;
        public static final int XCircleIndicator_circleInterval = R.styleable.XCircleIndicator_circleInterval;
    }

    public static final class ColorIds {
        public static final int shamsix_name = R.color.shamsix_name;
        public static final int shamsix_phone = R.color.shamsix_phone;
        public static final int shamsix_code = R.color.shamsix_code;
        public static final int shamsix_sum = R.color.shamsix_sum;
        public static final int shamsix_data = R.color.shamsix_data;
    }
}
