/*
 * Adds to a CategoryItem the fields of a word entry. Key, source, note and the favourite flag have
 * setters. Example and pronunciation are only read here. The type, title and subtitle go to
 * CategoryItem.
 */
package model;

/**
 * A looked-up word entry: the word (title) and its meaning (subtitle), with the English key,
 * example, pronunciation and source of the entry. Used for the word header (type 4) and the
 * word, quote and word-of-the-day cards (1001, 1003, 1007).
 */
public class ActionItem extends CategoryItem {
    private String key;
    private String example;
    private String pronunciation;
    private String source;
    private String note;
    /**
     * Defaults to false until setFavorite is called, so a new item reads as not a favourite.
     */
    private boolean favorite;

    public ActionItem(int type, String title, String subtitle) {
        super(type, title, subtitle);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExample() {
        return example;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
