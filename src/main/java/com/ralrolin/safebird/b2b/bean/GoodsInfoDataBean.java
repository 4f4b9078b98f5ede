/*
 * Stores a set of String fields plus three lists of ImgListBean, UnitListBean and CommentListBean
 * items, each item holding Strings except for CommentListBean's int TotalCount and its own image
 * list. Methods are independent getters and setters; setProductNo and getProductNo sit between
 * ProParameter's getter and setter but touch only ProductNo. Nearly every value, prices and
 * RankNum included, is a String, so the bean does no parsing and callers must convert.
 */
package com.ralrolin.safebird.b2b.bean;

import java.util.List;

public class GoodsInfoDataBean {

    private String IsSale;
    /**
     * A String here, whereas the field of the same name in CommentListBean is an int; comparing
     * "12" from here with 12 from there needs a parse first.
     */
    private String TotalCount;
    private String MemberAddr;
    private String ProOverView;
    private String ProParameter;
    private String ProductNo;
    private String ProPackage;
    private String GoodCommentPer;
    /**
     * Kept in the order given; since RankNum is a String, sorting by compareTo would place "10"
     * before "9", so a numeric order needs the values parsed first.
     */
    private List<ImgListBean> ImgList;
    private List<UnitListBean> UnitList;
    private List<CommentListBean> CommentList;

    public String getIsSale() {
        return IsSale;
    }

    public void setIsSale(String IsSale) {
        this.IsSale = IsSale;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getMemberAddr() {
        return MemberAddr;
    }

    public void setMemberAddr(String MemberAddr) {
        this.MemberAddr = MemberAddr;
    }

    public String getProOverView() {
        return ProOverView;
    }

    public void setProOverView(String ProOverView) {
        this.ProOverView = ProOverView;
    }

    public String getProParameter() {
        return ProParameter;
    }

    public void setProductNo(String ProductNo) {
        this.ProductNo = ProductNo;
    }

    public String getProductNo() {
        return ProductNo;
    }
    public void setProParameter(String ProParameter) {
        this.ProParameter = ProParameter;
    }

    public String getProPackage() {
        return ProPackage;
    }

    public void setProPackage(String ProPackage) {
        this.ProPackage = ProPackage;
    }

    public String getGoodCommentPer() {
        return GoodCommentPer;
    }

    public void setGoodCommentPer(String GoodCommentPer) {
        this.GoodCommentPer = GoodCommentPer;
    }

    public List<ImgListBean> getImgList() {
        return ImgList;
    }

    public void setImgList(List<ImgListBean> ImgList) {
        this.ImgList = ImgList;
    }

    public List<UnitListBean> getUnitList() {
        return UnitList;
    }

    public void setUnitList(List<UnitListBean> UnitList) {
        this.UnitList = UnitList;
    }

    public List<CommentListBean> getCommentList() {
        return CommentList;
    }

    public void setCommentList(List<CommentListBean> CommentList) {
        this.CommentList = CommentList;
    }

    /**
     * A pair of Strings, RankNum and ImgUrl; nothing links these items to the RankNum and ImgUrl
     * fields of UnitListBean.
     */
    public static class ImgListBean {

        private String RankNum;
        private String ImgUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getRankNum() {
            return RankNum;
        }

        public void setRankNum(String RankNum) {
            this.RankNum = RankNum;
        }

    }

    /**
     * Each item carries ColorId, ProColor, SalePrice, StoreNum, RankNum, ImgUrl and Remark as
     * Strings; multiplying SalePrice "9.50" by a quantity "2" to get 19.00 needs both parsed by
     * the caller, and a non-numeric value fails at that parse, not here.
     */
    public static class UnitListBean {

        private String ProColor;
        private String ColorId;
        private String SalePrice;
        private String StoreNum;
        private String RankNum;
        private String ImgUrl;
        private String Remark;

        public String getProColor() {
            return ProColor;
        }

        /**
         * Placed before getColorId and setProColor, but each method reads or writes only its own
         * field, so the order has no effect.
         */
        public void setColorId(String ColorId) {
            this.ColorId = ColorId;
        }

        public String getColorId() {
            return ColorId;
        }
        public void setProColor(String ProColor) {
            this.ProColor = ProColor;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String SalePrice) {
            this.SalePrice = SalePrice;
        }

        public String getStoreNum() {
            return StoreNum;
        }

        public void setStoreNum(String StoreNum) {
            this.StoreNum = StoreNum;
        }

        public String getRankNum() {
            return RankNum;
        }

        public void setRankNum(String RankNum) {
            this.RankNum = RankNum;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

    }

    /**
     * One item of CommentList; its image list is typed, while its replies are a single String
     * rather than a list of objects.
     */
    public static class CommentListBean {

        private String MemberId;
        private String MemberName;
        private String MemberImg;
        private String Content;
        private String ProStar;
        private String TypeId;
        private int TotalCount;
        private String ColorName;
        /**
         * A plain String, unlike the List of reply objects in AddEvaluateBean and
         * EvaluateListBean, so a reply list from those beans cannot be assigned here directly.
         */
        private String CommentReplyList;
        private List<CommentImgListBean> CommentImgList;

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

        public String getCommentReplyList() {
            return CommentReplyList;
        }

        public void setCommentReplyList(String CommentReplyList) {
            this.CommentReplyList = CommentReplyList;
        }

        public List<CommentImgListBean> getCommentImgList() {
            return CommentImgList;
        }

        public void setCommentImgList(List<CommentImgListBean> CommentImgList) {
            this.CommentImgList = CommentImgList;
        }

        /**
         * Nested in CommentListBean, so it is a different class from the other image types of the
         * same name even though it also holds just ImgUrl.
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
