/*
 * Maps the JSON list of application modules under the data key into CommonModule entries, each
 * with a program name, module name, visibility and sort order, and answers whether any entry
 * belongs to the loyalty program.
 */
package com.talrafen.restaurant.main.rest.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.restaurant.BaseResponse;
import com.talrafen.restaurant.main.Modules;

import java.util.List;

public class AllAppModulesResponce extends BaseResponse
{

    @Expose
    @SerializedName("data")
    private List<CommonModule> data;

    public static class CommonModule
    {
        @Expose
        @SerializedName("programName")
        private String programName;
        @Expose
        @SerializedName("moduleName")
        private String moduleName;
        @SerializedName("isVisible")
        @Expose
        private boolean isVisible;
        /**
         * Read from the JSON key SortOrder; the field name differs, so renaming either side needs
         * this annotation kept in step.
         */
        @SerializedName("SortOrder")
        @Expose
        private int sortValue;

        public String getModuleName()
        {
            return moduleName;
        }

        public String getProgramName()
        {
            return programName;
        }

        public int getSortValue()
        {
            return sortValue;
        }

        public boolean isVisible()
        {
            return isVisible;
        }
    }

    public List<CommonModule> getData() {
        return data;
    }

    /**
     * Scans data in order and stops at the first entry whose programName equals Modules.LOYALTY;
     * returns false when data is null or empty, and entries with a null programName are skipped.
     */
    public boolean hasLoyaltyModule()
    {
        boolean hasLoyaltyModule = false;
        if(data != null)
        {
            for (CommonModule commonModule : data)
            {
                if(commonModule.getProgramName()!= null && commonModule.getProgramName().equals(Modules.LOYALTY))
                {
                    hasLoyaltyModule = true;
                    break;
                }
            }
        }

        return hasLoyaltyModule;
    }
}
