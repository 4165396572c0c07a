/*
 * Runs the countdown as one coroutine in the caller's scope and returns its Job, which the caller
 * cancels to stop it.
 */
package com.renrilin.stepaward.base.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** A countdown on a coroutine scope: ticks seconds, seconds - 1, ..., 1, one a second, then finishes. */
object Timer {

    fun start(
        seconds: Int,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onStart: () -> Unit,
        onFinish: () -> Unit,
        onCancel: () -> Unit
    ): Job = scope.launch {
        onStart()
        try {
            // With seconds 3, it calls onTick(3), then (2), then (1), waiting one second after
            // each, and calls onFinish about 3 s in. With 0 or less, no tick runs and onFinish
            // follows onStart at once.
            for (left in seconds downTo 1) {
                onTick(left)
                delay(1000L)
            }
        } catch (e: CancellationException) {
            onCancel()
            throw e
        }
        onFinish()
    }
}
