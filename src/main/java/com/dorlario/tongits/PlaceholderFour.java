/*
 * An empty abstract class with no fields or methods of its own.
 */
package com.dorlario.tongits;

public abstract class PlaceholderFour {
}
