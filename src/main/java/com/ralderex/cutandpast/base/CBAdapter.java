/*
 * Marker interface that declares no methods of its own.
 */
package com.ralderex.cutandpast.base;

public interface CBAdapter {
}
