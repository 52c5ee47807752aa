/*
 * Only holds the activity; the reload itself is done by ActivityActionRunnable.
 */
package com.solrivo.android.main.activity;

/** Names the category list that ActivityActionRunnable 16 / 17 reload. */
final class CategoryListTask {
    final CategoryActivity activity;

    CategoryListTask(CategoryActivity activity) {
        this.activity = activity;
    }
}
