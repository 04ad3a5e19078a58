package adsupport;

/**
 * Shared ad settings: the screen width in dp (the express ad width) and whether the CSJ SDK was
 * initialized.
 */
public class AdConfig {
    /**
     * Zero until something sets it; static, so one value for the whole process.
     */
    public static int screenWidthDp;
    /**
     * Stays false until something sets it; nothing here resets it.
     */
    public static boolean csjInitialized;
}
