/*
 * Base of every result-list row: it holds only the layout type, which subclasses fix through their
 * super call and may also change, since the field is protected.
 */
package model;

/**
 * One row of the result list on the home screen. The type picks the row layout: 0-3 section
 * headers, 4 the word header, 5 a titled note, 6/7 "Show More"/"Show Less", 15-18 senses,
 * 19 parts of speech, 1000 and up the home cards (1001 word, 1003 quote, 1004 MCQ, 1007 word
 * of the day, ...).
 */
public class ResultItem {
    protected int type;

    public ResultItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
