// Small replacement for the unserved image cropper library (android-image-cropper): the crop
// screen's result (shrunk name d.i.a.a.d_2), returned under "CROP_IMAGE_EXTRA_RESULT".
// f = the cropped image's Uri, g = the error when cropping failed.
package d.i.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class d_2 extends CropImageView.b_2 implements Parcelable {

    public d_2(Uri uri, Exception error) {
        super(uri, error);
    }

    protected d_2(Parcel in) {
        super((Uri) in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(f, flags);
        dest.writeSerializable(g);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            return new d_2(in);
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
