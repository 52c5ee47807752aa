package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f1;
import androidx.recyclerview.widget.g0_2;

import com.bddroid.android.hausa.R;

/**
 * questions and answers are parallel: row n shows questions[n] with answers[n].
 */
public final class FaqAdapter extends g0_2
{
    String[] questions;
    String[] answers;
    
    public FaqAdapter(final String[] questions, final String[] answers) {
        this.questions = questions;
        this.answers = answers;
    }
    
    @Override
    public final f1 s(final RecyclerView recyclerView, final int n) {
        return new FaqViewHolder(ViewInflater.inflate(recyclerView, R.layout.faq_item, recyclerView, false));
    }
    
    @Override
    public final int f() {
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
    public final void q(final f1 f1, final int n) {
        final FaqViewHolder faqViewHolder = (FaqViewHolder) f1;
        faqViewHolder.question.setText((CharSequence) this.questions[n]);
        faqViewHolder.answer.setText((CharSequence)this.answers[n]);
    }
}
