/*
 * Voice list callbacks that do nothing, so item and play taps trigger no extra action.
 */
package com.jalroria.app.jigou.course.homework;

import app.homework.voice.VoiceListAdapter;

public final class EmptyAdapterListener implements VoiceListAdapter.OnVoiceActionListener {
    @Override
    public void onItemClick() {

    }

    @Override
    public void onPlayClick() {

    }
}
