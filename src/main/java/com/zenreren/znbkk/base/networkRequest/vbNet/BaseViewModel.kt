/*
 * Runs network work for subclasses after first fetching a fresh token, and reports failures
 * through two LiveData fields. Each launch call asks TokenManager for a token; on success the
 * token is stored in CurrentUser.Token and tryBlock runs in viewModelScope through tryCatch. On
 * failure only errorMsg is set. tryCatch records any caught exception in mException and hands it
 * to handleNetworkException, which turns host-lookup and timeout errors into user messages in
 * errorMsg.
 */
package com.zenreren.znbkk.base.networkRequest.vbNet

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenreren.cpbase.authentication.base.CurrentUser
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Suppress("PropertyName")
open class BaseViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {
    /**
     * 错误提示
     */
    val errorMsg: MutableLiveData<String> = MutableLiveData()

    /**
     * 异常
     */
    internal val mException = MutableLiveData<Exception>()

    /**
     * 使用 ViewModel 自带的作用域
     */
    private fun launchOnUI(block: suspend CoroutineScope.() -> Unit) {
        // Work started here lives in viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            block()
        }
    }

    /**
     * 网络请求基础方法，异常统一交给 handleNetworkException 处理
     * 如果想要在调用的时候手动处理请求异常，调这个方法：launch(tryBlock, errorBlock)
     */
    fun launch(
        tryBlock: suspend CoroutineScope.() -> Unit
    ) {
        val application = getApplication<Application>()
        TokenManager.getNewToken(
            application,
            object : TokenManager.TokenCallback {
                override fun onTokenSuccess(token: String) {
                    // The token is stored before the coroutine is launched, so it is already in
                    // place when tryBlock starts.
                    CurrentUser.Token = token
                    launchOnUI {
                        tryCatch(
                            tryBlock,
                            {
                                handleNetworkException(it)
                            },
                            {},
                            true
                        )
                    }
                }

                // When the token request fails, tryBlock never runs and the error text goes
                // straight to errorMsg without passing through handleNetworkException.
                override fun onTokenFailed(error: String) {
                    errorMsg.value = error
                }
            }
        )
    }

    /**
     * 网络请求基础方法，可以在调用的时候手动处理异常并取消协程的情况
     * 如果不想要手动处理请求异常或者取消请求的异常，调这个方法：launch(tryBlock: suspend CoroutineScope.() -> Unit)
     */
    @Suppress("LABEL_NAME_CLASH")
    fun launch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        errorBlock: suspend CoroutineScope.() -> Unit
    ) {
        val application = getApplication<Application>()
        TokenManager.getNewToken(
            application,
            object : TokenManager.TokenCallback {
                override fun onTokenSuccess(token: String) {
                    CurrentUser.Token = token
                    launchOnUI {
                        tryCatch(
                            tryBlock,
                            {
                                handleNetworkException(it)
                                // errorBlock runs after handleNetworkException, so errorMsg has
                                // already been updated when the caller's handler sees the failure.
                                errorBlock()
                            },
                            {},
                            true
                        )
                    }
                }

                override fun onTokenFailed(error: String) {
                    errorMsg.value = error
                }
            }
        )
    }

    /**
     * 捕获协程异常，对之前的异常进行捕获。
     * @param tryBlock 协程体
     * @param catchBlock  try中发生异常，执行的 block
     * @param finallyBlock    try中的协程体结束后，最后执行block
     * @param handleCancellationExceptionManually 是否手动处理取消协程的异常，不传默认false
     */
    internal suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit,
        finallyBlock: suspend CoroutineScope.() -> Unit,
        handleCancellationExceptionManually: Boolean = false
    ) {
        // The inner coroutineScope waits for any children started inside tryBlock, so their failures surface
        // in this try instead of escaping to viewModelScope.
        coroutineScope {
            try {
                coroutineScope { tryBlock() }
            } catch (e: Exception) {
                // A cancellation with the flag left false is rethrown so the parent scope cancels
                // normally. Both launch overloads pass true, so a cancellation there is recorded
                // in mException and passed to catchBlock like any other error.
                if (e is CancellationException && handleCancellationExceptionManually.not()) {
                    throw e
                } else {
                    //取消协程除外，其余异常走error方法
                    mException.value = e
                    // The log message contains only e.message, so an exception without a message
                    // logs as "null".
                    Log.e("==之前的异常捕获==", "====异常了=========" + e.message)
                    catchBlock(e)
                }
            } finally {
                // This runs after a successful tryBlock or after catchBlock, and it also runs when
                // a cancellation is rethrown.
                finallyBlock()
            }
        }
    }

    /**
     * 对错误异常区分处理，eg无网络，超时.
     *
     * @param e Throwable
     */
    internal fun handleNetworkException(e: Throwable) {
        // Checks go from most to least specific. For example, a failed DNS lookup throws
        // UnknownHostException and sets the disconnected message. SocketTimeoutException sets the
        // timeout message. Any other Throwable goes to notifyUnknownError, whose body sets
        // nothing, so errorMsg keeps its previous value.
        if (e is UnknownHostException) {
            // 处理网络已断开异常
            notifyNetworkDisconnected()
        } else if (e is SocketTimeoutException) {
            // 处理超时异常
            notifyRequestTimeout()
        } else {
            //其他异常在这里处理
            notifyUnknownError(e)
        }
    }

    /**
     * 处理网络已断开异常
     */
    private fun notifyNetworkDisconnected() {
        errorMsg.value = "网络连接已断开，请检查网络设置"
    }

    /**
     * 处理超时异常
     */
    private fun notifyRequestTimeout() {
        errorMsg.value = "请求超时，请稍后重试"
    }

    /**
     * 处理未知异常
     */
    private fun notifyUnknownError(e: Throwable) {

    }
}
