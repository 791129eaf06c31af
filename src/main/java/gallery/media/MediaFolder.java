/*
 * Describes one album for the picker: its bucket, a cover Media, a media count, and paging and
 * selection state.
 */
package gallery.media;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体目录
 */
public class MediaFolder {

/**
 * 文件夹Id
 */
public long bucketId;

/**
 * 文件夹名称
 */
public String bucketName;

/**
 * 封面图
 */
public Media firstMedia;

/**
 * 目录下的媒体
 */
public List<Media> medias;

/**
 * 目录下媒体数量
 */
public int count;

/**
 * 页码
 */
public int page;

/**
 * 该目录是否被选中
 */
public boolean selected;

/**
 * Starts with an empty medias list, count and page at 0 and not selected; AllMediaLoader fills in
 * count and firstMedia only.
 */
public MediaFolder(long bucketId, String bucketName) {
    this.bucketId = bucketId;
    this.bucketName = bucketName;
    this.medias = new ArrayList<>();
    selected = false;
}

@Override
public String toString() {
    return "MediaFolder{" +
            "bucketId=" + bucketId +
            ", bucketName='" + bucketName + '\'' +
            ", firstMedia=" + firstMedia +
            ", medias=" + medias +
            ", count=" + count +
            ", page=" + page +
            ", isSelected=" + selected +
            '}';
}
}
