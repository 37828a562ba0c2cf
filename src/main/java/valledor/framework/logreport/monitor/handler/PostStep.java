/*
 * Advances the batch after each acknowledged upload. While index is inside the list, it waits two
 * seconds on the calling thread, loads the record at index into currentRecord and crashInfo, posts
 * a DeferredSend to the handler and advances index. Once index reaches the end, it resets the
 * cursor, flushes errorIds to RecordStore, clears busy and calls postData again if records remain.
 */
package valledor.framework.logreport.monitor.handler;

import android.util.Log;

import java.util.List;

import valledor.framework.logreport.monitor.model.CrashRecord;
import valledor.framework.logreport.monitor.store.RecordStore;

final class PostStep implements ReportStep {
	final LogreportHandler owner;
	private final List records;

	PostStep(LogreportHandler owner, List records) {
		this.owner = owner;
		this.records = records;
	}

	public final void execute() {
		Log.e("LogreportHandler", "add post  -- " + this.owner.index);
		if (this.owner.index >= records.size()) {
			this.owner.httpTask = null;
			this.owner.index = 0;
			this.owner.pendingCount = 0;
			if (this.owner.errorIds.size() > 0) {
				Log.e("LogreportHandler",
						"-->:updateErrorIdList:" + String.valueOf(this.owner.errorIds));
				RecordStore.getInstance(owner).updateErrorIds((Integer[]) this.owner.errorIds.toArray(new Integer[0]));
			}
			this.owner.errorIds.clear();

			List list = RecordStore.getInstance(owner).queryAll();
			int listsize = list.size();
			Log.e("LogreportHandler", "Left list size -->" + list.size());
			this.owner.busy = false;
			if (listsize != 0) {
				this.owner.postData();
			}

		} else {
			try {
				Thread.sleep(2000L); // 上传延时2S
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.owner.currentRecord = ((CrashRecord) records
					.get(this.owner.index));
			this.owner.crashInfo = this.owner.currentRecord.getCrashInfo();

			// 清理掉日志
			this.owner.currentRecord.setCrashInfo("");
			this.owner.handler.post(new DeferredSend(owner));
			this.owner.index += 1;
		}
	}
}
