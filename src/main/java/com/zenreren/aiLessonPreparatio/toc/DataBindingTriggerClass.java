/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenreren.aiLessonPreparatio.toc;

public class DataBindingTriggerClass {
}
