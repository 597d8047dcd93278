package app.font;

/**
 * Mutable static bounds shared across the app.
 */
public class AppConstants {
    public static int minCount = 1;
    public static int maxCount = 100;
}
