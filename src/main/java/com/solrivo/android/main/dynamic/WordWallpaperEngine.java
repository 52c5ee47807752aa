/*
 * Shows one dictionary word at a time on a live wallpaper surface, with its header line and
 * optional details, paging through text that does not fit and moving between words on a timer, on
 * taps near the arrows, or on horizontal flings. loadNextWord uses wordIndex as a row offset into
 * a word table (or into QuizData when there is no table) and then calls buildText, which turns the
 * lookup result into the token lists headerParts and textParts. drawFrame lays the tokens out line
 * by line starting at scrollIndex and records in pageEnd where the page filled. advance and goBack
 * either turn pages using the history list of page starts or step wordIndex and reload. Settings
 * come from shared preferences through loadSettings; the change listener is registered in the
 * constructor and removed in onDestroy, and advanceTask is posted on the main-looper handler only
 * while the engine is visible and auto-advance is on.
 */
package com.solrivo.android.main.dynamic;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.QuizData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import database.WordDatabase;
import wallpaper.WallpaperImageLoader;
import model.ActionItem;
import model.PartOfSpeechItem;
import model.DateRange;
import model.ExampleItem;
import model.ResultItem;
import model.TaggedItem;
import prefs.PrefsHelper;

/**
 * Acts as its own GestureDetector listener: only onDown and onFling do anything, and the other
 * callbacks return false or are empty.
 */
final class WordWallpaperEngine extends WallpaperService.Engine implements GestureDetector.OnGestureListener {

    final LiveService service;
    /**
     * Posts advanceTask on the main thread; each path that hides the wallpaper or redraws calls
     * removeCallbacks first, so at most one advance is pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    int backgroundColor = Color.BLACK;
    int textColor = Color.WHITE;
    int accentColor = Color.WHITE;
    /**
     * An empty string means no word is chosen, and drawFrame then shows LiveService.describeWord
     * instead; the value is restored under "K13" in loadSettings and saved there when hidden or
     * destroyed.
     */
    String currentWord = "";
    /**
     * Replaced in loadSettings by the stored seconds times 1000, so a stored 10 gives 10000 ms.
     */
    int intervalMillis = 10000;
    /**
     * Row offset used in the LIMIT clause of queryWord; -1 tells loadNextWord to first count the
     * selection and start from its last row.
     */
    int wordIndex = -1;
    private boolean keepScreenOn = false;
    private boolean autoAdvance = true;
    private boolean useBackgroundImage;
    private boolean swipeEnabled = true;
    public SharedPreferences.OnSharedPreferenceChangeListener prefListener = new PrefChangeListener(this);
    private boolean visible;
    /**
     * Set by buildText when a subtitle is found; while false, drawFrame inserts the "Sorry, Could
     * not find meaning" tokens once and then sets it so they are not added again on later frames.
     */
    private boolean hasResult = false;
    /**
     * Posted by redrawAndSchedule after intervalMillis to trigger the next step.
     */
    private final Runnable advanceTask = new ActionRunnable(this, 0);
    String tableName;
    WallpaperImageLoader imageLoader;

    int textSize;
    Paint listPaint;
    Paint textPaint;
    Paint accentPaint;
    GestureDetector gestureDetector;
    /**
     * Body tokens, each drawn whole; a token whose first character is '\n' forces a line break and
     * is not drawn, and empty tokens are skipped.
     */
    ArrayList textParts;
    /**
     * Subtitle words with a single " " token between each pair, drawn above the body.
     */
    ArrayList headerParts;
    /**
     * Index of the first body token that did not fit on the current page, or textParts.size() when
     * the rest fit; advance compares it with the list size.
     */
    int pageEnd;
    /**
     * Index of the first body token drawn on the current page; buildText resets it to 0.
     */
    int scrollIndex;
    /**
     * history holds the starting scrollIndex of each earlier page and historyIndex is the current
     * page number, so page k starts at history.get(k); history stays null until buildText runs
     * with a word, and drawFrame calls buildText while it is null.
     */
    ArrayList history;
    int historyIndex;
    /**
     * Refreshed from the surface frame on every drawFrame and used by centerOffset and the touch
     * zones in onDown.
     */
    int surfaceWidth;
    /**
     * Height of the tallest letter glyph at textSize, used as the distance between lines and as
     * the height of the touch band.
     */
    int lineHeight;
    /**
     * Baseline of the word line; loadSettings stores it in steps of ten pixels.
     */
    int lineY;
    int bottomPadding;
    /**
     * Width of the right arrow bitmap, set only when drawFrame draws a word; until then it is 0
     * and the touch zones in onDown are just the 30 dp padding.
     */
    int arrowWidth;
    boolean showDefinitions, showSynonyms, showAntonyms;
    boolean showDetails;

    WordWallpaperEngine(LiveService service) {
        // Engine is an inner class of WallpaperService, so its superclass constructor must be
        // bound to the outer service instance.
        service.super();
        this.service = service;
        tableName = DictionaryUtils.getWordTableName(service.getApplicationContext());
        imageLoader = new WallpaperImageLoader(service.getApplicationContext());

        // The default size comes from DictionaryUtils.fitTextSize applied to a fixed sample
        // phrase; loadSettings reads the same key again just below.
        textSize = PrefsHelper.getInt(service.getApplicationContext(),
                DictionaryUtils.fitTextSize(service.getApplicationContext(), "destroy completely; damage irreparably;destroy"), "K12");
        useBackgroundImage = PrefsHelper.getBoolean(service.getApplicationContext(), "k31",
                AppConstants.getDefaultWallpaperFlag(service.getApplicationContext()));
        listPaint = new Paint();
        textPaint = new Paint();
        accentPaint = new Paint();
        PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext())
                .registerOnSharedPreferenceChangeListener(prefListener);
        gestureDetector = new GestureDetector(service, this);
        textParts = new ArrayList();
        headerParts = new ArrayList();
        // Must run before the paints are set up, since the colors and textSize it loads are copied
        // into them next; measureLineHeight comes last because it reads textSize.
        loadSettings();
        textPaint.setColor(textColor);
        listPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        listPaint.setTextSize(textSize);
        accentPaint.setTextSize(textSize);
        accentPaint.setColor(accentColor);
        measureLineHeight();
    }

    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        // Without this the engine gets no onTouchEvent calls, and the arrow taps and flings stop
        // working.
        setTouchEventsEnabled(true);
    }

    public void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext())
                .unregisterOnSharedPreferenceChangeListener(prefListener);
    }

    public void onTouchEvent(MotionEvent motionevent) {
        gestureDetector.onTouchEvent(motionevent);
        // Every event goes to gestureDetector first, which calls back into onDown and onFling.
        super.onTouchEvent(motionevent);
    }

    public void onSurfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        // Reports twice the real width to the superclass; drawFrame still reads the real width
        // from the surface frame.
        super.onSurfaceChanged(surfaceholder, format, width * 2, height);
    }

    public void onSurfaceCreated(SurfaceHolder surfaceholder) {
        super.onSurfaceCreated(surfaceholder);
        int height = surfaceholder.getSurfaceFrame().height();
        // When the live wallpaper is not the active one, a static bitmap sized to the surface
        // height is written as a PNG at the wallpaper path, creating its parent folders first; the
        // quality value 100 has no effect for PNG, which is lossless.
        if (!DictionaryUtils.isLiveWallpaperActive(service)) {
            Bitmap bitmap = DictionaryUtils.getWallpaperBitmap(service, height);
            new File(AppConstants.getWallpaperPath(service)).getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(AppConstants.getWallpaperPath(service))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
                // recycle is reached only after compress and flush succeed; any exception is
                // printed and the surface is still created.
                bitmap.recycle();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void onSurfaceDestroyed(SurfaceHolder surfaceholder) {
        super.onSurfaceDestroyed(surfaceholder);
        visible = false;
        // Saving the word lets loadSettings restore it when a new engine starts.
        PrefsHelper.putString(service.getApplicationContext(), "K13", currentWord);
        handler.removeCallbacks(advanceTask);
    }

    public void onSurfaceRedrawNeeded(SurfaceHolder surfaceholder) {
        super.onSurfaceRedrawNeeded(surfaceholder);
    }

    public void onVisibilityChanged(boolean flag) {
        // Becoming visible starts ActionRunnable code 1 on a new thread; becoming hidden saves the
        // word and cancels any pending advance, and drawFrame never reschedules while visible is
        // false.
        visible = flag;
        if (!flag) {
            PrefsHelper.putString(service.getApplicationContext(), "K13", currentWord);
            handler.removeCallbacks(advanceTask);
        } else {
            new Thread(new ActionRunnable(this, 1)).start();
        }
    }

    /**
     * Draws one page into a locked canvas: background, then the word between two arrow icons, then
     * the wrapped header, then body tokens from scrollIndex until the area above bottomPadding is
     * full. Each line advances y by lineHeight, and pageEnd records where drawing stopped so
     * advance can turn the page.
     */
    private void drawFrame() {
        if (history == null) {
            buildText();
        }

        final SurfaceHolder holder = getSurfaceHolder();

        Rect frame = holder.getSurfaceFrame();

        int w = frame.width();
        surfaceWidth = w;
        int h = frame.height();

        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.save();
                if (useBackgroundImage) {
                    try {
                        // Any failure while loading or drawing the image falls back to the plain
                        // background color.
                        canvas.drawBitmap(imageLoader.getImage(h), 0, 0, accentPaint);
                    } catch (Exception e) {
                        canvas.drawColor(backgroundColor);
                    }
                } else {
                    canvas.drawColor(backgroundColor);
                }

                if (surfaceWidth > 0) {
                    // A short body is centered horizontally; this offset is reset to 0 when a
                    // header is drawn, so it only applies when there is no header.
                    int offset = centerOffset();
                    int y = lineY;
                    if (currentWord == null || currentWord.isEmpty()) {
                        textParts.clear();
                        String str = LiveService.describeWord(service);
                        // With no word, textParts is rebuilt on each frame from the description
                        // text, one token per space-separated piece with a trailing space.
                        String[] sets = str.split(" ");
                        for (String s : sets) textParts.add(s + " ");

                    } else if (!hasResult) {
                        try {
                            textParts.add(0, "Sorry, ");
                            textParts.add(1, "Could not ");
                            textParts.add(2, "find ");
                            textParts.add(3, "meaning");
                            hasResult = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (currentWord != null && !currentWord.isEmpty()) {
                        // The width is measured with textPaint but drawn with accentPaint; both
                        // use textSize, so the word sits centered at baseline y.
                        int wordWidth = (int) textPaint.measureText(currentWord);
                        canvas.drawText(currentWord, (surfaceWidth - wordWidth) / 2, y, accentPaint);

                        Bitmap b;
                        int padding = DictionaryUtils.dpToPx(service.getResources(), 5);

                        b = DictionaryUtils.drawableToBitmap(service.getResources()
                                .getDrawable(R.drawable.double_left));
                        // Both arrows are drawn with their bottom edge on the word baseline, 5 dp
                        // inside the left and right edges.
                        canvas.drawBitmap(b, padding, y - b.getHeight(), accentPaint);

                        b = DictionaryUtils.drawableToBitmap(service.getResources()
                                .getDrawable(R.drawable.double_right));
                        arrowWidth = b.getWidth();
                        canvas.drawBitmap(b, surfaceWidth - padding - arrowWidth, y - b.getHeight(), accentPaint);
                        y += lineHeight;
                    }

                    if (headerParts != null && headerParts.size() > 0) {
                        int totalWidth = 0;
                        for (int i = 0; i < headerParts.size(); i++) {
                            try {
                                totalWidth += listPaint.measureText((String) headerParts.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        int xLocation = 0;
                        // Centers the header when it fits, for example width 600 on a 1080 px
                        // surface starts at x = 240; a wider header starts at 0 and wraps back to
                        // that start x.
                        if (totalWidth <= surfaceWidth) xLocation = (surfaceWidth - totalWidth) / 2;
                        int startxLocation = xLocation;
                        try {
                            for (int i = 0; i < headerParts.size(); i++) {
                                if (headerParts.get(i) == null || ((String) headerParts.get(i)).equals(""))
                                    continue;
                                // A header token that would pass the right edge moves to the next
                                // line before it is drawn, so tokens are never split.
                                if ((xLocation + listPaint.measureText(((String) headerParts.get(i)))) > surfaceWidth) {
                                    y += lineHeight;
                                    xLocation = startxLocation;
                                }
                                canvas.drawText(((String) headerParts.get(i)), xLocation, y, listPaint);
                                xLocation += listPaint.measureText(((String) headerParts.get(i)));
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        y += lineHeight;
                        offset = 0;
                    }

                    String str;
                    int textCount = textParts.size();
                    int i;
                    // Wrap example: with surfaceWidth 1080, offset 1000 and a token 120 wide, 1120
                    // > 1080, so y moves down a line and the token is drawn at x = 0, leaving
                    // offset at 120. A "\n\n" token is one token, so it advances y only once, like
                    // "\n".
                    for (i = scrollIndex; i < textCount; i++) {
                        try {
                            str = (String) textParts.get(i);
                        } catch (Exception e) {
                            continue;
                        }
                        if (str == null || str.length() == 0) continue;
                        float tw = textPaint.measureText(str);
                        // Wrap on overflow or explicit line break; stop once the page is full
                        if (offset + tw > surfaceWidth
                                || (str.charAt(0) == '\n')) {
                            y += lineHeight;
                            // Stops at the first token whose new line would fall below h -
                            // bottomPadding; that token becomes the start of the next page.
                            if (y > (h - bottomPadding)) {
                                pageEnd = i;
                                break;
                            }
                            offset = 0;
                        }
                        if (str.charAt(0) != '\n') {
                            canvas.drawText(str, offset, y, textPaint);
                            offset += textPaint.measureText(str);
                        }
                    }
                    // Reaching the end without overflow sets pageEnd past the last index, which
                    // advance reads as "no further page".
                    if (i == textCount) pageEnd = i;
                    // After drawing, a textParts list holding the "No <category> word " token is
                    // emptied, so it is rebuilt before the next frame draws it.
                    if (textParts.contains("No "
                            + DictionaryUtils.getCategoryName(service.getApplicationContext()) + " word ")) textParts
                            .clear();
                }
            }
        } finally {
            if (canvas != null) {
                try {
                    // Posting happens only when lockCanvas returned a canvas, so a failed lock
                    // never leads to an unlock.
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void measureLineHeight() {
        // Uses a separate anti-aliased Paint at the same textSize so measuring does not change the
        // drawing paints.
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        // Tallest glyph among 'A'-'Z' and 'a'-'z'
        for (int i = 0; i < 26; i++) {
            Rect bounds = new Rect();
            String letter = Character.toString((char) (65 + i));
            textPaint.getTextBounds(letter, 0, 1, bounds);
            // Compares each letter with the current lineHeight, so the result is the larger of the
            // earlier value and the tallest glyph found.
            if (bounds.height() > lineHeight) {
                lineHeight = bounds.height();
            }
        }
        for (int i = 0; i < 26; i++) {
            Rect bounds = new Rect();
            String letter = Character.toString((char) (97 + i));
            textPaint.getTextBounds(letter, 0, 1, bounds);
            if (bounds.height() > lineHeight) {
                lineHeight = bounds.height();
            }
        }
    }

    /**
     * Splits on runs of whitespace and puts a single " " token between words, with none after the
     * last; "a  b" gives "a", " ", "b". Text with leading whitespace produces an empty first
     * token, which drawFrame skips.
     */
    private void appendWords(String text) {
        if (text == null) return;
        String[] words = text.split("\\s+");
        if (words != null && words.length > 0) {
            try {
                for (int i = 0; i < words.length; i++) {
                    words[i] = words[i].trim();
                    textParts.add(words[i]);
                    if (i < words.length - 1) textParts.add(" ");
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the word at offset wordIndex in the current selection, or null when no row exists
     * there, and closes the cursor before returning.
     */
    private String queryWord(WordDatabase db, long start, long end) {
        Cursor cursor1 = null;
        String wordTemp = null;
        String sql;
        int colmn;
        if (tableName == null) {
            // With no table, words come from the static QuizData list of 1168 entries, and an
            // offset at or past the end goes back to 0.
            if (wordIndex >= 1168) wordIndex = 0;
            return QuizData.questions[wordIndex][0];
        } else if (tableName.equals("words")) {
            // Rows are ordered randomly on each query, so the offset only counts steps and does
            // not pick the same word twice in a row.
            sql = "SELECT word FROM words where speciality ='1' and meaning!='' ORDER BY RANDOM() LIMIT  " + wordIndex + ",1";
            cursor1 = db.rawQuery(sql);
        } else {
            sql = "select word from " + tableName + " where " +
                    ("ins_time>=" + start + " and ins_time<=" + end) +
                    " order by ";
            int sortOrder = PrefsHelper.getInt(service.getApplicationContext(), 0, "b14");
            // The stored "b14" value chooses the order: 0 word ascending, 1 word descending, 2
            // ins_time ascending, 3 ins_time descending, anything else random; wordIndex 4 gives
            // "limit 4,1", the fifth row.
            sql += (sortOrder == 3 ? "ins_time desc" : sortOrder == 2 ? "ins_time asc" : sortOrder == 1 ? "word desc" : sortOrder == 0 ? "word asc" : "RANDOM()") + " limit " + wordIndex + ",1";
            cursor1 = db.rawQuery(sql);
        }
        if (cursor1 != null && cursor1.moveToFirst()) {
            colmn = cursor1.getColumnIndex("word");
            wordTemp = cursor1.getString(colmn);
        }
        if (cursor1 != null) cursor1.close();
        return wordTemp;
    }

    /**
     * Copies stored preferences into fields only; the Paint objects keep the colors and size set
     * in the constructor.
     */
    private void loadSettings() {
        swipeEnabled = PrefsHelper.getBoolean(service.getApplicationContext(), "swiping", true);
        keepScreenOn = PrefsHelper.getBoolean(service.getApplicationContext(), "screenon", false);
        autoAdvance = PrefsHelper.getBoolean(service.getApplicationContext(), "eachinterval", true);
        textSize = PrefsHelper.getInt(service.getApplicationContext(),
                DictionaryUtils.fitTextSize(service.getApplicationContext(), "destroy completely; damage irreparably;destroy"), "K12");
        // Stored in tens of pixels; on a 2000 px screen the default is 1000 / 10 - 1 = 99, giving
        // a baseline of 990.
        lineY = PrefsHelper.getInt(service.getApplicationContext(), (DictionaryUtils.getScreenHeight(service.getApplicationContext()) / 2) / 10 - 1, "K8") * 10;
        // Also in tens of pixels, so the default is 20 px.
        bottomPadding = PrefsHelper.getInt(service.getApplicationContext(), 2, "K9") * 10;
        backgroundColor = PrefsHelper.getInt(service.getApplicationContext(), Color.BLACK, "K10");
        textColor = PrefsHelper.getInt(service.getApplicationContext(), Color.WHITE, "K11");
        accentColor = PrefsHelper.getInt(service.getApplicationContext(), Color.WHITE, "k39");
        showDetails = PrefsHelper.getBoolean(service.getApplicationContext(), "K4", false);
        showDefinitions = PrefsHelper.getBoolean(service.getApplicationContext(), "K1", false);
        showSynonyms = PrefsHelper.getBoolean(service.getApplicationContext(), "K2", false);
        showAntonyms = PrefsHelper.getBoolean(service.getApplicationContext(), "K3", false);
        PrefsHelper.getInt(service.getApplicationContext(), 8, "k34");
        PrefsHelper.getInt(service.getApplicationContext(), 8, "k35");
        PrefsHelper.getInt(service.getApplicationContext(), 5, "K24");
        PrefsHelper.getInt(service.getApplicationContext(), 5, "K5");
        PrefsHelper.getInt(service.getApplicationContext(), 5, "K7");
        PrefsHelper.getInt(service.getApplicationContext(), 5, "K6");
        currentWord = PrefsHelper.getString(service.getApplicationContext(), "K13", "");
        intervalMillis = PrefsHelper.getInt(service.getApplicationContext(), 10, "timetotal") * 1000;
    }

    /**
     * Returns the left margin that centers a short body of at most 15 tokens. The tokens are
     * joined with an extra space each, trimmed and measured, and half the leftover width is
     * returned when the text fits: 480 px of text on 1080 px gives 300. Longer or wider text
     * starts at 0.
     */
    public int centerOffset() {
        if (textParts == null || textParts.size() == 0) return 0;
        if (textParts.size() > 15) return 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < textParts.size(); i++) {
            sb.append((String) textParts.get(i));
            sb.append(" ");
        }
        sb = new StringBuilder(sb.toString().trim());
        float resultWidth = listPaint.measureText(sb.toString());
        if (resultWidth <= surfaceWidth) return (int) (surfaceWidth - textPaint.measureText(sb.toString())) / 2;
        return 0;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        int padder = DictionaryUtils.dpToPx(service.getResources(), 30);
        // The left zone runs from the edge to the arrow width plus 30 dp, within a band from 30 dp
        // above lineY to 30 dp below the line; a touch there starts ActionRunnable code 2 and
        // skips the right-zone check.
        if (x >= 0 && x <= arrowWidth + padder) {
            if (y >= lineY - padder && y <= lineY + lineHeight + padder) {
                new Thread(new ActionRunnable(this, 2))
                        .start();
                return false;
            }
        }
        // The matching right zone, ending at the surface edge, starts ActionRunnable code 3.
        if (x >= surfaceWidth - padder - arrowWidth && x <= surfaceWidth) {
            if (y >= lineY - padder && y <= lineY + lineHeight + padder) new Thread(new ActionRunnable(this, 3))
                    .start();
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!swipeEnabled) return false;
        if (e1 == null || e2 == null) return false;
        // Only horizontal travel of more than 30 px counts; a right-to-left fling (say from x =
        // 500 to x = 200) starts code 4, and any other starts code 5.
        if (Math.abs(e1.getX() - e2.getX()) > 30)
            if ((e1.getX() > e2.getX()))
                new Thread(new ActionRunnable(this, 4))
                        .start();
            else new Thread(new ActionRunnable(this, 5))
                        .start();
        return true;
    }

    /**
     * Adds each string with a ", " token between items and none after the last; an empty list adds
     * nothing.
     */
    private void appendCommaList(List list) {
        for (int i = 0; i < list.size(); i++) {
            textParts.add((String) list.get(i));
            if (i < (list.size() - 1)) {
                textParts.add(", ");
            }
        }
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void advance() {
        // Does nothing until buildText has created history, so a call before the first word is
        // loaded is ignored.
        if (textParts == null || history == null) return;
        // A part was left undrawn, so this stays on the same word and turns the page.
        if (textParts.size() > pageEnd) {
            // Records the current page start only on the newest page, so paging forward again
            // after goBack reuses the saved starts. Example: page one ends at token 40, so history
            // becomes [0], scrollIndex 40 and historyIndex 1.
            if (historyIndex == history.size()) {
                history.add(scrollIndex);
            }
            scrollIndex = pageEnd;
            historyIndex++;
            drawFrame();
            return;
        }
        // With nothing left to show, the next row offset is loaded, and buildText resets the
        // paging state for the new word.
        textParts.clear();
        wordIndex++;
        loadNextWord();
        redrawAndSchedule();
    }

    public void goBack() {
        // scrollIndex above 0 means an earlier page exists, and history.get(historyIndex - 1) is
        // its start.
        if (scrollIndex > 0) {
            scrollIndex = (Integer) history.get((--historyIndex));
            drawFrame();
        } else {
            textParts.clear();
            // From offset 0 this gives -1, which loadNextWord treats as a first run and replaces
            // with the last row of the selection, so going back wraps around.
            wordIndex--;
            loadNextWord();
            redrawAndSchedule();
        }
    }

    final void redrawAndSchedule() {
        // Cancels first so a manual step restarts the timer instead of adding a second pending
        // advance.
        handler.removeCallbacks(advanceTask);
        drawFrame();
        if (!autoAdvance) return;
        if (visible) {
            handler.postDelayed(advanceTask, intervalMillis);
        }
    }

    public void buildText() {
        // Resetting here makes each new word start on its first page, with the "Sorry" tokens
        // allowed again.
        scrollIndex = 0;
        hasResult = false;
        // No history is created on this path, so drawFrame keeps calling buildText on every frame
        // while no word is set.
        if (currentWord == null || currentWord.isEmpty()) {
            textParts.clear();
            return;
        }
        WordDatabase db = DictionaryUtils.openDatabase(service
                .getApplicationContext());
        // Without a database the earlier token lists stay as they were.
        if (db == null) return;
        headerParts.clear();
        textParts.clear();

        if (history == null) history = new ArrayList();
        history.clear();
        historyIndex = 0;

        ActionItem actionItem = DictionaryUtils.lookupWord(db, currentWord, true);
        // A failed lookup leaves the lists empty and hasResult false, so drawFrame shows the
        // "Sorry, Could not find meaning" tokens.
        if (actionItem == null) return;
        if (actionItem.getSubtitle() != null) {
            hasResult = true;

            // Joining " ," into "," keeps commas attached to the word before them; each word is
            // followed by " " and the last space is removed afterwards.
            String[] words = actionItem.getSubtitle().replace(" ,", ",").split("\\s+");
            if (words != null && words.length > 0) {
                try {
                    for (int i = 0; i < words.length; i++) {
                        words[i] = words[i].trim();
                        headerParts.add(words[i]);
                        headerParts.add(" ");
                    }
                    headerParts.remove(headerParts.size() - 1);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }

        // With details off, only the word and the header line are shown.
        if (!showDetails) return;
        DisplayConfig cfg = DisplayConfig
                .getInstance(service.getApplicationContext());
        // Only the second section returned by buildResultSections is rendered here.
        List l = (List) DictionaryUtils.buildResultSections(actionItem, db, cfg).get(1);

        if (l == null) return;
        int items = l.size();
        for (int i = 0; i < items; i++) {
            ResultItem item = (ResultItem) l.get(i);

            if (item.getType() == 19) {
                List x = ((PartOfSpeechItem) item).getGroups();
                // Groups are labelled by position, so the first four groups map in order to Noun,
                // Verb, Adjective and Adverb; empty groups add no line.
                String[] tags = {"Noun", "Verb", "Adjective", "Adverb"};
                for (int ij = 0; ij < x.size(); ij++)
                    if (((List) x.get(ij)).size() > 0) {
                        textParts.add("\n");
                        textParts.add(tags[ij] + ": ");
                        appendCommaList((List) x.get(ij));
                    }
            }

            if (item.getType() == 5) {
                TaggedItem taggedItem = (TaggedItem) item;
                textParts.add("\n");
                // Title and subtitle are added as single tokens, so drawFrame wraps them only as a
                // whole and never splits them.
                textParts.add(taggedItem.getTitle());
                if (taggedItem.getSubtitle() != null) {
                    textParts.add("\n");
                    textParts.add(taggedItem.getSubtitle());
                }
            }

            if (item instanceof ExampleItem) {
                ExampleItem exampleItem = (ExampleItem) item;
                textParts.add("\n\n");
                textParts.add(exampleItem.getNumber() + ". ");

                if (exampleItem.getTitle() != null) appendWords(exampleItem.getTitle());
                if (showDefinitions && exampleItem.getSubtitle() != null) {
                    textParts.add("\n");
                    // Definitions joined with "::" are shown separated by "; " and split into
                    // words so they can wrap.
                    appendWords(exampleItem.getSubtitle()
                            .replace("::", "; "));
                }

                if (showSynonyms && exampleItem.getSynonyms() != null
                        && exampleItem.getSynonyms().size() > 0) {
                    textParts.add("\n");
                    textParts.add("Synonyms: ");
                    appendCommaList(exampleItem.getSynonyms());
                }

                if (showAntonyms && exampleItem.getAntonyms() != null
                        && exampleItem.getAntonyms().size() > 0) {
                    textParts.add("\n");
                    textParts.add("Antonyms: ");
                    appendCommaList(exampleItem.getAntonyms());
                }
            }
        }
    }

    protected void loadNextWord() {
        WordDatabase db = DictionaryUtils.openDatabase(service
                .getApplicationContext());
        if (db == null) return;
        long startTime = 0;
        long endTime = 0;
        int periodType = PrefsHelper.getInt(service.getApplicationContext(), 0, "k102");
        // Values below 8 pick a preset date range from DictionaryUtils.getPeriodRange; higher
        // values use the stored custom bounds, defaulting to 0 and a very large end time.
        if (periodType < 8) {
            DateRange dateRange = DictionaryUtils.getPeriodRange(periodType);
            startTime = dateRange.start;
            endTime = dateRange.end;
        } else {
            startTime = PrefsHelper.getLong(0L, service.getApplicationContext(), "k103");
            endTime = PrefsHelper.getLong(999999999999999999L, service.getApplicationContext(), "k104");
        }

        // First run: start from the last word of the selection
        if (wordIndex == -1) {
            Cursor cursorCount = null;
            int countAll = 0;
            String sql = "";
            if (tableName == null) {
                countAll = 1168;
            } else if (tableName.equals("words")) {
                sql = "select count(word) from " + tableName +
                        " where speciality ='1'";
                cursorCount = db.rawQuery(sql);

                if (cursorCount != null && cursorCount.moveToFirst()) {
                    countAll = cursorCount.getInt(0);
                }
            } else {
                sql = "select count(word) from " + tableName + " where "
                        + ("ins_time>=" + startTime + " and ins_time<=" + endTime);
                cursorCount = db.rawQuery(sql);

                if (cursorCount != null && cursorCount.moveToFirst()) {
                    countAll = cursorCount.getInt(0);

                }
            }
            // Starting at count - 1 makes the first word the last row in the chosen order; with no
            // table that is entry 1167.
            wordIndex = countAll - 1;
            if (cursorCount != null) cursorCount.close();
        }

        String q = queryWord(db, startTime, endTime);
        if (q != null) currentWord = q;
        else {
            // When the offset is past the end, for example equal to the row count after advance, a
            // positive index goes back to 0 and the query is retried, so the list wraps to its
            // first row.
            if (wordIndex > 0) wordIndex = 0;
            q = queryWord(db, startTime, endTime);
            if (q != null) currentWord = q;
        }
        // Runs even when both queries return null, rebuilding the tokens for the word that was
        // already shown.
        buildText();
    }

    /**
     * Static accessors that read or set the engine's private fields for other classes in the
     * package.
     */
    static boolean isKeepScreenOn(WordWallpaperEngine engine) {
        return engine.keepScreenOn;
    }

    static void setUseBackgroundImage(WordWallpaperEngine engine, boolean value) {
        engine.useBackgroundImage = value;
    }

    static void setKeepScreenOn(WordWallpaperEngine engine, boolean value) {
        engine.keepScreenOn = value;
    }

    static void setAutoAdvance(WordWallpaperEngine engine, boolean value) {
        engine.autoAdvance = value;
    }

    static void setSwipeEnabled(WordWallpaperEngine engine, boolean value) {
        engine.swipeEnabled = value;
    }

    static void remeasureLineHeight(WordWallpaperEngine engine) {
        // Recomputes lineHeight at the current textSize, still keeping any taller earlier value.
        engine.measureLineHeight();
    }

    static void reloadSettings(WordWallpaperEngine engine) {
        engine.loadSettings();
    }
}
