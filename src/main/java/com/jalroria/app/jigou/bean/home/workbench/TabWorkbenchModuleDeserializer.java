/*
 * Builds a TabWorkbenchModule from JSON in two passes. It first reads the shared id, name and
 * subtitle fields by deserializing the JSON as TabWorkbenchModuleBase and copies them onto a new
 * module. It then reads the element under the "data" key as a class chosen by the module id. Ids
 * 4001 to 4005 each map to one payload class; any other id, or a missing id, still returns the
 * module with its base fields but no payload.
 */
package com.jalroria.app.jigou.bean.home.workbench;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class TabWorkbenchModuleDeserializer implements JsonDeserializer<TabWorkbenchModule> {
    @Override
    public TabWorkbenchModule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The context is asked for the base type rather than TabWorkbenchModule, so the same JSON
        // is not handed back to this deserializer when it is registered for that type.
        Object deserialize = context.deserialize(json, new TypeToken<TabWorkbenchModuleBase>() {}.getType());
        TabWorkbenchModuleBase tabWorkbenchModuleBase = (TabWorkbenchModuleBase) deserialize;
        TabWorkbenchModule tabWorkbenchModule = new TabWorkbenchModule();
        tabWorkbenchModule.copyBaseInfo(tabWorkbenchModuleBase);
        // getAsJsonObject needs the element to be a JSON object; if the object has no "data"
        // member, get returns null, and each branch passes that null on to context.deserialize.
        JsonElement jsonElement = json.getAsJsonObject().get(tabWorkbenchModuleBase.getModuleDataFiledName());
        Integer moduleId = tabWorkbenchModule.getModuleId();
        // The module id decides which type the "data" element is read as
        if (moduleId != null && moduleId.intValue() == 4003) {
            tabWorkbenchModule.setData(context.deserialize(jsonElement, new TypeToken<WorkbenchDailyScorePracticeReport>() {}.getType()));
        } else if (moduleId != null && moduleId.intValue() == 4004) {
            tabWorkbenchModule.setData(context.deserialize(jsonElement, new TypeToken<WorkbenchExamDailyReportList>() {}.getType()));
        } else if (moduleId != null && moduleId.intValue() == 4005) {
            tabWorkbenchModule.setData(context.deserialize(jsonElement, new TypeToken<WorkbenchModuleQuestionBank>() {}.getType()));
        } else if (moduleId != null && moduleId.intValue() == 4002) {
            tabWorkbenchModule.setData(context.deserialize(jsonElement, new TypeToken<TabWorkbenchClassSectionData>() {}.getType()));
        } else if (moduleId != null && moduleId.intValue() == 4001) {
            tabWorkbenchModule.setData(context.deserialize(jsonElement, new TypeToken<ClassHourStatisticsListBean>() {}.getType()));
        }
        // This is returned even when no branch matched, so callers must allow for a module whose
        // payload was never set.
        return tabWorkbenchModule;
    }
}
