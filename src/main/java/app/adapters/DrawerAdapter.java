/*
 * Drives two lists, fixed by which constructor ran. Mode 0 shows the drawer menu from a caller's
 * list: DrawerItem entries get an icon row and any other entry gets a divider. Mode 1 builds its
 * own list of OurAppItem entries, each with an install-or-open button. The mode field steers view
 * creation, counting, view types and binding, while removeset_list() and findSetLwpItem() look up
 * DrawerItem entries by key.
 */
package app.adapters;

import android.view.ViewGroup;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import models.DrawerItem;
import models.OurAppItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 for the drawer menu, 1 for the app list; set once by the constructor and switched on in
     * view creation, counting, view types and binding.
     */
    public final int mode;
    /**
     * Holds a DisplayConfig in mode 0 and a Context in mode 1; onBindViewHolder casts it to match,
     * so the two must not be swapped.
     */
    Object context;
    /**
     * Mode 0 replaces this with the caller's list itself; mode 1 fills this initial empty list.
     */
    List items = new ArrayList();

    /**
     * Removes only the first DrawerItem keyed "onAdsFreeClick", then calls notifyDataSetChanged() and stops. It does
     * nothing on a null or empty list, or when no such entry exists.
     */
    public final void removeset_list() {
        List list = this.items;
        if (list == null || list.size() == 0) {
            return;
        }
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof DrawerItem && ((DrawerItem) next).getKey().equals("onAdsFreeClick")) {
                it.remove();
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        View view;
        switch (this.mode) {
            case 0:
                View view2 = null;
                // Mode 0 picks the layout by the type from getItemViewType(): 0 gives a menu row
                // and -1 a divider, and both go into an IconTextViewHolder.
                if (n == 0) {
                    view2 = ViewInflater.inflate(viewGroup, R.layout.drawer_item, viewGroup, false);
                } else if (n == -1) {
                    view2 = ViewInflater.inflate(viewGroup, R.layout.drawer_items_divider, viewGroup, false);
                }
                return new IconTextViewHolder(view2);
            default:
                view = ViewInflater.inflate(viewGroup, R.layout.our_apps_item, viewGroup, false);
                return new AppViewHolder(view);
        }
    }

    @Override
    public final int getItemCount() {
        // Both modes count the same list, and a null list counts as 0.
        switch (this.mode) {
            case 0:
                List list = this.items;
                return list != null ? list.size() : 0;
            default:
                List list2 = this.items;
                return list2 != null ? list2.size() : 0;
        }
    }

    /**
     * Builds the mode 1 list: first the five entries of the parallel arrays, matched by index,
     * then one entry per language in AppConstants.languages.
     */
    public DrawerAdapter(Context context) {
        this.mode = 1;
        this.context = context;
        String[] ourapplist = new String[]{"Tense with Exercise", "English Grammar-All in one", "Spoken English", "Sentence with Exercise", "Dictionary Plus Plus"};
        String[] app_short_desc = new String[]{"Explanation of Tenses using Affirmative, Negative, Interrogative, Negative Interrogative sentences ", "Best Grammar App available. You do not have to look any where else", "Learn spoken english with this great apps", "Practice forming different types of sentence, great to learn english", "English to English Dictionary with history, favorites, quotes, mcq, quiz, flash cards, backup and restore, live wallpaper, widgets and lots of other features"};
        String[] app_pkg_names = new String[]{"com.brightlearn.android.tense", "com.easylearn.android.grammar", "com.easylearn.android.spoken", "com.brightlearn.android.sentence", "com.acmeapps.android.hausa"};
        int n = 0;
        int[] imgs = new int[]{R.drawable.tense, 0, 0, 0, R.drawable.floating};
        // This app itself is left out of the list
        while (n < 5) {
            if (!app_pkg_names[n].equals("com.acmeapps.android.hausa")) {
                this.items.add(new OurAppItem(app_short_desc[n], imgs[n], ourapplist[n], app_pkg_names[n]));
            }
            ++n;
        }
        String current_app = DictionaryUtils.getAppName();
        n = 0;
        // Each language other than the current app name becomes a row with a title-cased name and
        // a package built from the language name; AppConstants.languages must hold at least 53
        // entries.
        while (n < 53) {
            if (!current_app.equals(AppConstants.languages[n])) {
                String title = AppConstants.languages[n] + " Dictionary";
                // Upper-cases only the first letter, e.g. a language "french" would give "French
                // Dictionary".
                title = title.substring(0, 1).toUpperCase() + title.substring(1);
                String pkg = "com.dictworld.android." + AppConstants.languages[n];
                this.items.add(new OurAppItem("Get it From Google play", R.drawable.floating, title, pkg));
            }
            ++n;
        }
    }

    /**
     * In mode 0 a DrawerItem row reports type 0 and any other entry -1, which onCreateViewHolder() turns into the
     * divider layout.
     */
    @Override
    public final int getItemViewType(int n) {
        switch (this.mode) {
            case 0:
                if (!(this.items.get(n) instanceof DrawerItem)) break;
                return 0;
            default:
                return 0;
        }
        return -1;
    }

    /**
     * Valid only in mode 1, where each entry is an OurAppItem; n indexes items directly.
     */
    public final String getPackageAt(int n) {
        return ((OurAppItem) this.items.get(n)).getPackageName();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder f12, int n) {
        switch (this.mode) {
            case 0:
                IconTextViewHolder iconTextViewHolder = (IconTextViewHolder)f12;
                // A divider entry fails the DrawerItem cast here; the exception is caught and the
                // row keeps its inflated look.
                try {
                    DrawerItem drawerItem = (DrawerItem)this.items.get(n);
                    iconTextViewHolder.descriptionView.setTextSize(0, ((DisplayConfig)this.context).drawerTextSize);
                    iconTextViewHolder.descriptionView.setText((CharSequence)drawerItem.getTitle());
                    iconTextViewHolder.itemView.setTag(drawerItem.getKey());
                    iconTextViewHolder.iconView.setImageResource(drawerItem.getIconRes());
                    return;
                }
                catch (Exception exception) {
                    return;
                }
            default:
                AppViewHolder appViewHolder = (AppViewHolder)f12;
                OurAppItem ourAppItem = (OurAppItem)this.items.get(n);
                appViewHolder.appNameView.setText((CharSequence)ourAppItem.getName());
                appViewHolder.shortDescriptionView.setText((CharSequence)ourAppItem.getDescription());
                // The tag is the row position, the same index getPackageAt() takes.
                appViewHolder.downloadButton.setTag(Integer.valueOf(n));
                try {
                    appViewHolder.iconView.setImageResource(ourAppItem.getIconRes());
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
                // The button reads "Open" when the package is installed and "Install Now"
                // otherwise, checked anew on each bind.
                if (DictionaryUtils.isPackageInstalled((Context)this.context, ourAppItem.getPackageName())) {
                    appViewHolder.downloadButton.setText((CharSequence)"Open");
                    return;
                }
                appViewHolder.downloadButton.setText((CharSequence)"Install Now");
                return;
        }
    }

    /**
     * Mode 0: shows the caller's list as drawer rows, with text sized from the given
     * DisplayConfig.
     */
    public DrawerAdapter(ArrayList arrayList, DisplayConfig displayConfig) {
        this.mode = 0;
        this.context = displayConfig;
        this.items = arrayList;
    }

    /**
     * Returns the first DrawerItem keyed "onSetLWPClick", or null when none is present; the list
     * must not be null here.
     */
    public final DrawerItem findSetLwpItem() {
        for (Object next : this.items) {
            if (!(next instanceof DrawerItem) || !((DrawerItem) next).getKey().equals("onSetLWPClick")) {
                continue;
            }
            return (DrawerItem)next;
        }
        return null;
    }
}
