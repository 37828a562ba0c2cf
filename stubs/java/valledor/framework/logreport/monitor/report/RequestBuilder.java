/*
 * Stand-in for the SAF device log's request writer: a JSON object of named parts, each part's
 * public fields under their capitalised names, so the head holds "CrashLog":"[]" where
 * LogreportHandler puts the crash.
 */
package valledor.framework.logreport.monitor.report;

import java.lang.reflect.Field;

import org.json.JSONObject;

public final class RequestBuilder {
	private final JSONObject request = new JSONObject();

	public RequestBuilder add(String name, Object part) {
		try {
			JSONObject json = new JSONObject();
			for (Field field : part.getClass().getFields()) {
				String key = field.getName();
				Object value = field.get(part);
				json.put(Character.toUpperCase(key.charAt(0)) + key.substring(1),
						value != null ? value : "");
			}
			request.put(name, json);
		} catch (Exception e) {
			throw new IllegalArgumentException(name, e);
		}
		return this;
	}

	public String build() {
		return request.toString();
	}
}
