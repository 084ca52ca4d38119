/*
 * Declares an abstract class with no members at all.
 */
package com.dorlario.tongits;

public abstract class PlaceholderOne {
}
