package app.font;

/**
 * Kept as a no-op so call sites stay in place without producing output.
 */
public class DebugLog {
    // Logging is disabled; messages are dropped.
    public static void log(String tag, String s) {
    }
}
