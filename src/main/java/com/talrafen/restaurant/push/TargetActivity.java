/*
 * Maps push target keys to activity class names and resolves a key to a Class. When the key is
 * unmapped or its class cannot be loaded, it falls back to the class stored under the default key.
 */
package com.talrafen.restaurant.push;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

class TargetActivity {
    public static final String TAG  = TargetActivity.class.getSimpleName();
    private Map<String, String> targetActivityMap;

    public TargetActivity(){
        targetActivityMap = new HashMap<>();
    }

    public Map<String, String> getTargetActivityMap() {
        return targetActivityMap;
    }

    public void setTargetActivityMap(Map<String, String> targetActivityMap, String defaultActivity) {
        // Entries build up across calls, and the default is written last, so it overrides a
        // KEY_DEFAULT_ACTIVITY entry in the given map.
        this.targetActivityMap.putAll(targetActivityMap);
        this.targetActivityMap.put(GlobalConstants.KEY_DEFAULT_ACTIVITY, defaultActivity);
    }

    public Class<?> getActivityClass(String target){
        Log.v(TAG, "From getActivityClass");
        Class<?> clazz = null;
        if (targetActivityMap != null) {
            String clazzName = targetActivityMap.get(target);
            Log.v(TAG, "CLAZZ: " + clazzName);
            try {
                Log.v(TAG, "Pre class for name");
                clazz = Class.forName(clazzName);
                Log.v(TAG, "Post class for name");
            } catch (ClassNotFoundException | NullPointerException e) {
                e.printStackTrace();
                try{
                    // If the default is also missing or cannot be loaded, the method returns null.
                    clazz =  Class.forName(targetActivityMap.get(GlobalConstants.KEY_DEFAULT_ACTIVITY));
                } catch (ClassNotFoundException | NullPointerException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return clazz;
    }
}
