/*
 * An immutable record of one word-matching game, filled in one step by the constructor and read
 * through getters; only name is exposed as a public field instead of a getter.
 */
package model;

/**
 * One finished word-matching game: grid level (1 = 3 x 3, else 4 x 4), score, words found out
 * of total, row id, time played, player name, formatted duration and status text.
 */
public class GameScore {
    /**
     * 1 selects the 3 x 3 grid; every other value means 4 x 4.
     */
    private final int level;
    private final int score;
    /**
     * With found, this gives the words found out of all the words of the game, e.g. 5 of 8.
     */
    private final int total;
    private final int found;
    private final long id;
    private final long time;
    public final String name;
    /**
     * Already formatted for display, so no time arithmetic is done here.
     */
    private final String duration;
    private final String status;

    public GameScore(int level, int score, int total, int found, long id, long time, String name,
            String duration, String status) {
        this.level = level;
        this.score = score;
        this.total = total;
        this.found = found;
        this.id = id;
        this.time = time;
        this.name = name;
        this.duration = duration;
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public int getTotal() {
        return total;
    }

    public int getFound() {
        return found;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }
}
