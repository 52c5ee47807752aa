/*
 * Holds, immutably, the page a flash-card row opens on; only CardSourceBuilder in this package can
 * create one.
 */
package cardsource;

/**
 * Settings of the flash-card pages: the page a card row shows first (0 first card, 1 the merged
 * page with both words, 2 second card).
 */
public class CardSource {
    private final int defaultPage;

    CardSource(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    public int getDefaultPage() {
        return defaultPage;
    }
}
