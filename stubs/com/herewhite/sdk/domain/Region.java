/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): the data centre a room lives in.
 */
package com.herewhite.sdk.domain;

public enum Region {
    cn, us, sg, in_mum, gb_lon
}
