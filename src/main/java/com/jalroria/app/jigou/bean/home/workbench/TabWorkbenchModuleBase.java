/*
 * Holds the fields every workbench module shares (id, name, subtitle and subtitle link) and can
 * copy them from another instance. TabWorkbenchModuleDeserializer first reads JSON into this base
 * type, then copies these four fields onto a TabWorkbenchModule with copyBaseInfo. It then looks
 * up that module's payload under the key returned by getModuleDataFiledName.
 */
package com.jalroria.app.jigou.bean.home.workbench;

import java.io.Serializable;

public class TabWorkbenchModuleBase implements Serializable {
    public Integer moduleId;
    public String moduleName;
    /**
     * Always "data", the JSON key that holds the module payload; it has no setter and copyBaseInfo
     * does not copy it.
     */
    public final String moduleDataFiledName = "data";
    public String subTitle;
    public String subTitleTargetUrl;

    /**
     * Overwrites this object's four mutable fields with the argument's values, including nulls,
     * and returns this so the call can be chained; a null argument throws NullPointerException.
     */
    public final TabWorkbenchModuleBase copyBaseInfo(TabWorkbenchModuleBase tabWorkbenchModuleBase) {
        this.moduleId = tabWorkbenchModuleBase.moduleId;
        this.moduleName = tabWorkbenchModuleBase.moduleName;
        this.subTitle = tabWorkbenchModuleBase.subTitle;
        this.subTitleTargetUrl = tabWorkbenchModuleBase.subTitleTargetUrl;
        return this;
    }

    public final String getModuleDataFiledName() {
        return this.moduleDataFiledName;
    }

    public final Integer getModuleId() {
        return this.moduleId;
    }

    public final void setModuleId(Integer num) {
        this.moduleId = num;
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    public final void setModuleName(String str) {
        this.moduleName = str;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final void setSubTitle(String str) {
        this.subTitle = str;
    }

    public final String getSubTitleTargetUrl() {
        return this.subTitleTargetUrl;
    }

    public final void setSubTitleTargetUrl(String str) {
        this.subTitleTargetUrl = str;
    }

    public String toString() {
        return "TabWorkbenchModuleBase(moduleId=" + this.moduleId + ", moduleName=" + this.moduleName + ", subTitle=" + this.subTitle + ", subTitleTargetUrl=" + this.subTitleTargetUrl + ", moduleDataFiledName='" + this.moduleDataFiledName + "')";
    }
}
