// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang:wheelview), which no registry serves:
// the wheel's change callbacks, as AgencySelectDialog implements them.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {

    void onWheelScrolled(WheelView view, int offset);

    void onWheelSelected(WheelView view, int position);

    void onWheelScrollStateChanged(WheelView view, int state);

    void onWheelLoopFinished(WheelView view);
}
