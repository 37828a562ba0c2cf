/*
 * Stand-in for China Mobile MM billing's listener: the callbacks com.prisavia.PurchaseListener
 * implements and the result codes the app and the stand-ins use.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    int INIT_OK = 100;        // 初始化成功
    int QUERY_OK = 101;       // 查询: 已订购
    int ORDER_OK = 102;       // 订购成功
    int ORDER_OK_AGAIN = 104; // 已订购, 不重复计费
    int BILL_CANCEL = 401;    // 未付费
    int NOT_ORDERED = 402;    // 未订购该商品

    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();

    void onBillingFinish(int code, HashMap out);

    void onInitFinish(int code);

    void onQueryFinish(int code, HashMap out);

    void onUnsubscribeFinish(int code);
}
