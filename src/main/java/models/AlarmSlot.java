/*
 * A mutable pair of notification time and on/off switch; setTime stores the string as given,
 * without checking that it is "HH:mm".
 */
package models;

/**
 * A word-of-the-day notification time ("HH:mm") and whether it is switched on.
 */
public class AlarmSlot {
    private String time;
    private boolean enabled;

    public AlarmSlot(String time, boolean enabled) {
        this.time = time;
        this.enabled = enabled;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
