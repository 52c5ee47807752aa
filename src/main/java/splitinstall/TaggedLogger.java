/*
 * Holds one payload, selected by kind, and each method assumes the matching payload. Kind 0 is a
 * Context, whose locales getItems lists. Kind 1 is a ByteBuffer served as a DigestSource. Kind 2
 * is an event list, filled by addEvent and returned by getItems as bundles. Kind 3 is a tag
 * string, prefixed with the process UID and PID, that the log methods put before each message.
 * Calling a method on the wrong kind fails with ClassCastException, because the payload is read
 * through Class.cast or a plain cast.
 */
package splitinstall;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

public final class TaggedLogger implements DigestSource {
    private final Object nameOrBufferOrBytesOrEventList;

    /**
     * 0 is Context, 1 is ByteBuffer, 2 is the event list and 3 is the log tag, as set by the
     * constructors.
     */
    public final int kind;

    private static String formatMessage(String tag, String msg, Object... args) {
        if (args.length > 0) {
            try {
                msg = String.format(Locale.US, msg, args);
            } catch (IllegalFormatException e) {
                Log.e("PlayCore", "Unable to format " + msg, e);
                msg = msg + " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return android.support.v4.media.Concat.join(tag, " : ", msg);
    }

    @Override
    public final void updateDigests(MessageDigest[] digests, long start, int length) {
        ByteBuffer byteBuffer;
        // Locking on the shared buffer keeps limit, position and slice together, so concurrent
        // callers each get their own slice.
        synchronized (ByteBuffer.class.cast(nameOrBufferOrBytesOrEventList)) {
            ByteBuffer byteBuffer2 = ByteBuffer.class.cast(nameOrBufferOrBytesOrEventList);
            // start and start + length are cast to int and must lie within the buffer, or position
            // or limit throws. The limit goes first, so a start beyond the previous call's limit
            // is accepted.
            byteBuffer2.limit((int) start + length);
            byteBuffer2.position((int) start);
            byteBuffer = byteBuffer2.slice();
        }
        for (MessageDigest digest : digests) {
            // digest.update consumes the slice up to its limit, so the position is reset to let
            // every digest read the same bytes.
            byteBuffer.position(0);
            digest.update(byteBuffer);
        }
    }

    public final List getItems() {
        List singletonList;
        switch (kind) {
            case 0:
                Context context = Context.class.cast(nameOrBufferOrBytesOrEventList);
                Configuration configuration = context.getResources().getConfiguration();
                // API 24 and above list every configured locale in order; older versions have only
                // the single configuration.locale.
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleList locales = configuration.getLocales();
                    ArrayList arrayList = new ArrayList(locales.size());
                    int size = locales.size();
                    for (int i = 0; i < size; i++) {
                        arrayList.add(localeToString(locales.get(i)));
                    }
                    singletonList = arrayList;
                } else {
                    singletonList = Collections.singletonList(localeToString(configuration.locale));
                }
                return singletonList;
            // Any kind other than 0 is treated as the event list, one bundle per event with its
            // type and timestamp.
            default:
                ArrayList arrayList2 = new ArrayList();
                for (InstallEvent event : (List<InstallEvent>) nameOrBufferOrBytesOrEventList) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("event_type", event.eventType());
                    bundle.putLong("event_timestamp", event.timestamp());
                    arrayList2.add(bundle);
                }
                return arrayList2;
        }
    }

    public final void logInfo(String str, Object... args) {
        // Levels 4, 3, 6 and 5 are Log.INFO, DEBUG, ERROR and WARN; the message is only formatted
        // when the PlayCore tag allows that level.
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", formatMessage(String.class.cast(nameOrBufferOrBytesOrEventList), str, args));
        }
    }

    public final void logDebug(String str, Object... args) {
        if (Log.isLoggable("PlayCore", 3)) {
            Log.d("PlayCore", formatMessage(String.class.cast(nameOrBufferOrBytesOrEventList), str, args));
        }
    }

    public final void addEvent(int i) {
        List list = (List) nameOrBufferOrBytesOrEventList;
        long b = Long.valueOf(System.currentTimeMillis()).longValue();
        list.add(new InstallEventRecord(i, b));
    }

    public final void logRemoteError(RemoteException remoteException, String str, Object... args) {
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", formatMessage(String.class.cast(nameOrBufferOrBytesOrEventList), str, args), remoteException);
        }
    }

    public final void logError(String str, Object... args) {
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e("PlayCore", formatMessage(String.class.cast(nameOrBufferOrBytesOrEventList), str, args));
        }
    }

    public final void logWarning(String str, Object... args) {
        if (Log.isLoggable("PlayCore", 5)) {
            Log.w("PlayCore", formatMessage(String.class.cast(nameOrBufferOrBytesOrEventList), str, args));
        }
    }

    @Override
    public final long size() {
        // This is the capacity of the slice taken in the constructor, i.e. the bytes that remained
        // in the source buffer at that point.
        return ByteBuffer.class.cast(nameOrBufferOrBytesOrEventList).capacity();
    }

    private static String localeToString(Locale locale) {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Language plus an underscore and the country when present, e.g. en and US give "en_US",
        // and en alone gives "en".
        return String.valueOf(language)
                .concat(country.isEmpty() ? "" : "_".concat(String.valueOf(country)));
    }

    public TaggedLogger(Context context) {
        kind = 0;
        nameOrBufferOrBytesOrEventList = context;
    }

    public TaggedLogger() {
        kind = 2;
        nameOrBufferOrBytesOrEventList = new ArrayList();
    }

    public TaggedLogger(String str) {
        kind = 3;
        int myUid = Process.myUid();
        int myPid = Process.myPid();
        // For example, uid 10123 and pid 4567 with tag "X" give "UID: [10123]  PID: [4567] X".
        nameOrBufferOrBytesOrEventList = ("UID: [" + myUid + "]  PID: [" + myPid + "] ").concat(str);
    }

    public TaggedLogger(ByteBuffer byteBuffer) {
        kind = 1;
        // Slicing makes offset 0 the source buffer's current position, e.g. position 10 and limit
        // 110 give a 100-byte view.
        nameOrBufferOrBytesOrEventList = byteBuffer.slice();
    }
}
