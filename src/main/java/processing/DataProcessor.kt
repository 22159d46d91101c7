package processing

import android.os.Handler
import android.os.Looper
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/** Runs a request's work on Schedulers.io() and hands its results to the Android main thread. */
class DataProcessor {

    private val main = Handler(Looper.getMainLooper()).let { handler -> Schedulers.from { handler.post(it) } }

    fun <T> process(flowable: Flowable<T>): Flowable<T> = flowable.subscribeOn(Schedulers.io()).observeOn(main)

    companion object {
        val default by lazy { DataProcessor() }
    }
}
