/*
 * Gson fills whatever the JSON has of id, title, optional, type and value, and the watcher copies
 * typed text into value. The Parcel constructor and writeToParcel move all six stored fields in
 * the same order, so a Field can be written to a Parcel and rebuilt whole. Only
 * setSelectedOperatorIndex announces its change to bound views; setType, setId and setValue raise
 * no change event, so views bound to those values do not refresh on their own.
 */
package com.talrafen.restaurant.auth.rest;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.gson.annotations.Expose;
import com.talrafen.restaurant.BR;
import com.talrafen.restaurant.auth.model.BaseRvItem;
import com.talrafen.restaurant.auth.model.FieldType;

/**
 * Registration field from the server and row model of the registration and profile forms.
 */
public class Field extends BaseObservable implements BaseRvItem, Parcelable {

    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private Boolean optional;
    /**
     * Server fields carry no type of their own, so they default to OTHER.
     */
    @Expose
    private int type = FieldType.OTHER;
    @Expose
    private String value = "";
    private int selectedOperatorIndex;

    /**
     * Writes the typed text into value. Transient keeps it out of JSON; the initialiser runs for
     * Gson (no-arg constructor) and Parcel instances alike.
     */
    public transient TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Replaces value with the whole text after each edit, so value tracks the row's input
            // and not only the last change.
            value = s.toString();
        }
    };

    public Field() {
    }

    /**
     * Used for rows built on the client; id stays null and value keeps its empty default until
     * text is entered.
     */
    public Field(String title, boolean optional, int type) {
        this.title = title;
        this.optional = optional;
        this.type = type;
    }

    /**
     * Description row; the text is shown as the title.
     */
    public Field(String text) {
        this.title = text;
    }

    /**
     * Must read in exactly the order writeToParcel writes, because changing one side without the
     * other shifts every later field.
     */
    protected Field(Parcel in) {
        id = in.readString();
        title = in.readString();
        // readValue paired with writeValue lets a null Boolean survive the round trip, which
        // readInt or readByte could not do.
        optional = (Boolean) in.readValue(Boolean.class.getClassLoader());
        type = in.readInt();
        value = in.readString();
        selectedOperatorIndex = in.readInt();
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel in) {
            return new Field(in);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getOptional() {
        return optional;
    }

    public int getSelectedOperatorIndex() {
        return selectedOperatorIndex;
    }

    public void setSelectedOperatorIndex(int selectedOperatorIndex) {
        // Setting the index notifies BR.selectedOperatorIndex, so a two-way bound view picks up
        // the new index.
        this.selectedOperatorIndex = selectedOperatorIndex;
        notifyPropertyChanged(BR.selectedOperatorIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // writeValue, not a primitive write, so a null optional is carried as null.
        dest.writeValue(optional);
        dest.writeInt(type);
        dest.writeString(value);
        dest.writeInt(selectedOperatorIndex);
    }
}
