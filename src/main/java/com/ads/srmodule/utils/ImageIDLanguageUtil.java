/*
 * Picks an int image ID by language, where indexes 0, 1 and 2 of an ID array hold English,
 * simplified Chinese and traditional Chinese.
 */
package com.ads.srmodule.utils;

public class ImageIDLanguageUtil {

    public static final int ENGLISH = 0x00;
    public static final int SIMPLIFIED_CHINESE = 0x01;
    public static final int TRADITIONAL_CHINESE = 0x02;

    /**
     * 按语言取图片资源，imageIds不够长时依次退回到前一个，为空时取defaultImageIds
     */
    public static int getImageID(int languageState, int[] imageIds, int[] defaultImageIds) {
        // A short imageIds falls back to its highest index, e.g. TRADITIONAL_CHINESE with two
        // elements returns imageIds[1]; only an empty imageIds reaches defaultImageIds, which then
        // needs an entry at that language's index. Unknown language values take the English path.
        switch (languageState) {
            case SIMPLIFIED_CHINESE:
                if (imageIds.length > 1) {
                    return imageIds[1];
                } else if (imageIds.length > 0) {
                    return imageIds[0];
                }
                return defaultImageIds[1];
            case TRADITIONAL_CHINESE:
                if (imageIds.length > 2) {
                    return imageIds[2];
                } else if (imageIds.length > 1) {
                    return imageIds[1];
                } else if (imageIds.length > 0) {
                    return imageIds[0];
                }
                return defaultImageIds[2];
            default:
                if (imageIds.length > 0) {
                    return imageIds[0];
                }
                return defaultImageIds[0];
        }
    }

}
