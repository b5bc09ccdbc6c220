/*
 * Subclasses the androidx FileProvider without overriding anything, so all its behavior is
 * inherited.
 */
package com.zenreren.aiLessonPreparatio.toc;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {

}
