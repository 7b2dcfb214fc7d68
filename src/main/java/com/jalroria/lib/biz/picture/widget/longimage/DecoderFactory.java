package com.jalroria.lib.biz.picture.widget.longimage;

/**
 * Supplies decoders of type T. Callers of make must handle both declared exceptions.
 */
public interface DecoderFactory<T> {

    /**
     * Returns a new image decoder instance.
     */
    T make() throws IllegalAccessException, InstantiationException;
}
