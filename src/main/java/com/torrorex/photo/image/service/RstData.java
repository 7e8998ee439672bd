/*
 * Holds one classification result, a type, a scale and parallel name and value arrays, so that it
 * can cross a Binder call as a Parcelable. writeToParcel and the Parcel constructor must keep the
 * same field order: type, scale, size, names, values.
 */
package com.torrorex.photo.image.service;

import android.os.Parcel;
import android.os.Parcelable;

public class RstData implements Parcelable {

    private int type;
    private float scale ;

    public int[] getValues() {
        return values;
    }

    private int[] values;

    public String[] getNames() {
        return names;
    }
    private String[] names;

    public int getSize() {
        return size;
    }

    private int size;

    /**
     * Creates both arrays at length maxLen; size records that length and is what the parcel format
     * sends.
     */
    private void allocate(int maxLen) {
        String[] values = new String[maxLen];
        int[] ids = new int[maxLen];
        this.names = values;
        this.values = ids;
        this.size = maxLen;
    }

    /**
     * Stores the index itself as the value beside the name; index must be below size, which the
     * public constructor sets to 4, or an ArrayIndexOutOfBoundsException follows.
     */
    public void setEntry(int index, String name){
        values[index] = index;
        names[index] =name;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RstData(int type, float scale) {
        this.type = type;
        this.scale = scale;
        allocate(4);
    }

    /**
     * Sizes both arrays from the received size before filling them, so the sender's arrays must
     * have exactly that length.
     */
    protected RstData(Parcel in) {
        type = in.readInt();
        scale = in.readFloat();
        size = in.readInt();
        names = new String[size];
        in.readStringArray(names);
        values = new int[size];
        in.readIntArray(values);
    }

    public static final Creator<RstData> CREATOR = new Creator<RstData>() {
        @Override
        public RstData createFromParcel(Parcel in) {
            return new RstData(in);
        }

        @Override
        public RstData[] newArray(int size) {
            return new RstData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeFloat(scale);
        dest.writeInt(size);
        dest.writeStringArray(names);
        dest.writeIntArray(values);
    }
}
