/*
 * Describes one file by name, path and size, and classifies it from the extension of its path when
 * it is built. The type is set once, so later changes to path do not reclassify it.
 */
package unnamed;

public class FileInfo {
    public final int TYPE_APK = 8;
    public final int TYPE_ARCHIVE = 7;
    public final int TYPE_AUDIO = 2;
    public final int TYPE_DOCUMENT = 4;
    public final int TYPE_IMAGE = 1;
    public final int TYPE_PDF = 6;
    public final int TYPE_PSD = 5;
    public final int TYPE_UNKNOWN = 0;
    public final int TYPE_VIDEO = 3;
    public String name;
    public String path;
    public long size;
    public int type;

    public FileInfo(String name, String path, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
        // The extension is the text after the last '.', lowercased; a path with no dot uses the
        // whole path. Example: "/sdcard/Clip.MP4" gives "mp4" and type 3 (video), while "notes"
        // gives type 0.
        switch (this.path.substring(this.path.lastIndexOf(".") + 1, this.path.length()).toLowerCase()) {
            case "jpg":
            case "png":
            case "jpeg":
            case "gif":
            case "GIF":
                this.type = TYPE_IMAGE;
                break;
            case "mp3":
            case "wma":
            case "wav":
            case "ape":
            case "cd":
                this.type = TYPE_AUDIO;
                break;
            case "avi":
            case "rmvb":
            case "3gp":
            case "rm":
            case "mp4":
            case "mov":
                this.type = TYPE_VIDEO;
                break;
            case "txt":
            case "doc":
            case "docx":
                this.type = TYPE_DOCUMENT;
                break;
            case "psd":
                this.type = TYPE_PSD;
                break;
            case "zip":
                this.type = TYPE_ARCHIVE;
                break;
            case "pdf":
                this.type = TYPE_PDF;
                break;
            case "apk":
                this.type = TYPE_APK;
                break;
            default:
                this.type = TYPE_UNKNOWN;
                break;
        }
    }
}
