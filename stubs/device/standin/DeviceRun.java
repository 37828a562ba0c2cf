// The start: runs the device stand-in in a Robolectric sandbox.
package standin;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the device stand-in (Device) inside a Robolectric sandbox, reading commands from
 * the file named by -Ddevice.commands, or from standard input when it is "-" or unset.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRun {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("device.commands", args[0]);
        Result r = new JUnitCore().run(Request.method(DeviceRun.class, "run"));
        r.getFailures().forEach(f -> System.out.println("[device failed] " + f.getTrace()));
        System.out.flush();
        // ends the JVM whatever threads the app left running
        Runtime.getRuntime().halt(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String source = System.getProperty("device.commands", "-");
        InputStream in = source.equals("-") ? System.in : new FileInputStream(source);
        Device device = new Device();
        device.run(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        device.print("[end]");
    }
}
