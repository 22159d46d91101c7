package processing

import android.os.Handler
import android.os.Looper
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/** Runs a request's work on Schedulers.io() and hands its results to the Android main thread. */
class DataProcessor {

    private val main: Scheduler = Handler(Looper.getMainLooper()).let { handler ->
        Schedulers.from(Executor { handler.post(it) })
    }

    fun <T> process(flowable: Flowable<T>): Flowable<T> = flowable.subscribeOn(Schedulers.io()).observeOn(main)

    companion object {
        /** The app's processor (the Koin single). */
        val default by lazy { DataProcessor() }
    }
}
