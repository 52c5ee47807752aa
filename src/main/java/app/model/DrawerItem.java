/*
 * Mutable holder that is filled field by field after the no-argument constructor. Nothing checks
 * the values, so value stays 0, favorite stays 0, and quote and author stay null until their
 * setters run.
 */
package app.model;

/**
 * A quote: its text, author, favourite flag (1 = favourite) and row id in the quotes table.
 * The mode is the display mode stored with the quote of the day.
 */
public class DrawerItem {
    private int value;
    private String quote;
    private String author;
    private int favorite;
    private int mode;

    public DrawerItem() {
    }

    /**
     * The quote's _id in the quotes table.
     */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getFavorite() {
        return favorite;
    }

    /**
     * Stored exactly as given; any int is kept, not only 0 and 1.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
