/*
 * Keeps a process-wide stack of activities so callers can finish every activity of one class, or
 * all of them at once.
 */
package com.example.simulationtraining.manager

import android.app.Activity

import java.util.Stack

object ActivityQueueManager {
    private val activityStack = Stack<Activity>()

    fun addActivity(activity: Activity) {
        // Activities that are finishing or destroyed are pruned on each add, so the stack does not
        // keep collecting dead entries.
        activityStack.removeAll { it.isFinishing || it.isDestroyed }
        activityStack.add(activity)
    }

    fun finishActivity(activity: Class<*>) {
        for (stackedActivity in activityStack) {
            if (stackedActivity.javaClass == activity) {
                stackedActivity.finish()
            }
        }
    }

    fun finishAllActivities() {
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }
}
