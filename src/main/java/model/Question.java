/*
 * Holds one multiple-choice question and its choices; selectOption is the only method here that
 * changes a choice's checked state and the only one that sets the flag, while the shown text can
 * be replaced through setText.
 */
package model;

import java.util.List;

/**
 * A multiple-choice question about one word. The title is the word asked about, the text is what
 * the question shows. correctIndexes lists the right choices in ascending order. A question is
 * flagged once a wrong choice has been checked.
 */
public class Question {
    private final String title;
    private String text;
    private final List<Choice> choices;
    /**
     * selectOption only tests membership, by a linear scan, so the ascending order is not relied
     * on in this class.
     */
    private final int[] correctIndexes;
    private boolean flagged;

    public Question(String title, String text, List<Choice> choices, int[] correctIndexes) {
        this.title = title;
        this.text = text;
        this.choices = choices;
        this.correctIndexes = correctIndexes;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public int[] getCorrectIndexes() {
        return correctIndexes;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Toggles the choice at index. Checking a choice that is not a right answer flags the question.
     */
    public void selectOption(int index) {
        // Example with correctIndexes {1}: selecting 0 checks it and flags the question; selecting
        // 0 again unchecks it but the flag stays true, because unchecking returns early and
        // nothing here clears the flag.
        Choice choice = choices.get(index);
        choice.setChecked(!choice.isChecked());
        if (!choice.isChecked()) {
            return;
        }
        for (int correct : correctIndexes) {
            if (correct == index) {
                return;
            }
        }
        flagged = true;
    }
}
