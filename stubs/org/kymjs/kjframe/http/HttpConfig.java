// Stand-in for KJFrame's HttpConfig. No response cache is kept, so cacheTime is only a setting.
package org.kymjs.kjframe.http;

public class HttpConfig {
	public int cacheTime;
	public int timeOut = 15000;
}
