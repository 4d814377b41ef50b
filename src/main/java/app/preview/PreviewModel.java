/*
 * Carries one preview entry between screens as a Parcelable: PreviewLauncher fills url and label
 * and puts the model in an Intent, and Android rebuilds it through CREATOR and the Parcel
 * constructor. writeToParcel and that constructor must handle the fields in exactly the same order
 * and types, because a Parcel stores no field names.
 */
package app.preview;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PreviewModel implements Parcelable {
    public String key = HexDecryptUtils.decrypt(new byte[]{-62}, 242);
    public int index = 0;
    public int count = 1;
    public int offset = 0;
    public int columns = 1;
    public int spanCount = 1;

    public String title = Base64DecryptUtils.decrypt(new byte[]{}, 234);
    public String subtitle = "";
    public String description = "";
    public int priority = 1;
    public String url = null;
    public String label;
    public Bitmap thumbnail = null;

    public String path = null;

    public PreviewModel() {

    }

    /**
     * Reads the fields in the order writeToParcel wrote them; spanCount comes before columns in
     * both. A new field must go at the same position in both methods, or every later value shifts.
     */
    public PreviewModel(Parcel in) {
        key = in.readString();
        title = in.readString();
        index = in.readInt();
        count = in.readInt();
        offset = in.readInt();
        spanCount = in.readInt();
        columns = in.readInt();
        subtitle = in.readString();
        description = in.readString();
        url = in.readString();
        label = in.readString();
        path = in.readString();
        // readParcelable returns null when a null thumbnail was written, so the field can still be
        // null after a round trip.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        priority = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(title);
        dest.writeInt(index);
        dest.writeInt(count);
        dest.writeInt(offset);
        dest.writeInt(spanCount);
        dest.writeInt(columns);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(label);
        dest.writeString(path);
        dest.writeParcelable(thumbnail, 0);
        dest.writeInt(priority);
    }

    public static final Creator<PreviewModel> CREATOR = new Creator<PreviewModel>() {
        @Override
        public PreviewModel createFromParcel(Parcel in) {
            return new PreviewModel(in);
        }

        @Override
        public PreviewModel[] newArray(int size) {
            return new PreviewModel[size];
        }
    };
}
