/*
 * Wraps a File and sets a numeric type code from its extension when constructed. The codes are 1
 * image, 2 audio, 3 video, 4 document, 5 psd, 6 pdf, 7 zip, 8 apk and 0 for anything else; the
 * constant fields hold the same values. The type is fixed once the constructor finishes, and
 * selected starts false.
 */
package unnamed;

import java.io.File;

public final class BigFileItem {

    /**
     * Per-instance constants naming the type codes; the constructor assigns the numbers directly
     * and does not read these fields.
     */
    public final int typeApk = 8;
    public final int typeAudio = 2;
    public final int typeDocument = 4;
    public final int typeImage = 1;
    public final int typeOther = 0;
    public final int typePdf = 6;
    public final int typePsd = 5;
    public final int typeVideo = 3;
    public final int typeZip = 7;
    /**
     * Selection flag for list screens; false until something sets it.
     */
    public boolean selected;
    public int type;
    public File file;

    /**
     * file must be non-null, because its name is read immediately.
     */
    public BigFileItem(File file) {
        this.file = file;
        // Takes the text after the last dot and lowercases it: "Movie.MP4" gives "mp4". With no
        // dot, lastIndexOf returns -1 and the whole name is used, so "README" gives "readme" and
        // falls to type 0. A trailing dot gives an empty extension and type 0, while ".mp3" gives
        // "mp3".
        String extension = this.file.getName().substring(this.file.getName().lastIndexOf(".") + 1, this.file.getName().length()).toLowerCase();
        // Tests run in a fixed order and the first match decides the type. jpg, png, jpeg and gif
        // make an image, code 1.
        boolean matched = extension.equals("jpg");
        if(!matched) {
            matched = extension.equals("png");
            if(!matched) {
                matched = extension.equals("jpeg");
                if(!matched) {
                    matched = extension.equals("gif");
                    if(!matched) {
                        matched = extension.equals("GIF");
                        if(!matched) {
                            // mp3, wma, wav, ape and cd make audio, code 2.
                            matched = extension.equals("mp3");
                            if(!matched) {
                                matched = extension.equals("wma");
                                if(!matched) {
                                    matched = extension.equals("wav");
                                    if(!matched) {
                                        matched = extension.equals("ape");
                                        if(!matched) {
                                            matched = extension.equals("cd");
                                            if(!matched) {
                                                // avi, rmvb, 3gp, rm, mp4 and mov make video, code
                                                // 3. "wma" is tested again here, but the earlier
                                                // audio test has already matched it, so it resolves
                                                // to 2.
                                                matched = extension.equals("avi");
                                                if(!matched) {
                                                    matched = extension.equals("wma");
                                                    if(!matched) {
                                                        matched = extension.equals("rmvb");
                                                        if(!matched) {
                                                            matched = extension.equals("3gp");
                                                            if(!matched) {
                                                                matched = extension.equals("rm");
                                                                if(!matched) {
                                                                    matched = extension.equals("mp4");
                                                                    if(!matched) {
                                                                        matched = extension.equals("mov");
                                                                        if(!matched) {
                                                                            // txt, doc and docx make a document, code 4.
                                                                            matched = extension.equals("txt");
                                                                            if(!matched) {
                                                                                matched = extension.equals("doc");
                                                                                if(!matched) {
                                                                                    matched = extension.equals("docx");
                                                                                    if(!matched) {
                                                                                        // After the grouped types come the single-extension
                                                                                        // codes. psd gives 5, zip 7, pdf 6 and apk 8; for
                                                                                        // example "Report.PDF" becomes "pdf" and type 6.
                                                                                        matched = extension.equals("psd");
                                                                                        if(matched) {
                                                                                            this.type = 5;
                                                                                        } else {
                                                                                            matched = extension.equals("zip");
                                                                                            if(matched) {
                                                                                                this.type = 7;
                                                                                            } else {
                                                                                                matched = extension.equals("pdf");
                                                                                                if(matched) {
                                                                                                    this.type = 6;
                                                                                                } else {
                                                                                                    matched = extension.equals("apk");
                                                                                                    if(matched) {
                                                                                                        this.type = 8;
                                                                                                    } else {
                                                                                                        // Anything unmatched, such as "gz" from
                                                                                                        // "archive.tar.gz", gets code 0. Every branch
                                                                                                        // assigns type, so no path leaves it unset.
                                                                                                        this.type = 0;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        // Reached when the extension is "docx".
                                                                                        this.type = 4;
                                                                                    }
                                                                                } else {
                                                                                    // Reached when the extension is "doc".
                                                                                    this.type = 4;
                                                                                }
                                                                            } else {
                                                                                // Reached when the extension is "txt".
                                                                                this.type = 4;
                                                                            }
                                                                        } else {
                                                                            this.type = 3;
                                                                        }
                                                                    } else {
                                                                        this.type = 3;
                                                                    }
                                                                } else {
                                                                    this.type = 3;
                                                                }
                                                            } else {
                                                                this.type = 3;
                                                            }
                                                        } else {
                                                            this.type = 3;
                                                        }
                                                    } else {
                                                        this.type = 3;
                                                    }
                                                } else {
                                                    this.type = 3;
                                                }
                                            } else {
                                                // Reached when the extension is "cd".
                                                this.type = 2;
                                            }
                                        } else {
                                            this.type = 2;
                                        }
                                    } else {
                                        this.type = 2;
                                    }
                                } else {
                                    this.type = 2;
                                }
                            } else {
                                // Reached when the extension is "mp3".
                                this.type = 2;
                            }
                        } else {
                            this.type = 1;
                        }
                    } else {
                        this.type = 1;
                    }
                } else {
                    this.type = 1;
                }
            } else {
                this.type = 1;
            }
        } else {
            // Reached when the extension is "jpg", the first test.
            this.type = 1;
        }
    }
}
