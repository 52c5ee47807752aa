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

    @Test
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
        TestSupport.run(500);
        System.out.println("SPOKEN " + st.getSpokenTextList());
        st.getUtteranceProgressListener().onDone("list");
        TestSupport.run(500);
        System.out.println("SPOKEN2 " + st.getSpokenTextList());
        st.getUtteranceProgressListener().onDone("list");
        TestSupport.run(500);
        System.out.println("SPOKEN2b " + st.getSpokenTextList());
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

    @Test
    public void itemMenu() throws Exception {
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
