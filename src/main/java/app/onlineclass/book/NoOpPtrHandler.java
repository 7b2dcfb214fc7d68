/*
 * Pull-to-refresh handler that never allows a refresh: checkCanDoRefresh returns false and
 * onRefreshBegin does nothing.
 */
package app.onlineclass.book;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class NoOpPtrHandler implements PtrHandler {
    NoOpPtrHandler() {
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }
}
