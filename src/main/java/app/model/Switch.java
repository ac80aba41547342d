/*
 * Wraps a mutable on/off flag and converts it into a protocol ToggleState. The flag is set at
 * construction or through setEnabled, and toState copies its current value into a new state
 * object.
 */
package app.model;

import com.fenterex.protocol.model.toggle.ToggleState;

public final class Switch {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";
    private boolean enabled;

    /**
     * Unboxing a null Boolean throws NullPointerException, so callers must pass a non-null value.
     */
    public Switch(Boolean bool) {
        this.enabled = bool.booleanValue();
    }

    /**
     * A fresh ToggleState is built on every call, so a later setEnabled does not alter states
     * already returned.
     */
    public final ToggleState toState() {
        ToggleState toggleState = new ToggleState();
        toggleState.setFlag(this.enabled);
        return toggleState;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }
}
