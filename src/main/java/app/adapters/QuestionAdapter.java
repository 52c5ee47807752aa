package app.adapters;

import android.view.ViewGroup;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import java.util.ArrayList;
import java.util.List;

import database.WordDatabase;
import model.Choice;
import model.Question;
import prefs.PrefsHelper;

/**
 * Row 0 is a placeholder, so the question at list index k sits at position k + 1 and is labelled
 * "Q(k+1)". For example, index 2 shows as Q3.
 */
public final class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List questions;
    /**
     * Both are static, so McqViewHolder and selectOption see the most recently constructed
     * adapter's context and settings.
     */
    public static Context context;
    static DisplayConfig settings;

    private WordDatabase listener;

    boolean enabled = true;
    boolean showAnswers;

    public QuestionAdapter(Context context, WordDatabase listener) {
        this.context = context;
        this.listener = listener;
        settings = DisplayConfig.getInstance(context);
        questions = new ArrayList<>();
        // Answer highlighting defaults to on when "a8" is unset.
        enabled = PrefsHelper.getBoolean(context, "a8", true);
    }

    public boolean isShowHints() {
        return showAnswers;
    }

    public void setShowHints(boolean showAnswers) {
        this.showAnswers = showAnswers;
    }

    public List getQuestions() {
        return questions;
    }

    public void setQuestions(List list) {
        questions = list;
        notifyDataSetChanged();
    }

    /**
     * Clears the list in place, so a list passed to setQuestions is emptied for its caller too.
     */
    public void clearQuestions() {
        if (questions != null) {
            questions.clear();
        }
        notifyDataSetChanged();
    }

    public void setHighlight(boolean enable) {
        enabled = enable;
        notifyDataSetChanged();
    }

    public boolean isFlagged(int position) {
        return ((Question) questions.get(position)).isFlagged();
    }

    // Selects an option of the question and refreshes its row (rows are shifted by the placeholder)
    public void selectOption(int position, int option) {
        // position here is a list index, not an adapter position.
        Question question = (Question) questions.get(position);
        question.selectOption(option);
        // With highlighting on, a flagged question's text is filled from the database obtained
        // from context.
        if (enabled && isFlagged(position)) {
            DictionaryUtils.fillQuestionText(question, DictionaryUtils.openDatabase(context));
        }
        notifyItemChanged(position + 1);
    }

    // Create new views according to their view types, which are distinguished by the integers that suffix VIEW_TYPE.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == QUESTION_TYPE) {
            View itemView = ViewInflater.inflate(parent, R.layout.mcq_item, parent, false);
            return new McqViewHolder(itemView);
        } else if (viewType == PLAIN_TYPE) {
            View itemView = ViewInflater.inflate(parent, R.layout.view_header_placeholder, parent, false);
            return new PlainItemHolder(itemView);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    // replace the content of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof McqViewHolder){
            McqViewHolder holder = (McqViewHolder) viewHolder;
            // Subtracting 1 maps the position back to the list index past the placeholder row.
            Question question = (Question) questions.get(position - 1); // Dumb hack
            if (showAnswers) {
                DictionaryUtils.fillQuestionText(question, listener);
            }
            List choices = question.getChoices();
            int[] correctMappings = question.getCorrectIndexes();
            boolean flagged = question.isFlagged();

            for (int i = 0; i < choices.size(); i++) {
                holder.optionLayouts[i].setVisibility(View.VISIBLE);
                boolean correct = false;
                // An option counts as correct if its index appears anywhere in getCorrectIndexes;
                // repeated indexes change nothing.
                for (int correctMapping : correctMappings) {
                    if (correctMapping == i) {
                        correct = true;
                        break;
                    }
                }
                boolean optionChecked = ((Choice) choices.get(i)).isChecked();
                holder.optionTexts[i].setText("" + ((Choice) choices.get(i)).getText());
                holder.optionCheckBoxes[i].setChecked(optionChecked);

                //Setting Tag to RelativeLayout for finding specific on click
                holder.optionLayouts[i].setTag(position - 1 + ":" + i);

                // Only correct options ever get the icon: always with hints on, otherwise only
                // with highlighting on and the option checked or the question flagged.
                if (showAnswers && correct) { //if answer is correct and hints are shown
                    holder.optionIcons[i].setVisibility(View.VISIBLE);
                } else if (correct && optionChecked && enabled) {
                    holder.optionIcons[i].setVisibility(View.VISIBLE);
                } else if (correct && flagged && enabled) {        // if question flagged and option is default checked/unchecked
                    holder.optionIcons[i].setVisibility(View.VISIBLE);
                } else {
                    holder.optionIcons[i].setVisibility(View.GONE);
                }


            }

            // Hides unused slots, which a recycled holder may still show from a question with more
            // choices.
            for (int i = choices.size(); i < 4; i++) {
                holder.optionLayouts[i].setVisibility(View.GONE);
            }
            holder.questionText.setText("Q" + position + ". " + question.getText());
        }
        else if(viewHolder instanceof PlainItemHolder){
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the placeholder, so even a null list yields the placeholder alone.
        return questions == null ? 1 : questions.size() + 1;

    }

    // Return the view type of the item at position for the purposes of view recycling.
    //Return int argument:Position within the adapter's data set of the item whose view type we want.
    @Override
    public int getItemViewType(int position) {
        // We treat the first row as a placeholder so that we can make the question numbers work correctly
        // so the first item is a placeholder view and all others are question views
        boolean isPlaceholder = position == 0;
        if (isPlaceholder) return PLAIN_TYPE;
        return QUESTION_TYPE;
    }

    private static final int QUESTION_TYPE = 1;
    private static final int PLAIN_TYPE = 0;
}
