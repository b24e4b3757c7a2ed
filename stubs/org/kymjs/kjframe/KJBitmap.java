// Stand-in for KJFrame's KJBitmap: the code only creates one.
package org.kymjs.kjframe;

/**
 * Empty here, while the library's KJBitmap loads images into views.
 */
public class KJBitmap {
}
