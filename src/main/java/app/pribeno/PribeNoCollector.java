/*
 * Turns trace entries into jobs on shared network executors. The singleton sets up the JobManager
 * executors on first use. submitEntry and submitBatch work the same way: nothing runs unless
 * ApmConfig is started and the SDK is on, then a PribeNoJob carrying the data goes to the pribeno
 * executor when net monitoring is on, and a PribeNoSummaryJob goes to the summary executor when
 * leakEnabled is on. Both branches check their own flags, so one, both or neither job may be sent.
 */
package app.pribeno;

import app.apm.ApmConfig;
import app.trace.PribeNoJob;
import app.trace.PribeNoSummaryJob;
import app.trace.NetworkJobExecutor;

import app.common.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

public final class PribeNoCollector {
    public static PribeNoCollector instance;
    public JobManager jobManager;

    /**
     * Double-checked locking builds the instance and its JobManager only once, even when first
     * called from several threads.
     */
    public static PribeNoCollector getInstance() {
        if (instance == null) {
            synchronized (PribeNoCollector.class) {
                if (instance == null) {
                    instance = new PribeNoCollector();
                    JobManager manager = new JobManager();
                    // The three executors are static and created together, so one null check on
                    // commonExecutor guards all of them.
                    if (JobManager.commonExecutor == null) {
                        JobManager.commonExecutor = NetworkJobExecutor.create("common");
                        JobManager.pribeNoExecutor = NetworkJobExecutor.create("pribeno");
                        JobManager.summaryExecutor = NetworkJobExecutor.create("summary");
                    }
                    instance.jobManager = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Passing null throws at entry.size(). The entry is changed in place: the ApmConfig extras are
     * merged into the caller's map, and they overwrite any keys the two maps share.
     */
    public final void submitEntry(HashMap<String, Object> entry) {
        if (jobManager != null) {
            if (ApmConfig.started && ApmConfig.sdkEnabled) {
                if (ApmConfig.netEnabled) {
                    NetworkJobExecutor jobExecutor = JobManager.pribeNoExecutor;
                    PribeNoJob job = new PribeNoJob();
                    ArrayList perfData = new ArrayList<>();
                    job.payload = perfData;
                    // An empty entry is logged but still sent as a job with an empty payload.
                    if (entry.size() > 0) {
                        if (ApmConfig.extras != null) {
                            entry.putAll(ApmConfig.extras);
                        }
                        perfData.add(entry);
                    } else {
                        Logger2.log("PribeNoJob", "PribeNoJob, biz trace data null or size == 0 !!!");
                    }
                    jobExecutor.execute(job);
                } else {
                    Logger2.log("CollectNetworkJobsImpl", "apm biz trace monitor switch : " + ApmConfig.netEnabled);
                }
                if (ApmConfig.leakEnabled) {
                    NetworkJobExecutor jobExecutor = JobManager.summaryExecutor;
                    PribeNoSummaryJob job = new PribeNoSummaryJob();
                    job.summary = new HashMap<>();
                    // The summary gets the same entry, with extras already merged when the net
                    // branch ran, and it gets it even when the entry is empty.
                    job.fillSummary(entry);
                    jobExecutor.execute(job);
                } else {
                    Logger2.log("CollectNetworkJobsImpl", "apm biz trace summary not open");
                }
            } else {
                Logger2.log("CollectNetworkJobsImpl", "apm switch not open");
            }
        }
    }

    /**
     * Sends a whole list as one PribeNoJob and builds the summary from the list's last element
     * only. For a list of three maps, the element at index 2 fills the summary.
     */
    public final void submitBatch(ArrayList<HashMap<String, Object>> list) {
        if (jobManager != null) {
            if (ApmConfig.started && ApmConfig.sdkEnabled) {

                //获取全局的管家，并创建具体的工作 Job
                if (ApmConfig.netEnabled) {
                    NetworkJobExecutor jobExecutor = JobManager.pribeNoExecutor;
                    PribeNoJob job = new PribeNoJob();
                    ArrayList perfData = new ArrayList<>();
                    job.payload = perfData;
                    if (list.size() > 0) {
                        if (ApmConfig.extras != null) {
                            // Null items are skipped when extras are merged but stay in the
                            // payload, because addAll copies the list unchanged.
                            for (HashMap<String, Object> item : list) {
                                if (item == null) {
                                    continue ;
                                } else {
                                    item.putAll(ApmConfig.extras);
                                }
                            }
                        }
                        perfData.addAll(list);
                    } else {
                        Logger2.log("PribeNoJob", "PribeNoJob, biz trace data null or size == 0 !!!");
                    }
                    jobExecutor.execute(job);
                } else {
                    Logger2.log("CollectNetworkJobsImpl", "apm biz trace monitor switch : " + ApmConfig.netEnabled);
                }

                if (ApmConfig.leakEnabled) {
                    NetworkJobExecutor jobExecutor = JobManager.summaryExecutor;
                    PribeNoSummaryJob job = new PribeNoSummaryJob();
                    job.summary = new HashMap<>();
                    // An empty list sends a summary job with an empty summary map.
                    if (list.size() > 0) {
                        //只取最后一个
                        job.fillSummary(list.get(list.size()-1));
                    }
                    jobExecutor.execute(job);
                } else {
                    Logger2.log("CollectNetworkJobsImpl", "apm biz trace summary not open");
                }
            } else {
                Logger2.log("CollectNetworkJobsImpl", "apm switch not open");
            }
        }
    }
}
