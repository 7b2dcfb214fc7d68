/*
 * Wraps a nullable ArrayList of ClassHourStatistics records in one Serializable object.
 */
package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

data class ClassHourStatisticsListBean(val classHourStatisticsList: ArrayList<ClassHourStatistics>?) :
    Serializable
