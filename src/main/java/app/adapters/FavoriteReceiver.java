/*
 * Forwards favorite changes to its ListHost. Only intents that carry a "favorite" extra are
 * handled. The "word" extra and that flag, which defaults to false, go to onFavoriteChanged.
 */
package app.adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FavoriteReceiver extends BroadcastReceiver {

	final ListHost owner;

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		if(intent != null) {
			boolean hasOptions = intent.hasExtra("favorite");
            String wordLabel;
			if(hasOptions) {
                wordLabel = intent.getStringExtra("word");
				boolean favorite = intent.getBooleanExtra("favorite", false);
				owner.onFavoriteChanged(wordLabel, favorite);
			}
		}
	}

	FavoriteReceiver(ListHost ctrl) {
		this.owner = ctrl;
	}
}
