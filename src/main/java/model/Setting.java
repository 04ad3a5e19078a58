package model;

/**
 * Mutable pair of a display label and an on/off flag.
 */
public class Setting {
    public String label;
    public boolean enabled;
    public Setting(String paramLabel, boolean extra, boolean paramEnable) {
        this.label = paramLabel;
        this.enabled = paramEnable;
    }
}
