/*
 * Holds one multiple-choice row: a question number, the question text and four option slots, each
 * made of a layout, a tick icon, a check box and a text. QuestionAdapter binds it by option index,
 * filling slots up to the choice count and hiding the rest.
 */
package app.adapters;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import com.rey.material.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;

final class McqViewHolder extends RecyclerView.ViewHolder {
    TextView questionNumberText, questionText;
    /**
     * The four slot arrays are parallel: index i in every array refers to the same option, so an
     * id change must be made in all four lookups.
     */
    RelativeLayout[] optionLayouts;
    ImageView[] optionIcons;
    CompoundButton optionCheckBoxes[];
    TextView[] optionTexts;

    McqViewHolder(View view) {
        super(view);
        questionNumberText = (TextView) view.findViewById(R.id.question_number);
        questionText = (TextView) view.findViewById(R.id.question);
        optionLayouts = new RelativeLayout[4];
        optionIcons = new ImageView[4];
        optionCheckBoxes = new CompoundButton[4];

        optionTexts = new TextView[4];

        optionTexts[0] = (TextView) view.findViewById(R.id.text_view_option1);
        optionTexts[1] = (TextView) view.findViewById(R.id.text_view_option2);
        optionTexts[2] = (TextView) view.findViewById(R.id.text_view_option3);
        optionTexts[3] = (TextView) view.findViewById(R.id.text_view_option4);

        optionIcons[0] = (ImageView) view.findViewById(R.id.icon1);
        optionIcons[1] = (ImageView) view.findViewById(R.id.icon2);
        optionIcons[2] = (ImageView) view.findViewById(R.id.icon3);
        optionIcons[3] = (ImageView) view.findViewById(R.id.icon4);

        optionLayouts[0] = (RelativeLayout) view.findViewById(R.id.mcq_linear1);
        optionLayouts[1] = (RelativeLayout) view.findViewById(R.id.mcq_linear2);
        optionLayouts[2] = (RelativeLayout) view.findViewById(R.id.mcq_linear3);
        optionLayouts[3] = (RelativeLayout) view.findViewById(R.id.mcq_linear4);

        optionCheckBoxes[0] = (CompoundButton) view.findViewById(R.id.cb_option1);
        optionCheckBoxes[1] = (CompoundButton) view.findViewById(R.id.cb_option2);
        optionCheckBoxes[2] = (CompoundButton) view.findViewById(R.id.cb_option3);
        optionCheckBoxes[3] = (CompoundButton) view.findViewById(R.id.cb_option4);

        // Text sizes come from the static QuestionAdapter.settings, which its constructor assigns;
        // a holder built before any QuestionAdapter exists would throw a NullPointerException
        // here.
        for (int i = 0; i < optionTexts.length; i++) {
            optionTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, QuestionAdapter.settings.shareItemTextSize);
        }

        // Number and question share one size, given in raw pixels rather than sp.
        questionNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, QuestionAdapter.settings.searchItemExampleEnglishSize);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, QuestionAdapter.settings.searchItemExampleEnglishSize);

    }

}
