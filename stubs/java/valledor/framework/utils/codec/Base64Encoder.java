/*
 * Stand-in for the SAF framework's Base64 encoder: standard Base64 on one line, the devlog
 * protocol's encoding.
 */
package valledor.framework.utils.codec;

import android.util.Base64;

public final class Base64Encoder {
	private Base64Encoder() {
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
