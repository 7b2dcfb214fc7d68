/*
 * Defines two levels, INFO and ERROR, in that declared order.
 */
package com.jalroria.app.common.util;

public enum AliyunLevel {
  INFO,
  ERROR
}
