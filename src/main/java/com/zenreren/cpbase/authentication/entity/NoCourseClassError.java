/*
 * Checked throwable with no members of its own.
 */
package com.zenreren.cpbase.authentication.entity;

public class NoCourseClassError extends Throwable {
}
