/*
 * Response envelope pairing a code and a message with a typed body that stays null when the
 * response omits it.
 */
package com.zennolix.security.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ResultData<T : BaseResult> {

    /**
     * 错误码
     */
    @SerializedName("c")
    var code = 0

    /**
     * 返回的消息
     */
    @SerializedName("m")
    var msg = ""

    /**
     * 返回的数据类型
     */
    @SerializedName("d")
    var body: T? = null
}
