/*
 * Carries picker settings (column count, selection cap, media type and mode) through a Parcel.
 */
package gallery.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaSelectConfig implements Parcelable {

/**
 * 媒体分类显示列数，默认4列
 */
public int columnCount = 4;

/**
 * 媒体最大可选择个数，默认9个
 */
public int maxCount = 9;

/**
 * 媒体资源类型
 */
public MediaType mediaType;

/**
 * 选择模式
 */
public int mode = 0;

public MediaSelectConfig() {
}

/**
 * Field order must match writeToParcel; mediaType travels as its ordinal with -1 for null, so
 * reordering the MediaType constants changes what a stored value means.
 */
public MediaSelectConfig(Parcel in) {
    columnCount = in.readInt();
    maxCount = in.readInt();
    mode = in.readInt();
    int i = in.readInt();
    // An ordinal outside values() throws ArrayIndexOutOfBoundsException.
    mediaType = i == -1 ? null : MediaType.values()[i];
}

@Override
public int describeContents() {
    return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(columnCount);
    dest.writeInt(maxCount);
    dest.writeInt(mode);
    dest.writeInt(mediaType == null ? -1 : mediaType.ordinal());
}

public static final Creator<MediaSelectConfig> CREATOR = new Creator<MediaSelectConfig>() {
    @Override
    public MediaSelectConfig createFromParcel(Parcel in) {
        return new MediaSelectConfig(in);
    }

    @Override
    public MediaSelectConfig[] newArray(int size) {
        return new MediaSelectConfig[size];
    }
};
}
