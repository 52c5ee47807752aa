/*
 * Runs one exchange per connection on a worker thread. handleClient answers a device that
 * connected to the listening socket; run connects out to the saved "share_peer" address; both go
 * through exchange. exchange trades the JSON that buildServerInfo built once in onCreate, closes
 * the socket, inserts the peer's missing rows through addMissingRows and posts
 * BannerActionRunnable 1 with the peer's JSON and address to the UI thread. The arrived count and
 * serverInfo are shared between worker threads and the UI thread.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapters.MultiTypeListAdapter;
import database.WordDatabase;
import prefs.PrefsHelper;

/**
 * Shares the history, favourites and log with another device on the local network: this screen
 * listens on a free port (UiTaskRunnable 7) and SHARE connects to the address:port typed in; each end
 * sends its lists as one JSON line, adds the other end's rows that its own lists lack and lists the
 * other end with its counts.
 */
public class DataSharingActivity extends BannerAppCompatActivity implements Runnable {
    /**
     * Each pair is a table and the JSON key it is sent under: the row count goes under the bare
     * key and the rows under key + "_list".
     */
    private static final String[][] LISTS = {{"wn_history_new", "history"}, {"wn_lwp_new", "favorite"}, {"wn_word_of_day", "logview"}};
    MultiTypeListAdapter deviceAdapter;
    DeviceStore deviceStore;
    TextView statusText;
    /**
     * Built once in onCreate, so rows that arrive later are not sent until the screen is opened
     * again.
     */
    volatile String serverInfo;
    /** How many rows the last exchange added to this device's lists. */
    volatile int arrived;
    private EditText addressInput;
    ServerSocket serverSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_sharing);
        statusText = findViewById(R.id.status);
        addressInput = findViewById(R.id.address);
        addressInput.setText(PrefsHelper.getString(this, "share_peer", ""));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        deviceAdapter = new MultiTypeListAdapter();
        list.setAdapter(deviceAdapter);
        deviceStore = new DeviceStore(this);
        serverInfo = buildServerInfo(this);
        try {
            // Port 0 lets the system pick a free port, which the status line shows so the other
            // device can type it in.
            serverSocket = new ServerSocket(0);
            statusText.setText("Listening on port " + serverSocket.getLocalPort());
            new Thread(new UiTaskRunnable(7, this, serverSocket)).start();
        } catch (Exception e) {
            statusText.setText("Cannot listen: " + e.getMessage());
        }
    }

    /** This device's model, id, and its lists with their counts, as one JSON object. */
    static String buildServerInfo(DataSharingActivity activity) {
        // 0 means no id has been stored yet.
        int id = PrefsHelper.getInt(activity, 0, "share_device_id");
        if (id == 0) {
            // nextInt(Integer.MAX_VALUE - 1) gives 0 to MAX_VALUE - 2, so the id lies in 1 to
            // MAX_VALUE - 1 and is never the 0 that means unset. Once stored, it stays the same on
            // later launches.
            id = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            PrefsHelper.putInt(activity, id, "share_device_id");
        }
        WordDatabase db = DictionaryUtils.openDatabase(activity);
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL).put("device_id", id);
            for (String[] list : LISTS) {
                JSONArray rows = new JSONArray();
                Cursor cursor = db.rawQuery("select word, b_meaning from " + list[0]);
                while (cursor.moveToNext()) {
                    rows.put(new JSONArray().put(cursor.getString(0)).put(cursor.getString(1)));
                }
                cursor.close();
                // For a history with rows (apple, a) and (pear, p) this adds "history":2 and
                // "history_list":[["apple","a"],["pear","p"]].
                info.put(list[1], rows.length()).put(list[1] + "_list", rows);
            }
        } catch (Exception e) {
            // On a failure the object is still returned, holding the model, the id and the lists
            // built so far.
            e.printStackTrace();
        }
        return info.toString();
    }

    /** A device that connected here: it sends first, this end answers. */
    void handleClient(Socket socket) throws Exception {
        exchange(socket, true);
    }

    private void exchange(Socket socket, boolean answer) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        // The side that connected writes first and the side that accepted reads first. If both
        // read first, each would wait on the other forever.
        String peer = answer ? in.readLine() : null;
        out.write(serverInfo + "\n");
        out.flush();
        if (!answer) {
            peer = in.readLine();
        }
        // The peer's address goes with its JSON to the UI thread.
        String address = socket.getInetAddress().getHostAddress();
        socket.close();
        // The socket is already closed here, so a failure while parsing or inserting does not
        // leave the connection open; the exception goes to the caller.
        JSONObject info = new JSONObject(peer);
        // Written on this worker thread and read on the UI thread, hence volatile.
        arrived = addMissingRows(info);
        runOnUiThread(new BannerActionRunnable(this, info, address, 1));
    }

    /** Adds the rows of the other end's lists that this device's lists lack; returns how many. */
    private int addMissingRows(JSONObject peer) throws Exception {
        WordDatabase db = DictionaryUtils.openDatabase(this);
        int added = 0;
        for (String[] list : LISTS) {
            // getJSONArray throws when a list key is missing, which stops the exchange; rows
            // inserted before that stay.
            JSONArray rows = peer.getJSONArray(list[1] + "_list");
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                // Rows whose word existsInTable finds are skipped; the meaning is not compared.
                if (DictionaryUtils.existsInTable(db, row.getString(0), list[0])) continue;
                ContentValues values = new ContentValues();
                values.put("word", row.getString(0));
                // A null meaning is stored as an empty string.
                values.put("b_meaning", row.isNull(1) ? "" : row.getString(1));
                // The arrival time becomes the row's ins_time; the peer sends no time of its own.
                values.put("ins_time", System.currentTimeMillis());
                db.insert(list[0], values);
                added++;
            }
        }
        return added;
    }

    public void onShareClick(View view) {
        // Saved before the thread starts, because run reads the address back from this preference.
        PrefsHelper.putString(this, "share_peer", addressInput.getText().toString().trim());
        // Network work runs off the UI thread, where Android forbids it.
        new Thread(this).start();
    }

    /** Connects to the device typed in (SHARE). */
    @Override
    public void run() {
        String peer = PrefsHelper.getString(this, "share_peer", "");
        try {
            // The last colon splits host and port, e.g. "host:5000" gives host "host" and port
            // 5000. With no colon, substring(0, -1) throws and the failure message is shown.
            int colon = peer.lastIndexOf(':');
            exchange(new Socket(peer.substring(0, colon), Integer.parseInt(peer.substring(colon + 1))), false);
        } catch (Exception e) {
            runOnUiThread(new UiTaskRunnable(9, this, "Could not share with " + peer));
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Closing the socket ends the listener's wait for connections. If listening failed the
            // field is null and the exception is only printed.
            serverSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
