/*
 * Stores the same shape as AddEvaluateBean: six int counters, a String GoodCommentPer and InfoList
 * entries that each carry image and reply lists, with replies carrying image lists of their own.
 * Its nested types are classes separate from those in AddEvaluateBean, so an instance of one
 * cannot be used where the other is expected without copying field by field. Every method is a
 * getter or setter over one field, with no checks and no derived values; ints default to 0 and
 * references to null.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

public class EvaluateListBean {

    /**
     * The counters are set one by one and never summed or compared; GoodComment 3, MidComment 1
     * and BadComment 0 with ToalRecord 5 are stored just as given.
     */
    private int ToalRecord;
    private int GoodComment;
    private int MidComment;
    private int BadComment;
    private int ImgComment;
    private int ReplyComment;
    /**
     * Held as a String, unlike the Object field of the same name in AddEvaluateBean; any numeric
     * use needs the caller to parse it, and this class fixes no format for it.
     */
    private String GoodCommentPer;
    private List<InfoListBean> InfoList;

    public int getToalRecord() {
        return ToalRecord;
    }

    public void setToalRecord(int ToalRecord) {
        this.ToalRecord = ToalRecord;
    }

    public int getGoodComment() {
        return GoodComment;
    }

    public void setGoodComment(int GoodComment) {
        this.GoodComment = GoodComment;
    }

    public int getMidComment() {
        return MidComment;
    }

    public void setMidComment(int MidComment) {
        this.MidComment = MidComment;
    }

    public int getBadComment() {
        return BadComment;
    }

    public void setBadComment(int BadComment) {
        this.BadComment = BadComment;
    }

    public int getImgComment() {
        return ImgComment;
    }

    public void setImgComment(int ImgComment) {
        this.ImgComment = ImgComment;
    }

    public int getReplyComment() {
        return ReplyComment;
    }

    public void setReplyComment(int ReplyComment) {
        this.ReplyComment = ReplyComment;
    }

    public String getGoodCommentPer() {
        return GoodCommentPer;
    }

    public void setGoodCommentPer(String GoodCommentPer) {
        this.GoodCommentPer = GoodCommentPer;
    }

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so edits to that list after this call
     * are seen through getInfoList.
     */
    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One entry in InfoList; besides its String fields it owns two lists, CommentImgList and
     * CommentReplyList, each null until set and each independent of TotalCount.
     */
    public static class InfoListBean {

        private String Id;
        private String MemberId;
        private String MemberName;
        private String MemberImg;
        private String Content;
        private String ProStar;
        private String CreateDate;
        private String BuyDate;
        private String TypeId;
        /**
         * The only int in the entry; nothing checks it against the sizes of CommentImgList or
         * CommentReplyList.
         */
        private int TotalCount;
        private String ColorName;
        private List<CommentImgListBean> CommentImgList;
        private List<CommentReplyListBean> CommentReplyList;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getMemberId() {
            return MemberId;
        }

        public void setMemberId(String MemberId) {
            this.MemberId = MemberId;
        }

        public String getMemberName() {
            return MemberName;
        }

        public void setMemberName(String MemberName) {
            this.MemberName = MemberName;
        }

        public String getMemberImg() {
            return MemberImg;
        }

        public void setMemberImg(String MemberImg) {
            this.MemberImg = MemberImg;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getProStar() {
            return ProStar;
        }

        public void setProStar(String ProStar) {
            this.ProStar = ProStar;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getBuyDate() {
            return BuyDate;
        }

        public void setBuyDate(String BuyDate) {
            this.BuyDate = BuyDate;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public String getColorName() {
            return ColorName;
        }

        public void setColorName(String ColorName) {
            this.ColorName = ColorName;
        }

        public List<CommentImgListBean> getCommentImgList() {
            return CommentImgList;
        }

        public void setCommentImgList(List<CommentImgListBean> CommentImgList) {
            this.CommentImgList = CommentImgList;
        }

        public List<CommentReplyListBean> getCommentReplyList() {
            return CommentReplyList;
        }

        public void setCommentReplyList(List<CommentReplyListBean> CommentReplyList) {
            this.CommentReplyList = CommentReplyList;
        }

        /**
         * Declared here before CommentImgListBean; the order of nested class declarations has no
         * effect on behaviour or on which type each list accepts.
         */
        public static class CommentReplyListBean {

            private String MemberId;
            private String MemberName;
            private String MemberImg;
            private String Content;
            private String TypeId;
            /**
             * A String with no parsing here; callers that need a date or number from it must
             * convert it themselves.
             */
            private String ReplyData;
            private List<CommentImgListBeanX> CommentImgList;

            public String getMemberId() {
                return MemberId;
            }

            public void setMemberId(String MemberId) {
                this.MemberId = MemberId;
            }

            public String getMemberName() {
                return MemberName;
            }

            public void setMemberName(String MemberName) {
                this.MemberName = MemberName;
            }

            public String getMemberImg() {
                return MemberImg;
            }

            public void setMemberImg(String MemberImg) {
                this.MemberImg = MemberImg;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getTypeId() {
                return TypeId;
            }

            public void setTypeId(String TypeId) {
                this.TypeId = TypeId;
            }

            public String getReplyData() {
                return ReplyData;
            }

            public void setReplyData(String ReplyData) {
                this.ReplyData = ReplyData;
            }

            public List<CommentImgListBeanX> getCommentImgList() {
                return CommentImgList;
            }

            public void setCommentImgList(List<CommentImgListBeanX> CommentImgList) {
                this.CommentImgList = CommentImgList;
            }

            /**
             * Carries only ImgUrl; as a distinct type from CommentImgListBean below, images from a
             * reply and from its parent entry cannot share one list.
             */
            public static class CommentImgListBeanX {

                private String ImgUrl;

                public String getImgUrl() {
                    return ImgUrl;
                }

                public void setImgUrl(String ImgUrl) {
                    this.ImgUrl = ImgUrl;
                }
            }
        }

        /**
         * The image type for the entry-level CommentImgList; it is nested in InfoListBean, so it
         * is a different class from the same-named one in AddEvaluateBean.
         */
        public static class CommentImgListBean {

            private String ImgUrl;

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
        }
    }
}
