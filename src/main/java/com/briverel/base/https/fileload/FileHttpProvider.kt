/*
 * Streams file downloads through Retrofit on one shared OkHttp client, whose network interceptor
 * swaps each response body for a counting wrapper. As the caller reads that body, each read posts
 * a FileLoadModel with the bytes read so far, the declared length and whether the end was reached,
 * so progress follows the caller's reading pace.
 */
package com.briverel.base.https.fileload

import com.briverel.base.rxbus.RxBus
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** File downloads whose progress is posted on RxBus as FileLoadModel events. */
object FileHttpProvider {

    interface FileService {
        @Streaming
        @GET
        fun loadFile(@Url url: String): Call<ResponseBody>
    }

    val client: OkHttpClient = OkHttpClient.Builder()
        .addNetworkInterceptor { chain ->
            val response = chain.proceed(chain.request())
            response.newBuilder().body(response.body?.let { ProgressBody(it) }).build()
        }
        .build()

    fun create(baseUrl: String): FileService =
        Retrofit.Builder().baseUrl(baseUrl).client(client).build().create(FileService::class.java)

    private class ProgressBody(private val body: ResponseBody) : ResponseBody() {
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var read = 0L
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val n = super.read(sink, byteCount)
                    if (n > 0) read += n
                    // Example: a 1000-byte body read in one chunk posts (1000, 1000, false), then
                    // at end of stream n is -1 and it posts (1000, 1000, true); total is -1 when
                    // the server sends no length.
                    RxBus.instance().post(FileLoadModel(read, body.contentLength(), n == -1L))
                    return n
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()

        override fun contentLength() = body.contentLength()

        override fun source() = source
    }
}
