/*
 * Static holder for the menu's module list, so the list outlives any one activity. MainActivity
 * sets it after sorting and filtering and reads it back to build the buttons; it is null until
 * first set.
 */
package com.talrafen.restaurant.main;

import java.util.List;

public class ModuleContainer {

    private static List<ModuleResources> modules;


    public static List<ModuleResources> getModules() {
        return modules;
    }

    public static void setModules(List<ModuleResources> modules) {
        ModuleContainer.modules = modules;
    }

}
