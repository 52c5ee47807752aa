/*
 * Exposes the generated R.styleable.TemplateView array under one name for reading the template
 * view's attributes; the private constructor keeps the class from being instantiated.
 */
package styleable;

import com.bddroid.android.hausa.R;

/**
 * The attributes of the native-ad TemplateView (res/values/attrs.xml): index 0 is the template
 * layout, gnt_template_type.
 */
public final class TemplateStyleable {

    public static final int[] TEMPLATE_VIEW = R.styleable.TemplateView;

    private TemplateStyleable() {
    }
}
