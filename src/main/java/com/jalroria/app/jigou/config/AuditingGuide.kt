/*
 * Pairs an optional target URL with an optional picture string.
 */
package com.jalroria.app.jigou.config

data class AuditingGuide(val targetUrl: String?, val picture: String?)
