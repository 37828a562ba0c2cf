/*
 * Android host that builds the libGDX game with a PaymentBridge as its callback, reports pause and
 * resume to two stats services, and posts message 0 to UpdateHandler to start an update check. It
 * also shows the result of a payment activity. On success it adds the static payAmount to the
 * diamond count; PaymentHandler sets that amount before a UnionPay payment starts.
 */
package net.daltenia.changedress;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.baidu.mobstat.StatService;
import com.stats.StatAgent;

import net.daltenia.changedress.data.GameData;

public class MainActivity extends AndroidApplication {
    public static MainActivity instance = null;

    //更新检测相关参数
    private int serverId = 15;
    private int appVersion = 2;
    private int channelId = 90026;
    /**
     * Field initializers run in textual order, so serverId, appVersion and channelId must stay
     * above this line; the query then ends in sid=15&appver=2&channel=90026.
     */
    final String updateUrl = "http://update.example/index.php?r=android/update&sid=" + serverId + "&appver=" + appVersion + "&channel=" + channelId;
    Handler updateHandler = new UpdateHandler(this);

    public static int payAmount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // requestCode and resultCode are not checked; any returned Intent is read for its
            // pay_result extra.
            String result = data.getExtras().getString("pay_result");

            String title = "支付结果通知";
            String message = "";
            if (result.equalsIgnoreCase("success")) {
                message = "支付成功!" + "获得" + payAmount + "钻石";
                // For example, a payAmount of 60 with 100 diamonds leaves 160.
                GameData.getInstance().setDiamonds(GameData.getInstance().getDiamonds() + payAmount);
            } else if (result.equalsIgnoreCase("fail")) {
                message = "支付失败!";
            } else if (result.equalsIgnoreCase("cancel")) {
                message = "用户取消了支付";
            }

            // A result other than the three strings still shows the dialog, with an empty message.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        StatAgent.init(this, "YOUR_MM_APP_ID", "MM9025");
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

        ChangeDressGame game = new ChangeDressGame(new PaymentBridge());
        View gameView = initializeForView(game, cfg);
        RelativeLayout layout = new RelativeLayout(this);
        layout.addView(gameView);
        setContentView(layout);

        //主动检测是否有更新
        updateHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatAgent.onResume(this);
        StatService.onResume(this);
    }

    /**
     * 直接支付回话框
     *
     * @param money 支付金额
     */
    public static void order(int money) {
        // purchase and billing stay null until PaymentBridge.initPurchase has run.
        PaymentBridge.purchase.order(instance, PaymentBridge.appCode, money, PaymentBridge.billing);
    }
}
