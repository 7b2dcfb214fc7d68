package com.evlevia.app.onlineClass.record;

/** The file format RecordHelper saves a recording in, with its file name extension. */
public enum RecordFormat {
    WAV(".wav");

    private final String extension;

    RecordFormat(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
