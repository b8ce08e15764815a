/*
 * Builds and caches the Retrofit instances that turn IProjectRetrofitAPI into callable proxies,
 * one for BASE_URL and one for SSO_URL. Both Retrofit objects live in the companion, so only the
 * first RetrofitClient builds them and every later instance creates fresh proxies from the cached
 * ones. Each OkHttp client from addHeaders adds clientId, the stored API key as Authorization and
 * the version code to every request. getBypassedRetrofitClient skips the cache and builds a new
 * SSO client on each call.
 */
package org.zalrarex.os.vanhaq.rest

import android.content.Context
import android.util.Log

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import org.zalrarex.os.vanhaq.BuildConfig
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.config.ProjectURLFlavorConfig
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient(private val mContext: Context) {

    /**
     * Shared by all instances and never rebuilt once set, so the interceptor bound to the first
     * instance's mContext serves every later client.
     */
    companion object {
        private var retrofit: Retrofit? = null
        private var retrofitSSO : Retrofit? = null
    }

    var interfaceObj: IProjectRetrofitAPI? = null
    var interfaceObjSSO: IProjectRetrofitAPI? = null

    init {
        if (retrofit == null) {
            Log.d("SSO URL==", ProjectURLFlavorConfig.BASE_URL)
            retrofit = Retrofit.Builder()
                    .baseUrl(ProjectURLFlavorConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(addHeaders().build())
                    .build()
            // Both branches create the proxy, so interfaceObj is non-null after construction
            // whichever path runs.
            interfaceObj = retrofit!!.create(IProjectRetrofitAPI::class.java)
        } else {
            interfaceObj = retrofit!!.create(IProjectRetrofitAPI::class.java)
        }

        if (retrofitSSO == null){
            Log.d("SSO URL 1==", ProjectURLFlavorConfig.SSO_URL)
            retrofitSSO = Retrofit.Builder()
                    .baseUrl(ProjectURLFlavorConfig.SSO_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(addHeaders().build())
                    .build()
            interfaceObjSSO = retrofitSSO!!.create(IProjectRetrofitAPI::class.java)
        }else{
            interfaceObjSSO = retrofitSSO!!.create(IProjectRetrofitAPI::class.java)
        }
    }

    private fun addHeaders(): OkHttpClient.Builder {

        val builder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY

        builder.apply {
            readTimeout(60, TimeUnit.SECONDS)
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(120, TimeUnit.SECONDS)
        }
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // Headers are built per request, so Authorization is re-read from shared
                // preferences on each call: a key saved after construction is used on the next
                // request, an empty string is sent when none is stored, and the !! throws if
                // getInstance returns null.
                val request = chain.request().newBuilder().addHeader("clientId", ProjectURLFlavorConfig.clientId)
                        .addHeader("Authorization", ProjectSharedPreference.getInstance(mContext)!!.fetchStringPreference(ProjectConstants.API_KEY_NAME,""))
                        .addHeader("appVersion", BuildConfig.VERSION_CODE.toString()).build()
                return chain.proceed(request)
            }

        })
        return builder
    }
    fun getBypassedRetrofitClient(): IProjectRetrofitAPI {
        Log.d("SSO URL==", ProjectURLFlavorConfig.SSO_URL)
        val bypassedRetrofit = Retrofit.Builder()
                .baseUrl(ProjectURLFlavorConfig.SSO_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(addHeaders().build())
                .build()
        return bypassedRetrofit.create(IProjectRetrofitAPI::class.java)
    }

}
