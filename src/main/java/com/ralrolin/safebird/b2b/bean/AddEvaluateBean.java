/*
 * Stores six int counters, one value of unrestricted type and a three-level tree of entries:
 * InfoListBean items, each holding lists of CommentImgListBean and CommentReplyListBean, and each
 * reply holding its own list of CommentImgListBeanX. Every member is a plain field with a getter
 * and a setter, so no method depends on another and calls may come in any order. Nothing checks,
 * copies or derives values; a setter stores exactly what it is given and the matching getter hands
 * it back. Until set, the counters read 0 and every other field reads null.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

public class AddEvaluateBean {

    /**
     * None of the counters is computed from InfoList, so ToalRecord may read 25 while the list
     * holds 10 entries, and nothing here reconciles the two.
     */
    private int ToalRecord;
    private int GoodComment;
    private int MidComment;
    private int BadComment;
    private int ImgComment;
    private int ReplyComment;
    /**
     * Declared as Object, so it accepts a String, a number or anything else; readers must test its
     * type with instanceof before casting, or a ClassCastException follows. The field of the same
     * name in EvaluateListBean is a String.
     */
    private Object GoodCommentPer;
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

    public Object getGoodCommentPer() {
        return GoodCommentPer;
    }

    public void setGoodCommentPer(Object GoodCommentPer) {
        this.GoodCommentPer = GoodCommentPer;
    }

    public List<InfoListBean> getInfoList() {
        return InfoList;
    }

    /**
     * The list is kept by reference, so later changes made through the caller's list show up in
     * getInfoList, and the reverse.
     */
    public void setInfoList(List<InfoListBean> InfoList) {
        this.InfoList = InfoList;
    }

    /**
     * One entry in InfoList; its Id, dates and ProStar are Strings, so any numeric or date
     * handling falls to whoever reads the bean. TotalCount is its only int and is not tied to the
     * sizes of its two lists.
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
        private int TotalCount;
        private String ColorName;
        /**
         * Holds CommentImgListBean items only; the reply level uses the separate type
         * CommentImgListBeanX, and generics keep an item of one type out of the other's list even
         * though both carry just an ImgUrl.
         */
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

        public static class CommentImgListBean {

            private String ImgUrl;

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
        }

        /**
         * A reply nested under an InfoListBean entry; it repeats the member and content fields of
         * its parent but has no Id, ProStar or dates other than ReplyData, and keeps its own image
         * list.
         */
        public static class CommentReplyListBean {

            private String MemberId;
            private String MemberName;
            private String MemberImg;
            private String Content;
            private String TypeId;
            private String ReplyData;
            /**
             * Independent of the parent entry's CommentImgList, so an entry can have images while
             * its replies have none, or the reverse.
             */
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
             * Same shape as CommentImgListBean, a lone ImgUrl string, but a separate type scoped
             * to CommentReplyListBean.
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
    }
}
