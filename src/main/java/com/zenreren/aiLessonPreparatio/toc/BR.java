package com.zenreren.aiLessonPreparatio.toc;

/**
 * A generated class containing constants for each variable name used by the data binding system.
 * <p>
 * These constants correspond to setters and fields in the associated data binding classes.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int presenter = 2;
}
