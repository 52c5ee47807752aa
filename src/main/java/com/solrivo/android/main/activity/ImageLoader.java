/*
 * Holds two strings of a spelling-test word as fields, with no behaviour of its own.
 */
package com.solrivo.android.main.activity;

/**
 * A word of the spelling test: the question's title (the word to spell) and the text of its
 * first choice.
 */
final class ImageLoader {
    final String title;
    final String text;

    ImageLoader(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
