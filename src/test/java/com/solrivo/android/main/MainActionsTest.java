/*
 * Drives DictionaryActivity under Robolectric on a fixed 411x891dp screen with native graphics. It
 * covers the add/edit sheet, custom search, display settings, voice input, shared intents, the
 * word-of-the-day notification, the overlay keyboard and the right side menu. Each test starts the
 * activity through TestSupport and acts on views or calls the activity's click handlers directly.
 * It then checks toasts, started intents, preferences and rows that the query helper reads back
 * from the WordDatabase singleton. Several tests save screenshots with TestSupport.png, and static
 * SideMenu fields are read directly after the activity has set them.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.hausa.R;
import com.keyboard.KeyboardViewCustom;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.SuggestionTypeActivity;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.view.SideMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;

import database.WordDatabase;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MainActionsTest {

    /**
     * Runs raw SQL on the shared WordDatabase and flattens the cursor into one string. Columns in
     * a row are joined with '|' and rows are concatenated with no separator, so a single row
     * (jakin dawa, 0, 0, 1) becomes "jakin dawa|0|0|1". An empty result gives "".
     */
    private static String query(String sql, String... args) {
        Cursor c = WordDatabase.getInstance(TestSupport.context()).getDatabase().rawQuery(sql, args);
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) out.append(i == 0 ? "" : "|").append(c.getString(i));
        }
        // The cursor is closed once the string is built, because the result no longer depends on
        // it.
        c.close();
        return out.toString();
    }

    /**
     * Works for any TextView subclass such as EditText. A missing id throws NullPointerException,
     * and a view that is not a TextView throws ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The tests compare this with the capitalised form, for example Dog, even when the typed or
     * spoken input was lower case.
     */
    private static String homeWord(DictionaryActivity a) {
        return a.homeFragment.getQuery();
    }

    private static Intent send(String type) {
        return new Intent(Intent.ACTION_SEND).setType(type);
    }

    /**
     * Mimics a recognizer result: the candidates go into EXTRA_RESULTS as an ArrayList in the
     * given order, and the activity's handling depends on how many there are.
     */
    private static Intent speech(String... results) {
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(results)));
    }

    /**
     * Assumes the keyboard's children are rows (ViewGroups) of TextView keys and returns the first
     * key whose text equals the label. An unknown label fails the test with an AssertionError
     * carrying that label.
     */
    private static View key(ViewGroup keyboard, String label) {
        for (int r = 0; r < keyboard.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keyboard.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                if (label.equals(((TextView) row.getChildAt(k)).getText().toString())) return row.getChildAt(k);
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void addWordWithMeaningAndCategory() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // The handler is called directly with a null View; the sheet it opens is then reached
        // through sheetView.
        a.onAddOrEditClick(null);
        View sheet = a.sheetView;
        // Add is clicked while both fields are still empty and must be rejected with a toast
        // before anything is stored.
        sheet.findViewById(R.id.tv_add).performClick();
        assertEquals("Please insert word and meaning correctly", ShadowToast.getTextOfLatestToast());
        Spinner category = sheet.findViewById(R.id.spinner);
        // Category index 3 is Animals, and that index is the one selected further down.
        assertEquals("Animals", category.getAdapter().getItem(3));
        ((EditText) sheet.findViewById(R.id.et_word)).setText("Zebra");
        // Typing a known word fills in its stored meaning (see the update test), so the test idles
        // first. Otherwise that fill could overwrite the meaning set next.
        TestSupport.idle();
        ((EditText) sheet.findViewById(R.id.et_meaning)).setText("jakin dawa");
        category.setSelection(3);
        TestSupport.png(a, "actions-add-word");
        sheet.findViewById(R.id.tv_add).performClick();
        assertEquals("Zebra is added successfully", ShadowToast.getTextOfLatestToast());
        // The insert is awaited rather than asserted at once. The expected string is
        // meaning|catgry|idioms|add_update, with add_update 1 for a newly added word.
        TestSupport.waitFor(() -> query("select meaning, catgry, idioms, add_update from words where word=?", "Zebra").equals("jakin dawa|0|0|1"));
        // Adding must not start an activity, unlike the update with k75 on, which launches a mail
        // intent.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void updateMeaningChangesTheCopiesAndMailsTheEdit() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.onAddOrEditClick(null);
        View sheet = a.sheetView;
        ((View) sheet.findViewById(R.id.cb_send_developer).getParent()).performClick();
        assertTrue(PrefsHelper.getBoolean(a, "k75", false));
        ((EditText) sheet.findViewById(R.id.et_word)).setText("Water");
        // Typing an existing word loads its meaning and puts the sheet in update mode: update is
        // enabled and add is disabled.
        TestSupport.waitFor(() -> text(sheet, R.id.et_meaning).equals("ruwa"));
        assertTrue(sheet.findViewById(R.id.tv_update).isEnabled());
        assertFalse(sheet.findViewById(R.id.tv_add).isEnabled());
        ((EditText) sheet.findViewById(R.id.et_meaning)).setText("ruwan sha");
        sheet.findViewById(R.id.tv_update).performClick();
        // The mail intent is started asynchronously, so the test waits for it before reading the
        // toast and the rows.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("Water is updated successfully", ShadowToast.getTextOfLatestToast());
        // An update sets add_update to 1, and the new meaning is also copied into b_meaning of
        // wn_history_new.
        assertEquals("ruwan sha|1", query("select meaning, add_update from words where word=?", "Water"));
        assertEquals("ruwan sha", query("select b_meaning from wn_history_new where word=?", "Water"));
        // The started intent carries the actual SENDTO mail intent inside EXTRA_INTENT. Its
        // subject ends with the action name and its body ends with word:meaning.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(":Updating a word"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Water:ruwan sha"));
    }

    @Test
    public void customSearchCountsPrefixAndContainsMatches() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // onBottomThirdClick opens the custom search sheet and switches to the first dictionary
        // tab. TestSupport.run(500) lets that switch finish before the tab is checked.
        a.onBottomThirdClick(null);
        TestSupport.run(500);
        assertTrue(a.isCurrentTab(DictionaryActivity.TAB_FIRST_DICT));
        View sheet = a.sheetView;
        ((EditText) sheet.findViewById(R.id.et_word)).setText("b");
        sheet.findViewById(R.id.cb_prefix).performClick();
        // The expected count comes from the same table. SQLite LIKE ignores ASCII case, so 'b%'
        // counts words starting with B or b, and the label reads "<count> Search Result".
        String prefix = query("select count(*) from words where word like 'b%'") + " Search Result";
        TestSupport.waitFor(() -> text(sheet, R.id.tv_search).equals(prefix));
        assertEquals("All word starts with b", text(sheet, R.id.tv_description));
        TestSupport.png(a, "actions-custom-search");
        // Prefix is clicked again to uncheck it before contains is checked, so the second count
        // covers contains alone.
        sheet.findViewById(R.id.cb_prefix).performClick();
        sheet.findViewById(R.id.cb_contains).performClick();
        String contains = query("select count(*) from words where word like '%b%'") + " Search Result";
        TestSupport.waitFor(() -> text(sheet, R.id.tv_search).equals(contains));
        assertEquals("All word contain b", text(sheet, R.id.tv_description));
    }

    @Test
    public void customSearchBothEndsOnTheSecondDictionaryCountsOnlyItsWords() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // setTab2 moves to the second dictionary, where custom search runs on the meaning column
        // and on rows with speciality '1'.
        a.setTab2(null);
        TestSupport.idle();
        a.onBottomThirdClick(null);
        View sheet = a.sheetView;
        ((EditText) sheet.findViewById(R.id.et_meaning)).setText("a");
        sheet.findViewById(R.id.cb_prefix).performClick();
        sheet.findViewById(R.id.cb_suffix).performClick();
        // With both prefix and suffix checked, the two patterns are combined with OR and limited
        // to speciality '1'. The description joins them the same way.
        String both = query("select count(*) from words where (meaning like 'a%' or meaning like '%a') and speciality='1'") + " Search Result";
        TestSupport.waitFor(() -> text(sheet, R.id.tv_search).equals(both));
        assertEquals("All meaning starts with a or ends with a", text(sheet, R.id.tv_description));
    }

    @Test
    public void resultDisplaySheetShowsSuggestionTypeAndWordsLimit() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // The vertical bar opens a popup menu, and its display_settings item is invoked through
        // the shadow instead of a tap.
        a.findViewById(R.id.vertical_bar).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.display_settings, 0);
        View sheet = a.sheetView;
        assertEquals("Suggestion: Words starting with the text", text(sheet, R.id.suggestion_type));
        assertTrue(((CompoundButton) sheet.findViewById(R.id.cb_synonym)).isChecked());
        TestSupport.idle();
        TestSupport.png(a, "actions-result-settings");
        sheet.findViewById(R.id.suggestion_type).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(SuggestionTypeActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives the preference key it should edit, b12, under TYPE_KEY.
        assertEquals("b12", picker.getStringExtra("TYPE_KEY"));
        // SuggestionTypeActivity is never run. The test writes its choice (1) into b12 itself and
        // then delivers RESULT_OK, and the sheet re-reads the preference and shows "containing".
        PrefsHelper.putInt(a, 1, "b12");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, null);
        TestSupport.idle();
        assertEquals("Suggestion: Words containing the text", text(sheet, R.id.suggestion_type));
        a.onWordsLimitClick(null);
        TestSupport.idle();
        AlertDialog limits = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 is chosen and confirmed. K28 stores the index 2, while the sheet shows the limit
        // 15.
        shadowOf(limits).clickOnItem(2);
        limits.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(2, PrefsHelper.getInt(a, 0, "K28"));
        assertEquals("15", text(sheet, R.id.words_limit));
        // Reset brings the displayed limit back to 5.
        a.onResetClick(null);
        assertEquals("5", text(sheet, R.id.words_limit));
    }

    @Test
    public void voiceSearchLooksUpTheResultOrAsksWhichOne() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // The mic starts ACTION_RECOGNIZE_SPEECH. With a single candidate, "dog" is looked up
        // directly and shown as Dog.
        a.findViewById(R.id.voice_input).performClick();
        Intent voice = shadowOf(a).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        shadowOf(a).receiveResult(voice, Activity.RESULT_OK, speech("dog"));
        TestSupport.waitFor(() -> "Dog".equals(homeWord(a)));
        a.findViewById(R.id.voice_input).performClick();
        // Two candidates open a single-choice dialog. Item 1 ("cat") is chosen and confirmed, and
        // Cat ends up on home.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, speech("cap", "cat"));
        TestSupport.idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "Cat".equals(homeWord(a)));
    }

    @Test
    public void sharedTextGoesToTheWordsPage() throws Exception {
        TestSupport.installDatabase();
        Intent intent = send("text/plain").putExtra(Intent.EXTRA_TEXT, "The dog drinks water by the river.")
                .setClass(TestSupport.context(), DictionaryActivity.class);
        // The activity is built directly with the ACTION_SEND intent as its launch intent, and
        // window focus is then given by hand.
        DictionaryActivity a = Robolectric.buildActivity(DictionaryActivity.class, intent).setup().get();
        a.onWindowFocusChanged(true);
        // Each guard is needed because the adapter, the fragment and its view can still be null
        // while waiting. The known words in the sentence must all appear on the words tab.
        TestSupport.waitFor(() -> a.getCurrentAdapter() != null && a.getCurrentFragment() != null && a.getCurrentFragment().getView() != null
                && TestSupport.words(a.getCurrentFragment().getView()).containsAll(Arrays.asList("Dog", "Water", "River")));
        assertTrue(a.isCurrentTab(DictionaryActivity.TAB_WORDS));
        TestSupport.png(a, "actions-shared-text");
    }

    @Test
    public void sharedSingleWordIsLookedUpOnHome() throws Exception {
        // The text has a leading no-break space and a trailing space. It still counts as a single
        // word, so it is looked up on home rather than listed.
        DictionaryActivity a = TestSupport.startMain(send("text/plain").putExtra(Intent.EXTRA_TEXT, "\u00a0Dog "));
        assertTrue(a.isCurrentTab(DictionaryActivity.TAB_HOME));
        TestSupport.waitFor(() -> "Dog".equals(homeWord(a)));
    }

    @Test
    public void sharedImageWithoutTheOcrModuleLeavesTheScreenAsItIs() throws Exception {
        // An image stream is shared. After the looper runs, the screen must still be on home, with
        // no pending text and the activity not finishing.
        DictionaryActivity a = TestSupport.startMain(send("image/png").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/1.png")));
        TestSupport.run(500);
        assertTrue(a.isCurrentTab(DictionaryActivity.TAB_HOME));
        assertNull(a.getPendingText());
        assertFalse(a.isFinishing());
    }

    @Test
    public void wordOfTheDayNotificationTapOpensTheWord() throws Exception {
        // k44 holds the word, and the "wordnotclick" action makes the activity look that word up
        // on home.
        PrefsHelper.putString(TestSupport.context(), "k44", "Cat");
        DictionaryActivity a = TestSupport.startMain(new Intent("wordnotclick"));
        TestSupport.waitFor(() -> "Cat".equals(homeWord(a)));
    }

    @Test
    public void overlayKeyboardTypesIntoTheSearchBar() throws Exception {
        // b27 is set to 2 before start. Without overlay permission, the search click shows a toast
        // and opens the overlay permission settings.
        PrefsHelper.putInt(TestSupport.context(), 2, "b27");
        DictionaryActivity a = TestSupport.startMain(null);
        a.findViewById(R.id.search).performClick();
        assertEquals("Inapp keyboard will work if you provide overlay permission", ShadowToast.getTextOfLatestToast());
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(a).getNextStartedActivity().getAction());
        // Permission is granted through ShadowSettings and the search is reopened. The keyboard
        // view is then found among the views added to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        a.onSearchBackClick(null);
        a.findViewById(R.id.search).performClick();
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        KeyboardViewCustom keyboard = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof KeyboardViewCustom) keyboard = (KeyboardViewCustom) v;
        }
        for (String letter : new String[]{"d", "o", "g"}) key(keyboard, letter).performClick();
        assertEquals("dog", a.getSearchInput().getText().toString());
        // The overlay keyboard is not laid out by the activity, so the test measures it at the
        // decor width with an unbounded height and lays it out before drawing it into a bitmap.
        int width = a.getWindow().getDecorView().getWidth();
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        keyboard.layout(0, 0, width, keyboard.getMeasuredHeight());
        Bitmap bm = Bitmap.createBitmap(width, keyboard.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        keyboard.draw(new Canvas(bm));
        TestSupport.png(bm, "actions-keyboard");
        // The return-arrow key submits the typed "dog", which is then shown on home as Dog.
        key(keyboard, "\u21B5").performClick();
        TestSupport.waitFor(() -> "Dog".equals(homeWord(a)));
    }

    @Test
    public void rightMenuOpensItsTabsAndBackClosesIt() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // Opening the menu sets SideMenu.isOpen and makes its overlay visible. Both are static
        // fields, so they are read without any view lookup.
        a.onRightMenuOpen(null);
        TestSupport.run(500);
        assertTrue(SideMenu.isOpen);
        assertEquals(View.VISIBLE, SideMenu.overlay.getVisibility());
        TestSupport.png(a, "actions-right-menu");
        // items' first child holds one entry per tab, labelled from AppConstants.TAB_TITLES in
        // order. Clicking entry 3 moves the pager to TAB_HISTORY.
        ViewGroup entries = (ViewGroup) SideMenu.items.getChildAt(0);
        assertEquals(7, entries.getChildCount());
        for (int tab = 0; tab < 7; tab++) {
            assertEquals(a.getString(AppConstants.TAB_TITLES[tab]), ((TextView) entries.getChildAt(tab)).getText().toString());
        }
        entries.getChildAt(3).performClick();
        assertEquals(DictionaryActivity.TAB_HISTORY, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // Back with the menu open closes the menu and hides the overlay instead of finishing the
        // activity.
        a.onBackPressed();
        TestSupport.run(500);
        assertFalse(SideMenu.isOpen);
        assertEquals(View.GONE, SideMenu.overlay.getVisibility());
        assertFalse(a.isFinishing());
    }
}
