/*
 * Per-module screen resources: icon ids for the main grid and for the navigation menu, and the
 * activity that a button opens. It also holds the label and program name, which MainActivity
 * copies from the server response into the shared instances in
 * RestaurantApplication.sResourcesMap.
 */
package com.talrafen.restaurant.main;

public class ModuleResources {

    private int buttonIconId;
    private int buttonIconNavMenuId;
    private String buttonLabel;
    private String programName;
    private Class activityClass;

    /**
     * Leaves activityClass null and the navigation icon id at 0.
     */
    public ModuleResources(int buttonIconId) {
        this.buttonIconId = buttonIconId;
    }

    public ModuleResources(int buttonIconId, int navMenuBtnIconId, Class activityClass) {
        this.buttonIconId = buttonIconId;
        this.buttonIconNavMenuId = navMenuBtnIconId;
        this.activityClass = activityClass;
    }

    public int getButtonIconId() {
        return buttonIconId;
    }

    public void setButtonIconId(int id) {
        this.buttonIconId = id;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public int getButtonIconNavMenuId() {
        return buttonIconNavMenuId;
    }
}
