package app.data.remote;

import com.jalroria.app.jigou.bean.home.workbench.OrgCustomerList;
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchHomeworkData;
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchHomeworkRequest;
import com.jalroria.app.jigou.bean.home.workbench.TabWorkbenchRequest;
import com.jalroria.app.jigou.bean.home.workbench.WorkbenchDataV2;
import com.jalroria.lib.biz.network.BizLiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * description：工作台
 */
public interface WorkbenchApi {

    /**
     * 获取"工作台"数据
     *
     * @param body 请求参数
     * @return LiveData
     */
    @POST("index")
    BizLiveData<WorkbenchDataV2> getWorkbenchIndex(@Body TabWorkbenchRequest body);

    /**
     * 获取作业列表
     *
     * @param body 请求参数
     * @return LiveData
     */
    @POST("org/homework/indexClassSectionList")
    BizLiveData<TabWorkbenchHomeworkData> getWorkbenchHomework(@Body TabWorkbenchHomeworkRequest body);

    /**
     * 获取客户列表
     *
     */
    @POST("customer/customerList")
    BizLiveData<OrgCustomerList> getCustomerList();

}
