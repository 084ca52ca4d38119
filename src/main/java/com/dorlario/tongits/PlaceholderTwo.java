/*
 * Empty abstract type; it declares no fields, methods or constructors.
 */
package com.dorlario.tongits;

public abstract class PlaceholderTwo {
}
