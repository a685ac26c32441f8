package com.lib.request

import com.google.gson.reflect.TypeToken
import lb.v0_2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

/**
 * Passes a raw response to Request.handleResponse, parsing it as JsonResult.
 */
class ReqDataDisRectCallback : Callback<v0_2> {
    override fun onResponse(call: Call<v0_2>, response: Response<v0_2>) {
        val t: Type = TypeToken.getParameterized(JsonResult::class.java, null).type
        Request.handleResponse<Any>(null!!, null!!, response, null!!, t)
    }

    /**
     * Any transport failure is rethrown here as a NullPointerException.
     */
    override fun onFailure(call: Call<v0_2>, t: Throwable) {
        throw NullPointerException()
    }

}
