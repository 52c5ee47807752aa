package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

/**
 * Looks up a word in the background and posts the result back through the host's handler.
 */
final class PreloadRunnable implements Runnable {

    final ListHost host;
    final boolean enabled;
    final String key;

    PreloadRunnable(ListHost host, String key, boolean enabled) {
        this.host = host;
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ListHost host = this.host;
        // Runs off the main thread. The word is stored on the host before TaskRunnable 12 is
        // posted, so the posted step can read it.
        host.selectedWord = DictionaryUtils.lookupWord(host.dataSource, key, this.enabled);
        host.handler.post(new TaskRunnable(12, this));
    }
}
