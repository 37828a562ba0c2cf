/*
 * Stand-in for the SAF framework's plugin table (China Mobile's billing framework): the installed
 * plugins in the SQLite database "saf_plugins.db", one row per plugin id.
 */
package valledor.framework.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import valledor.framework.util.Logger;

public class PluginDao extends SQLiteOpenHelper {
    private static final Logger logger = Logger.getLogger("PluginDao");

    private PluginDao(Context context) {
        super(context, "saf_plugins.db", null, 1);
    }

    public static PluginDao getInstance(Context context) {
        return new PluginDao(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE plugins (id TEXT PRIMARY KEY, package TEXT, name TEXT, version_code INTEGER,"
                + " version_name TEXT, required INTEGER, description TEXT, apk_path TEXT, md5 TEXT, size INTEGER, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void savePlugin(String id, String packageName, String name, int versionCode, String versionName,
            int required, String description, String apkPath, String md5, long size, String url) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO plugins VALUES (?,?,?,?,?,?,?,?,?,?,?)", new Object[] {
                id, packageName, name, versionCode, versionName, required, description, apkPath, md5, size, url });
        logger.info("saved plugin: " + id + ", " + packageName + ", version " + versionCode + ", " + apkPath
                + ", " + size + " bytes, md5 " + md5 + ", " + url);
    }
}
