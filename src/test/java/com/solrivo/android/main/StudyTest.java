/*
 * Robolectric tests that walk the study screens against the installed database: flash cards, the
 * GRE list, the word book, category lists and quotes. Each screen is started by open(), which
 * installs the database, builds the activity, gives it window focus and drains the main looper.
 * Tests then use TestSupport.waitFor until background loads reach the views. Helpers read text
 * from laid-out rows, count rows in the database and drive popup menus through ShadowPopupMenu.
 * Preference keys such as "k96" and "b71" and the quotes table are read directly to confirm that
 * an action stored its result.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.CategoryActivity;
import com.solrivo.android.main.activity.GREListActivity;
import com.solrivo.android.main.activity.QuotesActivity;
import com.solrivo.android.main.activity.WordBookActivity;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.adapters.CategoryAdapter;
import database.WordDatabase;
import drag.DragItemData;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StudyTest {

    /** A study screen started by its Intent, as its drawer row starts it, once its startup reached the database. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        // The install comes first so the screen's startup finds the database in place.
        TestSupport.installDatabase();
        // setClass changes the caller's Intent in place to target cls, so callers pass only extras
        // and the component is filled in here.
        T activity = Robolectric.buildActivity(cls, intent.setClass(TestSupport.context(), cls)).setup().get();
        // Focus is delivered explicitly and the looper idled, so any work begun on focus has been
        // posted and run before the test continues.
        activity.onWindowFocusChanged(true);
        TestSupport.idle();
        return activity;
    }

    static String text(View parent, int id) {
        // The cast throws if the id names a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of a view in a shown row, "" while the row is not laid out. */
    static String row(ViewGroup list, int row, int id) {
        // The row index counts laid-out children, not adapter positions, so after a scroll row 0
        // is the first visible item.
        View child = list.getChildAt(row);
        return child == null ? "" : text(child, id);
    }

    static long count(String sql, String... args) {
        // The query must return one number in its first column; args bind in order to its ? marks.
        return DatabaseUtils.longForQuery(WordDatabase.getInstance(TestSupport.context()).getDatabase(), sql, args);
    }

    static ListView cards(FlashCardActivity activity, int source) throws Exception {
        // The scan_copy action opens a popup menu, and picking the source's item id from it
        // switches the cards to that source. The later waitFor and idle let the new rows lay out
        // before they are read.
        shadowOf(activity).clickMenuItem(R.id.scan_copy);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(source, 0);
        ListView list = activity.findViewById(R.id.friends);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        TestSupport.idle();
        return list;
    }

    static FlashCardActivity flashCards() throws Exception {
        FlashCardActivity activity = open(FlashCardActivity.class, new Intent());
        // The first load sets the adapter asynchronously; no row is read before it exists.
        TestSupport.waitFor(() -> ((ListView) activity.findViewById(R.id.friends)).getAdapter() != null);
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flashCardsPageTheChosenSourceAndFlipToTheMeaning() throws Exception {
        FlashCardActivity activity = flashCards();
        ListView list = cards(activity, R.id.id_favorite);
        assertEquals("Flash cards: favourites", activity.getActionBar().getTitle());
        // The favourites source holds 2 cards.
        assertEquals(2, list.getCount());
        assertEquals("Moon", text(list.getChildAt(0), R.id.word_english));
        // Clicking the second card flips it, which hides its image_right_to_left view.
        list.performItemClick(list.getChildAt(1), 1, 1);
        TestSupport.idle();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.image_right_to_left).getVisibility());

        list = cards(activity, R.id.id_gre);
        // The GRE source holds 584 cards.
        assertEquals(584, list.getCount());
        assertEquals("dog", text(list.getChildAt(0), R.id.word_english));
        assertEquals("kare", text(list.getChildAt(0), R.id.word_bangla));
        // After the first click row 0 shows "cat". After the second click its first and second
        // views show "dog" and "cat".
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.idle();
        assertEquals("cat", text(list.getChildAt(0), R.id.word_english));
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.idle();
        assertEquals("dog", text(list.getChildAt(0), R.id.first));
        assertEquals("cat", text(list.getChildAt(0), R.id.second));
        TestSupport.png(activity, "study-flash-cards");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flashCardsScrolledPastTheFirstPageShowTheirWords() throws Exception {
        FlashCardActivity activity = flashCards();
        ListView list = cards(activity, R.id.id_random);
        // Jumping to position 10 moves past the first page. The wait holds until both the first
        // and last visible rows no longer start with "Loading", so words for the later page must
        // really arrive.
        list.setSelection(10);
        TestSupport.waitFor(() -> list.getFirstVisiblePosition() == 10 && !row(list, 0, R.id.word_english).startsWith("Loading")
                && !row(list, list.getChildCount() - 1, R.id.word_english).startsWith("Loading"));
        assertTrue(list.getChildCount() > 1);
        TestSupport.png(activity, "study-flash-cards-scrolled");
    }

    @Test
    public void flashCardsOfAnEmptySourceSayWhereTheyComeFrom() throws Exception {
        FlashCardActivity activity = flashCards();
        // History is emptied before it is chosen, so the no-data layout and its message about
        // History must appear.
        WordDatabase.getInstance(activity).delete("wn_history_new", null);
        ListView list = cards(activity, R.id.id_history);
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_data).getVisibility());
        assertTrue(text(activity.findViewById(R.id.layout_no_data), R.id.empty).startsWith("Currently no words on History."));
    }

    @Test
    public void flashCardHelpAndShortcut() throws Exception {
        FlashCardActivity activity = flashCards();
        // The question action opens a help dialog whose title view reads "Flash Card".
        shadowOf(activity).clickMenuItem(R.id.question);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("Flash Card", text(help.getWindow().getDecorView(), R.id.title));

        shadowOf(activity).clickMenuItem(R.id.scan_copy);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Before a shortcut exists the menu offers only create.
        assertNull(popup.getMenu().findItem(R.id.remove_shortcut));
        popup.getMenu().performIdentifierAction(R.id.create_shortcut, 0);
        // After creation the pinned shortcut's id is "2". Reading "b71" with default true and
        // getting false shows that false was stored.
        assertEquals("2", activity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        assertFalse(PrefsHelper.getBoolean(activity, "b71", true));

        shadowOf(activity).clickMenuItem(R.id.scan_copy);
        popup = ShadowPopupMenu.getLatestPopupMenu();
        // Once pinned, the menu offers only remove. Afterwards "b71" read with default false gives
        // true, so true was stored.
        assertNull(popup.getMenu().findItem(R.id.create_shortcut));
        popup.getMenu().performIdentifierAction(R.id.remove_shortcut, 0);
        assertTrue(PrefsHelper.getBoolean(activity, "b71", false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void greListByTabsAndLongPressTogglesFavourite() throws Exception {
        GREListActivity activity = open(GREListActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.list);
        // The wait also requires row 1's meaning, because the adapter can exist before its rows
        // are filled.
        TestSupport.waitFor(() -> list.getAdapter() != null && row(list, 1, R.id.meaning).equals("kare"));
        assertEquals("dog", text(list.getChildAt(1), R.id.word));
        TestSupport.png(activity, "study-gre-list");

        // The tabs view's first child holds the tab views; the second is labelled "51-100".
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("51-100", ((TextView) tabs.getChildAt(1)).getText());
        tabs.getChildAt(1).performClick();
        TestSupport.waitFor(() -> list.getAdapter() != null && row(list, 1, R.id.meaning).equals("tafi, je"));
        assertEquals("go", text(list.getChildAt(1), R.id.word));

        // Each long press flips "go" in or out of the main word list. The write lands later, so
        // each state is waited for.
        list.getChildAt(1).performLongClick();
        TestSupport.waitFor(() -> DictionaryUtils.isInMainWordList(WordDatabase.getInstance(activity), "go"));
        list.getChildAt(1).performLongClick();
        TestSupport.waitFor(() -> !DictionaryUtils.isInMainWordList(WordDatabase.getInstance(activity), "go"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordBookReordersByDragAndOpensACategory() throws Exception {
        WordBookActivity activity = open(WordBookActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.list);
        // The word book shows five categories, Animals first with 12 words.
        TestSupport.waitFor(() -> list.getChildCount() == 5);
        assertEquals("Animals", text(list.getChildAt(0), R.id.cat));
        assertEquals("Words:12", text(list.getChildAt(0), R.id.count));

        View animals = list.getChildAt(0);
        animals.performLongClick();
        // The drag state is built as the long press would build it, naming Animals and its adapter
        // item.
        DragItemData state = new DragItemData("Animals", ((CategoryAdapter) list.getAdapter()).getItem(0));
        // Started, location and ended are sent in that order, with the looper idled after each.
        // The y position falls 5 pixels inside the third row, so that row's place is the drop
        // target.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DRAG_ENDED}) {
            list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(state)
                    .setX(10).setY(list.getChildAt(2).getTop() + 5).build());
            TestSupport.idle();
        }
        // From the order 0:1:2:3:4, moving Animals (0) to the third place gives 1:2:0:3:4, which
        // puts Food (1) first.
        assertEquals("1:2:0:3:4", PrefsHelper.getString(activity, "k96", ""));
        assertEquals(View.VISIBLE, activity.hintView.getVisibility());
        assertEquals("Food", text(list.getChildAt(0), R.id.cat));
        TestSupport.png(activity, "study-word-book");

        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        // The category extra is the category's index in the saved order, here "1" for Food.
        assertEquals("1", started.getStringExtra("category"));
        assertEquals("Food", started.getStringExtra("title"));
    }

    @Test
    public void wordBookKeepsTheSavedOrderAndDropsOneThatNoLongerFits() throws Exception {
        // The reversed order 4:3:2:1:0 puts Nature first.
        PrefsHelper.putString(TestSupport.context(), "k96", "4:3:2:1:0");
        RecyclerView list = open(WordBookActivity.class, new Intent()).findViewById(R.id.list);
        TestSupport.waitFor(() -> row(list, 0, R.id.cat).equals("Nature"));

        // "4:3" names only two of five categories, so it no longer fits. The default order returns
        // with Animals first, and the stored value is cleared to "".
        PrefsHelper.putString(TestSupport.context(), "k96", "4:3");
        RecyclerView again = open(WordBookActivity.class, new Intent()).findViewById(R.id.list);
        TestSupport.waitFor(() -> row(again, 0, R.id.cat).equals("Animals"));
        assertEquals("", PrefsHelper.getString(TestSupport.context(), "k96", ""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verbListStartsAtTheChosenLetter() throws Exception {
        // The "v" category shows a letter bar and uses the title extra as the screen title.
        CategoryActivity activity = open(CategoryActivity.class, new Intent().putExtra("category", "v").putExtra("title", "Verbs"));
        RecyclerView list = activity.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getChildCount() > 1);
        assertEquals("Verbs", activity.getTitle());
        assertEquals("Buy", text(list.getChildAt(1), R.id.word));
        ViewGroup letters = activity.findViewById(R.id.letters);
        TextView g = (TextView) letters.getChildAt(6);
        // Child 6 of the letter bar is pressed; the list then shows "Give" in row 1 and the
        // pressed letter turns bold.
        g.performClick();
        TestSupport.waitFor(() -> row(list, 1, R.id.word).equals("Give"));
        assertEquals("ba, bayar", text(list.getChildAt(1), R.id.meaning));
        // After the jump the adapter holds 12 verbs.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(Typeface.BOLD, g.getTypeface().getStyle());
        TestSupport.png(activity, "study-verbs");
    }

    @Test
    public void categoryListsShowTheirOwnWords() throws Exception {
        // The "i" category has 6 items and a 26-letter bar.
        CategoryActivity idioms = open(CategoryActivity.class, new Intent().putExtra("category", "i"));
        RecyclerView list = idioms.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getChildCount() > 1);
        assertEquals("Break the ice", text(list.getChildAt(1), R.id.word));
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(26, ((ViewGroup) idioms.findViewById(R.id.letters)).getChildCount());
    }

    @Test
    public void topicListHasNoLetterBar() throws Exception {
        // The "0" category has 13 items and no letter bar.
        CategoryActivity animals = open(CategoryActivity.class, new Intent().putExtra("category", "0").putExtra("title", "Animals"));
        RecyclerView list = animals.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getChildCount() > 1);
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(0, ((ViewGroup) animals.findViewById(R.id.letters)).getChildCount());
    }

    static QuotesActivity openQuotes() throws Exception {
        QuotesActivity activity = open(QuotesActivity.class, new Intent());
        ExpandableListView list = activity.findViewById(R.id.list);
        TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        // Clicking child 0, the group header, expands group 0. The wait then holds until row 1's
        // author text is filled.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestSupport.waitFor(() -> row(list, 1, android.R.id.text2).length() > 0);
        return activity;
    }

    static void quoteAction(QuotesActivity activity, int row, int action) throws Exception {
        ExpandableListView list = activity.findViewById(R.id.list);
        // The quote sits one row below its group header, hence row + 1. Clicking it opens the
        // popup, whose item ids as used here are 0 share, 1 copy, 2 favourite, 3 unfavourite and 4
        // edit.
        list.performItemClick(list.getChildAt(row + 1), row + 1, 0);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(action, 0);
        TestSupport.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quotesBrowseFavouriteCopyAndShare() throws Exception {
        QuotesActivity activity = openQuotes();
        ExpandableListView list = activity.findViewById(R.id.list);
        // Group 0 holds 6 quotes before any is added.
        assertEquals(6, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("Knowledge is power.", text(list.getChildAt(1), android.R.id.text1));
        TestSupport.png(activity, "study-quotes");

        quoteAction(activity, 0, 2);
        // Favouriting sets the bookmark column of quote 1 to 1, and the author line gains a
        // trailing star.
        assertEquals(1, count("select bookmark from quotes where _id=1"));
        assertTrue(text(list.getChildAt(1), android.R.id.text2).endsWith("\u2605"));
        quoteAction(activity, 0, 3);
        // Unfavouriting sets it back to 0 and returns the plain author text.
        assertEquals(0, count("select bookmark from quotes where _id=1"));
        assertEquals("Francis Bacon", text(list.getChildAt(1), android.R.id.text2));

        quoteAction(activity, 3, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("The unexamined life is not worth living.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Share starts a chooser whose EXTRA_INTENT carries the quote as EXTRA_TEXT.
        quoteAction(activity, 3, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("The unexamined life is not worth living.",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quotesEditTheAuthorAndAddAQuote() throws Exception {
        QuotesActivity activity = openQuotes();
        // Editing the fifth quote fills the sheet's author field. In this mode update is enabled
        // and add is disabled.
        quoteAction(activity, 4, 4);
        TextView author = activity.sheetView.findViewById(R.id.et_meaning);
        TestSupport.waitFor(() -> author.getText().toString().equals("Franklin D. Roosevelt"));
        assertTrue(activity.sheetView.findViewById(R.id.tv_update).isEnabled());
        assertFalse(activity.sheetView.findViewById(R.id.tv_add).isEnabled());
        TestSupport.png(activity, "study-quote-editor");
        author.setText("F. D. Roosevelt");
        activity.sheetView.findViewById(R.id.tv_update).performClick();
        // The update's screen step (toast, editor emptied) comes after its row is written: wait for it.
        TestSupport.waitFor(() -> "F. D. Roosevelt is updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("select count(*) from quotes where author=?", "F. D. Roosevelt"));

        // Menu item 0 opens the sheet for a new quote; add stays disabled until quote text is
        // entered.
        shadowOf(activity).clickMenuItem(0);
        TextView quote = activity.sheetView.findViewById(R.id.et_word);
        quote.setText("well begun is half done.");
        TestSupport.waitFor(() -> activity.sheetView.findViewById(R.id.tv_add).isEnabled());
        ((TextView) activity.sheetView.findViewById(R.id.et_meaning)).setText("Aristotle");
        activity.sheetView.findViewById(R.id.tv_add).performClick();
        ExpandableListView list = activity.findViewById(R.id.list);
        // The group header now reads "Quotes 1 - 7", one more than the 6 before.
        TestSupport.waitFor(() -> row(list, 0, android.R.id.text1).equals("Quotes 1 - 7"));
        assertEquals("Quote added", ShadowToast.getTextOfLatestToast());
        // The lowercase text entered is stored as "Well begun is half done.", so add capitalises
        // the first letter.
        assertEquals(1, count("select count(*) from quotes where quote=? and author=?", "Well begun is half done.", "Aristotle"));
    }
}
