/*
 * Wraps one AsyncDBTaskQueue: init starts its worker thread and catches the exception a repeated
 * start throws, while addDBTask forwards tasks, optionally with a timeout delay in milliseconds.
 */
package com.iqiyi.video.download.database.task;

import app.zaldaza.ExceptionUtils2;

public class DBRequestController
{
	public final AsyncDBTaskQueue queue = new AsyncDBTaskQueue();

	public void init()
	{
		try
		{
			if(queue != null)
			{
				queue.start();
			}
		} catch (IllegalThreadStateException e) {
			ExceptionUtils2.handleException(e);
		}

	}

	public void addDBTask(AbstractDBTask abstractDBTask)
	{
		if(queue != null)
		{
			queue.addTask(abstractDBTask);
		}
	}
	
	public void addDBTask(AbstractDBTask abstractDBTask,int delayTime){
		if(queue != null){
			queue.addTask(abstractDBTask,delayTime);
		}
		
	}




}
