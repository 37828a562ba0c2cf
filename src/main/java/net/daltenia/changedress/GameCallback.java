package net.daltenia.changedress;

public interface GameCallback {
    void dispatch(int message, Object param);

    Object getDeviceId2();

    void startAlipay(String tradeInfo);
}
