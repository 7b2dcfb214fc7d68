package com.facebook.crypto.keychain;

/**
 * Stand-in for Facebook Conceal's KeyChain: where the cipher key comes from.
 */
public interface KeyChain {
    byte[] getCipherKey() throws Exception;
}
