/*
 * Pairs a text label with an enabled flag.
 */
package model;

public class Setting {
    public String label;
    public boolean enabled;
    public Setting(String label, boolean extra, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
