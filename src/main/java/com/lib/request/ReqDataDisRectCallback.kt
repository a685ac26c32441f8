/*
 * Retrofit callback for raw ResponseBody answers: onResponse builds a reflective JsonResult type
 * with no type argument, the kind of Type that Request.handleResponse takes to parse a body, and
 * onFailure only prints the stack trace.
 */
package com.lib.request

import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

class ReqDataDisRectCallback : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val t: Type = TypeToken.getParameterized(JsonResult::class.java, null).type
        Request.handleResponse<Any>(null!!, null!!, response, null!!, t)
    }

    /**
     * Any transport failure is reported here with its original cause.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        t.printStackTrace()
    }

}
