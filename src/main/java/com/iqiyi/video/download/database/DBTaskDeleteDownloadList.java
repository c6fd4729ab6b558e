/*
 * Deletes a batch of download records as a database task. The constructor snapshots the caller's
 * list, and execute passes that snapshot to the shared database, leaving the Void result unset.
 */
package com.iqiyi.video.download.database;

import com.iqiyi.video.download.database.task.AbstractDBTask;

import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.download.exbean.DownloadObject;

public class DBTaskDeleteDownloadList extends AbstractDBTask<Void> {

	public final ArrayList<DownloadObject> downloadObjects;

	public DBTaskDeleteDownloadList(final List<DownloadObject> downloadObjects, final DBCallback callback) {
		super(callback);
		// Because the list is copied, later changes to the caller's list do not change what
		// execute deletes. A null list throws NullPointerException here.
		this.downloadObjects = new ArrayList<DownloadObject>(downloadObjects);
	}
	
	@Override
	public final void execute() {
		final IDownloadDatabase db = DownloadDatabaseHolder.getInstance().getDownloadDatabase();
		db.deleteDownloadRecordByAlbumIdAndTvId(downloadObjects);
	}

}
