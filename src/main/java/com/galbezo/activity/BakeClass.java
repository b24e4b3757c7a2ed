/*
 * Declares a public class that has no fields, constructors or methods.
 */
package com.galbezo.activity;

public class BakeClass {
}
