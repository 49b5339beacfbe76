/*
 * Holds one display title for a selection item and moves it through a Parcel, so lists of these
 * items can travel in a Bundle. The Parcel constructor reads back the single string that
 * writeToParcel writes, so a subclass adding fields must write and read them in the same order
 * after it.
 */
package com.taltalio.healthlinyi.weight.bottomselectdialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 需要展示在弹窗的item bean需要继承此bean,如需扩展字段请复写writeToParcel方法
 */
public class BaseSelectionEntity implements Parcelable {

    /**
     * This CREATOR always builds the base type, so an item read through it comes back with only
     * its title.
     */
    public static final Creator<BaseSelectionEntity> CREATOR = new Creator<BaseSelectionEntity>() {
        @Override
        public BaseSelectionEntity createFromParcel(Parcel in) {
            return new BaseSelectionEntity(in);
        }

        @Override
        public BaseSelectionEntity[] newArray(int size) {
            return new BaseSelectionEntity[size];
        }
    };
    protected String itemTitle;

    public BaseSelectionEntity() {

    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemTitle);
    }

    protected BaseSelectionEntity(Parcel in) {
        this.itemTitle = in.readString();
    }


}
