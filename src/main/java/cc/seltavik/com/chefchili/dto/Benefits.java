package cc.seltavik.com.chefchili.dto;

import android.os.Parcel;
import android.os.Parcelable;

/** One health benefit of a base ingredient (table benefits_tips), handed to the benefits screen as "benefit_list". */
public class Benefits implements Parcelable {

    private String benefit;
    private String image;

    public Benefits() {
    }

    protected Benefits(Parcel in) {
        benefit = in.readString();
        image = in.readString();
    }

    public static final Creator<Benefits> CREATOR = new Creator<Benefits>() {
        @Override
        public Benefits createFromParcel(Parcel in) {
            return new Benefits(in);
        }

        @Override
        public Benefits[] newArray(int size) {
            return new Benefits[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(benefit);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getImage() {
        return image;
    }
}
