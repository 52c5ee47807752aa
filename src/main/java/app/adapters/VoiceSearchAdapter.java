/*
 * Shows WordItem2 results, one row each with the word and its meaning, in a WordPointViewHolder
 * inflated from the voice search item layout. setItems() swaps in a new list and redraws. Each
 * row's view carries its position as tag, matching its index into items.
 */
package app.adapters;

import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;

import java.util.List;

import model.WordItem2;

/**
 * items starts null, so getItemCount() returns 0 until setItems is called.
 */
public final class VoiceSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    int layoutResourceId;
    List items;
    
    public VoiceSearchAdapter() {
        this.items = null;
        this.layoutResourceId = R.layout.voice_search_item;
    }
    
    @Override
    public final int getItemCount() {
        final List items = this.items;
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        final WordPointViewHolder wordPointViewHolder = (WordPointViewHolder) holder;
        // String concatenation turns a null word or meaning into the text "null" instead of
        // throwing.
        final String string = "" + ((WordItem2)this.items.get(n)).getWord();
        final String string2 = "" + ((WordItem2)this.items.get(n)).getMeaning();
        wordPointViewHolder.itemView.setTag(Integer.valueOf(n));
        wordPointViewHolder.wordView.setText((CharSequence)string);
        wordPointViewHolder.pointView.setText((CharSequence)string2);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int n) {
        // Inflates into the parent without attaching, as RecyclerView requires for its rows.
        return new WordPointViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(this.layoutResourceId, recyclerView, false));
    }
    
    /**
     * Keeps the caller's list itself, then calls notifyDataSetChanged().
     */
    public final void setItems(final List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
}
