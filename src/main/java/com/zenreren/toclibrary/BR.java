/*
 * Integer ids for bindable variables, which DataBinderMapperImpl.convertBrIdToString turns back
 * into their names.
 */
package com.zenreren.toclibrary;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int presenter = 2;
}
