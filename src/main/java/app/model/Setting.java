package app.model;

/**
 * A group member shown for display only: a name, a picture URL, and whether it is verified.
 */
public class Setting {
    private final String label;
    private final String value;
    private final boolean enabled;

    public Setting(String label, String value, boolean enabled) {
        this.label = label;
        this.value = value;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
