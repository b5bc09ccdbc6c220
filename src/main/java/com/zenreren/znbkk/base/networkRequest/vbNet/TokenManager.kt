/*
 * Fetches a new login token through two chained asynchronous requests. The first request gets the
 * account's salt. The second posts a login that carries a digest of the stored password joined to
 * that salt. Internally each step reports through a Result, and a salt failure ends the chain
 * before any login is sent. getNewToken turns the final Result into one call on a TokenCallback.
 * Each request builds its own Retrofit instance from AddressOperater's base address and reads the
 * account from the FileManager singleton, and its replies are posted to the main thread.
 */
package com.zenreren.znbkk.base.networkRequest.vbNet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.FileManager
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse
import com.zenreren.cpbase.authentication.entity.LoginTokenResponse
import com.zenreren.cpbase.authentication.entity.SaltBean
import com.zenreren.cpbase.authentication.utils.EncryptUtil
import com.zenreren.cpbase.authentication.utils.Installation
import com.zenreren.znbkk.base.networkRequest.vbNet.aboutToken.ApiService
import com.zenreren.znbkk.base.networkRequest.vbNet.aboutToken.bean.LoginRequest
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TokenManager {

    /**
     * Only the token string is passed on, and the other fields of LoginTokenResponse are dropped.
     * Each path through the chain calls exactly one of the two callback methods, exactly once.
     */
    fun getNewToken(context: Context, callback: TokenCallback) {
        obtainToken(context) { result ->
            when (result) {
                is Result.Success -> {
                    val token = result.data.token
                    Log.e("TokenManager", "Token obtained successfully")
                    callback.onTokenSuccess(token)
                }
                is Result.Failure -> {
                    Log.e("TokenManager", "Failed to obtain token: ${result.error}")
                    callback.onTokenFailed(result.error)
                }
            }
        }
    }

    interface TokenCallback {
        fun onTokenSuccess(token: String)
        fun onTokenFailed(error: String)
    }

    /**
     * The login call starts only inside the salt callback, so it always has a salt. A salt failure
     * is forwarded with its message unchanged.
     */
    private fun obtainToken(context: Context, callback: (Result<LoginTokenResponse>) -> Unit) {
        getSalt(context) { saltResult ->
            when (saltResult) {
                is Result.Success -> {
                    val salt = saltResult.data
                    getToken(context, salt, callback)
                }
                is Result.Failure -> {
                    callback(Result.Failure(saltResult.error))
                }
            }
        }
    }

    /**
     * The stored account is sent as the userId query parameter. A successful HTTP status whose
     * body or data is null still counts as a failure, so Success always holds a non-null SaltBean.
     */
    private fun getSalt(context: Context, callback: (Result<SaltBean>) -> Unit) {
        val baseAddress = AddressOperater(context).baseAddress
        val api = createRetrofit(baseAddress).create(ApiService::class.java)
        val call = api.getSalt(FileManager.getInstence().account)
        call.enqueue(object : Callback<LoginBaseResponse<SaltBean>> {
            override fun onResponse(call: Call<LoginBaseResponse<SaltBean>>, response: Response<LoginBaseResponse<SaltBean>>) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val saltBean = responseBody?.data
                    if (saltBean != null) {
                        Log.d("API Response", "Salt: ${saltBean.salt}")
                        callback(Result.Success(saltBean))
                    } else {
                        callback(Result.Failure("Salt data is null"))
                    }
                } else {
                    Log.e("API Response", "Error: ${response.code()}")
                    callback(Result.Failure("Error: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<LoginBaseResponse<SaltBean>>, t: Throwable) {
                Log.e("API Response", "Exception: ${t.message}")
                callback(Result.Failure("Exception: ${t.message}"))
            }
        })
    }

    private fun getToken(context: Context, salt: SaltBean, callback: (Result<LoginTokenResponse>) -> Unit) {
        val baseAddress = AddressOperater(context).baseAddress
        val api = createRetrofit(baseAddress).create(ApiService::class.java)
        val fileManager = FileManager.getInstence()
        val account: String = fileManager.account
        val password: String = fileManager.password
        // The salt is appended to the password before hashing. For example, password "abc" and
        // salt "x1" are hashed as "abcx1".
        val pwd999Str = EncryptUtil.MD5For999(password + salt.salt)
        val deviceID: String = Installation.id(context)

        // The request is built from the stored account, this installation's device ID and the
        // salted digest, never from the plain password.
        val call = api.login(
            LoginRequest(
                "",
                deviceID,
                "",
                3,
                pwd999Str,
                "000",
                account
            )
        )
        // This follows the same rules as the salt call. A non-2xx status gives "Error: <code>",
        // missing data gives a fixed message, and a transport error gives "Exception: <message>".
        call.enqueue(object : Callback<LoginBaseResponse<LoginTokenResponse>> {
            override fun onResponse(call: Call<LoginBaseResponse<LoginTokenResponse>>, response: Response<LoginBaseResponse<LoginTokenResponse>>) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    val loginTokenResponse = responseBody?.data
                    if (loginTokenResponse != null) {
                        Log.d("API Response", "Token received")
                        callback(Result.Success(loginTokenResponse))
                    } else {
                        callback(Result.Failure("Token data is null"))
                    }
                } else {
                    Log.e("API Response", "Error: ${response.code()}")
                    callback(Result.Failure("Error: ${response.code()}"))
                }
            }

            override fun onFailure(call: Call<LoginBaseResponse<LoginTokenResponse>>, t: Throwable) {
                Log.e("API Response", "Exception: ${t.message}")
                callback(Result.Failure("Exception: ${t.message}"))
            }
        })
    }

    /**
     * A fresh client and Retrofit instance are built on every call, so the salt and login requests
     * share no connection state. Connect, read and write each time out after 30 seconds.
     * Retrofit's baseUrl rejects an address whose path does not end in a slash.
     */
    private fun createRetrofit(baseAddress: String): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        // Answers come back on the main thread, where the callers set their LiveData.
        val mainHandler = Handler(Looper.getMainLooper())
        return Retrofit.Builder()
            .baseUrl(baseAddress)
            .client(okHttpClient)
            .callbackExecutor { mainHandler.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
