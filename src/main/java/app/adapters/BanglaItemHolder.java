/*
 * Sets up a list row whose meaning text is sized in pixels from DisplayConfig, after
 * BaseWordHolder has set up the english text. When the row layout has an inner top/bottom
 * container, the outer container loses its padding and margins, and the given padding is applied
 * to the top and bottom of the inner one instead.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;

class BanglaItemHolder extends BaseWordHolder{

    TextView banglaText;

    BanglaItemHolder(View itemView, DisplayConfig config, int padding) {
        super(itemView,config);
        View topbottomInnerLayout = itemView.findViewById(R.id.top_bottom_inner_layout);
        View topbottomOuterLayout = itemView.findViewById(R.id.top_bottom_outer_layout);
        // Layouts without the inner container keep their padding and margins as inflated.
        if (topbottomInnerLayout != null) {
            if (topbottomOuterLayout != null) {
               topbottomOuterLayout.setPadding(0x0, 0x0, 0x0, 0x0);
            }
           topbottomOuterLayout = itemView.findViewById(R.id.top_bottom_outer_layout);
            if (topbottomOuterLayout != null) {
                ViewGroup.LayoutParams layoutParams = topbottomOuterLayout.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)layoutParams;

                    margins.setMargins(0x0, 0x0, 0x0, 0x0);
                    topbottomOuterLayout.requestLayout();
                }
            }
            // Only vertical padding is set, so padding 12 gives 12 pixels above and below and none
            // at the sides.
            topbottomInnerLayout.setPadding(0x0, padding, 0x0, padding);
        }
        this.banglaText = (TextView)itemView.findViewById(R.id.bangla);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so homeScreenMeaningSize is used as raw pixels.
        this.banglaText.setTextSize(0, config.homeScreenMeaningSize);
    }
}
