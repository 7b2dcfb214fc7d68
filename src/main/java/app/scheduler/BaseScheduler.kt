/*
 * Runs Task jobs on a ScheduledThreadPoolExecutor and tracks each one by a string key. submit
 * clamps the delay, binds the job's handler to a Looper, schedules the job and records a
 * PendingJob under the key from buildKey. resolveReason is submit with no delay. Queue statistics
 * are logged before every submission.
 */
package app.scheduler

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.WeakHashMap
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

abstract class BaseScheduler protected constructor(private val poolSize: Int, private val threadFactory: ThreadFactory?) : CancelReasonResolver {

    protected val TAG = javaClass.simpleName
    private val executor: ScheduledExecutorService
    /**
     * Keys are held weakly, so an entry lasts only while something else references the key string;
     * a job whose key matches an earlier one replaces that entry.
     */
    private val futures = WeakHashMap<String, PendingJob>()

    protected inner class PendingJob(job: Task, future: Future<*>)

    init {
        check(poolSize > 0 && threadFactory != null) { "arguments error" }
        executor = ScheduledThreadPoolExecutor(poolSize, threadFactory)
    }

    override fun resolveReason(job: Task): String {
        return submit(job, 0, TimeUnit.MILLISECONDS)
    }

    fun logStats() {
        val threadPoolExecutor = executor as ScheduledThreadPoolExecutor
        val taskCount = threadPoolExecutor.taskCount
        val completedTaskCount = threadPoolExecutor.completedTaskCount
        val poolSize = threadPoolExecutor.poolSize
        val activeCount = threadPoolExecutor.activeCount
        Log.d(TAG, "taskCount = " + taskCount
                + ",completedTaskCount = " + completedTaskCount
                + ",poolSize = " + poolSize
                + ",activeCount = " + activeCount
        )

        // Counts jobs not yet completed; for example, 1000 scheduled and 150 completed gives 850,
        // which is above 800.
        val queuedCount = taskCount - completedTaskCount
        val abnormal = queuedCount > 800
    }

    open fun submit(job: Task, delay: Long, unit: TimeUnit?): String {
        val delay = Math.max(delay, 0L)
        val timeUnit = unit ?: TimeUnit.MILLISECONDS
        logStats()
        val key = buildKey(job)
        // Jobs submitted from a thread without a Looper get a Handler on the main thread.
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        job.handler = Handler(looper)
        try {
            val threadFactory = this.threadFactory ?: throw NullPointerException()
            // The factory's Thread is scheduled as a plain Runnable, so a pool thread calls its
            // run() directly and the Thread itself is never started.
            val future = executor.schedule(threadFactory.newThread(job), delay, timeUnit)
            futures += (key to PendingJob(job, future))
        } catch (e: RejectedExecutionException) {
            // reject
            val reason = Task.REJECTED_REASON
            // A rejected job is cancelled with REJECTED_REASON, but its key is still returned.
            job.cancel(reason)
        }

        return key
    }

    companion object LOG_COMPANION {
        val cpuCount = Runtime.getRuntime().availableProcessors()

        fun buildKey(job: Any): String {
            // Joins the class name and toString, for example "app.scheduler.Foo#Foo@1a2b", so jobs
            // with equal toString output share a key.
            return String.format("%s#%s", job.javaClass.name, job.toString())
        }

        fun logError(e: Throwable) {
            val stackTraceElements = e.stackTrace
            val s = StringBuilder(e.message ?: "")
            // Appends at most the first 10 frames, each after a tab; a 3-frame trace appends all
            // 3.
            for (i in 0..Math.min(stackTraceElements.size, 10) - 1) {
                s.append("\t").append(stackTraceElements[i].toString())
            }
            Log.e("MBScheduler", s.toString())
        }
    }
}
