package network

import io.reactivex.Flowable

/** The outcome of a call whose failure the caller handles as a value. */
sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Error(val error: Throwable) : ApiResult<Nothing>()
}

fun <T : Any> Flowable<T>.asApiResult(): Flowable<ApiResult<T>> =
    map<ApiResult<T>> { ApiResult.Success(it) }.onErrorReturn { ApiResult.Error(it) }
