/*
 * Builds the theme tab from a fixed theme list whose index is the stored "b52" value. Two
 * two-entry label arrays are indexed by the stored booleans (0 false, 1 true). The preview grid
 * and the scrolling settings panel share one cached root, and previewMode decides which one shows.
 * Every dialog answer comes back through ThemeChoiceCallback, which calls resetViews to reread the
 * three preferences.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.NewUtil;

import java.util.ArrayList;

import app.adapters.TabGridAdapter;
import prefs.PrefsHelper;
import theme.TabTheme;
import androidx.fragment.app.Fragment;

/**
 * Theme tab: the theme ("b52"), the tab style ("kl00", iconic tabs) and the search layout ("k99",
 * fixed search). In preview mode it shows four preview tiles per theme instead; a tapped tile
 * (tag = theme x 4 + variant) is stored by OptionClickListener.
 */
public class ThemeSettings extends Fragment {

    /**
     * Index 1 stands for "kl00" true, index 0 for false.
     */
    static final String[] TAB_STYLES = {"Textual Tab", "Iconic Tab"};
    /**
     * Index 1 stands for "k99" true, index 0 for false.
     */
    static final String[] SEARCH_LAYOUTS = {"Classic Search", "Fixed search"};

    View rootView;
    /**
     * Kept even before the view exists, so resetViews applies it once the root is built.
     */
    boolean previewMode;
    TabGridAdapter gridAdapter;

    public ThemeSettings() {
    }

    /**
     * The fifteen themes "b52" chooses from (13 and 14 are the dark ones).
     */
    static ArrayList<TabTheme> getThemes() {
        // A new list on every call. The position of each theme is the number stored in "b52", so
        // the order of these lines fixes what each stored number means.
        ArrayList<TabTheme> themes = new ArrayList<>();
        themes.add(new TabTheme("Blue", 0xFF1565C0, 0xFFFFFFFF, 0xFF1565C0, 0xFFE3F2FD, 0xFF0D47A1));
        themes.add(new TabTheme("Green", 0xFF2E7D32, 0xFFFFFFFF, 0xFF2E7D32, 0xFFE8F5E9, 0xFF1B5E20));
        themes.add(new TabTheme("Purple", 0xFF6A1B9A, 0xFFFFFFFF, 0xFF6A1B9A, 0xFFF3E5F5, 0xFF4A148C));
        themes.add(new TabTheme("Orange", 0xFFEF6C00, 0xFFFFFFFF, 0xFFEF6C00, 0xFFFFF3E0, 0xFFE65100));
        themes.add(new TabTheme("Red", 0xFFC62828, 0xFFFFFFFF, 0xFFC62828, 0xFFFFEBEE, 0xFFB71C1C));
        themes.add(new TabTheme("Teal", 0xFF00838F, 0xFFFFFFFF, 0xFF00838F, 0xFFE0F7FA, 0xFF006064));
        themes.add(new TabTheme("Brown", 0xFF4E342E, 0xFFFFFFFF, 0xFF4E342E, 0xFFEFEBE9, 0xFF3E2723));
        themes.add(new TabTheme("Indigo", 0xFF283593, 0xFFFFFFFF, 0xFF283593, 0xFFE8EAF6, 0xFF1A237E));
        themes.add(new TabTheme("Pink", 0xFFAD1457, 0xFFFFFFFF, 0xFFAD1457, 0xFFFCE4EC, 0xFF880E4F));
        themes.add(new TabTheme("Cyan", 0xFF0097A7, 0xFFFFFFFF, 0xFF0097A7, 0xFFE0F7FA, 0xFF006064));
        themes.add(new TabTheme("Blue Grey", 0xFF37474F, 0xFFFFFFFF, 0xFF37474F, 0xFFECEFF1, 0xFF263238));
        themes.add(new TabTheme("Deep Orange", 0xFFD84315, 0xFFFFFFFF, 0xFFD84315, 0xFFFBE9E7, 0xFFBF360C));
        themes.add(new TabTheme("Light Green", 0xFF558B2F, 0xFFFFFFFF, 0xFF558B2F, 0xFFF1F8E9, 0xFF33691E));
        themes.add(new TabTheme("Dark", 0xFF303030, 0xFF212121, 0xFFFFFFFF, 0xFF424242, 0xFF212121));
        themes.add(new TabTheme("Black", 0xFF000000, 0xFF000000, 0xFFFFFFFF, 0xFF212121, 0xFF000000));
        return themes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).themeSettings = this;
        // A second call returns the kept root with its grid and adapter already set.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.theme_setting_fragment, container, false);
        RecyclerView grid = rootView.findViewById(R.id.theme_grid_rv);
        // Two preview tiles per row.
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        gridAdapter = new TabGridAdapter(getActivity(), getThemes());
        // A tapped tile is handled by OptionClickListener kind 1 with this fragment.
        gridAdapter.setOnItemClickListener(new OptionClickListener(1, this));
        grid.setAdapter(gridAdapter);
        resetViews();
        return rootView;
    }

    /**
     * Shows the preview tiles (true) or the theme settings (false).
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        if (rootView == null) return;
        rootView.findViewById(R.id.theme_grid_rv).setVisibility(previewMode ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.scroller).setVisibility(previewMode ? View.GONE : View.VISIBLE);
        // Leaving preview rereads the preferences, so the labels show whatever was stored while
        // they were hidden.
        if (!previewMode) resetViews();
    }

    /**
     * Shows the stored theme, tab style and search layout.
     */
    public void resetViews() {
        if (rootView == null) return;
        ArrayList<TabTheme> themes = getThemes();
        int theme = PrefsHelper.getInt(getActivity(), AppConstants.DEFAULT_THEME, "b52");
        // Clamped into the list: a stored 20 shows "Black" (14) and -3 shows "Blue" (0), so a
        // stale number never indexes past either end.
        theme = Math.max(0, Math.min(themes.size() - 1, theme));
        ((TextView) rootView.findViewById(R.id.tv_theme_name)).setText(themes.get(theme).getName());
        boolean iconic = PrefsHelper.getBoolean(getActivity(), "kl00", AppConstants.DEFAULT_ICONIC_TAB);
        ((TextView) rootView.findViewById(R.id.tv_tab_style)).setText(TAB_STYLES[iconic ? 1 : 0]);
        boolean fixed = PrefsHelper.getBoolean(getActivity(), "k99", AppConstants.DEFAULT_SEARCH_MODE);
        ((TextView) rootView.findViewById(R.id.tv_header_style)).setText(SEARCH_LAYOUTS[fixed ? 1 : 0]);
        // Reapplies the mode, so a rebuilt view shows the pane that setPreviewMode chose.
        rootView.findViewById(R.id.theme_grid_rv).setVisibility(previewMode ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.scroller).setVisibility(previewMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Lets the user pick one of the themes by name.
     */
    public void selectTheme() {
        ArrayList<TabTheme> themes = getThemes();
        CharSequence[] names = new CharSequence[themes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = themes.get(i).getName();
        }
        // The stored number goes to the dialog unclamped, as the checked choice.
        int theme = PrefsHelper.getInt(getActivity(), AppConstants.DEFAULT_THEME, "b52");
        // The chosen index comes back through ThemeChoiceCallback kind 0, which stores it as
        // "b52".
        NewUtil.showSingleChoiceDialog(getActivity(), names, theme, new ThemeChoiceCallback(this, 0));
    }

    /**
     * Lets the user pick the search layout (header true, "k99") or the tab style (header false,
     * "kl00").
     */
    public void showColorSelection(View view, boolean header) {
        if (header) {
            boolean fixed = PrefsHelper.getBoolean(getActivity(), "k99", AppConstants.DEFAULT_SEARCH_MODE);
            // Kind 2 stores the search layout in "k99", and the current value preselects its
            // label.
            NewUtil.showSingleChoiceDialog(getActivity(), SEARCH_LAYOUTS, fixed ? 1 : 0, new ThemeChoiceCallback(this, 2));
        } else {
            boolean iconic = PrefsHelper.getBoolean(getActivity(), "kl00", AppConstants.DEFAULT_ICONIC_TAB);
            // Kind 1 stores the tab style in "kl00".
            NewUtil.showSingleChoiceDialog(getActivity(), TAB_STYLES, iconic ? 1 : 0, new ThemeChoiceCallback(this, 1));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) return;
        // The kept root must leave its old container before onCreateView can hand it to a new one,
        // because a view has only one parent.
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
    }
}
