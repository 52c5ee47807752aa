/*
 * Pairs a native language name with a target language name; both are fixed at construction and
 * read through their getters, with no check that they differ.
 */
package model;

/**
 * A language pair: the native language and the target language.
 */
public class LanguagePair {
    private final String nativeName;
    private final String targetName;

    public LanguagePair(String nativeName, String targetName) {
        this.nativeName = nativeName;
        this.targetName = targetName;
    }

    public String getNativeName() {
        return nativeName;
    }

    public String getTargetName() {
        return targetName;
    }
}
