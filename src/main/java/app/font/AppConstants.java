package app.font;

/**
 * Mutable statics shared across the app: the count of ad opportunities and the screen width.
 */
public class AppConstants {
    public static int adCount = 1;
    public static int screenWidth = 100;
}
