// Stand-in for a Getui SDK internal type (the SDK is not served by any registry): the task manager that
// takes socket connections (a(e, boolean)). Only what src/main/java/com/igexin/a/a/b/a/a/g.java uses.
package com.igexin.a.a.b;

import java.util.ArrayList;
import java.util.List;

import com.igexin.a.a.b.a.a.e;

public class d {
	private static final d INSTANCE = new d();
	private final List<e> connections = new ArrayList<e>();

	public static d c() {
		return INSTANCE;
	}

	/** takes the connection; true when it is now managed */
	public synchronized boolean a(e connection, boolean start) {
		if (!connections.contains(connection)) {
			connections.add(connection);
		}
		return true;
	}
}
