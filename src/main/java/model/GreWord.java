/*
 * Builds a GRE word in stages: the constructor leaves the meaning null, addDetail joins detail
 * lines, and setMeaning and setEngMeaning fill the other texts later, so readers get null until
 * then.
 */
package model;

/**
 * A word of the built-in GRE list. The details come from the word table; the English meaning and
 * the meaning are filled in later from the database (setEngMeaning / setMeaning).
 */
public class GreWord extends WordItem2 {
    private String engMeaning;
    private final StringBuilder details = new StringBuilder();

    public GreWord(String word) {
        super(word, null);
    }

    /**
     * Details added one after another are kept on separate lines.
     */
    public void addDetail(String detail) {
        // A null detail is skipped, so it adds neither text nor an empty line; e.g. "a", null, "b"
        // gives "a\nb".
        if (detail == null) {
            return;
        }
        if (details.length() > 0) {
            details.append("\n");
        }
        details.append(detail);
    }

    public String getDetails() {
        return details.toString();
    }

    public String getEngMeaning() {
        return engMeaning;
    }

    public void setEngMeaning(String engMeaning) {
        this.engMeaning = engMeaning;
    }

    /**
     * Writes WordItem2's protected meaning field, which has no public setter.
     */
    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
