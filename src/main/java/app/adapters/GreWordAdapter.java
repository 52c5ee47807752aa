/*
 * Shows up to 50 words per page from the static QuizData.questions table behind one header row at
 * adapter position 0. loadPage rebuilds the word list on the calling thread, then posts
 * WordPageRunnable kind 1 to the handler and starts WordPageRunnable kind 0 on a new thread.
 * Adapter position p maps to word index p-1 in binding, in the row tag and in getWord. Click and
 * long-click listeners are handed to each GreWordViewHolder at creation, so they must be set
 * before rows are created.
 */
package app.adapters;

import android.view.ViewGroup;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.QuizData;
import com.solrivo.android.main.utility.DisplayConfig;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import database.WordDatabase;
import listeners.OnDataListener;
import model.GreWord;
import model.WordItem2;

/**
 * Adapter showing GRE words a page at a time, after a header row.
 */

public final class GreWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	Context context;
	Handler handler;
	WordDatabase database;
	ArrayList words;
	private View.OnClickListener clickListener;
	OnDataListener dataStore;
	private View.OnLongClickListener longClickListener;
	
	public GreWordAdapter(Context context, Handler handler, WordDatabase database, OnDataListener dataStore) {
		// Any exception during setup is printed and swallowed; fields assigned before it stay set.
		try {
			this.context = context;
			this.handler = handler;
			this.dataStore = dataStore;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
			this.database = database;
			AtomicBoolean atomicBoolean = new AtomicBoolean(false);
			words = new ArrayList();
			DisplayConfig.getInstance(this.context);
		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}
	
	public final void loadPage(int page) {
		if (words != null) {
			words.clear();
		}
		// Page 2 covers rows 100 to 149; the loop also stops at row 1168, so page 23 holds 18
		// words and later pages none.
		int start = page * 50;
		int end = start + 50;
		int index = start;
		while (index < end && index < 1168) {
			String[][] wordTable = QuizData.questions;
			String word = wordTable[index][0];
			GreWord greWord = new GreWord(word);
			int detailIndex = 1;
			// the first non-numeric column after the word holds its details
			while (detailIndex < 5) {
				try {
					Integer.parseInt(wordTable[index][detailIndex]);
					detailIndex++;
				} catch (NumberFormatException e3) {
					greWord.addDetail(wordTable[index][detailIndex]);
					break;
				}
			}
			words.add(greWord);
			index++;
		}
		// Posted to the handler before the background worker is started.
		handler.post(new WordPageRunnable(this, 1));
		new Thread(new WordPageRunnable(this, 0)).start();
	}

	@Override
	public final int getItemCount() {
		// One extra row for the header at position 0.
		return words.size() + 1;
	}

	@Override
	public final int getItemViewType(int position) {
		// Position 0 is view type 0 (header); every other position is type 1 (word).
		boolean isHeader = position == 0;
		if (isHeader) {
			return 0;
		}
		return 1;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof GreWordViewHolder) {
			GreWordViewHolder holder2 = (GreWordViewHolder) holder;
			// Shifts past the header, so position 1 shows word 0.
			int index = position - 1;
			GreWord greWord = (GreWord) words.get(index);
			holder2.itemView.setTag(Integer.valueOf(index));
			if (greWord != null) {
				holder2.wordText.setText(greWord.getWord());
				holder2.engMeaningText.setText(greWord.getEngMeaning());
				holder2.meaningText.setText(greWord.getMeaning());
				holder2.detailsText.setText(greWord.getDetails());
			}
		} else {
			boolean isHeader = holder instanceof HeaderViewHolder;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View view = ViewInflater.inflate(parent, R.layout.item_gre_word, parent, false);
			return new GreWordViewHolder(view, clickListener, longClickListener);
		}
		if (viewType == 0) {
			View view = ViewInflater.inflate(parent, R.layout.view_header_placeholder, parent, false);
			return new HeaderViewHolder(view);
		}
		// getItemViewType returns only 0 or 1, so this is reached only if another type arrives.
		throw new RuntimeException(android.support.v4.media.Concat.join("there is no type that matches the type ", viewType, 
				" + make sure your using types correctly"));
	}

	public final void setOnItemClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}

	public final void setOnItemLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	/**
	 * Takes an adapter position, so it needs 1 or more; position 0 would read index -1.
	 */
	public final WordItem2 getWord(int position) {
		return (WordItem2) words.get(position - 1);
	}
}
