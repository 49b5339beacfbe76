package com.taltalio.healthlinyi.mine.bean;

import java.util.List;

/**
 * Reply of the multipart upload /basis-app/file/uploads: one element per uploaded file, with the
 * temporary file id that portal.app.addFeedback takes.
 */
public class PictureImageUrl {

    private List<ImageUrl> lstElements;

    public List<ImageUrl> getLstElements() {
        return lstElements;
    }

    public static class ImageUrl {
        private String tmpfileid;

        public String getTmpfileid() {
            return tmpfileid;
        }
    }
}
