/*
 * Holds one sense row for the result list: the constructor passes type, definition and examples to
 * CategoryItem and keeps the sense number and the synonym and antonym lists as given, without
 * copying them.
 */
package model;

import java.util.List;

/**
 * One numbered sense of a word (types 15-18): the definition is the title, the examples are the
 * subtitle ("::" between examples), with the sense's synonyms and antonyms.
 */
public class ExampleItem extends CategoryItem {
    private final int number;
    private final List<String> synonyms;
    private final List<String> antonyms;

    /**
     * The type should be one of the sense layouts, 15 to 18; nothing here checks it.
     */
    public ExampleItem(int type, int number, String definition, String examples,
            List<String> synonyms, List<String> antonyms) {
        super(type, definition, examples);
        this.number = number;
        this.synonyms = synonyms;
        this.antonyms = antonyms;
    }

    public int getNumber() {
        return number;
    }

    public List<String> getSynonyms() {
        return synonyms;
    }

    public List<String> getAntonyms() {
        return antonyms;
    }
}
