/*
 * Builds or restores the per-letter word counts for a PagedWordAdapter, then hands control back to
 * the UI thread. A type 0 task runs on a worker and first tries the WordIndexCache slot chosen by
 * the PrefixCountSearch mode. If that fails, it counts in the database and caches the new
 * WordResult. It then posts a type 1 task to the adapter's handler, which flags the adapter,
 * refreshes it and fires the result callback once.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import model.WordResult;

/**
 * Work unit chosen by taskType: 0 loads word counts off the main thread, 1 finishes the load on
 * the handler, and any other value calls owner.notifyDataSetChanged().
 */
final class LookupTask implements Runnable {
    public final int taskType;
    final PagedWordAdapter owner;

    public LookupTask(PagedWordAdapter adapter, int typeCode) {
        this.taskType = typeCode;
        this.owner = adapter;
    }

    @Override
    public final void run() {
        Object cachedData;
        int pageCount;
        switch (this.taskType) {
            case 0:
                // The cast means type 0 works only when the owner is a PrefixCountSearch. Mode 0
                // uses the all-words cache slot and any other mode uses the common-words slot.
                PrefixCountSearch search = (PrefixCountSearch) owner;
                switch (search.mode) {
                    case 0:
                        cachedData = com.google.android.gms.internal.consent_sdk.WordIndexCache.readAllWords(search.context);
                        break;
                    default:
                        cachedData = com.google.android.gms.internal.consent_sdk.WordIndexCache.readCommonWords(search.context);
                        break;
                }
                // A cached result is used only if it holds at least one word. An empty one is
                // dropped from its slot and the counts are rebuilt from the database below.
                if (cachedData != null) {
                    owner.wordList = (WordResult) cachedData;
                    pageCount = owner.wordList.wordCount;
                    if (pageCount > 0) {
                        owner.handler.post(new LookupTask(owner, 1));

                        break;
                    }
                    PrefixCountSearch s = (PrefixCountSearch) owner;
                    switch (s.mode) {
                        case 0:
                            com.google.android.gms.internal.consent_sdk.WordIndexCache.dropAllWords(s.context);

                            break;
                        default:
                            com.google.android.gms.internal.consent_sdk.WordIndexCache.dropCommonWords(s.context);

                            break;
                    }
                }
                // With no database nothing is rebuilt and no type 1 task is posted, so the result
                // callback does not fire.
                if (owner.database == null) {

                    break;
                }
                owner.wordList = new WordResult();
                try {
                    // Meaning-letter counts are built only for non-English dictionaries, while
                    // word-letter counts are always built. The new result is then written back to
                    // the same slot it was read from.
                    if (!DictionaryUtils.isEnglish()) {
                        PagedWordAdapter adapter = owner;
                        WordResult wordResult = adapter.wordList;
                        wordResult.meaningCount = PagedWordAdapter.collectLetterCounts(adapter, "meaning",
                                wordResult.meaningLetterCounts, wordResult.meaningLetters, false);
                    }
                    PagedWordAdapter adapter = owner;
                    WordResult wordResult = adapter.wordList;
                    wordResult.wordCount = PagedWordAdapter.collectLetterCounts(adapter, "word",
                            wordResult.wordLetterCounts, wordResult.wordLetters, true);
                    PrefixCountSearch s2 = (PrefixCountSearch) owner;
                    switch (s2.mode) {
                        case 0: {
                            WordResult wordResult2 = s2.wordList;
                            com.google.android.gms.internal.consent_sdk.WordIndexCache.writeAllWords(s2.context, wordResult2);
                        }
                        break;
                        default: {
                            WordResult wordResult2 = s2.wordList;
                            com.google.android.gms.internal.consent_sdk.WordIndexCache.writeCommonWords(s2.context, wordResult2);
                        }
                        break;
                    }

                    owner.handler.post(new LookupTask(owner, 1));
                }
                catch (Exception e) {

                    // On any failure the cache slot is dropped, so a half-built result is not read
                    // back later. No type 1 task is posted in this case.
                    PrefixCountSearch s3 = (PrefixCountSearch) owner;
                    switch (s3.mode) {
                        case 0:
                            com.google.android.gms.internal.consent_sdk.WordIndexCache.dropAllWords(s3.context);

                            break;
                        default:
                            com.google.android.gms.internal.consent_sdk.WordIndexCache.dropCommonWords(s3.context);

                            break;
                    }
                    e.printStackTrace();
                }

                break;
            case 1:
                owner.flagged = true;
                PagedWordAdapter.refreshStatic(owner);
                owner.resultHandler.onDataLoaded();
                // The callback is cleared after its single call, so each later load must set
                // resultHandler again before a type 1 task runs.
                owner.resultHandler = null;
                break;
            default:
                owner.notifyDataSetChanged();
        }
    }
}
