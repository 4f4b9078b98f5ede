package com.ralrolin.safebird.bean;

import java.util.List;

/**
 * Help entries (helpList).
 */
public class GuideUse {

    /**
     * Null when never set.
     */
    private List<InfoListBean> InfoList;

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One help entry: title and content.
     */
    public static class InfoListBean {

        /**
         * These items are not Serializable, unlike other InfoListBean types, so they cannot go in
         * an extra as they are.
         */
        private String Title;
        private String Content;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
