/*
 * Single-method interface supplying text through getText.
 */
package app.auth.crypto;

public interface StringSupplier {
    String getText();
}
