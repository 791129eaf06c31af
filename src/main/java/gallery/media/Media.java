/*
 * Holds one MediaStore row as a mutable value that can pass through a Parcel or be copied with
 * clone(). The loaders build instances through create() with isSelected at 0, and equality and
 * hashing rest only on id and uri.
 */
package gallery.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Media implements Parcelable, Cloneable {

/**
 * 媒体资源id
 */
public long id;

/**
 * 媒体资源类型
 */
public String mimeType;

/**
 * 媒体所在文件夹Id
 */
public long bucketId;

/**
 * 媒体所在文件夹名称
 */
public String bucketName;

/**
 * 媒体路径
 */
public String path;

/**
 * 媒体Uri
 */
public Uri uri;

/**
 * 媒体Size
 */
public long size;

/**
 * 媒体或视频时长，图片时该值为0
 */
public long duration;

/**
 * 图片宽度
 */
public int width;

/**
 * 图片高度
 */
public int height;

/**
 * 是否被选中
 */
public int isSelected;

/**
 * 媒体拍摄时间
 */
public long dateTaken;

/**
 * 选择序号
 */
public int selectedNum;

public Media() {
}

/**
 * Reads fields in exactly the order writeToParcel writes them; changing one order without the
 * other mixes up fields. selectedNum is not in the parcel, so a copy read back has it at 0.
 */
public Media(Parcel in) {
    id = in.readLong();
    mimeType = in.readString();
    bucketId = in.readLong();
    bucketName = in.readString();
    path = in.readString();
    uri = in.readParcelable(Uri.class.getClassLoader());
    size = in.readLong();
    duration = in.readLong();
    width = in.readInt();
    height = in.readInt();
    isSelected = in.readInt();
    dateTaken = in.readLong();
}

public static Media create(long id, String mimeType, long bucketId, String bucketName,
        Uri uri, long size, long duration, int width, int height, int isSelected,
        long dateTaken, String path) {
    Media media = new Media();
    media.id = id;
    media.mimeType = mimeType;
    media.bucketId = bucketId;
    media.bucketName = bucketName;
    media.uri = uri;
    media.size = size;
    media.duration = duration;
    media.width = width;
    media.height = height;
    media.isSelected = isSelected;
    media.dateTaken = dateTaken;
    media.path = path;
    return media;
}

@Override
public boolean equals(Object obj) {
    if (this == obj) {
        return true;
    }
    if (obj == null) {
        return false;
    }
    // Needs an exact class match, so a subclass instance never equals a Media. Both must share a
    // nonzero id and equal non-null uris: two rows with id 42 and the same uri are equal even if
    // their paths differ, while an object with id 0 equals only itself.
    if (Media.class == obj.getClass()) {
        Media file = (Media) obj;
        return id != 0 && uri != null && id == file.id && uri.equals(file.uri);
    }
    return false;
}

@Override
public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects hash alike.
    return Arrays.hashCode(new Object[] { id, uri });
}

@Override
public int describeContents() {
    return 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(id);
    dest.writeString(mimeType);
    dest.writeLong(bucketId);
    dest.writeString(bucketName);
    dest.writeString(path);
    dest.writeParcelable(uri, flags);
    dest.writeLong(size);
    dest.writeLong(duration);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeInt(isSelected);
    dest.writeLong(dateTaken);
}

@Override
public Object clone() {
    Object object = null;
    try {
        // super.clone already copies every field, selectedNum included, sharing the same uri and
        // string references; the assignments below only matter for the fallback new Media, which
        // gets every field but selectedNum.
        object = super.clone();
    } catch (CloneNotSupportedException e) {
        e.printStackTrace();
    }
    Media MediaBean = (Media) object;
    if (MediaBean == null) {
        MediaBean = new Media();
    }
    MediaBean.id = id;
    MediaBean.mimeType = mimeType;
    MediaBean.bucketId = bucketId;
    MediaBean.bucketName = bucketName;
    MediaBean.path = path;
    MediaBean.uri = uri;
    MediaBean.size = size;
    MediaBean.duration = duration;
    MediaBean.width = width;
    MediaBean.height = height;
    MediaBean.isSelected = isSelected;
    MediaBean.dateTaken = dateTaken;
    return MediaBean;
}

@Override
public String toString() {
    return "Media{" +
            "id=" + id +
            ", mimeType='" + mimeType + '\'' +
            ", bucketId=" + bucketId +
            ", bucketName='" + bucketName + '\'' +
            ", uri=" + uri +
            ", size=" + size +
            ", duration=" + duration +
            ", width=" + width +
            ", height=" + height +
            ", isSelect=" + isSelected +
            ", dateTaken=" + dateTaken +
            ", path='" + path + '\'' +
            ", choseNum=" + selectedNum +
            '}';
}

/**
 * Rebuilds each Media through the Parcel constructor.
 */
public static final Creator<Media> CREATOR = new Creator<Media>() {
    @Override
    public Media createFromParcel(Parcel in) {
        return new Media(in);
    }

    @Override
    public Media[] newArray(int size) {
        return new Media[size];
    }
};
}
