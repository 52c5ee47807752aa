/*
 * Callback interface that receives a search prefix and its translation.
 */
package app.adapters;

public interface SearchListener {
    public void onResult(String prefix, String translation);
}
