package cardsource;

/**
 * Builds a CardSource. applyDefaults() makes rows open on the merged page.
 */
public class CardSourceBuilder {
    private int defaultPage;

    public CardSourceBuilder() {
    }

    public void applyDefaults() {
        defaultPage = 1;
    }

    public CardSource build() {
        return new CardSource(defaultPage);
    }
}
