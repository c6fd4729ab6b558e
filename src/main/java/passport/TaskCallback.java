/*
 * Uses one field in two roles. As a ResultCallback, it forwards an "A00000" reply's data object,
 * or another reply's msg, to a wrapped callback. As a completion source, it sets a Task's result,
 * cancellation or error exactly once. Each method casts the field to the type it needs, so only
 * the methods matching the constructor used are meaningful.
 */
package passport;

import org.json.JSONObject;

import app.auth.JsonUtil;
import app.task3.Task;
import device.ResultCallback;

// Holds either a Task (no-arg constructor) or a ResultCallback to forward responses to.
public final class TaskCallback implements ResultCallback {
    public final Object task;

    public TaskCallback() {
        this.task = new Task<>();
    }

    public TaskCallback(ResultCallback resultCallback) {
        this.task = resultCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object object) {
        JSONObject data = (JSONObject) object;
        ResultCallback callback = (ResultCallback) this.task;
        String code = JsonUtil.optStringOr(data, "code", "");
        String msg = JsonUtil.optStringOr(data, "msg", "");
        // For example, {"code":"A00000","data":{...}} calls onSuccess with that data object, while
        // {"code":"P1","msg":"x"} calls onFailed("x"). A missing code counts as failure.
        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess(JsonUtil.optJsonObject("data", data));
            }
        } else if (callback != null) {
            callback.onFailed(msg);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onFailed(Object object) {
        ResultCallback callback = (ResultCallback) this.task;
        // A network failure always reaches the wrapped callback as onFailed(null), with no
        // message.
        if (callback != null) {
            callback.onFailed(null);
        }
    }

    /**
     * A second completion attempt throws IllegalStateException instead of being ignored, and the
     * same holds for the cancel and error setters below.
     */
    public void trySetResult(Object obj) {
        if (!((Task) this.task).trySetResult(obj)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public void trySetCancelled() {
        if (!((Task) this.task).trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void trySetError(Exception exception) {
        Task task = (Task) this.task;
        // The completed flag, the error, the wake-up and the continuations all happen under the
        // task lock, so no other holder of that lock sees a half-set state.
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.error = exception;
                // notifyAll wakes any threads waiting on task.lock before the continuations run.
                task.lock.notifyAll();
                task.runContinuations();
                return;
            }
        }
        // Reached only when the task was already completed before the lock was taken.
        throw new IllegalStateException("Cannot set the error on a completed task.");
    }
}
