package com.zenvovex.shoot.bean;

import java.util.List;

/**
 * Unlike most beans here, this one is not Serializable. The list stays null until setImgUrls.
 */
public class ImageInfoBean {

    private List<ImgUrlsDTO> imgUrls;

    public List<ImgUrlsDTO> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<ImgUrlsDTO> imgUrls) {
        this.imgUrls = imgUrls;
    }

    /**
     * One image, given as a full URL and its thumbnail.
     */
    public static class ImgUrlsDTO {
        private String imgUrl;
        private String thumbnail;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
