/*
 * Holds the views of one exam row: a title, question, score, circle label and image, three status
 * labels and four answer slots, each slot being an icon, a check box and an option text. The
 * constructor looks up every view once and applies the text sizes from DisplayConfig, so binding
 * code only has to set content.
 */
package app.adapters;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.bddroid.android.hausa.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.utility.DisplayConfig;
import androidx.recyclerview.widget.RecyclerView;

final class ExamViewHolder extends RecyclerView.ViewHolder {
    TextView titleText, questionText, examText, doneText, newText, circleText, scoreText;
    /**
     * The three slot arrays are parallel: index i in each refers to the same option, from 0 to 3.
     */
    CompoundButton[] checkBoxes;
    TextView[] optionTexts;
    View[] iconViews;
    ImageView circularImage;

    public ExamViewHolder(View view, DisplayConfig settings) {
        super(view);
        titleText = (TextView) view.findViewById(R.id.title);
        circleText = (TextView) view.findViewById(R.id.circle);
        scoreText = (TextView) view.findViewById(R.id.score);
        circularImage = (ImageView) view.findViewById(R.id.circular_image);
        iconViews = new View[4];
        checkBoxes = new CompoundButton[4];
        optionTexts = new TextView[4];
        // The three id tables must stay in the same option order and hold at least
        // iconViews.length entries, because the loop indexes all of them with the same i.
        int[] icons={R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};
        int[] checkboxs={R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4 };
        int[] options={R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4};
        for (int i = 0; i < iconViews.length; i++) {
            iconViews[i] = view.findViewById(icons[i]);
            checkBoxes[i] = (CompoundButton) view.findViewById(checkboxs[i]);
            optionTexts[i] = (TextView) view.findViewById(options[i]);
            // Sizes are set in pixels, so DisplayConfig values are applied as they are, with no sp
            // scaling.
            optionTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenMeaningSize);
        }
        questionText = (TextView) view.findViewById(R.id.question);
        doneText = (TextView) view.findViewById(R.id.id_done);
        examText = (TextView) view.findViewById(R.id.id_exam);
        newText = (TextView) view.findViewById(R.id.id_new);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenTitleSize);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenWordSize);
        circleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.circleTextSize);
        newText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenSettingTextSize);
        examText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenSettingTextSize);
        doneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.homeScreenSettingTextSize);

    }

}
