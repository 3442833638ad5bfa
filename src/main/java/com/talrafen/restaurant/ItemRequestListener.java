/*
 * A callback asked to show one given item of type T.
 */
package com.talrafen.restaurant;

public interface ItemRequestListener<T> {
  void onItemShowRequest(T product);
}
