/*
 * Wraps the four related-word groups in a result row of the fixed type 19; the list is kept as
 * passed, so its order alone decides which group is which.
 */
package model;

import java.util.List;

/**
 * The related words of an entry by part of speech (type 19): four groups in the order noun,
 * verb, adjective, adverb; an empty group is not shown.
 */
public class PartOfSpeechItem extends ResultItem {
    private final List<List<String>> groups;

    public PartOfSpeechItem(List<List<String>> groups) {
        super(19);
        this.groups = groups;
    }

    public List<List<String>> getGroups() {
        return groups;
    }
}
