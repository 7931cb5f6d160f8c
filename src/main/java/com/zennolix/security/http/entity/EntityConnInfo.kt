/*
 * Gson-mapped connection response holding a list of proxy servers and an optional upgrade notice,
 * with short JSON keys bound through SerializedName. Each server entry carries address,
 * credentials, location and mode fields from the response, plus a delay with no SerializedName
 * that stays at -1 until set. isWork accepts only delays from 1 to 1000, so the default -1, zero
 * or 1001 all count as not working.
 */
package com.zennolix.security.http.entity

import com.google.gson.annotations.SerializedName

class EntityConnInfo : BaseResult() {

    /**
     * 服务器列表
     */
    @SerializedName("s")
    var serverList: List<SSInfo>? = null

    /**
     * 版本升级
     */
    @SerializedName("v")
    var version: EntityUpgrade? = null

    inner class SSInfo {
        /**
         * ip 地址
         */
        @SerializedName("h")
        var ip = ""

        /**
         * 端口
         */
        @SerializedName("p")
        var port = 0

        /**
         * 代理服务器用户
         */
        @SerializedName("u")
        var userName = ""

        /**
         * 代理服务器验证用密码
         */
        @SerializedName("s")
        var password = ""

        @SerializedName("e")
        var encodeMethod = ""

        /**
         * 服务器所在地
         */
        @SerializedName("y")
        var cityName = ""

        /**
         * 服务器所在国家代码
         */
        @SerializedName("c")
        var countryCode = ""

        /**
         * 服务器所在国家名称
         */
        @SerializedName("t")
        var countryName = ""

        @SerializedName("m")
        var mode = ""

        @SerializedName("a")
        var modeCPath = ""

        @SerializedName("d")
        var domain = ""

        /**
         * 延迟
         */
        var delay: Int = -1

        /**
         * 该地址是否工作正常
         */
        val isWork: Boolean
            get() = delay in 1..1000
    }
}
