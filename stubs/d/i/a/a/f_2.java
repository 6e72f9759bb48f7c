// Small replacement for the unserved image cropper library (android-image-cropper): the crop
// options (shrunk name d.i.a.a.f_2), sent to CropImageActivity as a Parcelable.
// e = crop window shape, h = when guidelines show, M/N = requested result width/height in pixels
// (0 = keep the cropped size), O = how that size applies: 0 none, 1 sample down, 2 shrink to fit
// inside, 3 fit inside (shrink or grow), 4 exactly M x N. j() checks the values.
package d.i.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class f_2 implements Parcelable {
    public CropImageView.c_2 e = CropImageView.c_2.RECTANGLE;
    public CropImageView.d_2 h = CropImageView.d_2.ON_TOUCH;
    public int M;
    public int N;
    public int O;

    public f_2() {
    }

    protected f_2(Parcel in) {
        e = CropImageView.c_2.values()[in.readInt()];
        h = CropImageView.d_2.values()[in.readInt()];
        M = in.readInt();
        N = in.readInt();
        O = in.readInt();
    }

    public void j() {
        if (M < 0 || N < 0) {
            throw new IllegalArgumentException("Cannot set request width/height value to a number < 0");
        }
        if (O < 0 || O > 4) {
            throw new IllegalArgumentException("Unknown request size option " + O);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(e.ordinal());
        dest.writeInt(h.ordinal());
        dest.writeInt(M);
        dest.writeInt(N);
        dest.writeInt(O);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            return new f_2(in);
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };
}
