// Stand-in for KJFrame's HttpCallBack; KJHttp calls it on the main thread.
package org.kymjs.kjframe.http;

public abstract class HttpCallBack {
	public void onLoading(long count, long current) {
	}

	public void onSuccess(byte[] t) {
		onSuccess(t == null ? null : new String(t, java.nio.charset.StandardCharsets.UTF_8));
	}

	public void onSuccess(String t) {
	}

	public void onFailure(int errorNo, String strMsg) {
	}

	public void onFinish() {
	}
}
