// Stand-in for the Dallero ad SDK's ad: type (1 video, else web), token, id and reward.
package com.dallero.sdk.b.a;

import android.os.Parcel;
import android.os.Parcelable;

public class a implements Parcelable {
    private final int type;
    private final String token;
    private final String id;
    private final String reward;

    public a(int type, String token, String id, String reward) {
        this.type = type;
        this.token = token;
        this.id = id;
        this.reward = reward;
    }

    public int a() {
        return type;
    }

    /** The stand-in network gives no orientation. */
    public int k() {
        return 0;
    }

    public String r() {
        return token;
    }

    public String s() {
        return id;
    }

    public String c() {
        return reward;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(token);
        dest.writeString(id);
        dest.writeString(reward);
    }

    public static final Creator<a> CREATOR = new Creator<a>() {
        @Override
        public a createFromParcel(Parcel in) {
            return new a(in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public a[] newArray(int size) {
            return new a[size];
        }
    };
}
