package standin;

import static org.junit.Assert.*;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.daltenia.changedress.util.StringUtils;

import org.junit.Test;

public class PayServerTest {
    private String order(String verify) throws Exception {
        StandInServer.start();
        URL url = new URL("http://203.0.113.10:8080/pay/?r=Pay/Order&deviceid=860001&game=zhaocha&productid=1&nums=5.000000&verify=" + verify);
        return new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void ordersOnlyWithTheRightVerify() throws Exception {
        String good = order(StringUtils.md5Hex("860001zhaocha"));
        assertTrue(good, good.startsWith("{\"ret\":0,\"sign\":\"out_trade_no=zhaocha-860001-"));
        assertTrue(good, good.contains("&total_fee=5&"));
        assertFalse(order("0000").startsWith("{\"ret\":0"));
    }
}
