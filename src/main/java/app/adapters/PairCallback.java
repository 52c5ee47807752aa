/*
 * Overview: PairCallback is a callback interface with a single method that receives two strings.
 */
package app.adapters;

/**
 * Receives a pair of strings from a list: on the dictionary pages the searched column and the text
 * that has no exact match, for suggestions.
 */
public interface PairCallback {

    void onResult(String first, String second);
}
