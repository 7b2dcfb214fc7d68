/*
 * Handles the agency picker's result. A confirmed pick is tracked and its name is shown in the
 * fragment's header. When the pick names a different customer id, it is also saved and the
 * workbench is reloaded. A dismissal is only tracked.
 */
package com.jalroria.app.jigou.ui.workbench

import app.media.util.EventTracker
import app.workbench.tab.AgencySelectDialog
import com.jalroria.app.jigou.bean.home.workbench.OrgCustomer
import kotlinx.android.synthetic.main.fragment_workbench.*

class AgencySwitchCallback(
    private val list: List<OrgCustomer>,
    private val fragment: WorkbenchFragment
) : AgencySelectDialog.AgencySelectListener {

    // select is a position in list, so list must be the same list, in the same order, that the
    // dialog displayed.
    override fun onSelected(select: Int) {
        EventTracker.trackEvent(
            "agency_switch_alert_confrim_clicked",
            mapOf("agency_id" to list[select].customerId)
        )
        fragment.tv_tab_workbench_organization.text =
            list[select].customerName
        // Picking the entry already in use only updates the label, with no save and no reload.
        if (list[select].customerId != fragment.institutionId) {
            fragment.saveInstitutionId(list[select].customerId)
            //机构切换时重新加载工作台
            fragment.reloadData()
        }
    }

    override fun onDismiss() {
        EventTracker.trackEvent("agency_switch_alert_cancel_clicked")
    }
}
