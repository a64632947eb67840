/*
 * Groups integer codes for product types and subtypes into two nested holders. The type codes run
 * from 1 to 7 with no code 0, and Constant.TYPE defaults to TYPE_WARM_COOL_RGB (5).
 */
package com.vellenia.yingbang.constant;

public class ProductType
{
    /**
     * 没有产品类型0
     */
    public static final class Type
    {
        public static final int TYPE_SINGLE = 1;
        public static final int TYPE_WARM_COOL = 2;
        public static final int TYPE_RGB = 3;
        public static final int TYPE_SINGLE_RGB = 4;
        public static final int TYPE_WARM_COOL_RGB = 5;
        public static final int TYPE_WARM_RG_COOL = 6;
        public static final int TYPE_YUNTAI = 7;
    }

    /**
     * Subtype codes are not contiguous: 0, 2, 3, 4 and 5 are defined and 1 is unused.
     */
    public static final class SubType
    {
        public static final int SUB_TYPE_0_TRANSMISSION = 0;
        public static final int SUB_TYPE_0_WARM_COOL = 2;
        public static final int SUB_TYPE_3_NO_CARD_RGBWY = 3;
        public static final int SUB_TYPE_4_NO_GM = 4;
        public static final int SUB_TYPE_5_YUNTAI = 5;
    }
}
