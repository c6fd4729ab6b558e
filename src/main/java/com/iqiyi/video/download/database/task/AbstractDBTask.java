/*
 * Base for a database job: a subclass sets result in execute(), then callBack or callBackTimeout
 * notifies the callback at most once, because each clears it under the object's lock.
 */
package com.iqiyi.video.download.database.task;

public abstract class AbstractDBTask<T>
{

	public Object result;
	public DBCallback callback;
	public interface DBCallback 
	{
		void callBack(int what , Object data);
	}
	
	public AbstractDBTask(DBCallback callback)
	{
		this.callback = callback;
	}
	
	public abstract void execute();
	
	public synchronized void callBack() 
	{
		if(callback!=null)
		{
			callback.callBack(0 ,result);
			callback = null;
		}
	}
	
	public synchronized void callBackTimeout()
	{
		if(callback!=null)
		{
			callback.callBack(-1 , null);
			callback = null;
		}
	}

	
	public void process() 
	{
		execute();
	}
	
	
}
