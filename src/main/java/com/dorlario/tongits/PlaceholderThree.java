/*
 * An abstract class body left empty: nothing declared inside it.
 */
package com.dorlario.tongits;

public abstract class PlaceholderThree {
}
