/*
 * Decides after each post whether the batch goes on. Only the exact reply "result: OK" counts as
 * success: the record's id is added to errorIds and marked through updateById, and runNext
 * continues while index is between 1 and pendingCount. A null reply, any other reply, or onFailure
 * steps index back by one and clears busy, so the next postData resends that record.
 */
package valledor.framework.logreport.monitor.handler;

import android.util.Log;

import valledor.framework.logreport.monitor.store.RecordStore;
import valledor.framework.logreport.monitor.http.HttpCallback;

final class ReportCallback implements HttpCallback {
	final LogreportHandler owner;

	ReportCallback(LogreportHandler owner) {
		this.owner = owner;
	}

	public final void onSuccess(String result) {
		Log.e("LogreportHandler", " <---> " + result);

		try {
			// 只要有一条失败，后续的都停止
			if (result == null) {
				Log.v("LogreportHandler", "no response result");
				this.owner.index -= 1;
				this.owner.busy = false;
				return;
			}

			boolean isSuccess = result.equals("result: OK");
			if (isSuccess) {
				Log.e("LogreportHandler", "onResponse --> Success");
				if (this.owner.currentRecord == null) {
					Log.e("LogreportHandler", "updateMeiById return ;");
				} else {
					String id = this.owner.currentRecord.getId();
					Log.e("LogreportHandler", "updateMeiById -->" + id);
					if ((id != null) && (!id.equals(""))) {
						int iId = Integer.parseInt(id);
						this.owner.errorIds.add(Integer.valueOf(iId));
						RecordStore.getInstance(owner).updateById(Integer.valueOf(iId));
					}
				}

				if ((this.owner.index > 0)
						&& (this.owner.index <= this.owner.pendingCount)) {
					this.owner.runNext();
				} else {
					this.owner.busy = false;
				}
			} else {
				// 失败，不继续发了
				Log.e("LogreportHandler", "onResponse --> Failure");
				this.owner.index -= 1;
				this.owner.busy = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.owner.busy = false;
		}

	}

	@Override
	public void onFailure(String msg) {
		Log.e("LogreportHandler", "msg --> " + msg);
		// 失败，不继续发了（继续会一直重发同一条）
		this.owner.index -= 1;
		this.owner.busy = false;
	}
}
