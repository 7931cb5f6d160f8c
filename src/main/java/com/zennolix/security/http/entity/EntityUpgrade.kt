/*
 * Gson-mapped upgrade notice with title, content, newest version, an integer type and a newest
 * flag. The companion helpers interpret it: isForceUpgrade is true only for type 3, so null or any
 * other value gives false. isNewest is true when the flag is set or the type is 1.
 */
package com.zennolix.security.http.entity

import com.google.gson.annotations.SerializedName

class EntityUpgrade : BaseResult() {

    companion object {
        /**
         * 该升级类型是否强制升级
         * @param updateType [Int]
         * @return [Boolean]
         */
        fun isForceUpgrade(updateType: Int?): Boolean {
            return updateType == 3
        }

        /**
         * 是否已经是最新版本(不需要升级)
         * @return [Boolean]
         */
        fun isNewest(entity: EntityUpgrade): Boolean {
            return entity.isNewest || entity.type == 1
        }
    }

    /**
     * 升级时展示的标题
     */
    @SerializedName("t")
    var title = ""

    /**
     * 升级时展示的内容
     */
    @SerializedName("i")
    var content = ""

    /**
     * 最新的版本号
     */
    @SerializedName("v")
    var newestVersion = ""

    /**
     * 升级类型(1:不需要升级;3:强制升级)
     */
    @SerializedName("f")
    var type = 0

    /**
     * 是否已经是最新版本(不需要升级)
     * @return [Boolean]
     */
    @SerializedName("n")
    var isNewest: Boolean = false
}
