/*
 * Builds a report for a task in a group. The group, task id and task type given at construction
 * are added to the base parameters, and the reply is read as TaskShareResponse.
 */
package app.chat;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class TaskReportRequest extends BaseGroupRequest<TaskShareResponse> {

    public final @Nullable String groupId;
    public final @Nullable String taskId;
    public final @Nullable String taskType;

    public TaskReportRequest(@Nullable String groupId,
                             @Nullable String taskId,
                             @Nullable String taskType) {
        this.groupId =groupId;
        this.taskId = taskId;
        this.taskType = taskType;
    }

    @Override
    public @NotNull String getUrl() {
        return "https://chat-api.example/chat/api/v1/external/task/report";
    }

    @Override
    public @NotNull HashMap<String, String> buildParams() {
        // Starts from the base map and adds three keys. Any of them that is null is stored as a
        // null value, and a base entry with the same key is overwritten.
        HashMap<String, String> map = super.buildParams();
        map.put("groupId", groupId);
        map.put("taskId", taskId);
        map.put("taskType", taskType);
        return map;
    }

    @Override
    public @NotNull Class<TaskShareResponse> getResponseClass() {
        return TaskShareResponse.class;
    }
}
