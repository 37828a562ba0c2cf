/*
 * Receives a post's outcome: the first response line, or an error message.
 */
package valledor.framework.logreport.monitor.http;

public interface HttpCallback {

	public void onSuccess(String content);

	public void onFailure(String msg);
}
