/*
 * Plain holder with no logic of its own: all three fields start null and are only read and written
 * through the getters and setters, so callers must check each before use.
 */
package app.model;

/**
 * The word of the day as stored in the preferences: the word, the day it was picked for
 * (compared with DictionaryUtils.todayKey()) and its label.
 */
public class DailyWordItem {
    private String word;
    private String dateKey;
    private String label;

    public DailyWordItem() {
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
