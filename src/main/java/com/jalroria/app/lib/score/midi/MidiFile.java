package com.jalroria.app.lib.score.midi;

import java.util.ArrayList;

/**
 * Reads a standard MIDI file (SMF format 0 or 1): the ticks per quarter note of the header, the
 * tempo, and one MidiTrack for each track chunk that holds notes, in file order.
 */
public class MidiFile {
    /** Beats per minute when the file names no tempo (500000 microseconds per quarter). */
    private static final int DEFAULT_TEMPO = 500000;

    private int quarterNote;
    private int paiPerMin = 60000000 / DEFAULT_TEMPO;
    private final ArrayList<MidiTrack> trackList = new ArrayList<>();

    /** Ticks per quarter note. */
    public int getQuarterNote() {
        return quarterNote;
    }

    /** Beats (quarter notes) per minute, from the first tempo event. */
    public int getPaiPerMin() {
        return paiPerMin;
    }

    public ArrayList<MidiTrack> getTrackList() {
        return trackList;
    }

    /**
     * Replaces what an earlier parse read. size is the length of a quarter note in the score's own
     * (MusicXML) units: the events' startTimeByXml are counted in them.
     *
     * @throws IllegalArgumentException when rawData is no MIDI file or is cut short
     */
    public void parse(byte[] rawData, int size) {
        trackList.clear();
        paiPerMin = 60000000 / DEFAULT_TEMPO;
        Reader in = new Reader(rawData);
        if (!"MThd".equals(in.chunkType())) {
            throw new IllegalArgumentException("not a midi file");
        }
        int headerLength = in.int32();
        int headerEnd = in.pos + headerLength;
        in.int16(); // format
        int trackCount = in.int16();
        quarterNote = in.int16() & 0x7FFF;
        in.pos = headerEnd;
        boolean tempoFound = false;
        for (int t = 0; t < trackCount && in.pos + 8 <= rawData.length; t++) {
            String type = in.chunkType();
            int length = in.int32();
            int end = in.pos + length;
            if (!"MTrk".equals(type)) {
                in.pos = end;
                continue;
            }
            ArrayList<MidiEvent> events = readTrack(in, end);
            boolean hasNotes = false;
            for (MidiEvent ev : events) {
                if (ev.getMetaevent() == 0x51 && !tempoFound && ev.getTempo() > 0) {
                    paiPerMin = Math.round(60000000f / ev.getTempo());
                    tempoFound = true;
                }
                hasNotes |= ev.getEventFlag() == (byte) 0x90;
            }
            if (hasNotes) {
                trackList.add(new MidiTrack(events, quarterNote / (float) size));
            }
            in.pos = end;
        }
    }

    private static ArrayList<MidiEvent> readTrack(Reader in, int end) {
        ArrayList<MidiEvent> events = new ArrayList<>();
        int time = 0;
        int runningStatus = 0;
        while (in.pos < end) {
            time += in.varLength();
            int status = in.peek();
            if (status < 0x80) {
                // running status: the data byte belongs to the last channel event's kind
                status = runningStatus;
            } else {
                in.pos++;
            }
            if (status == 0xFF) {
                int metaType = in.byte8();
                int length = in.varLength();
                MidiEvent ev = new MidiEvent(time, (byte) 0xFF);
                ev.setMetaevent(metaType);
                if (metaType == 0x51 && length == 3) {
                    ev.setTempo((in.byte8() << 16) | (in.byte8() << 8) | in.byte8());
                } else {
                    in.pos += length;
                }
                events.add(ev);
                if (metaType == 0x2F) {
                    break;
                }
            } else if (status == 0xF0 || status == 0xF7) {
                in.pos += in.varLength();
            } else if (status >= 0x80) {
                runningStatus = status;
                int kind = status & 0xF0;
                MidiEvent ev = new MidiEvent(time, (byte) kind);
                ev.setChannel((status & 0x0F) + 1);
                ev.setNotenumber(in.byte8());
                if (kind != 0xC0 && kind != 0xD0) {
                    ev.setVelocity(in.byte8());
                }
                events.add(ev);
            } else {
                throw new IllegalArgumentException("midi data byte without status");
            }
        }
        return events;
    }

    /** Big-endian reads over the file's bytes. */
    private static final class Reader {
        private final byte[] data;
        private int pos;

        Reader(byte[] data) {
            this.data = data;
        }

        int peek() {
            check(1);
            return data[pos] & 0xFF;
        }

        int byte8() {
            check(1);
            return data[pos++] & 0xFF;
        }

        int int16() {
            return (byte8() << 8) | byte8();
        }

        int int32() {
            return (int16() << 16) | int16();
        }

        String chunkType() {
            check(4);
            String type = new String(data, pos, 4, java.nio.charset.StandardCharsets.US_ASCII);
            pos += 4;
            return type;
        }

        int varLength() {
            int value = 0;
            for (int i = 0; i < 4; i++) {
                int b = byte8();
                value = (value << 7) | (b & 0x7F);
                if ((b & 0x80) == 0) {
                    break;
                }
            }
            return value;
        }

        private void check(int count) {
            if (pos + count > data.length) {
                throw new IllegalArgumentException("midi file cut short");
            }
        }
    }
}
