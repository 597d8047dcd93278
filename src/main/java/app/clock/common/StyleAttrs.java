/*
 * Four public constant arrays of attribute identifiers, grouped for views, toolbars, themes and
 * ratings; nothing here reads them. Only the array references are final, so any caller can still
 * overwrite an element, and every other reader would see the change.
 */
package app.clock.common;

public final class StyleAttrs {
    /**
     * Twenty entries; the two values missing from this run, 2130903422 and 2130903433, are the
     * ones held in toolbarAttrs.
     */
    public static final int[] viewAttrs = {
            2130903415, 2130903416, 2130903417, 2130903418, 2130903419, 2130903420, 2130903421,
            2130903423, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903429,
            2130903430, 2130903431, 2130903432, 2130903434, 2130903435, 2130903436
    };

    public static final int[] toolbarAttrs = {
            2130903422, 2130903433
    };

    /**
     * Twenty-one entries; 16842927 also appears in ratingAttrs.
     */
    public static final int[] themeAttrs = {
            16842766, 16842927, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481,
            2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488,
            2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495
    };

    public static final int[] ratingAttrs = {
            16842927, 16843014, 2130903530, 2130903531, 2130903532, 2130903533, 2130903534,
            2130903535, 2130903536, 2130903537
    };
}
