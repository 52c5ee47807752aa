package com.solrivo.android.main;

import android.database.Cursor;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DictionaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import database.WordDatabase;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ListsTest {

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
    static List<String> texts(View v) { List<String> o = new ArrayList<>(); texts(v, o); return o; }

    static View row(View page, String word) {
        RecyclerView list = page.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            TextView w = r.findViewById(R.id.word);
            if (w != null && word.equals(w.getText().toString())) return r;
        }
        return null;
    }

    static int count(String sql) {
        Cursor c = WordDatabase.getInstance(TestSupport.context()).getDatabase().rawQuery(sql, null);
        c.moveToFirst(); int n = c.getInt(0); c.close(); return n;
    }

    static Menu menuOf(View page, String word) throws Exception {
        row(page, word).findViewById(R.id.more).performClick();
        TestSupport.run(500);
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        return p.getMenu();
    }

    static android.app.AlertDialog dialog() { return (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog(); }
    static void choose(int i) throws Exception {
        android.app.AlertDialog d = dialog();
        org.robolectric.Shadows.shadowOf(d).clickOnItem(i);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.run(1000);
    }

    public void words() throws Exception {
        android.content.ClipboardManager cm = (android.content.ClipboardManager) TestSupport.context().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        DictionaryActivity a = TestSupport.startMain(null);
        cm.setPrimaryClip(android.content.ClipData.newPlainText("t", "The dog ate a big fish near the river."));
        a.setTab6(null);
        TestSupport.run(500);
        a.findViewById(R.id.vertical_bar).performClick();
        Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < m.size(); i++) System.out.println("WMENU " + m.getItem(i).getTitle() + " " + m.getItem(i).isVisible());
        m.performIdentifierAction(R.id.scan_copy, 0);
        TestSupport.run(1500);
        View page = a.getCurrentFragment().A();
        System.out.println("WORDS " + texts(page));
        TestSupport.png(a, "lists-words");
        a.findViewById(R.id.search).performClick();
        TestSupport.idle();
        System.out.println("SHEET " + texts(a.sheetView));
        TestSupport.png(a, "lists-paragraph");
        a.onShareParagraphSettingsClick(null);
        TestSupport.idle();
        System.out.println("DLG5 " + texts(dialog().getWindow().getDecorView()));
        choose(3);
        TestSupport.run(1500);
        System.out.println("WORDS2 " + texts(page) + " k78=" + prefs.PrefsHelper.getInt(a, 0, "k78"));
    }

    @Test
    public void broadcast() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.setTab3(null);
        TestSupport.run(500);
        menuOf(a.historyFragment.A(), "Water").performIdentifierAction(R.id.open, 0);
        TestSupport.run(2000);
        View home = a.homeFragment.A();
        android.widget.ImageView star = home.findViewById(R.id.img_favorite_meaning);
        System.out.println("STAR0 " + star.getColorFilter());
        TextView tv = new TextView(a);
        tv.setText("Water");
        a.handleLongClick(tv);
        TestSupport.run(1000);
        System.out.println("SHEET " + texts(a.sheetView));
        TestSupport.png(a, "lists-word-sheet");
        a.sheetView.findViewById(R.id.add_favorite).performClick();
        TestSupport.run(1500);
        System.out.println("STAR1 " + star.getColorFilter() + " gold " + a.getResources().getColor(R.color.gold));
        System.out.println("GOLD " + new android.graphics.PorterDuffColorFilter(a.getResources().getColor(R.color.gold), android.graphics.PorterDuff.Mode.SRC_ATOP).equals(star.getColorFilter()));
        a.setTab4(null);
        TestSupport.run(500);
        System.out.println("FAV " + texts(a.getFavoritesFragment().A()) + count("select count(*) from wn_lwp_new where word='Water'"));
    }

    public void filters() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.setTab3(null);
        TestSupport.run(500);
        View hist = a.historyFragment.A();
        a.onBottomFirstClick(null);
        TestSupport.idle();
        System.out.println("SESS " + texts(dialog().getWindow().getDecorView()));
        TestSupport.png(a, "lists-session");
        choose(1);
        System.out.println("HIST1 " + texts(hist));
        a.onBottomFirstClick(null);
        TestSupport.idle();
        choose(0);
        a.onBottomSecondClick(null);
        TestSupport.idle();
        System.out.println("SORT " + texts(dialog().getWindow().getDecorView()));
        choose(0);
        System.out.println("HIST2 " + texts(hist));
        a.onBottomThirdClick(null);
        TestSupport.idle();
        System.out.println("RANGE " + texts(dialog().getWindow().getDecorView()));
        TestSupport.png(a, "lists-range");
        choose(8);
        TestSupport.idle();
        android.app.AlertDialog d = dialog();
        android.widget.DatePicker from = d.findViewById(R.id.date_from);
        android.widget.DatePicker to = d.findViewById(R.id.date_to);
        System.out.println("PICKERS " + from + " " + to);
        TestSupport.png(a, "lists-range-dates");
        from.updateDate(2024, 0, 2);
        to.updateDate(2024, 0, 2);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.run(1000);
        System.out.println("HIST3 " + texts(hist));
        TestSupport.png(a, "lists-filtered");
    }

    public void clear() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.setTab3(null);
        TestSupport.run(500);
        View hist = a.historyFragment.A();
        a.findViewById(R.id.vertical_bar).performClick();
        Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        m.performIdentifierAction(R.id.clear_all, 0);
        TestSupport.idle();
        android.app.AlertDialog d = dialog();
        System.out.println("DLG " + texts(d.getWindow().getDecorView()));
        TestSupport.png(a, "lists-clear");
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.run(1500);
        System.out.println("HISTDB " + count("select count(*) from wn_history_new"));
        System.out.println("HIST " + texts(hist));
        TestSupport.png(a, "lists-cleared");
        a.setTab4(null);
        TestSupport.run(500);
        a.findViewById(R.id.vertical_bar).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.clear_all, 0);
        TestSupport.idle();
        dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.run(1500);
        System.out.println("FAVDB " + count("select count(*) from wn_lwp_new"));
        System.out.println("FAV " + texts(a.getFavoritesFragment().A()));
    }

    public void actions() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.setTab3(null);
        TestSupport.run(500);
        View hist = a.historyFragment.A();
        a.findViewById(R.id.vertical_bar).performClick();
        TestSupport.idle();
        Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < m.size(); i++) System.out.println("MENU " + m.getItem(i).getTitle());
        m.performIdentifierAction(R.id.disable_edit_mode, 0);
        m.performIdentifierAction(R.id.enable_edit_mode, 0);
        TestSupport.run(300);
        System.out.println("PANEL " + row(hist, "Peace").findViewById(R.id.action_panel).getVisibility());
        TestSupport.png(a, "lists-edit-off");
        a.findViewById(R.id.vertical_bar).performClick();
        m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < m.size(); i++) System.out.println("MENU2 " + m.getItem(i).getTitle());
        m.performIdentifierAction(R.id.share_word, 0);
        TestSupport.run(1500);
        android.content.Intent sh = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("SHARE " + sh + " " + (sh == null ? null : sh.getExtras()));
        if (sh != null && sh.hasExtra(android.content.Intent.EXTRA_INTENT)) System.out.println("SHARE2 " + ((android.content.Intent) sh.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getExtras());
        System.out.println("SPEAK vis " + a.findViewById(R.id.iv_speak).getVisibility());
        android.speech.tts.TextToSpeech tts = a.textToSpeech;
        org.robolectric.shadows.ShadowTextToSpeech st = org.robolectric.Shadows.shadowOf(tts);
        st.getOnInitListener().onInit(0);
        a.findViewById(R.id.iv_speak).performClick();
        for (int i = 0; i < 20 && st.getSpokenTextList().size() < 3; i++) org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        System.out.println("SPOKEN " + st.getSpokenTextList());
        a.findViewById(R.id.iv_speak).performClick();
        TestSupport.run(500);
        System.out.println("SPOKEN3 " + st.getSpokenTextList());
        a.findViewById(R.id.vertical_bar).performClick();
        m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        m.performIdentifierAction(R.id.clear_all, 0);
        TestSupport.idle();
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DLG " + texts(d.getWindow().getDecorView()));
        TestSupport.png(a, "lists-clear");
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.run(1500);
        System.out.println("HISTDB " + count("select count(*) from wn_history_new"));
        System.out.println("HIST " + texts(hist));
    }

    public void xitemMenu() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.setTab3(null);
        TestSupport.run(500);
        View hist = a.historyFragment.A();
        Menu m = menuOf(hist, "Peace");
        for (int i = 0; i < m.size(); i++) System.out.println("ITEM " + m.getItem(i).getTitle());
        TestSupport.png(a, "lists-item-menu");
        m.performIdentifierAction(R.id.add_favorites, 0);
        TestSupport.run(1000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("FAVDB " + count("select count(*) from wn_lwp_new where word='Peace'"));
        a.setTab4(null);
        TestSupport.run(500);
        System.out.println("FAV " + texts(a.getFavoritesFragment().A()));
        a.setTab3(null);
        TestSupport.run(500);
        m = menuOf(hist, "Peace");
        for (int i = 0; i < m.size(); i++) System.out.println("ITEM2 " + m.getItem(i).getTitle());
        m.performIdentifierAction(R.id.del_favorites, 0);
        TestSupport.run(1000);
        System.out.println("FAVDB2 " + count("select count(*) from wn_lwp_new where word='Peace'"));
        System.out.println("FAV2 " + texts(a.getFavoritesFragment().A()));
        m = menuOf(hist, "Book");
        m.performIdentifierAction(R.id.del_history, 0);
        TestSupport.run(1000);
        System.out.println("HISTDB " + count("select count(*) from wn_history_new where word='Book'"));
        System.out.println("HIST " + texts(hist));
        m = menuOf(hist, "Water");
        m.performIdentifierAction(R.id.speak, 0);
        TestSupport.run(300);
        m = menuOf(hist, "Water");
        m.performIdentifierAction(R.id.open, 0);
        TestSupport.run(2000);
        System.out.println("TAB " + a.isCurrentTab(DictionaryActivity.TAB_HOME) + " " + a.homeFragment.getQuery());
        System.out.println("HOME " + texts(a.homeFragment.A()));
    }
}
