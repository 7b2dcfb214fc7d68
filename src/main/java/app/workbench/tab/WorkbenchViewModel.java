/*
 * Exposes the workbench's remote calls as BizLiveData: the customer list, the workbench index for
 * a chosen customer id, and a page of homework filtered by a select type. Each method gets the API
 * service from ServiceFactory and returns its result directly, so the ViewModel keeps no state of
 * its own.
 */
package app.workbench.tab;

import androidx.lifecycle.ViewModel;

import com.jalroria.app.jigou.bean.home.workbench.OrgCustomerList;
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchHomeworkData;
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchHomeworkRequest;
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchRequest;
import com.jalroria.app.jigou.bean.home.workbench.WorkbenchDataV2;
import com.jalroria.lib.biz.network.BizLiveData;

import app.data.remote.WorkbenchApi;
import app.retrofit.ServiceFactory;

public final class WorkbenchViewModel extends ViewModel {

  public final BizLiveData<OrgCustomerList> fetchOrgCustomerList() {
    return ServiceFactory.INSTANCE.getService(WorkbenchApi.class).getCustomerList();
  }

  public final BizLiveData<WorkbenchDataV2> fetchWorkbenchData(int selectedCustomerId) {
    return ServiceFactory.INSTANCE.getService(WorkbenchApi.class)
        .getWorkbenchIndex(new TabWorkbenchRequest(selectedCustomerId));
  }

  // Default-argument bridge: pageSize falls back to 20 when bit 2 of the mask is set.
  public static BizLiveData getHomeworkData$default(WorkbenchViewModel workbenchViewModel,
      int selectType, int pageSize, int pageNum, int mask, Object marker) {
    // Example: mask 2 with pageSize 0 requests pages of 20, while mask 0 passes pageSize through
    // unchanged; the marker is ignored.
    if ((mask & 2) != 0) {
      pageSize = 20;
    }

    return workbenchViewModel.getHomeworkData(selectType, pageSize, pageNum);
  }

  /**
   * The arguments go into the request in the order select type, page size, page number.
   */
  public final BizLiveData<TabWorkbenchHomeworkData> getHomeworkData(int selectType, int pageSize, int pageNum) {
    return ServiceFactory.INSTANCE.getService(WorkbenchApi.class).getWorkbenchHomework(new TabWorkbenchHomeworkRequest(selectType, pageSize, pageNum));
  }

}
