/*
 * Declares an empty public class with no fields, constructors beyond the default, or methods.
 */
package com.brilerix.fxcenter.pack;

public class EmptyPlaceholder {
}
