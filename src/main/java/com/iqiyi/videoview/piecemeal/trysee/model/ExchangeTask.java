/*
 * Parcelable record of one task-center task, flattened field by field; ExchangeVipInfo rebuilds
 * its task list through this class's CREATOR.
 */
package com.iqiyi.videoview.piecemeal.trysee.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 任务中心任务
 */
public class ExchangeTask implements Parcelable {

    // 任务id
    public String taskId;

    // 任务名称
    public String taskName;

    // 任务类型
    public int taskType;

    // 用户是否完成本任务
    public boolean completed;

    // 任务过期时间
    public long expireTime;

    // 总共需要做几次任务
    public int totalCount;

    // 已完成几次
    public int finishedCount;

    // 任务描述
    public String description;

    // 任务跳转地址
    public String actionUrl;

    // 任务状态
    public int status;

    // 任务按钮文案
    public String buttonText;

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flag mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: CREATOR reads exactly this sequence, so
        // adding or reordering a field means changing both in step.
        dest.writeString(taskId);
        dest.writeString(taskName);
        dest.writeInt(taskType);
        // completed is stored as byte 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(completed ? (byte) 1 : (byte) 0);
        dest.writeLong(expireTime);
        dest.writeInt(totalCount);
        dest.writeInt(finishedCount);
        dest.writeString(description);
        dest.writeString(actionUrl);
        dest.writeInt(status);
        dest.writeString(buttonText);
    }

    public static final Creator<ExchangeTask> CREATOR = new Creator<ExchangeTask>() {
        @Override
        public ExchangeTask createFromParcel(Parcel in) {
            // Built with the no-arg constructor and filled in write order; a null string written
            // by writeString reads back as null.
            ExchangeTask task = new ExchangeTask();
            task.taskId = in.readString();
            task.taskName = in.readString();
            task.taskType = in.readInt();
            task.completed = (in.readByte() != 0);
            task.expireTime = in.readLong();
            task.totalCount = in.readInt();
            task.finishedCount = in.readInt();
            task.description = in.readString();
            task.actionUrl = in.readString();
            task.status = in.readInt();
            task.buttonText = in.readString();
            return task;
        }

        @Override
        public ExchangeTask[] newArray(int size) {
            return new ExchangeTask[size];
        }
    };
}
