// Stand-in for androidx LocalBroadcastManager (Google Maven is not reachable here): broadcasts
// within the process; receivers whose filter matches get the intent on the main looper.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class LocalBroadcastManager {

    private static final Object LOCK = new Object();
    private static LocalBroadcastManager sInstance;

    private static final class Record {
        final IntentFilter filter;
        final BroadcastReceiver receiver;

        Record(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    private final Context mAppContext;
    private final Handler mHandler;
    private final ArrayList<Record> mRecords = new ArrayList<>();

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            if (sInstance == null) {
                // If the application context is null, this stub keeps the context it was given.
                // androidx passes getApplicationContext() on unchanged and takes its main looper
                // from that context.
                sInstance = new LocalBroadcastManager(context.getApplicationContext() != null
                        ? context.getApplicationContext() : context);
            }
            return sInstance;
        }
    }

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (mRecords) {
            mRecords.add(new Record(filter, receiver));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (mRecords) {
            for (int i = mRecords.size() - 1; i >= 0; i--) {
                if (mRecords.get(i).receiver == receiver) mRecords.remove(i);
            }
        }
    }

    /** Returns whether any receiver matched; delivery follows on the main looper. */
    public boolean sendBroadcast(final Intent intent) {
        final ArrayList<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (mRecords) {
            String type = intent.resolveTypeIfNeeded(mAppContext.getContentResolver());
            for (int i = 0; i < mRecords.size(); i++) {
                Record r = mRecords.get(i);
                if (r.filter.match(intent.getAction(), type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    targets.add(r.receiver);
                }
            }
        }
        if (targets.isEmpty()) return false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < targets.size(); i++) {
                    BroadcastReceiver receiver = targets.get(i);
                    // A receiver unregistered in the meantime gets nothing.
                    boolean registered = false;
                    synchronized (mRecords) {
                        for (int j = 0; j < mRecords.size() && !registered; j++) {
                            // This stub checks by receiver identity. So a receiver that is
                            // unregistered and then registered again before delivery still gets
                            // the intent. androidx instead marks each unregistered registration
                            // dead and skips it.
                            registered = mRecords.get(j).receiver == receiver;
                        }
                    }
                    if (registered) receiver.onReceive(mAppContext, intent);
                }
            }
        });
        return true;
    }
}
