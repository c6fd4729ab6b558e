package org.velreren.basecore.jobquequ;

/**
 * Where a job stands, as JobManager.getJobStatus reports it: handed to a scheduler and running,
 * queued and due, queued but still delayed, or found in no queue.
 */
public enum JobStatus {
    RUNNING,
    WAITING_READY,
    WAITING_NOT_READY,
    UNKNOWN
}
