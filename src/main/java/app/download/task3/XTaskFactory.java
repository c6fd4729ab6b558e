/*
 * Factory that creates a task executor from a task type string.
 */
package app.download.task3;

import app.download.task2.BaseTaskExecutor;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * 任务生产工厂
 */
public interface XTaskFactory<B extends XTaskBean> {

    BaseTaskExecutor createTask(String taskType);
}
