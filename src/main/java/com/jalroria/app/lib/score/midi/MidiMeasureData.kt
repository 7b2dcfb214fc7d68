package com.jalroria.app.lib.score.midi

/**
 * One measure of a parsed MIDI file, as MidiParseData keeps them by measure number.
 */
class MidiMeasureData
