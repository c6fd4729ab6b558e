package com.iqiyi.sns.publisher.fakewrite.data;

/** The state of a placeholder post (e.g. 8 "under review") with its text. */
public class FakeWriteStatus {
    private final int status;
    public final String desc;

    public FakeWriteStatus(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }
}
