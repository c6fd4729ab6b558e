/*
 * Loads every stored download record into the task result. It logs, before and after the read,
 * whether the content provider's static database is non-null, so the two log lines show that state
 * around the query.
 */
package com.iqiyi.video.download.database;

import com.iqiyi.video.download.database.task.AbstractDBTask;
import com.iqiyi.video.download.monitor.DownloadInfoMonitor;

import java.util.List;

import org.velreren.basecore.db.QiyiContentProvider;
import org.velreren.video.module.download.exbean.DownloadObject;

public class DBTaskGetDownloadList extends AbstractDBTask<List<DownloadObject>> {

	public DBTaskGetDownloadList(final DBCallback callback) {
		super(callback);
	}
	
	@Override
	public final void execute() {
		DownloadInfoMonitor.logMessage("Download db prefix init status: "
				+ (QiyiContentProvider.database != null));
		final IDownloadDatabase database = DownloadDatabaseHolder.getInstance().getDownloadDatabase();
		// Stores the list in the inherited result field exactly as the database returns it,
		// including null or empty.
		result = database.getDownloadRecordByAll();
		DownloadInfoMonitor.logMessage("Download db suffix init status: "
				+ (QiyiContentProvider.database != null));
	}

}
