/*
 * Collects the settings for a CardSource and builds it. A field left unset is 0, so build()
 * without applyDefaults() also gives page 0.
 */
package cardsource;

/**
 * Builds a CardSource. applyDefaults() makes rows open on their first word's card, which pages the
 * next cards in as the list scrolls; a tap turns a row to its second card, then to the merged page.
 */
public class CardSourceBuilder {
    private int defaultPage;

    public CardSourceBuilder() {
    }

    public void applyDefaults() {
        defaultPage = 0;
    }

    public CardSource build() {
        return new CardSource(defaultPage);
    }
}
