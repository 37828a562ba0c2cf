/*
 * Stand-in for the SAF crash report's gathering thread: reads the error lines of this process from
 * the device log (logcat) and hands them to saveCrash.
 */
package valledor.framework.logreport.monitor.report;

import android.os.Process;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class CrashTask extends Thread {
	/** 异常发生的时间戳 */
	protected final String timeStamp;

	public CrashTask(String timeStamp) {
		super("CrashTask-" + timeStamp);
		this.timeStamp = timeStamp;
	}

	public abstract void saveCrash(String crashInfo);

	public void run() {
		saveCrash(collect());
	}

	/** 本进程的错误日志（logcat -v threadtime：日期 时间 pid tid 级别 内容） */
	private String collect() {
		String pid = String.valueOf(Process.myPid());
		StringBuilder text = new StringBuilder();
		try {
			java.lang.Process logcat = Runtime.getRuntime().exec(
					new String[] { "logcat", "-d", "-v", "threadtime" });
			BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.trim().split("\\s+", 6);
				if (f.length == 6 && f[2].equals(pid) && f[4].equals("E")) {
					text.append(line).append('\n');
				}
			}
			in.close();
		} catch (IOException e) {
			Log.w("CrashTask", "no device log", e);
			text.append("device log unavailable: ").append(e.getMessage());
		}
		return text.toString();
	}
}
