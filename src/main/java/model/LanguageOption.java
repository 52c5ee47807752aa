/*
 * Holds one language name for a list of chosen languages, read through getName().
 */
package model;

/**
 * A language in a list of chosen languages.
 */
public class LanguageOption {
    private final String name;

    public LanguageOption(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
