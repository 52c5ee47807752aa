// Stand-in for Play Core's com.google.android.play.core.tasks.TaskCompletionSource (Play Core is only
// on Google's Maven repository, not reachable here): the producer side of a Task. The first
// setResult or setException completes the task; later calls are ignored.
package com.google.android.play.core.tasks;

public class TaskCompletionSource {

    private final Task task = new Task();

    public Task getTask() {
        return task;
    }

    public void setResult(Object result) {
        // Drops the result, which Play Core's task keeps for getResult.
        task.complete(null);
    }

    public void setException(Exception exception) {
        task.complete(exception);
    }
}
