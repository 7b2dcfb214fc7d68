package com.jalroria.app.lib.score.midi;

/**
 * One event of a MIDI track, as MidiFile reads it. startTime is absolute, in ticks from the start
 * of the track; eventFlag is the status kind (0x80 note-off, 0x90 note-on, ... , 0xFF meta) and
 * channel counts from 1, so the percussion channel is 10. Meta events carry their type in
 * metaevent; a tempo event (0x51) its microseconds per quarter note in tempo.
 */
public class MidiEvent {
    private int startTime;
    private int startTimeByXml;
    private byte eventFlag;
    private int channel;
    private int notenumber;
    private int velocity;
    private int metaevent = -1;
    private int tempo;

    public MidiEvent(int startTime, byte eventFlag) {
        this.startTime = startTime;
        this.eventFlag = eventFlag;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStartTimeByXml() {
        return startTimeByXml;
    }

    public void setStartTimeByXml(int startTimeByXml) {
        this.startTimeByXml = startTimeByXml;
    }

    public byte getEventFlag() {
        return eventFlag;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getNotenumber() {
        return notenumber;
    }

    public void setNotenumber(int notenumber) {
        this.notenumber = notenumber;
    }

    public int getVelocity() {
        return velocity;
    }

    public void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public int getMetaevent() {
        return metaevent;
    }

    public void setMetaevent(int metaevent) {
        this.metaevent = metaevent;
    }

    public int getTempo() {
        return tempo;
    }

    public void setTempo(int tempo) {
        this.tempo = tempo;
    }
}
