/*
 * Builds a CategoryItem with the fixed type 5, passing title and subtitle straight through.
 */
package model;

/**
 * A titled note of an entry (type 5), e.g. a usage label with its text. Shown by the result list
 * as any other titled row and read by the wallpaper as title and subtitle.
 */
public class TaggedItem extends CategoryItem {

    public TaggedItem(String title, String subtitle) {
        super(5, title, subtitle);
    }
}
