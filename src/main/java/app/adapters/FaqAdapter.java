/*
 * Shows questions and answers as pairs matched by index, one faq row each, set into an
 * FaqViewHolder on bind.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;

public final class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    String[] questions;
    String[] answers;
    
    public FaqAdapter(final String[] questions, final String[] answers) {
        this.questions = questions;
        this.answers = answers;
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup recyclerView, final int n) {
        return new FaqViewHolder(ViewInflater.inflate(recyclerView, R.layout.faq_item, recyclerView, false));
    }
    
    @Override
    public final int getItemCount() {
        // Rows stop at the shorter array, and a null array on either side gives no rows, e.g. 5
        // questions and 4 answers show 4 rows.
        final String[] questions = this.questions;
        if (questions != null) {
            final String[] answers = this.answers;
            if (answers != null) {
                return Math.min(questions.length, answers.length);
            }
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        final FaqViewHolder faqViewHolder = (FaqViewHolder) holder;
        faqViewHolder.question.setText((CharSequence) this.questions[n]);
        faqViewHolder.answer.setText((CharSequence)this.answers[n]);
    }
}
