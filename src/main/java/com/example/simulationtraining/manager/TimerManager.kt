/*
 * Wraps one java.util.Timer, whose single background thread runs each scheduled action. After
 * cancel, this instance cannot schedule anything further.
 */
package com.example.simulationtraining.manager

import java.util.Timer
import java.util.TimerTask

class TimerManager {
    private val timer = Timer()

    fun schedule(delay: Long, period: Long, action: () -> Unit) {
        // Repeats are fixed-delay: a late run pushes back the runs that follow it.
        timer.schedule(object : TimerTask() {
            override fun run() {
                action()
            }
        }, delay, period)
    }

    fun scheduleOnce(delay: Long, action: () -> Unit) {
        timer.schedule(object : TimerTask() {
            override fun run() {
                action()
            }
        }, delay)
    }

    fun cancel(){
        timer.cancel()
    }

}
