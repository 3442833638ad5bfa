/*
 * Builds the JSON body for the profile field update: user id, token, platform, an email field and
 * a map of field ids to values, with the wire names taken from @SerializedName. buildFromData
 * copies every OTHER-type field into the map through getFieldMap. When both operator and phone are
 * given, it also adds them under two fixed keys.
 */
package com.talrafen.restaurant.auth.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrafen.restaurant.auth.model.FieldType;
import com.talrafen.restaurant.main.Modules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldsUpdateRequest {

    @Expose
    @SerializedName("Id")
    private String userId;
    @Expose
    @SerializedName("Token")
    private String token;
    @Expose
    @SerializedName("Fields")
    private Map<String, String> fields;
    @Expose
    @SerializedName("Platform")
    private String platform;
    @Expose
    @SerializedName("email")
    private String email;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getFields() {
        return fields;
    }

    public void setFields(Map<String, String> fields) {
        this.fields = fields;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public static FieldsUpdateRequest buildFromData(String userId, String token, List<Field> profileFields, String operator, String phone) {
        // Returns null when either credential is missing, so callers must check before sending.
        if (userId == null || token == null)
            return null;
        FieldsUpdateRequest request = new FieldsUpdateRequest();
        request.setUserId(userId);
        request.setToken(token);
        request.setEmail("");
        request.setPlatform(Modules.PLATFORM);
        Map<String, String> fieldMap = getFieldMap(profileFields);
        // Both must be non-null; if only one is given, neither is added.
        if (operator != null && phone != null) {
            fieldMap.put("1EwsobehO0CoBgWfXa4wLw==", operator);
            fieldMap.put("2EwsobehO0CoBgWfXa4wLw==", phone);
        }
        request.setFields(fieldMap);

        return request;
    }

    private static Map<String, String> getFieldMap(List<Field> profileFields) {
        // Stays null for a null list; a non-null list, even an empty one, gives a new HashMap.
        Map<String, String> fieldMap = null;
        if (profileFields == null)
            return fieldMap;
        fieldMap = new HashMap<>();

        // Only FieldType.OTHER entries go in, and a repeated id keeps its last value. For example,
        // (a, OTHER, x), (p, PHONE, 1), (a, OTHER, y) gives {a=y}.
        for (Field f : profileFields) {
            int type = f.getType();
            if (type == FieldType.OTHER) {
                fieldMap.put(f.getId(), f.getValue());
            }
        }
        return fieldMap;
    }

    /**
     * Returns the value of the first PHONE field, or null for a null list or a list with no PHONE
     * entry.
     */
    private static String getPhone(List<Field> profileFields) {
        String phone = null;
        if (profileFields == null)
            return phone;

        for (Field f : profileFields) {
            int type = f.getType();
            if (type == FieldType.PHONE) {
                phone = f.getValue();
                break;
            }
        }

        return phone;
    }
}
