/*
 * A titled group whose words list the constructor leaves null.
 */
package app.adapters;

import java.util.List;

final class WordGroup
{
    String title;
    List words;
    
    public WordGroup(final String title) {
        this.title = title;
    }
}
