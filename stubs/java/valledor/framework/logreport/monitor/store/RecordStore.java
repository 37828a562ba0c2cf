/*
 * Stand-in for the SAF crash report's store: the crash records in SQLite, with a sent flag; values
 * go in as parameters.
 */
package valledor.framework.logreport.monitor.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import valledor.framework.logreport.monitor.model.CrashRecord;

public final class RecordStore extends SQLiteOpenHelper {
	private static final String TABLE = "crash_record";
	private static final String[] COLUMNS = { "_id", "app_id", "time_stamp", "error_type", "crash_info" };
	private static RecordStore instance;
	private final Context context;

	private RecordStore(Context context) {
		super(context, "logreport.db", null, 1);
		this.context = context;
	}

	public static synchronized RecordStore getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new RecordStore(app);
		}
		return instance;
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT,"
				+ " time_stamp TEXT, error_type TEXT, crash_info TEXT, sent INTEGER NOT NULL DEFAULT 0)");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void insert(CrashRecord record) {
		ContentValues values = new ContentValues();
		values.put("app_id", record.getAppId());
		values.put("time_stamp", record.getTimeStamp());
		values.put("error_type", record.getErrorType());
		values.put("crash_info", record.getCrashInfo());
		long id = getWritableDatabase().insert(TABLE, null, values);
		record.setId(String.valueOf(id));
	}

	/** 未上报的记录，按保存的先后 */
	public synchronized List<CrashRecord> queryAll() {
		List<CrashRecord> list = new ArrayList<CrashRecord>();
		Cursor c = getReadableDatabase().query(TABLE, COLUMNS, "sent = ?", new String[] { "0" },
				null, null, "_id");
		try {
			while (c.moveToNext()) {
				CrashRecord record = new CrashRecord();
				record.setId(String.valueOf(c.getInt(0)));
				record.setAppId(c.getString(1));
				record.setTimeStamp(c.getString(2));
				record.setErrorType(c.getString(3));
				record.setCrashInfo(c.getString(4));
				list.add(record);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** 标记一条已上报 */
	public synchronized void updateById(Integer id) {
		ContentValues values = new ContentValues();
		values.put("sent", 1);
		getWritableDatabase().update(TABLE, values, "_id = ?", new String[] { String.valueOf(id) });
	}

	/** 标记多条已上报 */
	public synchronized void updateErrorIds(Integer[] ids) {
		for (Integer id : ids) {
			updateById(id);
		}
	}
}
