/*
 * Shows a bottom sheet with a wheel of names, for picking one by index. The wheel starts at
 * defaultPosition, and each wheel selection updates selectedPosition. Confirm reports
 * selectedPosition to the listener and dismisses; cancel only dismisses. Every dismissal also
 * calls the listener's onDismiss, so a confirm produces onSelected followed by onDismiss.
 */
package app.workbench.tab;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroria.app.jigou.R;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.homework.ViewIds;

import java.util.ArrayList;
import java.util.List;

public final class AgencySelectDialog extends BottomSheetDialogFragment {
  public final int defaultPosition;
  public final List<String> dataList;
  /**
   * Starts at defaultPosition, so confirming without moving the wheel reports the starting index.
   */
  public int selectedPosition;
  /**
   * Set through setOnSelectListener before the dialog is shown; while it is null, selections and
   * dismissals go unreported.
   */
  public AgencySelectListener listener;

  public AgencySelectDialog(int defaultPosition, List<String> dataList) {
    this.defaultPosition = defaultPosition;
    this.dataList = dataList;
    this.selectedPosition = defaultPosition;
  }

  // The fragment manager rebuilds a restored dialog through this constructor. The names and the
  // listener come only with a dialog that the workbench opens.
  public AgencySelectDialog() {
    this(0, new ArrayList<>());
  }

  public final AgencySelectDialog setOnSelectListener(AgencySelectListener onSelectListener) {
    this.listener = onSelectListener;
    return this;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called in onCreate so the theme is in place before the dialog is built; style 0 is the
    // normal dialog style.
    setStyle(0, R.style.CustomBottomSheetDialogTheme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.tab_workbench_agency_select_dialog, container);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Runs for cancel, confirm and any other dismissal, such as a back press.
    AgencySelectListener agencySelectListener = listener;
    if (agencySelectListener != null) {
      agencySelectListener.onDismiss();
    }
    super.onDismiss(dialog);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ((WheelView) (getView() == null ? null : getView().findViewById(ViewIds.wheel_view))).setData(dataList);
    ((WheelView) (getView() == null ? null : getView().findViewById(ViewIds.wheel_view))).setDefaultPosition(defaultPosition);
    ((WheelView) (getView() == null ? null : getView().findViewById(ViewIds.wheel_view))).setOnWheelChangedListener(new OnWheelChangedListener() {
      @Override
      public void onWheelLoopFinished(WheelView view) {
      }

      @Override
      public void onWheelScrolled(WheelView view, int position) {
      }

      @Override
      public void onWheelScrollStateChanged(WheelView view, int position) {
      }

      @Override
      public void onWheelSelected(WheelView view, int position) {
        // The wheel index matches the position in dataList.
        selectedPosition = position;
        Log.d("TAG", "onWheelSelected: " + dataList.get(position));

      }
    });
    ((TextView) (getView() == null ? null : getView().findViewById(ViewIds.tv_agency_select_cancel))).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AgencySelectDialog.this.dismiss();
      }
    });
    ((TextView) (getView() == null ? null : getView().findViewById(ViewIds.tv_agency_select_confirm))).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AgencySelectDialog.AgencySelectListener currentListener = AgencySelectDialog.this.listener;
        if (currentListener != null) {
          currentListener.onSelected(selectedPosition);
        }

        // Dismissing here triggers onDismiss above, after onSelected has already run.
        AgencySelectDialog.super.dismiss();
      }
    });

  }

  public interface AgencySelectListener {
    /**
     * Receives the wheel index, which maps back to the caller's list of names.
     */
    void onSelected(int position);

    void onDismiss();
  }

}
