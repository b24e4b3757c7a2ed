// Stand-in for a Getui SDK internal type (the SDK is not served by any registry): the base of the SDK's
// tasks, with its name, callback and the lifecycle steps that g.java overrides. Only what
// src/main/java/com/igexin/a/a/b/a/a/g.java uses.
package com.igexin.a.a.b;

public abstract class f {
	protected String a_5;
	protected c b;
	protected boolean C;

	public f(String name, c callback) {
		a_5 = name;
		b = callback;
	}

	/** the task is being run */
	public void a_() {
	}

	/** the task's type */
	public abstract int b();

	/** the task is being set up */
	public void d() {
	}

	protected abstract void e();

	/** the task is being released */
	public void f() {
	}
}
