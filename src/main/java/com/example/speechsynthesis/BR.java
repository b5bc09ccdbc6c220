/*
 * Integer IDs for data-binding variables; _all is zero, then item and presenter.
 */
package com.example.speechsynthesis;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int presenter = 2;
}
