/*
 * A paging request made of a non-null start index and a limit.
 */
package com.jalroria.app.jigou.bean

import java.io.Serializable

data class PageRequestBean(val startIndex: Int, val limit: Int): Serializable
