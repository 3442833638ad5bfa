/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.talrafen.restaurant;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.talrafen.app7633310.permission.C2D_MESSAGE";
  }
}
