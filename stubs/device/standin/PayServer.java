/*
 * Stand-in for the pay server (http://203.0.113.10:8080/pay/): "Pay/Order" answers ret 0 and the
 * order's sign (order id and amount) when verify equals md5(deviceid + game), a non-zero ret
 * otherwise; "Pay/Wap" is a plain web-pay page that takes no payment.
 */
package standin;

import net.daltenia.changedress.util.StringUtils;

final class PayServer {
    private static int orders;

    static void register(StandInServer server) {
        server.route("203.0.113.10/pay/", (method, uri, body) -> {
            String r = StandInServer.param(uri, "r");
            if (r.equals("Pay/Wap")) {
                return new StandInServer.Reply(200, "<html><body>网页支付：未支付</body></html>")
                        .header("Content-Type", "text/html; charset=utf-8");
            }
            if (!r.equals("Pay/Order")) {
                return new StandInServer.Reply(200, "{\"ret\":404,\"msg\":\"no such action\"}");
            }
            String device = StandInServer.param(uri, "deviceid");
            String game = StandInServer.param(uri, "game");
            if (device.isEmpty() || !StandInServer.param(uri, "verify").equals(StringUtils.md5Hex(device + game))) {
                return new StandInServer.Reply(200, "{\"ret\":1,\"msg\":\"verify failed\"}");
            }
            int amount;
            try {
                amount = (int) Float.parseFloat(StandInServer.param(uri, "nums"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount < 1) {
                return new StandInServer.Reply(200, "{\"ret\":2,\"msg\":\"bad amount\"}");
            }
            String order = game + "-" + device + "-" + (++orders);
            String sign = "out_trade_no=" + order + "&total_fee=" + amount + "&sign=" + StringUtils.md5Hex(order + amount);
            return new StandInServer.Reply(200, "{\"ret\":0,\"sign\":\"" + sign + "\"}");
        });
    }
}
