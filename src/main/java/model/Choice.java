/*
 * Pairs an option's fixed text with a checked flag that starts false and can be changed.
 */
package model;

/**
 * One option of a question, or one entry of a single-choice list, with its checked state.
 */
public class Choice {
    private final String text;
    private boolean checked;

    public Choice(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
