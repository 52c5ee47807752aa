package com.solrivo.android.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.Arrays;
import java.util.List;

import database.WordDatabase;
import prefs.PrefsHelper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MainActionsTest {

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
    static List<String> texts(View v) { List<String> o = new ArrayList<>(); texts(v, o); return o; }

    static String row(String sql) {
        Cursor c = WordDatabase.getInstance(TestSupport.context()).getDatabase().rawQuery(sql, null);
        StringBuilder b = new StringBuilder();
        while (c.moveToNext()) { for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getString(i)).append('|'); b.append(';'); }
        c.close(); return b.toString();
    }

    @Test
    public void addAndUpdate() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.onAddOrEditClick(null);
        TestSupport.idle();
        View s = a.sheetView;
        System.out.println("SHEET " + texts(s));
        Spinner sp = s.findViewById(R.id.spinner);
        System.out.println("SPIN " + sp.getAdapter().getCount() + " " + sp.getAdapter().getItem(3));
        ((EditText) s.findViewById(R.id.et_word)).setText("Zebra");
        TestSupport.run(500);
        ((EditText) s.findViewById(R.id.et_meaning)).setText("jakin dawa");
        sp.setSelection(3);
        TestSupport.png(a, "actions-add");
        s.findViewById(R.id.tv_add).performClick();
        TestSupport.run(1000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("ROW " + row("select word, meaning, catgry, idioms, add_update from words where word='Zebra'"));
        System.out.println("MAIL0 " + shadowOf(a).getNextStartedActivity());
        s.findViewById(R.id.cb_send_developer).performClick();
        ((View) s.findViewById(R.id.cb_send_developer).getParent()).performClick();
        System.out.println("k75 " + PrefsHelper.getBoolean(a, "k75", false));
        ((EditText) s.findViewById(R.id.et_word)).setText("Water");
        TestSupport.run(1000);
        System.out.println("FILLED " + ((EditText) s.findViewById(R.id.et_meaning)).getText() + " upd " + s.findViewById(R.id.tv_update).isEnabled() + " add " + s.findViewById(R.id.tv_add).isEnabled());
        ((EditText) s.findViewById(R.id.et_meaning)).setText("ruwan sha");
        s.findViewById(R.id.tv_update).performClick();
        TestSupport.run(1500);
        System.out.println("TOAST2 " + ShadowToast.getTextOfLatestToast());
        System.out.println("ROW2 " + row("select meaning, add_update from words where word='Water'") + row("select b_meaning from wn_history_new where word='Water'"));
        Intent mail = shadowOf(a).getNextStartedActivity();
        System.out.println("MAIL " + mail + " " + (mail == null ? "" : ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getExtras()));
        TestSupport.png(a, "actions-update");
    }

    @Test
    public void customSearch() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.onBottomThirdClick(null);
        TestSupport.run(500);
        View s = a.sheetView;
        System.out.println("CS " + texts(s) + a.isCurrentTab(DictionaryActivity.TAB_FIRST_DICT));
        ((EditText) s.findViewById(R.id.et_word)).setText("b");
        TestSupport.run(500);
        s.findViewById(R.id.cb_prefix).performClick();
        TestSupport.run(2000);
        System.out.println("CS2 " + texts(s));
        System.out.println("DB " + row("select count(*) from words where word like 'b%'") + row("select count(*) from words where word like 'b%' and speciality='1'"));
        TestSupport.png(a, "actions-custom-search");
        s.findViewById(R.id.cb_prefix).performClick();
        s.findViewById(R.id.cb_contains).performClick();
        TestSupport.run(2000);
        System.out.println("CS3 " + texts(s) + row("select count(*) from words where word like '%b%'"));
    }

    @Test
    public void resultSettings() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.findViewById(R.id.vertical_bar).performClick();
        Menu m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < m.size(); i++) System.out.println("MENU " + m.getItem(i).getTitle());
        m.performIdentifierAction(R.id.display_settings, 0);
        TestSupport.idle();
        View s = a.sheetView;
        System.out.println("RS " + texts(s));
        TestSupport.png(a, "actions-result-settings");
        a.onSuggestionClick(null);
        Intent i = shadowOf(a).getNextStartedActivity();
        System.out.println("SUG " + i + " " + i.getStringExtra("TYPE_KEY"));
        PrefsHelper.putInt(a, 1, "b12");
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, null);
        TestSupport.idle();
        System.out.println("RS2 " + texts(s));
        a.onWordsLimitClick(null);
        TestSupport.idle();
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(d).clickOnItem(2);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        System.out.println("RS3 " + texts(s) + PrefsHelper.getInt(a, -1, "K28"));
    }

    @Test
    public void voice() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.findViewById(R.id.voice_input).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        System.out.println("VOICE " + i);
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("dog"))));
        TestSupport.run(1500);
        System.out.println("HOME " + texts(a.homeFragment.A()));
        a.findViewById(R.id.voice_input).performClick();
        i = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("cap", "cat"))));
        TestSupport.idle();
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DLG " + texts(d.getWindow().getDecorView()));
        shadowOf(d).clickOnItem(1);
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.run(1500);
        System.out.println("HOME2 " + texts(a.homeFragment.A()));
    }


    @Test
    public void keyboardAndRightMenu() throws Exception {
        PrefsHelper.putInt(TestSupport.context(), 2, "b27");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        DictionaryActivity a = TestSupport.startMain(null);
        a.findViewById(R.id.search).performClick();
        TestSupport.idle();
        android.view.WindowManager wm = (android.view.WindowManager) a.getSystemService(android.content.Context.WINDOW_SERVICE);
        System.out.println("VIEWS " + ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews());
        TestSupport.png(a, "actions-keyboard");
        View onScreen = a.findViewById(R.id.parentLayout);
        a.findViewById(R.id.parentLayout);
        View quick = null;
        ViewGroup tr = a.findViewById(R.id.top_right);
        for (int i = 0; i < tr.getChildCount(); i++) if ("Quick menu".contentEquals(tr.getChildAt(i).getContentDescription() == null ? "" : tr.getChildAt(i).getContentDescription())) quick = tr.getChildAt(i);
        a.onSearchBackClick(null);
        quick.performClick();
        TestSupport.run(500);
        System.out.println("RM " + androidx.browser.customtabs.a_2.g + " " + androidx.browser.customtabs.a_2.f.getVisibility());
        TestSupport.png(a, "actions-right-menu");
        a.onBackPressed();
        TestSupport.run(500);
        System.out.println("RM2 " + androidx.browser.customtabs.a_2.g + " " + androidx.browser.customtabs.a_2.f.getVisibility() + a.isFinishing());
    }
}
