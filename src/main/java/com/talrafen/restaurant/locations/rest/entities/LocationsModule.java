/*
 * Data holder for a module name and its list of Restaurant locations; @Expose marks both fields
 * for Gson, and getLocationsString turns the list into plain address strings.
 */
package com.talrafen.restaurant.locations.rest.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class LocationsModule {

    @Expose
    private String moduleName;
    @Expose
    private List<Restaurant> locations;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<Restaurant> getLocations() {
        return locations;
    }

    /**
     * Maps each Restaurant to its address in list order, so an empty list gives an empty result;
     * if locations was never set, the loop throws NullPointerException.
     */
    public List<String> getLocationsString() {
        List<String> result = new ArrayList<>();
        for (Restaurant rest : locations) {
            result.add(rest.getAddress());
        }
        return result;
    }

    public void setLocations(List<Restaurant> locations) {
        this.locations = locations;
    }

}
