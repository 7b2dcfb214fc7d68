/*
 * Builds a note list from a track's events in one pass. Each note-on with nonzero velocity outside
 * channel 10 opens a MidiNote. A note-off, or a note-on with zero velocity, closes the latest open
 * note with the same channel and number. Tempo changes are collected along the way, and each
 * event's start time is rescaled by quarterTimeRate.
 */
package com.jalroria.app.lib.score.midi

import kotlin.math.roundToInt

class MidiTrack(midiEventList: ArrayList<MidiEvent>, var quarterTimeRate: Float) {
    var midiNoteList = ArrayList<MidiNote>(midiEventList.size)
    var tempoList = ArrayList<Int>()
    var tempo: Int = 0
    var tempoTemp: Int = 0

    init {
        var startTime: Int
        for (ev in midiEventList) {
            startTime = ev.startTime//得到ev的开始时间
            // Divides and rounds: tick 960 with quarterTimeRate 2.0 gives 480. The secondary
            // constructors pass an empty list, so their rate is never used as a divisor here.
            ev.startTimeByXml = (startTime / quarterTimeRate).roundToInt()
            if (ev.getMetaevent() == 0x51) { //节拍
                tempo = ev.getTempo()
                // Only changes are recorded, so a run of equal tempo events adds a single entry.
                if (tempo != tempoTemp) {
                    tempoList.add(tempo)
                }
                tempoTemp = tempo
            }
            if (ev.getEventFlag() == 0x90.toByte() && ev.getVelocity() > 0 && ev.getChannel() != 10) {
                addNote(
                    MidiNote(
                        starttime = startTime, channel = ev.getChannel(), notenumber = ev
                            .getNotenumber(), duration = 0,
                        velocity = ev
                            .getVelocity()
                    )
                )
            } else if (ev.getEventFlag() == 0x90.toByte() && ev
                    .getVelocity() == 0
            ) {
                noteOff(
                    ev.getChannel(), ev.getNotenumber(), ev
                        .getStartTime()
                )
            } else if (ev.getEventFlag() == 0x80.toByte()) {
                noteOff(
                    ev.getChannel(), ev.getNotenumber(), ev.getStartTime()
                )
            }
        }
    }

    private fun noteOff(channel: Int, notenumber: Int, endTime: Int) {
        // Scans from newest to oldest and stops at the first match, so overlapping notes of the
        // same pitch close in last-in, first-out order. Every note visited, matched or not, gets
        // its noteStr refreshed.
        var i = midiNoteList.size - 1
        while (i >= 0) {
            midiNoteList[i].noteStr = midiNoteList[i].getNoteStr()
            if (midiNoteList[i].channel == channel && midiNoteList[i].notenumber == notenumber && midiNoteList[i]
                    .duration == 0
            ) {
                midiNoteList[i].noteOff(endTime)
                break
            }
            i--
        }
    }

    constructor() : this(ArrayList(16), 0f)

    constructor(quarterTimeRate: Float) : this(ArrayList(16), quarterTimeRate)

    fun addNote(note: MidiNote) {
        midiNoteList.add(note)
    }
}
