/*
 * Calls the game makes into the platform; PaymentBridge implements them on Android.
 */
package net.daltenia.changedress;

public interface GameCallback {
    void dispatch(int message, Object param);

    Object getDeviceId();

    void startAlipay(String tradeInfo);
}
