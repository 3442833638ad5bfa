/*
 * Gives each property name a distinct int id from 0 to 8, which data-binding code uses to say
 * which property changed.
 */
package com.talrafen.restaurant;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int desc = 2;

  public static final int field = 3;

  public static final int login = 4;

  public static final int password = 5;

  public static final int selectedOperator = 6;

  public static final int selectedOperatorIndex = 7;

  public static final int submit = 8;
}
