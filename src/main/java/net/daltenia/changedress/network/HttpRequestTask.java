package net.daltenia.changedress.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Runs one HTTP request on its own thread. It follows 301/302 itself, carries cookies between hops
 * and reports to the listener once at the end.
 */
public final class HttpRequestTask implements Runnable {
	private String url;
	private boolean cancelled = false;
	private ResponseListener listener;
	private Thread thread;
	private long delayMillis = 0;
	private int callbackTag = 0;

	private String proxyHost = "10.0.0.172";

	private String requestTag = "HttpRequest";

	private boolean useProxy = false;

	private List cookies;
	private List previousCookies;

	private String requestMethod = "GET";
	private String postBody;

	private Hashtable requestHeaders = new Hashtable();

	private HttpRequestTask(String url, ResponseListener listener) {
		this.url = url;
		this.listener = listener;
	}

	/**
	 * The listener receives callbackTag as its tag argument, so results from this constructor
	 * carry tag 1.
	 */
	public HttpRequestTask(String url, ResponseListener listener, byte marker) {
		this(url, listener);
		this.callbackTag = 1;
	}

	/**
	 * Turns "&amp;" back into "&". In proxy mode it swaps the host for proxyHost, drops ":port"
	 * and sends the real host[:port] in X-Online-Host. Returns null if the URL cannot be parsed or
	 * opened.
	 */
	private HttpURLConnection openConnection(String spec) {
		HttpURLConnection httpConnection = null;
		try {
			spec = spec.replace("&amp;", "&");
			URL url = new URL(spec);

			if (useProxy) {
				String host = url.getHost();
				int port = url.getPort();

				spec = spec.replace(host, proxyHost);
				if (port > 0) {
					spec = spec.replace(":" + port, "");
				}
				httpConnection = (HttpURLConnection) (new URL(spec))
						.openConnection();

				if (port > 0) {
					httpConnection.setRequestProperty("X-Online-Host", host
							+ ":" + port);
				} else {
					httpConnection.setRequestProperty("X-Online-Host", host);
				}
			} else {
				httpConnection = (HttpURLConnection) url.openConnection();
			}
		} catch (Exception e) {
			e.printStackTrace();
			httpConnection = null;
		}
		return httpConnection;
	}

	public final void start() {
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public final void run() {
		HttpURLConnection httpConnection = null;
		int responseCode = 0;
		String response = null;
		// Set once the same URL has been fetched again for "must-revalidate".
		boolean revalidated = false;
		// Each pass is one request. A continue inside the try still runs the finally block, so the
		// previous connection is disconnected before the next hop.
		while (true) {
			try {
				// The delay applies before every pass, including redirects and revalidation
				// repeats.
				if (this.delayMillis > 0) {
					Thread.sleep(this.delayMillis);
				}

				httpConnection = openConnection(url);

				// On failure, flip proxy mode and try once more. If that also returns null,
				// setConnectTimeout throws and the catch below reports the failure.
				if (httpConnection == null) {
					useProxy = !useProxy;
					httpConnection = openConnection(url);
				}

				// Only the connect phase is limited to 15 s; no read timeout is set.
				httpConnection.setConnectTimeout(15000);

				// Redirects are handled by the loop so cookies and Referer can be updated between
				// hops.
				httpConnection.setInstanceFollowRedirects(false);

				httpConnection.addRequestProperty("User-Agent", "");
				httpConnection.addRequestProperty("Accept", "*/*");

				// Cookies saved from the previous response in this loop are sent as separate
				// Cookie headers.
				if (cookies != null) {
					int cookieCount = cookies.size();
					for (int idx = 0; idx < cookieCount; idx++) {
						httpConnection.addRequestProperty("Cookie",
								(String) cookies.get(idx));
					}
				}

				if (requestHeaders != null) {
					Enumeration keys = requestHeaders.keys();
					while (keys.hasMoreElements()) {
						String key = (String) keys.nextElement();
						String v = (String) requestHeaders.get(key);
						httpConnection.addRequestProperty(key, v);
					}
				}

				if ("POST".equals(requestMethod)) {
					httpConnection.setRequestMethod("POST");
					// A null or empty body sends a POST with no output stream opened.
					if (postBody != null && !"".equals(postBody)) {
						httpConnection.setDoOutput(true);
						OutputStream os = httpConnection
								.getOutputStream();
						os.write(postBody.getBytes());
						os.flush();
						os.close();
					}
				} else {
					httpConnection.setRequestMethod("GET");
				}

				// This call sends the request; everything above only configures it.
				responseCode = httpConnection.getResponseCode();
				System.out.println("responseCode=="+responseCode);

				Map<String, List<String>> headerFields = httpConnection
						.getHeaderFields();

				// The key is matched in any case. The new list replaces the old cookies rather
				// than merging with them.
				if (httpConnection.getHeaderField("set-cookie") != null) {
					previousCookies = cookies;
					for (String key : headerFields.keySet()) if ("set-cookie".equalsIgnoreCase(key)) cookies = headerFields.get(key);
				}

				// Only 301 and 302 are followed. Other 3xx codes fall through with a null
				// response.
				if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
						|| responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
					String headerField = httpConnection
							.getHeaderField("Location");
					if (headerField == null || headerField.equals("")) {
						headerField = httpConnection
								.getHeaderField("location");
					}
					// The Referer sent on the next hop is the URL that issued the redirect.
					String referrer = this.url;
					if (requestHeaders.containsKey("Referer")) {
						requestHeaders.remove("Referer");
					}
					requestHeaders.put("Referer", referrer);
					// A relative Location is resolved against the URL that issued the redirect.
					// If neither Location spelling is present, url becomes null. The next pass
					// then fails in openConnection and ends in the catch block.
					if (headerField != null) {
						headerField = new URL(new URL(this.url), headerField).toString();
					}
					url = headerField;
					// follow the redirect with a new request
					continue;
				}

				InputStream is1 = null;

				byte[] buff = new byte[128];

				if (responseCode == HttpURLConnection.HTTP_OK) {
					is1 = httpConnection.getInputStream();

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int len;
					while ((len = is1.read(buff)) != -1) {
						bos.write(buff, 0, len);
					}
					is1.close();
					is1 = null;

					// The charset is the Content-Type header's charset parameter.
					String contentType = httpConnection.getContentType();
					int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
					String charset = at == -1 ? null : contentType.substring(at + 8).split(";")[0].trim();
					if (charset == null)
						charset = "UTF-8";
					// An unknown charset name throws here and is reported through the catch block.
					response = new String(bos.toByteArray(), charset);
					bos.close();

					// A body containing "must-revalidate" anywhere causes the same URL to be
					// fetched again, once.
					if (!revalidated && response.indexOf("must-revalidate") != -1) {
						revalidated = true;
						if (httpConnection != null) {
							httpConnection.disconnect();
						}
						// request the same address again
						continue;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On any exception the response is the exception message, which may be null.
				// responseCode keeps the last value set, 0 if no response arrived.
				response = e.getMessage();
			} finally {
				try {
					if (httpConnection != null) {
						httpConnection.disconnect();
					}
				} catch (Exception e) {
				}
			}
			break;
		}

		// Called on the worker thread, not the UI thread.
		if (this.listener != null && !cancelled) {
			this.listener.onResult(responseCode, response, this.callbackTag);
		}
	}
}
