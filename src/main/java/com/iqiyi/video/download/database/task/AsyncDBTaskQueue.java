/*
 * Runs queued database tasks one at a time on its own worker thread, then reports each one on the
 * handler's thread. addTask appends a task and wakes the worker. The timed variant also posts a
 * timeout message, so whichever of the finish and timeout messages the handler sees first calls
 * the task's callback, and the other finds it cleared.
 */
package com.iqiyi.video.download.database.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.video.download.monitor.DownloadInfoMonitor;

import java.util.LinkedList;

public class AsyncDBTaskQueue extends Thread{
	
	public final LinkedList taskQueue = new LinkedList();
	public boolean stopped = false;

	// what 1: task finished, what 2: task timed out
	@SuppressLint("HandlerLeak")
    public final static Handler handler = new Handler() 
    {
		 
		@Override
		public final void handleMessage(Message msg) 
		{	
			int what = msg.what ; 
			switch (what) 
			{
				case 1:
				{
					((AbstractDBTask) msg.obj).callBack();
					break;
				}
				
				case 2:
				{
					((AbstractDBTask) msg.obj).callBackTimeout();
					break;
				}
			}			
        }
	};
	
	public AsyncDBTaskQueue(){
		super("AsyncDBTaskQueue");
	}
	
	public void stopRun(){
		if(this.isAlive())
		{
			stopped = true;
			stop();
		}
	}
	
	public void addTask(final AbstractDBTask task){
		synchronized (taskQueue) {
			taskQueue.offer(task);
			taskQueue.notifyAll();
		}
	}
	
	public void addTask(final AbstractDBTask task, int delayTime){
		synchronized (taskQueue) {
			taskQueue.offer(task);
			taskQueue.notifyAll();
		
			Message msgMessage = handler.obtainMessage(2 , task);
			handler.sendMessageDelayed(msgMessage, delayTime);
			
		}
	}

	@Override
	public void run() {
		
		try
		{
			AbstractDBTask task;
			while (!stopped) {
				synchronized (taskQueue) {
						if (taskQueue.isEmpty()) {
								// Looping back rechecks the queue after waking, so a spurious
								// wakeup never polls an empty queue.
								taskQueue.wait();
								continue;
						} else {
								task = (AbstractDBTask) taskQueue.poll();					
							} 
						} 		
					// Runs outside the lock, so producers can keep adding while a task executes.
					task.process(); 
					// Drops any pending timeout before posting completion. If the timeout already
					// fired, it has cleared the callback and the completion does nothing.
					handler.removeMessages(2, task);
					Message msgMessage = handler.obtainMessage(1 , task);
					handler.sendMessage(msgMessage);
				}
		}catch (InterruptedException e) {
			ExceptionUtils2.handleException(e);
			Thread.currentThread().interrupt();
			DownloadInfoMonitor.logMessage("Download db AsyncDBTaskQueue InterruptedException: "+e);
		}
	}

}
