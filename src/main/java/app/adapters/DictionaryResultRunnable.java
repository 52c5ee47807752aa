/*
 * Follow-up work chosen by kind. Kind 0 takes a ListHost, drops the cached word index when success
 * is set, puts a random word into the quiz item and posts TaskRunnable 10. Any other kind takes
 * the AnswerCheckRunnable that toggled a favourite and applies the new state to the activity and
 * the list.
 */
package app.adapters;

import android.content.Context;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import models.WordPair;

/**
 * Follow-up work for {@link ListHost}: loading a new quiz word or applying a favourite change.
 */

final class DictionaryResultRunnable implements Runnable {
	public final int kind;
	final Object target;
	/**
	 * For kind 0 it decides whether the cache is dropped; otherwise it is the new favourite state.
	 */
	final boolean success;

	public DictionaryResultRunnable(int kind, Object owner, boolean extra) {
		this.kind = kind;
		target = owner;
		success = extra;
	}

	@Override
	public final void run() {
		switch (kind) {
			default: {
				AnswerCheckRunnable r = (AnswerCheckRunnable) target;
				Context ctx = r.owner.context;
				// Without a context neither the activity nor the list is updated.
				if (ctx == null) return;
				// Only a DictionaryActivity context gets updateFavoriteState; applyWordFavorite
				// runs for any non-null context.
				if (ctx instanceof DictionaryActivity) {
					((DictionaryActivity) ctx).updateFavoriteState(new WordPair(
							(String) r.firstArg, (String) r.secondArg), success);
				}
				ListHost.applyWordFavorite(r.owner, success);
				break;
			}
			case 0: {
				ListHost host = (ListHost) target;
				if (success) {
					com.google.android.gms.internal.consent_sdk.WordIndexCache.dropBoth(host.context);
				}
				// findMcqItem must return an item, as setQuestion is called on it directly.
				host.findMcqItem().setQuestion(DictionaryUtils.pickRandomWord(
						DictionaryUtils.openDatabase(host.context), host.context));
				host.handler.post(new TaskRunnable(10, this));
				break;
			}
		}
	}
}
