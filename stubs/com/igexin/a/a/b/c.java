// Stand-in for a Getui SDK internal type (the SDK is not served by any registry): the callback that a
// task is given. Only what src/main/java/com/igexin/a/a/b/a/a/g.java uses.
package com.igexin.a.a.b;

public interface c {
}
