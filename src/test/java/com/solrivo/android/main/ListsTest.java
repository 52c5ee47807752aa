/*
 * Robolectric tests for the dictionary screen's list pages: History, Favourites, Log and Words,
 * plus the Sessions screen. Each test starts the main activity through TestSupport.startMain,
 * drives taps, menus and dialogs, and checks both the visible rows and the SQLite tables behind
 * them. The private helpers share one pattern: open a popup or dialog, then read back the latest
 * one Robolectric recorded. Because lists reload off the UI thread, checks poll through
 * TestSupport.waitFor rather than asserting once. PNG snapshots are taken at key states.
 */
package com.solrivo.android.main;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.SessionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.TimeZone;

import database.WordDatabase;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed screen qualifiers keep row layout and snapshots the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ListsTest {

    /**
     * Switches the pager to a tab and returns the current fragment's root view once it exists. The
     * Words tab is not waited on for rows, because its list stays empty until text is scanned into
     * it.
     */
    private static View page(DictionaryActivity a, int tab) throws Exception {
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(tab);
        TestSupport.waitFor(() -> a.getCurrentFragment().getView() != null);
        View page = a.getCurrentFragment().getView();
        if (tab != DictionaryActivity.TAB_WORDS) TestSupport.waitFor(() -> !TestSupport.words(page).isEmpty());
        return page;
    }

    /**
     * Searches only the RecyclerView's attached children, so a row scrolled out of view yields
     * null just as a missing word does. Children without a word view are skipped rather than
     * failing.
     */
    private static View row(View page, String word) {
        RecyclerView list = page.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView w = list.getChildAt(i).findViewById(R.id.word);
            if (w != null && word.equals(w.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Counts rows in a table, for one word or for all of them. For example, table "wn_history_new"
     * and word "Strong" build "select count(*) from wn_history_new where word=?" with the argument
     * "Strong". A null word drops the where clause and passes null arguments.
     */
    private static int count(String table, String word) {
        Cursor c = WordDatabase.getInstance(TestSupport.context()).getDatabase()
                .rawQuery("select count(*) from " + table + (word == null ? "" : " where word=?"), word == null ? null : new String[]{word});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /**
     * Opens a row's menu. The menu's row is read off the UI thread; a tap while the list reloads
     * finds no row behind it and opens nothing, so the user taps again.
     */
    private static Menu itemMenu(View page, String word) throws Exception {
        // The popup recorded before the tap is the baseline. A new menu is detected by identity,
        // not by contents.
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        // The loop allows at most 3 taps, and each tap waits up to 20 steps of
        // TestSupport.run(50). Once a new popup appears, both loops end early.
        for (int tap = 0; tap < 3 && ShadowPopupMenu.getLatestPopupMenu() == before; tap++) {
            TestSupport.waitFor(() -> row(page, word) != null);
            row(page, word).findViewById(R.id.more).performClick();
            for (int i = 0; i < 20 && ShadowPopupMenu.getLatestPopupMenu() == before; i++) TestSupport.run(50);
        }
        assertTrue(ShadowPopupMenu.getLatestPopupMenu() != before);
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    /**
     * The latest popup is read right after the click, without waiting, so the bar's menu must open
     * synchronously.
     */
    private static Menu listMenu(DictionaryActivity a) {
        a.findViewById(R.id.vertical_bar).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A negative item skips the list click and only presses the positive button, which is how
     * plain confirm dialogs and the date-range dialog are answered. The run(1000) afterwards gives
     * the resulting reload time to start.
     */
    private static void choose(int item) throws Exception {
        TestSupport.idle();
        AlertDialog d = dialog();
        if (item >= 0) shadowOf(d).clickOnItem(item);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.run(1000);
    }

    private static boolean has(Menu m, int id) {
        return m.findItem(id) != null;
    }

    @Test
    public void listPagesShowTheirRowsFromTheDatabase() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.findViewById(R.id.search).performClick();
        a.getSearchInput().setText("strong");
        a.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The typed "strong" is expected to be stored capitalised as "Strong". History then shows
        // it first, ahead of the existing rows.
        TestSupport.waitFor(() -> count("wn_history_new", "Strong") == 1);
        View history = page(a, DictionaryActivity.TAB_HISTORY);
        TestSupport.waitFor(() -> TestSupport.words(history).equals(Arrays.asList("Strong", "Peace", "Knowledge", "Friend", "Book", "Water")));
        TestSupport.png(a, "lists-history");
        View favourites = page(a, DictionaryActivity.TAB_FAVORITES);
        TestSupport.waitFor(() -> TestSupport.words(favourites).equals(Arrays.asList("Moon", "Truth", "Happy")));
        TestSupport.png(a, "lists-favourites");
        View log = page(a, DictionaryActivity.TAB_LOG);
        TestSupport.waitFor(() -> TestSupport.words(log).containsAll(Arrays.asList("Learn", "River", "Honey")));
        TestSupport.png(a, "lists-log");
    }

    @Test
    public void itemMenuFavouritesDeletesOpensAndSpeaks() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        View history = page(a, DictionaryActivity.TAB_HISTORY);
        Menu m = itemMenu(history, "Peace");
        // A word that is not yet a favourite offers only the add action, and the reverse holds at
        // 154.
        assertFalse(has(m, R.id.del_favorites));
        m.performIdentifierAction(R.id.add_favorites, 0);
        assertEquals("\"Peace\" added to favorite", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> count("wn_lwp_new", "Peace") == 1);
        View favourites = page(a, DictionaryActivity.TAB_FAVORITES);
        TestSupport.waitFor(() -> TestSupport.words(favourites).equals(Arrays.asList("Peace", "Moon", "Truth", "Happy")));

        history = page(a, DictionaryActivity.TAB_HISTORY);
        m = itemMenu(history, "Peace");
        assertFalse(has(m, R.id.add_favorites));
        m.performIdentifierAction(R.id.del_favorites, 0);
        TestSupport.waitFor(() -> count("wn_lwp_new", "Peace") == 0);

        itemMenu(history, "Book").performIdentifierAction(R.id.del_history, 0);
        // A copy is needed because history is reassigned above, and a lambda may only capture an
        // effectively final variable.
        View h = history;
        // Only Book is gone. The others keep their order: Peace, Knowledge, Friend, Book, Water
        // becomes Peace, Knowledge, Friend, Water.
        TestSupport.waitFor(() -> TestSupport.words(h).equals(Arrays.asList("Peace", "Knowledge", "Friend", "Water")));
        assertEquals(0, count("wn_history_new", "Book"));

        ShadowTextToSpeech tts = shadowOf(a.textToSpeech);
        itemMenu(history, "Water").performIdentifierAction(R.id.speak, 0);
        assertEquals("Water", tts.getLastSpokenText());

        itemMenu(history, "Water").performIdentifierAction(R.id.open, 0);
        // Opening a row switches to the home tab, and the query is then expected to be filled in
        // there.
        assertTrue(a.isCurrentTab(DictionaryActivity.TAB_HOME));
        TestSupport.waitFor(() -> "Water".equals(a.homeFragment.getQuery()));
    }

    @Test
    public void editModeShowsAndHidesTheRowActions() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        View history = page(a, DictionaryActivity.TAB_HISTORY);
        assertEquals(View.VISIBLE, row(history, "Peace").findViewById(R.id.action_panel).getVisibility());
        Menu m = listMenu(a);
        // The list menu shows only the edit-mode action that would change the current state.
        assertFalse(has(m, R.id.enable_edit_mode));
        m.performIdentifierAction(R.id.disable_edit_mode, 0);
        TestSupport.waitFor(() -> row(history, "Peace").findViewById(R.id.action_panel).getVisibility() == View.GONE);
        // The true default makes the assert pass only if false was actually stored under k72.
        assertFalse(PrefsHelper.getBoolean(a, "k72", true));
        TestSupport.png(a, "lists-edit-off");
        m = listMenu(a);
        assertFalse(has(m, R.id.disable_edit_mode));
        m.performIdentifierAction(R.id.enable_edit_mode, 0);
        TestSupport.waitFor(() -> row(history, "Peace").findViewById(R.id.action_panel).getVisibility() == View.VISIBLE);
    }

    @Test
    public void clearAllAsksThenEmptiesTheList() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        View history = page(a, DictionaryActivity.TAB_HISTORY);
        TestSupport.waitFor(() -> !TestSupport.words(history).isEmpty());
        listMenu(a).performIdentifierAction(R.id.clear_all, 0);
        TestSupport.idle();
        assertEquals("Do you really want to clear all history?",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // This confirms the "clear all history?" prompt with its positive button.
        choose(-1);
        TestSupport.waitFor(() -> count("wn_history_new", null) == 0 && TestSupport.words(history).isEmpty()
                && history.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        TestSupport.png(a, "lists-cleared");

        // With K26 false, the Favourites clear below runs without any dialog being answered.
        PrefsHelper.putBoolean(a, "K26", false);
        View favourites = page(a, DictionaryActivity.TAB_FAVORITES);
        TestSupport.waitFor(() -> !TestSupport.words(favourites).isEmpty());
        listMenu(a).performIdentifierAction(R.id.clear_all, 0);
        TestSupport.waitFor(() -> count("wn_lwp_new", null) == 0 && TestSupport.words(favourites).isEmpty()
                && favourites.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareListSendsEachWordWithItsMeaning() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        page(a, DictionaryActivity.TAB_HISTORY);
        listMenu(a).performIdentifierAction(R.id.share_word, 0);
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The started activity is a chooser, and the ACTION_SEND intent is nested in its
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Each word goes on its own line as "word - meaning". The order differs from the History
        // rows. Only the prefix is checked, so text after these five lines is allowed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "Knowledge - ilimi, sani\nFriend - aboki, ƙawa\nPeace - zaman lafiya, salama\nWater - ruwa\nBook - littafi\n"));
    }

    @Test
    public void sessionSortAndDateRangeFiltersNarrowTheList() throws Exception {
        // Date-range filtering depends on the default time zone, so it is pinned to UTC to fix day
        // boundaries.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DictionaryActivity a = TestSupport.startMain(null);
        View history = page(a, DictionaryActivity.TAB_HISTORY);
        a.onBottomFirstClick(null);
        // Item 1 of the first bottom dialog narrows History to Friend, Book and Water.
        choose(1);
        TestSupport.waitFor(() -> TestSupport.words(history).equals(Arrays.asList("Friend", "Book", "Water")));
        a.onBottomFirstClick(null);
        choose(0);
        a.onBottomSecondClick(null);
        choose(0);
        // After item 0 in both the first and second dialogs, all five seeded words come back in
        // alphabetical order.
        TestSupport.waitFor(() -> TestSupport.words(history).equals(Arrays.asList("Book", "Friend", "Knowledge", "Peace", "Water")));
        a.onBottomThirdClick(null);
        // Item 8 of the third dialog leads to the custom date-range dialog read below.
        choose(8);
        TestSupport.idle();
        AlertDialog range = dialog();
        ((DatePicker) range.findViewById(R.id.date_from)).updateDate(2024, 0, 2);
        ((DatePicker) range.findViewById(R.id.date_to)).updateDate(2024, 0, 2);
        // DatePicker months are zero-based, so both pickers select 2 January 2024. That single day
        // holds only Knowledge and Peace.
        choose(-1);
        TestSupport.waitFor(() -> TestSupport.words(history).equals(Arrays.asList("Knowledge", "Peace")));
        assertEquals("Custom Range", ((TextView) history.findViewById(R.id.range_label)).getText().toString());
        TestSupport.png(a, "lists-filtered");
        a.onBottomThirdClick(null);
        choose(8);
        TestSupport.idle();
        range = dialog();
        ((DatePicker) range.findViewById(R.id.date_from)).updateDate(2024, 0, 2);
        ((DatePicker) range.findViewById(R.id.date_to)).updateDate(2024, 0, 1);
        // Here the end date, 1 January, falls before the start date, 2 January. The range is
        // rejected with a toast and the list keeps its previous rows.
        choose(-1);
        assertEquals("Invalid time range, end date less than start date!!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Knowledge", "Peace"), TestSupport.words(history));
    }

    /** The Sessions screen as History's settings menu opens it, and its list. */
    private static RecyclerView sessions(DictionaryActivity a) throws Exception {
        // The Sessions activity is not launched for real. Its intent is taken from the shadow and
        // built by hand with Robolectric.
        a.onSettingsMenuClick(a.findViewById(R.id.all_settings));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.id_session, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        SessionActivity s = Robolectric.buildActivity(SessionActivity.class, intent).setup().get();
        s.onWindowFocusChanged(true);
        TestSupport.idle();
        // The content frame's first child is taken to be the sessions RecyclerView. The wait
        // expects exactly two sessions.
        RecyclerView list = (RecyclerView) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void aChosenSessionHoldsNewLookUpsAndADeletedSessionDetachesItsWords() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // Marking the second session current makes the search below be recorded under it.
        sessions(a).getChildAt(1).findViewById(R.id.current).performClick();
        a.findViewById(R.id.search).performClick();
        a.getSearchInput().setText("strong");
        a.getSearchInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> count("wn_history_new", "Strong") == 1);
        View history = page(a, DictionaryActivity.TAB_HISTORY);
        a.onBottomFirstClick(null);
        TestSupport.idle();
        // The third choice in the first bottom dialog shows the session name with its word count.
        // The 3 counts Strong plus the Peace and Knowledge already in it.
        assertEquals("Revision (3)", shadowOf(dialog()).getItems()[2].toString());
        choose(2);
        TestSupport.waitFor(() -> TestSupport.words(history).equals(Arrays.asList("Strong", "Peace", "Knowledge")));

        RecyclerView list = sessions(a);
        assertTrue(((CompoundButton) list.getChildAt(1).findViewById(R.id.current)).isChecked());
        TestSupport.png((SessionActivity) list.getContext(), "lists-sessions");
        // Deleting the first session keeps its words but moves them to session_id -1, so Water,
        // Book and Friend remain in history.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Revision", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        Cursor c = WordDatabase.getInstance(TestSupport.context()).getDatabase()
                .rawQuery("select group_concat(word) from wn_history_new where session_id=-1", null);
        c.moveToFirst();
        assertEquals("Water,Book,Friend", c.getString(0));
        c.close();
        // Each default differs from the expected value, so both asserts prove what is stored under
        // a7. It reads 2 while Revision remains and -1 once the last session is deleted.
        assertEquals(2L, PrefsHelper.getLong(-1L, a, "a7"));
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        TestSupport.waitFor(() -> list.getChildCount() == 0);
        assertEquals(-1L, PrefsHelper.getLong(0L, a, "a7"));
    }

    @Test
    public void readListAloudSpeaksRowByRowUntilStopped() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        page(a, DictionaryActivity.TAB_HISTORY);
        ShadowTextToSpeech tts = shadowOf(a.textToSpeech);
        // The init callback is fired by hand with SUCCESS. The speaker icon is then expected to be
        // visible.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View speaker = a.findViewById(R.id.iv_speak);
        assertEquals(View.VISIBLE, speaker.getVisibility());
        speaker.performClick();
        // Main-looper tasks are run one at a time, up to 50, until three words have been spoken.
        // The second click then stops playback.
        for (int i = 0; i < 50 && tts.getSpokenTextList().size() < 3; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        speaker.performClick();
        TestSupport.idle();
        // The closing phrase follows directly after the third word, so stopping ends the list with
        // it rather than with a fourth word.
        assertEquals(Arrays.asList("Peace", "Knowledge", "Friend", "Thank you for listening"), tts.getSpokenTextList());
    }

    @Test
    public void wordsPageListsTheWordsOfScannedTextAndSharesTheParagraph() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", "The dog ate a big fish near the river."));
        View words = page(a, DictionaryActivity.TAB_WORDS);
        listMenu(a).performIdentifierAction(R.id.scan_copy, 0);
        // Only four words of the sentence become rows. They keep sentence order and are
        // capitalised.
        TestSupport.waitFor(() -> TestSupport.words(words).equals(Arrays.asList("Dog", "Big", "Fish", "River")));
        TestSupport.png(a, "lists-words");
        a.findViewById(R.id.search).performClick();
        TestSupport.idle();
        // Each scanned word appears on its own line with its meaning, in "word - meaning" form.
        assertEquals("Dog - kare\nBig - babba\nFish - kifi\nRiver - kogi",
                ((TextView) a.sheetView.findViewById(R.id.paragraph)).getText().toString().trim());
        TestSupport.png(a, "lists-paragraph");
        a.onShareParagraphSettingsClick(null);
        // Choosing item 3 stores 3 under k78 and narrows the Words list to Fish and River.
        choose(3);
        assertEquals(3, PrefsHelper.getInt(a, 0, "k78"));
        TestSupport.waitFor(() -> TestSupport.words(words).equals(Arrays.asList("Fish", "River")));
    }

    @Test
    public void favouriteBroadcastFromTheWordSheetUpdatesHomeAndFavourites() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        itemMenu(page(a, DictionaryActivity.TAB_HISTORY), "Water").performIdentifierAction(R.id.open, 0);
        TestSupport.waitFor(() -> a.homeFragment.getView().findViewById(R.id.img_favorite_meaning) != null);
        // Colour filters are compared by equals, so the star counts as gold only when both the
        // gold colour and SRC_ATOP mode match.
        PorterDuffColorFilter gold = new PorterDuffColorFilter(a.getColor(R.color.gold), PorterDuff.Mode.SRC_ATOP);
        Callable<Boolean> starIsGold = () -> gold.equals(((ImageView) a.homeFragment.getView().findViewById(R.id.img_favorite_meaning)).getColorFilter());
        assertFalse(starIsGold.call());
        TextView word = new TextView(a);
        word.setText("Water");
        // A long click on a TextView holding "Water" opens the word sheet for that word.
        a.handleLongClick(word);
        TestSupport.waitFor(() -> a.sheetView != null);
        TestSupport.idle();
        TestSupport.png(a, "lists-word-sheet");
        a.sheetView.findViewById(R.id.add_favorite).performClick();
        // Adding the favourite from the sheet must update the home star without reopening the
        // word.
        TestSupport.waitFor(starIsGold);
        assertEquals(1, count("wn_lwp_new", "Water"));
        View favourites = page(a, DictionaryActivity.TAB_FAVORITES);
        // A newly added favourite is expected at the top of Favourites.
        TestSupport.waitFor(() -> "Water".equals(TestSupport.words(favourites).get(0)));
    }
}
