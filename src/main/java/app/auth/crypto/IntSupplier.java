/*
 * Single-method interface supplying an int code through getCode.
 */
package app.auth.crypto;

public interface IntSupplier {
    int getCode();
}
