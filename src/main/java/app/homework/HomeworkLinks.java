/*
 * Static-style helpers live on the Companion object, reached as HomeworkLinks.Companion; both
 * builders use the same null rule and differ only in path.
 */
package app.homework;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * HomeworkLinks.java - 生成作业模块路由链接的工具类
 *
 * 功能概述：
 * - 班级和客户 ID 齐全时拼出布置作业/作业详情页的路由链接，否则返回空串
 */
public final class HomeworkLinks {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {}

        public final String buildAssignUrl(Integer classSectionId, Integer customerId) {
            if (classSectionId != null && customerId != null) {
                return "exampleapp://homework/assign?classSectionId=" + classSectionId + "&customerId=" + customerId;
            }
            return "";
        }

        public final String buildDetailUrl(Integer classSectionId, Integer customerId) {
            if (classSectionId != null && customerId != null) {
                return "exampleapp://homework/detail?classSectionId=" + classSectionId + "&customerId=" + customerId;
            }
            return "";
        }

        /**
         * Delegates to the no-arg constructor; the static field calls it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
