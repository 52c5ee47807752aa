/*
 * build returns a new style with no settings each time, and the Builder has no setters.
 */
package com.solrivo.android.main.ads.admob;

/**
 * The style a TemplateView lays over its layout. The app sets no overrides, so the template keeps
 * the look of its layout.
 */
public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
