/*
 * Starts an update check when it receives message 0, building an UpdateChecker with the app name
 * and checking the activity's updateUrl; other codes are ignored. MainActivity.instance and
 * activity are the same object once onCreate, which posts the message, has run.
 */
package net.daltenia.changedress;

import android.os.Handler;
import android.os.Message;

import com.example.downnewversion.UpdateChecker;

/**
 * 升级处理器类
 */
final class UpdateHandler extends Handler {
    /**
     * 活动实例
     */
    final MainActivity activity;

    UpdateHandler(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                new UpdateChecker(MainActivity.instance,
                        this.activity.getString(R.string.app_name))
                        .check(this.activity.updateUrl);
                System.out.println("检查是否需要更新");
                break;
            default:
                break;
        }
    }
}
