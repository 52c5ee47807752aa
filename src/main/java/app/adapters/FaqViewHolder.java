/*
 * Keeps the question and answer text views of one faq row, so FaqAdapter can set their text on
 * bind without looking them up again.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import androidx.recyclerview.widget.RecyclerView;

public final class FaqViewHolder extends RecyclerView.ViewHolder
{
    TextView question;
    TextView answer;
    
    public FaqViewHolder(final View view) {
        super(view);
        this.question = (TextView)view.findViewById(R.id.question);
        this.answer = (TextView)view.findViewById(R.id.answer);
    }
}
