// Stand-in for a Getui SDK internal type (the SDK is not served by any registry): a socket connection
// with its queue of tasks (o), whether it is valid (r), whether it waits to be woken (h) and the wake-up
// (i). There is no push server here, so it never connects. Only what g.java beside it uses.
package com.igexin.a.a.b.a.a;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.igexin.a.a.b.c;

public class e {
	public final Queue<Object> o = new ConcurrentLinkedQueue<Object>();
	public boolean h;

	public static e a(String name, c callback) {
		return new e();
	}

	public boolean r() {
		return false;
	}

	public void i() {
		h = false;
	}
}
