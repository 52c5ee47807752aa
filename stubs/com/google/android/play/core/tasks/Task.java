// Stand-in for Play Core's com.google.android.play.core.tasks.Task (Play Core is only on Google's
// Maven repository, not reachable here): the outcome of an asynchronous request, completed through
// its TaskCompletionSource. Like Play Core, failure listeners hear the
// failure on the main thread, also when they are added after the task failed.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no result and offers only addOnFailureListener, unlike Play Core's generic Task with
 * success and complete listeners and getResult.
 */
public class Task {

    private final Object lock = new Object();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private Exception exception;

    Task() {
    }

    public Task addOnFailureListener(OnFailureListener listener) {
        synchronized (lock) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            notifyFailure(listener, exception);
        }
        return this;
    }

    final void complete(Exception failure) {
        List<OnFailureListener> listeners;
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            exception = failure;
            listeners = new ArrayList<>(failureListeners);
            failureListeners.clear();
        }
        if (failure != null) {
            for (OnFailureListener listener : listeners) {
                notifyFailure(listener, failure);
            }
        }
    }

    private static void notifyFailure(final OnFailureListener listener, final Exception failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(failure);
            }
        });
    }
}
