/*
 * Completes a parsed crash record with the collected crash text and the timestamp from its
 * TimeInfo, stores it through RecordStore, then asks the owning LogreportHandler to start
 * uploading. The record is stored before postData is called because postData reads the pending
 * list back from the store, so the new record is part of that batch.
 */
package valledor.framework.logreport.monitor.handler;

import android.util.Log;

import valledor.framework.logreport.monitor.model.CrashRecord;
import valledor.framework.logreport.monitor.report.CrashTask;
import valledor.framework.logreport.monitor.report.TimeInfo;
import valledor.framework.logreport.monitor.store.RecordStore;

final class CrashSaver extends CrashTask {

	final LogreportHandler owner;
	private final CrashRecord record;
	private final TimeInfo timeInfo;

	CrashSaver(LogreportHandler owner, String timeStamp,
			CrashRecord record, TimeInfo timeInfo) {
		super(timeStamp);
		this.owner = owner;
		this.record = record;
		this.timeInfo = timeInfo;
	}

	@Override
	public final void saveCrash(String crashInfo) {
		Log.v("LogreportHandler", "collecting crash info to DB");
		this.record.setCrashInfo(crashInfo);

		this.record.setTimeStamp(this.timeInfo.timeStamp);

		// 保存实时的数据到数据库；
		RecordStore.getInstance(this.owner).insert(this.record);

		Log.v("LogreportHandler", "enter ACTION_CRASH_ERROR send");
		this.owner.postData();
		Log.v("LogreportHandler", "leave ACTION_CRASH_ERROR send");
	}
}
