/*
 * Gson-mapped response payload holding a key string and the time it expires.
 */
package com.zennolix.security.http.entity

import com.google.gson.annotations.SerializedName

class EntityBinding : BaseResult() {

    /**
     * 密钥字符串
     */
    @SerializedName("k")
    var key = ""

    /**
     * 失效时间
     */
    @SerializedName("ex")
    var expiredTms = 0L
}
