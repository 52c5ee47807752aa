/*
 * Holds either shape in one class: the study-session constructor sets the date and leaves score 0,
 * the word-search one sets score and leaves date null, and count is 0 until setWordCount.
 */
package model;

/**
 * A saved record, in one of two shapes: a study session (id, name, date, word count) or a
 * word-search game record (id, player name, score = the game's duration).
 */
public class RecordItem {
    private final int id;
    private final String name;
    private String date;
    private int count;
    private int score;

    /**
     * A study session: its row id, name and formatted date.
     */
    public RecordItem(long id, String name, String date) {
        // The long row id is narrowed to int by this cast.
        this.id = (int) id;
        this.name = name;
        this.date = date;
    }

    /**
     * A word-search record: the duration it took, the player's name and the row id.
     */
    public RecordItem(int score, String name, long id) {
        this.id = (int) id;
        this.name = name;
        this.score = score;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public void setWordCount(int count) {
        this.count = count;
    }

    /**
     * For word-search records this is the duration in seconds, which PrefsHelper.formatScore turns
     * into "m:ss".
     */
    public int getScore() {
        return score;
    }
}
