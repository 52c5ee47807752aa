/*
 * Plain pair of title and subtitle text views with no setup of its own.
 */
package app.adapters;

import android.widget.TextView;

final class TwoTextHolder
{
    TextView title;
    TextView subtitle;
}
