/*
 * Gson-mapped server catalogue splitting countries into a free list and a VIP list, each country
 * holding its cities. A city pairs a display name with a uuid, and any list stays null when the
 * response omits it.
 */
package com.zennolix.security.http.entity

import com.google.gson.annotations.SerializedName

class EntityServerList : BaseResult() {

    /**
     * 国家如(US)->城市如(Florida)
     */
    inner class Country {
        @SerializedName("ctr_n")
        var countryName = ""

        @SerializedName("ctr_c")
        var countryCode = ""

        @SerializedName("city")
        var cityList: List<City>? = null
    }

    /**
     * 城市ID(与国家列表对应)
     */
    inner class City {
        @SerializedName("y")
        var cityName = ""

        @SerializedName("x")
        var uuid = ""
    }

    /**
     * 免费服务器列表
     */
    @SerializedName("f")
    var freeList: List<Country>? = null

    /**
     * 专属服务器列表
     */
    @SerializedName("v")
    var vipList: List<Country>? = null
}
