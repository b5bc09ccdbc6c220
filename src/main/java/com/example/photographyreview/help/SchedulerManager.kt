/*
 * Runs a repeating polling task on one lazily created single-thread scheduler, which is rebuilt
 * whenever it has been shut down.
 */
package com.example.photographyreview.help

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object SchedulerManager {
    private var scheduler: ScheduledExecutorService? = null

    private fun getScheduler(): ScheduledExecutorService {
        if (scheduler == null || scheduler!!.isShutdown) {
            scheduler = Executors.newScheduledThreadPool(1)
        }
        return scheduler!!
    }

    fun startPolling(pollingTask: Runnable, interval: Long, unit: TimeUnit) {
        // The first run comes 10 of the given unit after this call, and each later run starts
        // interval after the previous one ends.
        getScheduler().scheduleWithFixedDelay(pollingTask, 10, interval, unit)
    }

    fun shutdown() {
        scheduler?.shutdownNow()
    }

    fun isShutdown(): Boolean {
        // Reports true while no scheduler has been created yet.
        return scheduler?.isShutdown ?: true
    }

    fun restart() {
        shutdown()
        scheduler = Executors.newScheduledThreadPool(1)
    }
}
