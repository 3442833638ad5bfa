/*
 * A callback asked to load one page, given its offset and limit.
 */
package com.talrafen.restaurant;

public interface LoadRequestListener {
  void onLoad(int offset, int limit);
}
