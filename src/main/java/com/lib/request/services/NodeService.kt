package com.lib.request.services

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The content server's calls, relative to the base URL that Request gives Retrofit.
 */
interface NodeService {
    /** The node list named by node, with the version of the list kept here (0 for none). */
    @GET("{node}")
    fun requestNodes(@Path("node") node: String, @Query("version") version: String): Call<ResponseBody>

    /** Whatever the URL itself answers. */
    @GET
    fun requestUrl(@Url url: String): Call<ResponseBody>

    /** A resource file; key is its path under the base URL, or a full URL. */
    @Streaming
    @GET
    fun download(@Url key: String): Call<ResponseBody>
}
