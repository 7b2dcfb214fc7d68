package com.jalroria.lib.scanner.android;

/**
 * What the scan screen decodes: QR and the other two-dimensional codes always, bar codes when
 * decodeBarCode is set.
 */
public final class ScanConfig {
    public boolean decodeBarCode = true;

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }
}
