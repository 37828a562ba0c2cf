/*
 * Sends a string body as an HTTP POST on a new thread and reports the outcome to an HttpCallback.
 * start spawns the thread that executes run, which opens the connection, writes the body, reads
 * one response line and passes it to onSuccess. Any exception instead passes its message to
 * onFailure. Either way the callback runs on that worker thread, not the caller's.
 */
package valledor.framework.logreport.monitor.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public final class HttpPostTask implements Runnable {
	private String body;
	private String url;
	private boolean started = false;
	private boolean useGzip = false;
	private boolean useProxy = false;
	private HttpCallback callback;
	public String tag = "HttpTask";
	private String proxyHost = "proxy.cmcc";
	private int proxyPort = 8080;

	public HttpPostTask() {
	}

	public HttpPostTask(String url, String body, HttpCallback callback) {
		this.url = url;
		this.body = body;
		this.callback = callback;
	}


	public final void start() {
		Thread thread = new Thread(this);
		thread.start();
	}

	public final void run() {

		HttpURLConnection con = null;
		try {

			URL url = new URL(this.url);

			if (useProxy) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.proxyHost, proxyPort));

				con = (HttpURLConnection) url.openConnection(proxy);

			} else {
				con = (HttpURLConnection) url.openConnection();

			}

			// 设置是否从httpUrlConnection读入，默认情况下是true
			con.setDoInput(true);
			// 设置是否向httpURLConnection输出
			con.setDoOutput(true);
			// Post请求不能使用缓存
			con.setRequestMethod("POST");
			con.setUseCaches(false);

			con.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
			con.setRequestProperty("Charset", "UTF-8");

			// 设置超时时间
			con.setConnectTimeout(50000);
			con.setReadTimeout(50000);
			// 连接
			con.connect();

			OutputStream out = con.getOutputStream();
			// getBytes() encodes with the platform default charset.
			out.write(body.getBytes());
			out.flush();
			out.close();

			InputStream in;
			if (useGzip) {
				in = new GZIPInputStream(con.getInputStream());
			} else {
				in = con.getInputStream();
			}
			
			BufferedReader dis = new BufferedReader(new InputStreamReader(in));
			// Only the first response line is read; an empty body gives null, which onSuccess
			// receives.
			String line = dis.readLine();

			Log.e(tag, "line:" + line);
			dis.close();

			if (callback != null) {
				callback.onSuccess(line);
			}

		} catch (Exception e) {
			if (callback != null) {
				callback.onFailure(e.getMessage());
			}
			e.printStackTrace();
		} finally {
			// Runs on both paths, after the callback has returned.
			if (con != null) {
				con.disconnect();
			}
		}

	}
}
