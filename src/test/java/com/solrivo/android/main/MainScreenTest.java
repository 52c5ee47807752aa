/*
 * Exercises DictionaryActivity's main screen under Robolectric: toolbar search and its
 * suggestions, both dictionary pages, the messenger-style bar, back/forward through looked-up
 * words, and the home page cards. The helpers walk the view tree and collect only visible
 * TextViews, so assertions match what is on screen and ignore hidden views. lookUp and pick always
 * open the search bar before typing. shown waits until both the home sections and
 * ClipboardHelper's word reflect a navigation step before the next one starts. Card tests call
 * onlyCards before startMain so the card switches are stored before the home page reads them.
 */
package com.solrivo.android.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.WordHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import database.WordDatabase;
import prefs.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: looking up words from the search bar, the dictionary pages and the home cards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MainScreenTest {

    /**
     * Pre-order walk: a view that is not VISIBLE is skipped along with its whole subtree, so text
     * inside a GONE or INVISIBLE parent is never collected. Parents come before children, and the
     * exact list assertions rely on that order.
     */
    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * The visible texts in walk order. For example, the not-found panel gives [Zzyzxq, Speak, Web
     * Search, Edit to Search].
     */
    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> out = new ArrayList<>();
        for (View v : views) out.add(((TextView) v).getText().toString());
        return out;
    }

    /** The shown TextView with this text under root. */
    private static View find(View root, String text) {
        // Returns the first visible exact match in walk order, or null. The comparison does no
        // trimming and no case folding.
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) if (((TextView) v).getText().toString().equals(text)) return v;
        return null;
    }

    /**
     * The home fragment's root view. It is null until the fragment has created its view.
     */
    private static View home(DictionaryActivity a) {
        return a.homeFragment.getView();
    }

    private static void waitText(View root, String text) throws Exception {
        TestSupport.waitFor(() -> find(root, text) != null);
    }

    /** Waits until the looked-up word is shown with its sections and recorded in the look-up history. */
    private static void shown(DictionaryActivity a, String word) throws Exception {
        // Translation shows that sections were drawn. The word must also be ClipboardHelper's
        // current word and visible, because the previous word's sections may still be on screen.
        waitText(home(a), "Translation");
        TestSupport.waitFor(() -> word.equals(ClipboardHelper.getInstance().getWord()) && find(home(a), word) != null);
    }

    private static List<String> suggestions(AutoCompleteTextView box) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = box.getAdapter();
        // Every item is cast to String, so an adapter holding other item types fails here.
        for (int i = 0; i < adapter.getCount(); i++) out.add((String) adapter.getItem(i));
        return out;
    }

    /** Opens the search bar with the toolbar's search icon, types the text and presses the keyboard's search key. */
    private static AutoCompleteTextView lookUp(DictionaryActivity a, String text) {
        a.findViewById(R.id.search).performClick();
        AutoCompleteTextView box = a.getSearchInput();
        box.setText(text);
        // Sends IME_ACTION_SEARCH straight to the box, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return box;
    }

    /** Types the word and taps it among the suggestions. */
    private static void pick(DictionaryActivity a, String word) throws Exception {
        a.findViewById(R.id.search).performClick();
        AutoCompleteTextView box = a.getSearchInput();
        box.setText(word);
        // The suggestion must exist before it is clicked. The listener gets null parent and view,
        // so this works only because it picks the item by position.
        TestSupport.waitFor(() -> suggestions(box).contains(word));
        box.getOnItemClickListener().onItemClick(null, null, suggestions(box).indexOf(word), 0);
    }

    private static View page(DictionaryActivity a, int tab) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Until the
        // pager creates that page, findFragmentByTag returns null and getView throws.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    private static void selectTab(DictionaryActivity a, int tab) throws Exception {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
        TestSupport.idle();
    }

    @Test
    public void lookUpFromSearchBarShowsMeaningAndSections() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_layout).getVisibility());
        AutoCompleteTextView box = a.getSearchInput();
        box.setText("str");
        // Three letters are enough to bring up suggestions, and the popup is expected to be
        // showing.
        TestSupport.waitFor(() -> suggestions(box).contains("Strong"));
        assertTrue(box.isPopupShowing());
        box.setText("strong");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for Strongly makes sure the related words have been drawn before the whole
        // section list is checked.
        waitText(home(a), "Strongly");
        assertTrue(texts(home(a)).containsAll(Arrays.asList("Strong", "mai ƙarfi", "Translation", "English", "Strength", "Strengthen")));
        assertEquals(View.GONE, home(a).findViewById(R.id.not_found).getVisibility());
        TestSupport.png(a, "main-lookup");
    }

    @Test
    public void unknownWordShowsNotFoundPanelAndEditsIt() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // The unknown word is shown capitalised inside not_found, followed by the three actions.
        AutoCompleteTextView box = lookUp(a, "zzyzxq");
        View panel = home(a).findViewById(R.id.not_found);
        TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Zzyzxq", "Speak", "Web Search", "Edit to Search"), texts(panel));
        TestSupport.png(a, "main-notfound");
        // The bar is closed first, so Edit to Search must reopen it with the capitalised word
        // filled in.
        a.onSearchBackClick(null);
        find(panel, "Edit to Search").performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_layout).getVisibility());
        assertEquals("Zzyzxq", box.getText().toString());
    }

    @Test
    public void firstDictionaryPageListsAllWordsAndOpensOne() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        selectTab(a, DictionaryActivity.TAB_FIRST_DICT);
        View page = page(a, DictionaryActivity.TAB_FIRST_DICT);
        waitText(page, "Behind");
        TestSupport.png(a, "main-page-first");
        ((View) find(page, "Search").getParent()).performClick();
        a.getSearchInput().setText("horse");
        waitText(page, "Horse");
        // A long press toggles the word's favourite.
        ((View) find(page, "Horse").getParent()).performLongClick();
        // The long press's effect is checked through DictionaryUtils.isInMainWordList on the same
        // database.
        TestSupport.waitFor(() -> DictionaryUtils.isInMainWordList(WordDatabase.getInstance(a), "Horse"));
        ((View) find(page, "Horse").getParent()).performClick();
        waitText(home(a), "doki");
        assertEquals(DictionaryActivity.TAB_HOME, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void secondDictionaryPageSearchesHausaWords() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        selectTab(a, DictionaryActivity.TAB_SECOND_DICT);
        View page = page(a, DictionaryActivity.TAB_SECOND_DICT);
        waitText(page, "Beauty");
        // The second page lists Beauty but not Behind, so it holds a different set of words than
        // the first.
        assertEquals(null, find(page, "Behind"));
        // switch_layout_inner flips the search language. kare is then found on this page, with Dog
        // shown beside it, and tapping it looks up Dog's entry.
        a.findViewById(R.id.switch_layout_inner).performClick();
        a.getSearchInput().setText("kare");
        waitText(page, "kare");
        TestSupport.png(a, "main-page-second");
        assertNotNull(find(page, "Dog"));
        ((View) find(page, "kare").getParent()).performClick();
        waitText(home(a), "Translation");
        assertNotNull(find(home(a), "Dog"));
    }

    @Test
    public void switchBarLayoutRelaunchesWithTheMessengerBarAndTheWord() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        lookUp(a, "Dog");
        waitText(home(a), "kare");
        // The switch stores k99, finishes and restarts DictionaryActivity. The new instance uses
        // auto_text_down as its input, shows messenger_type_layout, hides the search icon and
        // still shows the word.
        a.onAlterSearchBarClick(null);
        assertTrue(PrefsHelper.getBoolean(a, "k99", false));
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), next.getComponent().getClassName());
        DictionaryActivity b = TestSupport.startMain(next);
        assertEquals(R.id.auto_text_down, b.getSearchInput().getId());
        assertEquals(View.VISIBLE, b.findViewById(R.id.messenger_type_layout).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.search).getVisibility());
        waitText(home(b), "kare");
        TestSupport.png(b, "main-messenger-bar");
    }

    @Test
    public void languageToggleSuggestsAndLooksUpHausaWords() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.findViewById(R.id.search).performClick();
        // The language toggle stores k88 as false and shows language_two. Suggestions and look-up
        // then work on kare, whose entry shows Dog.
        a.findViewById(R.id.switch_layout_inner).performClick();
        assertFalse(PrefsHelper.getBoolean(a, "k88", true));
        assertEquals(View.VISIBLE, a.findViewById(R.id.language_two).getVisibility());
        AutoCompleteTextView box = a.getSearchInput();
        box.setText("kar");
        TestSupport.waitFor(() -> suggestions(box).contains("kare"));
        box.setText("kare");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitText(home(a), "Translation");
        assertNotNull(find(home(a), "Dog"));
        TestSupport.png(a, "main-hausa-lookup");
    }

    @Test
    public void backAndForwardGoThroughLookedUpWordsAndALookUpAfterBackDropsTheWordsAhead() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // Looked-up words so far: Dog, then Cat. Back returns to Dog and forward returns to Cat.
        lookUp(a, "Dog");
        shown(a, "Dog");
        pick(a, "Cat");
        shown(a, "Cat");
        a.onBackwardClick(null);
        shown(a, "Dog");
        a.onForwardClick(null);
        shown(a, "Cat");
        a.onBackwardClick(null);
        shown(a, "Dog");
        // Picking Horse while Dog is shown drops Cat from ahead. Forward then has nothing to go
        // to, so Horse (doki) stays, and back returns to Dog rather than Cat.
        pick(a, "Horse");
        shown(a, "Horse");
        a.onForwardClick(null);
        TestSupport.idle();
        assertNotNull(find(home(a), "doki"));
        a.onBackwardClick(null);
        shown(a, "Dog");
    }

    @Test
    public void recentWordsAreSuggestedWhenTheSearchOpens() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        // With a10 on, opening the empty search lists the most recent word first and shows the
        // popup, and typing "Ho" still offers Horse.
        PrefsHelper.putBoolean(a, "a10", true);
        lookUp(a, "Horse");
        // Horse is expected at index 0 of getRecentWords once it has been recorded.
        TestSupport.waitFor(() -> WordHistory.getInstance(a).getRecentWords().indexOf("Horse") == 0);
        a.onSearchBackClick(null);
        a.findViewById(R.id.search).performClick();
        TestSupport.idle();
        assertEquals("Horse", suggestions(a.getSearchInput()).get(0));
        assertTrue(a.getSearchInput().isPopupShowing());
        a.getSearchInput().setText("Ho");
        TestSupport.waitFor(() -> suggestions(a.getSearchInput()).contains("Horse") && a.getSearchInput().isPopupShowing());
    }

    @Test
    public void closingTheAdsCardRemovesIt() throws Exception {
        // With no keys given, every card switch in onlyCards is turned off. The ads card is not
        // among those keys, and its parent's third child is its close control.
        onlyCards();
        DictionaryActivity a = TestSupport.startMain(null);
        View ads = find(home(a), "ADS | Download full version");
        ((ViewGroup) ads.getParent()).getChildAt(2).performClick();
        TestSupport.waitFor(() -> find(home(a), "ADS | Download full version") == null);
        // Closing the card stores a42 as true and shows the toast.
        assertEquals("You will find the option from left drawer too", ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsHelper.getBoolean(a, "a42", false));
    }

    @Test
    public void wordOfTheDayCardLooksItsWordUp() throws Exception {
        onlyCards("k82");
        DictionaryActivity a = TestSupport.startMain(null);
        waitText(home(a), "Word of the Day");
        String word = PrefsHelper.getString(a, "k44", null);
        // The card root sits two levels above its title. Tapping the english view looks up the
        // word stored in k44, and the text stored in k45 must then appear on home.
        View card = (View) find(home(a), "Word of the Day").getParent().getParent();
        ((TextView) card.findViewById(R.id.english)).performClick();
        waitText(home(a), "Translation");
        assertNotNull(find(home(a), word));
        assertNotNull(find(home(a), PrefsHelper.getString(a, "k45", null)));
    }

    /** Only the cards named stay on the home page (the display settings' card switches). */
    private static void onlyCards(String... keep) {
        // Every key in the list is written: true when it is named, false otherwise. k108 is set to
        // true in all cases.
        List<String> kept = Arrays.asList(keep);
        for (String key : new String[]{"k82", "k83", "k84", "b30", "b26"}) {
            PrefsHelper.putBoolean(TestSupport.context(), key, kept.contains(key));
        }
        PrefsHelper.putBoolean(TestSupport.context(), "k108", true);
    }

    @Test
    public void quoteCardCopiesTheQuote() throws Exception {
        onlyCards("k83");
        DictionaryActivity a = TestSupport.startMain(null);
        waitText(home(a), "Quote of the Day");
        find(home(a), "COPY").performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // COPY puts b2, a blank line and four spaces, then b3 on the clipboard. For b2 "Q" and b3
        // "A" the clip reads "Q\n\n    A".
        assertEquals(PrefsHelper.getString(a, "b2", null) + "\n\n    " + PrefsHelper.getString(a, "b3", null),
                cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static View mcqCard(DictionaryActivity a) throws Exception {
        TextView question = home(a).findViewById(R.id.question);
        // The question counts as ready once its text contains a quotation mark; its parent is the
        // card.
        TestSupport.waitFor(() -> question.getText().toString().contains("\""));
        return (View) question.getParent();
    }

    @Test
    public void mcqCardChecksTheChosenAnswer() throws Exception {
        onlyCards("k84");
        DictionaryActivity a = TestSupport.startMain(null);
        View card = mcqCard(a);
        String question = ((TextView) card.findViewById(R.id.question)).getText().toString();
        // The word is taken from between the first and last '"'. For the text Meaning of "Dog"?
        // that gives Dog, whose stored meaning picks which option row to click.
        String word = question.substring(question.indexOf('"') + 1, question.lastIndexOf('"'));
        android.database.Cursor c = a.wordDatabase.getDatabase().rawQuery("select meaning from words where word=?", new String[]{word});
        c.moveToFirst();
        String meaning = c.getString(0);
        c.close();
        int[] rows = {R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4};
        for (int row : rows) {
            View option = card.findViewById(row);
            if (find(option, meaning) != null) option.performClick();
        }
        card.findViewById(R.id.id_done).performClick();
        TestSupport.waitFor(() -> "Answer is correct".equals(ShadowToast.getTextOfLatestToast()));
        // A correct answer raises k81 from its default 0 to 1.
        assertEquals(1, PrefsHelper.getInt(a, 0, "k81"));
        TestSupport.png(a, "main-mcq");
    }

    @Test
    public void dailyWordCardShowsAWordFromTheHistory() throws Exception {
        onlyCards("b30");
        DictionaryActivity a = TestSupport.startMain(null);
        waitText(home(a), "History of the Day");
        // The card shows the word stored in b28, and that word must have at least one row in
        // wn_history_new.
        String word = PrefsHelper.getString(a, "b28", null);
        assertNotNull(find(home(a), word));
        android.database.Cursor c = a.wordDatabase.getDatabase().rawQuery("select count(*) from wn_history_new where word=?", new String[]{word});
        c.moveToFirst();
        assertTrue(c.getInt(0) > 0);
        c.close();
    }

    @Test
    public void clipboardCardLooksTheCopiedWordUp() throws Exception {
        onlyCards("b26");
        ClipboardManager cm = (ClipboardManager) TestSupport.context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before startMain so the card finds the copied word when home is
        // built.
        cm.setPrimaryClip(ClipData.newPlainText("copied", "Horse"));
        DictionaryActivity a = TestSupport.startMain(null);
        waitText(home(a), "Horse");
        ((View) find(home(a), "Horse").getParent()).performClick();
        waitText(home(a), "doki");
    }

    @Test
    public void typedTextLosesLeadingPunctuation() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        a.findViewById(R.id.search).performClick();
        AutoCompleteTextView box = a.getSearchInput();
        box.setText(" ,hors");
        // Leading space and comma are removed from the box right away, before any suggestion
        // lookup.
        assertEquals("hors", box.getText().toString());
        TestSupport.waitFor(() -> suggestions(box).contains("Horse"));
    }

    @Test
    public void endsWithSuggestionTypeMatchesWordEnds() throws Exception {
        // b12 set to 2 matches word ends, so "oon" offers Moon and the phrase ending in moon.
        PrefsHelper.putInt(TestSupport.context(), 2, "b12");
        DictionaryActivity a = TestSupport.startMain(null);
        a.findViewById(R.id.search).performClick();
        AutoCompleteTextView box = a.getSearchInput();
        box.setText("oon");
        TestSupport.waitFor(() -> suggestions(box).contains("Moon"));
        assertTrue(suggestions(box).contains("Once in a blue moon"));
    }

    @Test
    public void sentenceNotFoundOffersItsWordsAndTranslation() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        lookUp(a, "big red zzq");
        View panel = home(a).findViewById(R.id.not_found);
        waitText(panel, "Translate Sentence");
        // Each word of the sentence is listed, the first one capitalised, before the usual actions
        // plus Translate Sentence.
        assertEquals(Arrays.asList("Big", "red", "zzq", "Speak", "Web Search", "Edit to Search", "Translate Sentence"), texts(panel));
    }

    @Test
    public void quickLookUpsShowOneWordWithItsOwnSections() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        for (String word : new String[]{"Dog", "Cat", "Horse"}) {
            pick(a, word);
            shown(a, word);
        }
        a.onBackwardClick(null);
        a.onBackwardClick(null);
        TestSupport.run(1000);
        // After Dog, Cat, Horse and two backs, home must show one word. Translation appears
        // exactly once, not first, and the text after it equals the first visible text.
        TestSupport.waitFor(() -> {
            List<String> t = texts(home(a));
            int i = t.indexOf("Translation");
            return i > 0 && i == t.lastIndexOf("Translation") && t.get(i + 1).equals(t.get(0));
        });
    }

    @Test
    public void enterOnADictionaryPageOnlyClosesTheSearch() throws Exception {
        DictionaryActivity a = TestSupport.startMain(null);
        selectTab(a, DictionaryActivity.TAB_FIRST_DICT);
        ((View) find(page(a, DictionaryActivity.TAB_FIRST_DICT), "Search").getParent()).performClick();
        AutoCompleteTextView box = a.getSearchInput();
        box.setText("Horse");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.idle();
        // Enter on a dictionary page hides search_layout as INVISIBLE, keeps the pager on
        // TAB_FIRST_DICT and looks nothing up on home.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.search_layout).getVisibility());
        assertEquals(DictionaryActivity.TAB_FIRST_DICT, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(null, find(home(a), "Translation"));
    }

    @Test
    public void clipboardWithoutAWordGivesNoCardAndNoLookUp() throws Exception {
        onlyCards("b26");
        ClipboardManager cm = (ClipboardManager) TestSupport.context().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("copied", "https://example.org"));
        DictionaryActivity a = TestSupport.startMain(null);
        // A URL on the clipboard produces no card. A blank clip then makes the copy-scanner
        // handler show a toast instead of looking anything up.
        assertEquals(null, find(home(a), "https://example.org"));
        cm.setPrimaryClip(ClipData.newPlainText("copied", "  "));
        a.onHomeCopyScannerClick(null);
        assertEquals("You did not copy any text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mcqWrongAnswerScoresNothingAndCannotBeRetried() throws Exception {
        onlyCards("k84");
        DictionaryActivity a = TestSupport.startMain(null);
        View card = mcqCard(a);
        // Clicking two options leaves the second one chosen. Done then scores it as wrong and k81
        // stays 0.
        card.findViewById(R.id.mcq_linear1).performClick();
        card.findViewById(R.id.mcq_linear2).performClick();
        card.findViewById(R.id.id_done).performClick();
        TestSupport.waitFor(() -> "Answer is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PrefsHelper.getInt(a, 0, "k81"));
        // Once answered, tapping another option only shows a toast saying the question was already
        // tried.
        home(a).findViewById(R.id.mcq_linear3).performClick();
        assertEquals("Sorry you already tried this question", ShadowToast.getTextOfLatestToast());
    }
}
