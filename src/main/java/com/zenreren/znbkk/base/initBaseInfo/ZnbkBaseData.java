package com.zenreren.znbkk.base.initBaseInfo;

/**
 * Answer of the exam-service configuration calls (TobKfApi); the same shape as the learning base's
 * ZnbkBaseData.
 */
public class ZnbkBaseData<T> extends zenreren.com.learningbaselib.data.ZnbkBaseData<T> {
}
