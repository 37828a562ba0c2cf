/*
 * Receives a request's status code, its response body or error message, and its tag.
 */
package net.daltenia.changedress.network;

public interface ResponseListener {
	public void onResult(int statusCode, String response, int tag);
}
