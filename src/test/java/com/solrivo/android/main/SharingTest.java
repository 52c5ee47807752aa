/*
 * Robolectric tests that drive the subtitle translator and the list-sharing screen end to end.
 * Subtitle tests write an .srt file into the cache directory and answer the file picker's Intent
 * with it. They then wait for the status line or a toast and read the output path back off the
 * status text. Sharing tests run several DataSharingActivity ends in one process; each listens on
 * a loopback port that peer() reads from its status line, and a raw Socket can play the other end
 * by writing one JSON line and reading the one-line reply.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivitySubtitle;
import com.solrivo.android.main.activity.DataSharingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import database.WordDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SharingTest {

    /**
     * The database is installed before the activity is built, so onCreate already finds it.
     * setup() then carries the activity through to resumed. Ends built straight with
     * Robolectric.buildActivity skip this install.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> cls) throws Exception {
        TestSupport.installDatabase();
        return Robolectric.buildActivity(cls, new Intent(TestSupport.context(), cls)).setup();
    }

    /**
     * The option box is set before the file arrives, because translation starts from the picker
     * result and may finish later, so callers must wait for its outcome. With goOn false the run
     * stops at the first unknown word.
     */
    static ActivitySubtitle translate(String subtitle, boolean goOn) throws Exception {
        ActivitySubtitle activity = open(ActivitySubtitle.class).get();
        ((CheckBox) activity.findViewById(R.id.option)).setChecked(goOn);
        // The output name is derived from this one, which is how the first test expects
        // "film_translated.srt".
        File file = new File(TestSupport.context().getCacheDir(), "film.srt");
        Files.write(file.toPath(), subtitle.getBytes(StandardCharsets.UTF_8));
        activity.onPickFileClick(null);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands the picker's own Intent back with RESULT_OK, so onActivityResult
        // sees the request it started, with the file's Uri as data.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void subtitleTranslatesToANewFileWithTheMeanings() throws Exception {
        ActivitySubtitle activity = translate("1\n00:00:01,000 --> 00:00:02,000\nThe dog drinks water.\n", true);
        TextView status = activity.findViewById(R.id.status);
        TestSupport.waitFor(() -> status.getText().toString().startsWith("Saved as "));
        assertEquals("Translated Successfully", ShadowToast.getTextOfLatestToast());
        // substring(9) drops the prefix "Saved as ", which is 5 + 1 + 2 + 1 = 9 characters,
        // leaving only the file path.
        File out = new File(status.getText().toString().substring(9));
        assertEquals("film_translated.srt", out.getName());
        // Only dog and water gain a bracketed meaning; the cue number, timing line and other words
        // are copied unchanged.
        assertEquals("1\n00:00:01,000 --> 00:00:02,000\nThe dog (kare) drinks water (ruwa).\n",
                new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
        // The NATIVE graphics mode on this test lets the screen really render for the screenshot.
        TestSupport.png(activity, "sharing-subtitle");
    }

    @Test
    public void subtitleStopsAtAnUnknownWordWhenAskedToOrAtAnUnreadableFile() throws Exception {
        // With the option off, "The" is the first word looked up and is unknown, so the run stops
        // with a toast and writes no file.
        ActivitySubtitle activity = translate("1\nThe dog sings\n", false);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("\"The\" is not in the dictionary", ShadowToast.getTextOfLatestToast());
        assertFalse(((TextView) activity.findViewById(R.id.status)).getText().toString().startsWith("Saved as"));

        // The second pick names missing.srt, which is never written; its toast is asserted without
        // waitFor.
        activity.onPickFileClick(null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(TestSupport.context().getCacheDir(), "missing.srt"))));
        assertEquals("Could not read the file", ShadowToast.getTextOfLatestToast());
    }

    static String peer(DataSharingActivity other) {
        String status = ((TextView) other.findViewById(R.id.status)).getText().toString();
        return InetAddress.getLoopbackAddress().getHostAddress() + ":" + status.substring(status.lastIndexOf(' ') + 1);
    }

    /**
     * The handler is called directly with a null View, so it must not use its argument.
     */
    static void share(DataSharingActivity from, String address) {
        ((EditText) from.findViewById(R.id.address)).setText(address);
        from.onShareClick(null);
    }

    static String deviceRow(DataSharingActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // getChildAt(0) is null until the list has laid out a row, so callers wait for a row
        // before calling this.
        return ((TextView) list.getChildAt(0).findViewById(R.id.description)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoEndsOnLoopbackExchangeTheirListsAndListEachOther() throws Exception {
        ActivityController<DataSharingActivity> here = open(DataSharingActivity.class);
        ActivityController<DataSharingActivity> there = Robolectric.buildActivity(DataSharingActivity.class).setup();
        RecyclerView hereList = here.get().findViewById(R.id.list);
        RecyclerView thereList = there.get().findViewById(R.id.list);
        share(here.get(), peer(there.get()));
        // Only here's list is waited on for a laid-out row; for there, the adapter count is
        // enough.
        TestSupport.waitFor(() -> hereList.getChildCount() == 1 && thereList.getAdapter().getItemCount() == 1);
        // The counts are those of the installed database's lists.
        assertEquals("History: 5, Favorite: 3, Log View: 3", deviceRow(here.get()));
        assertTrue(((TextView) here.get().findViewById(R.id.status)).getText().toString().matches("Lists exchanged with 1 device\\(s\\); 0 row\\(s\\) arrived; listening on port \\d+"));
        assertTrue(((TextView) there.get().findViewById(R.id.status)).getText().toString().startsWith("Lists exchanged with 1 device(s)"));
        TestSupport.png(here.get(), "sharing-devices");

        // Emptying wn_lwp_new is what makes here report Favorite: 0 on the next exchange.
        WordDatabase.getInstance(here.get()).delete("wn_lwp_new", null);
        ActivityController<DataSharingActivity> again = Robolectric.buildActivity(DataSharingActivity.class).setup();
        share(again.get(), peer(here.get()));
        TestSupport.waitFor(() -> deviceRow(here.get()).contains("Favorite: 0"));
        // After a second exchange, from a new end in the same process, here still lists one
        // device, so the existing row is updated instead of a second one being added.
        assertEquals(1, hereList.getAdapter().getItemCount());
        // Each end is destroyed, so onDestroy runs on all three.
        here.destroy();
        there.destroy();
        again.destroy();
    }

    @Test
    public void anExchangeAddsTheRowsThatOnlyTheOtherEndHad() throws Exception {
        ActivityController<DataSharingActivity> here = open(DataSharingActivity.class);
        String[] address = peer(here.get()).split(":");
        // Each row is a [word, meaning] pair.
        JSONArray rows = new JSONArray().put(new JSONArray().put("Zebra").put("dokin zebra")).put(new JSONArray().put("Rainbow").put("bakan gizo"));
        String reply;
        try (Socket other = new Socket(address[0], Integer.parseInt(address[1]))) {
            // The lists carry 2 + 0 + 1 rows, which is the "3 row(s) arrived" the status must
            // show. The log-view list reuses the Zebra row.
            String info = new JSONObject().put("model", "Other").put("device_id", 7).put("history", 2).put("history_list", rows)
                    .put("favorite", 0).put("favorite_list", new JSONArray()).put("logview", 1).put("logview_list", new JSONArray().put(rows.get(0))).toString();
            other.getOutputStream().write((info + "\n").getBytes(StandardCharsets.UTF_8));
            // The reply is read before the socket closes; it is here's own info, so its history
            // count is here's 5.
            reply = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
        TextView status = here.get().findViewById(R.id.status);
        TestSupport.waitFor(() -> status.getText().toString().startsWith("Lists exchanged with 1 device(s); 3 row(s) arrived"));
        assertEquals(5, new JSONObject(reply).getInt("history"));
        WordDatabase db = WordDatabase.getInstance(here.get());
        assertEquals(1, DatabaseUtils.longForQuery(db.getDatabase(), "select count(*) from wn_history_new where word = 'Zebra' and b_meaning = 'dokin zebra'", null));
        // History grows from 5 to 7 with both sent rows, so neither was already present.
        assertEquals(7, DatabaseUtils.queryNumEntries(db.getDatabase(), "wn_history_new"));
        // The log-view row lands in wn_word_of_day, taking it from the 3 reported earlier to 4.
        assertEquals(4, DatabaseUtils.queryNumEntries(db.getDatabase(), "wn_word_of_day"));
        here.destroy();
    }

    @Test
    public void sharingWithAnEndThatDoesNotAnswerSaysSo() throws Exception {
        ActivityController<DataSharingActivity> controller = open(DataSharingActivity.class);
        int port;
        // Port 0 asks for any free port. The socket is closed once the number is read, so nothing
        // listens there and the connect fails.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        String address = InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
        share(controller.get(), address);
        TextView status = controller.get().findViewById(R.id.status);
        TestSupport.waitFor(() -> status.getText().toString().equals("Could not share with " + address));
        // A failed share adds no device row.
        assertEquals(0, ((RecyclerView) controller.get().findViewById(R.id.list)).getAdapter().getItemCount());
        controller.destroy();
    }
}
