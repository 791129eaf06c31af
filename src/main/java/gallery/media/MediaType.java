package gallery.media;

public enum MediaType {

    IMAGE(true), //全部图片，含 gif
    IMAGE_NO_GIF(false), //图片，不含 gif
    VIDEO, // 全部视频文件格式
    ALL; // 图片和视频全部格式

    /**
     * Only IMAGE sets this to true. VIDEO and ALL keep false, and buildSelection reads it only for
     * types other than ALL.
     */
    public boolean allowsGif;

    MediaType() {
    }

    MediaType(boolean allowsGif) {
        this.allowsGif = allowsGif;
    }
}
