/*
 * Holds a nullable nickname, avatar URL and birthday, all kept as Strings.
 */
package com.jalroria.app.jigou.bean

import java.io.Serializable

data class UserDetail(
    val nickName:String?,
    val avatarUrl:String?,
    val birthday:String?
):Serializable
