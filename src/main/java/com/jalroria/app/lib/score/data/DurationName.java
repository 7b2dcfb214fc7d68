/*
 * Note duration names. quarter precedes half, so ordinals don't follow length.
 */
package com.jalroria.app.lib.score.data;

public enum DurationName {
    unspecified,
    maxima,
    longa,
    breve,
    whole,
    quarter,
    half,
    eighth,
    dur16th,
    dur32nd,
    dur64th,
    dur128th,
    dur256th,
    dur512th,
    dur1024th
}
