/*
 * Holds the per-type question counts that subclasses set in their constructors; there are no
 * setters, so callers only read them through the getters and count().
 */
package model;

/**
 * How many questions of each type a question list is built with: meaning, synonym, antonym and
 * grammar questions.
 */
public class WordSource {
    protected int meaningCount;
    protected int synonymCount;
    protected int antonymCount;
    protected int grammarCount;

    public int getMeaningCount() {
        return meaningCount;
    }

    public int getSynonymCount() {
        return synonymCount;
    }

    public int getAntonymCount() {
        return antonymCount;
    }

    public int getGrammarCount() {
        return grammarCount;
    }

    /**
     * The number of questions over all types.
     */
    public int count() {
        // E.g. QuizSettings with 20 questions over three types gives 7 + 7 + 6 + 0 = 20.
        return meaningCount + synonymCount + antonymCount + grammarCount;
    }
}
