/*
 * Gson-mapped full record of one prescription: patient and visit data, dose plan, herb list, case
 * images, pharmacy, logistics and a detailed fee breakdown. Every field has an explicit
 * @SerializedName, so the JSON keys stay fixed even if a Java field is renamed. Gson writes fields
 * directly and bypasses the setters. The "0.00" fee defaults therefore survive only when a key is
 * absent, because an explicit JSON null replaces them. Several fields share names with
 * PrescriptionBean but have different types, so copying between the two needs conversion.
 */
package com.tellador.doctor.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, but serializing an instance also needs the referenced shopInfo, caseList and
 * content objects to be serializable.
 */
public class PrescriptionDescBean implements Serializable {

    /**
     * addtime and endtime are primitive longs, so they stay 0 when their keys are missing.
     */
    @SerializedName("addtime")
    private long addtime;
    @SerializedName("advice")
    private String advice;
    @SerializedName("age")
    private String age;
    /**
     * isdust is a string while isboil and isoral below are ints.
     */
    @SerializedName("isdust")
    private String isdust;
    @SerializedName("caseids")
    private String caseids;
    /**
     * The fee strings here start at "0.00", and their setters store null or empty input as given,
     * with no "0" fallback as in PrescriptionBean.
     */
    @SerializedName("diagfee")
    private String diagfee ="0.00";
    @SerializedName("drugfee")
    private String drugfee = "0.00";
    @SerializedName("endtime")
    private long endtime;
    @SerializedName("id")
    private String id;
    /**
     * int here but String in PrescriptionBean. Gson accepts a JSON number or a numeric string such
     * as "1" for this field and fails on non-numeric text.
     */
    @SerializedName("isboil")
    private int isboil;
    @SerializedName("isoral")
    private int isoral;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON. Strings stay String, numbers
     * become Double, objects become a map and arrays a list.
     */
    @SerializedName("logistics")
    private Object logistics;
    /**
     * The only field whose JSON key differs from its Java name: key logistics_no fills
     * logisticsNo.
     */
    @SerializedName("logistics_no")
    private Object logisticsNo;
    @SerializedName("notes")
    private String notes;
    @SerializedName("oemfee")
    private String oemfee = "0.00";
    @SerializedName("ordersn")
    private String ordersn;
    @SerializedName("orderid")
    private String orderid;
    @SerializedName("payment")
    private String payment;
    @SerializedName("realname")
    private String realname;
    @SerializedName("remark")
    private String remark;
    @SerializedName("sex")
    private int sex;
    /**
     * An object here, whereas PrescriptionBean keeps shopInfo as a string and the picked pharmacy
     * in pharmacyItem.
     */
    @SerializedName("shopInfo")
    private PharmacyBean.PharmacyItem shopInfo;
    @SerializedName("shopid")
    private String shopid;
    @SerializedName("sid")
    private String sid;
    @SerializedName("signature")
    private String signature;
    @SerializedName("status")
    private int status;
    @SerializedName("tel")
    private String tel;
    @SerializedName("total")
    private String total;
    @SerializedName("typeid")
    private String typeid;
    @SerializedName("typeidTs")
    private String typeidTs;
    @SerializedName("uid")
    private String uid;
    /**
     * int here, String in PrescriptionBean.
     */
    @SerializedName("visible")
    private int visible;
    @SerializedName("visittime")
    private String visittime;
    /**
     * Reuses PrescriptionBean.DoseBean, so its getters return "1" for any empty dose value.
     */
    @SerializedName("dose")
    private PrescriptionBean.DoseBean dose;
    @SerializedName("day2")
    private String day2;
    @SerializedName("logisticsTs")
    private String logisticsTs;
    /**
     * money, moneyfee, cutfee, logfee and chargefee all start at "0.00". A JSON null still
     * overwrites them.
     */
    @SerializedName("money")
    private String money = "0.00";
    @SerializedName("moneyfee")
    private String moneyfee = "0.00";
    @SerializedName("cutfee")
    private String cutfee = "0.00";
    @SerializedName("logfee")
    private String logfee = "0.00";
    @SerializedName("chargefee")
    private String chargefee = "0.00";
    @SerializedName("caseList")
    private List<ImageBean> caseList;
    /**
     * A List rather than PrescriptionBean's ArrayList, so handing it to
     * PrescriptionBean.setContent requires building an ArrayList from it.
     */
    @SerializedName("content")
    private List<HerbsBean.HerbsItem> content;

    public long getAddtime() {
        return addtime;
    }

    public String getAdvice() {
        return advice;
    }

    public String getAge() {
        return age;
    }

    public List<ImageBean> getCaseList() {
        return caseList;
    }

    public String getCaseids() {
        return caseids;
    }

    public String getChargefee() {
        return chargefee;
    }

    public List<HerbsBean.HerbsItem> getContent() {
        return content;
    }

    public String getCutfee() {
        return cutfee;
    }

    public String getDay2() {
        return day2;
    }

    public String getDiagfee() {
        return diagfee;
    }

    public PrescriptionBean.DoseBean getDose() {
        return dose;
    }

    public String getDrugfee() {
        return drugfee;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getId() {
        return id;
    }

    public int getIsboil() {
        return isboil;
    }

    public String getIsdust() {
        return isdust;
    }

    public int getIsoral() {
        return isoral;
    }

    public String getLogfee() {
        return logfee;
    }

    public Object getLogistics() {
        return logistics;
    }

    public Object getLogisticsNo() {
        return logisticsNo;
    }

    public String getLogisticsTs() {
        return logisticsTs;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyfee() {
        return moneyfee;
    }

    public String getNotes() {
        return notes;
    }

    public String getOemfee() {
        return oemfee;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public String getPayment() {
        return payment;
    }

    public String getRealname() {
        return realname;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public PharmacyBean.PharmacyItem getShopInfo() {
        return shopInfo;
    }

    public String getShopid() {
        return shopid;
    }

    public String getSid() {
        return sid;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatus() {
        return status;
    }

    public String getTel() {
        return tel;
    }

    public String getTotal() {
        return total;
    }

    /**
     * Returns the raw value, with no "1" fallback as in PrescriptionBean.getTypeid.
     */
    public String getTypeid() {
        return typeid;
    }

    public String getTypeidTs() {
        return typeidTs;
    }

    public String getUid() {
        return uid;
    }

    public int getVisible() {
        return visible;
    }

    public String getVisittime() {
        return visittime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCaseList(List<ImageBean> caseList) {
        this.caseList = caseList;
    }

    public void setCaseids(String caseids) {
        this.caseids = caseids;
    }

    public void setChargefee(String chargefee) {
        this.chargefee = chargefee;
    }

    public void setContent(List<HerbsBean.HerbsItem> content) {
        this.content = content;
    }

    public void setCutfee(String cutfee) {
        this.cutfee = cutfee;
    }

    public void setDay2(String day2) {
        this.day2 = day2;
    }

    public void setDiagfee(String diagfee) {
        this.diagfee = diagfee;
    }

    public void setDose(PrescriptionBean.DoseBean dose) {
        this.dose = dose;
    }

    public void setDrugfee(String drugfee) {
        this.drugfee = drugfee;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsboil(int isboil) {
        this.isboil = isboil;
    }

    public void setIsdust(String isdust) {
        this.isdust = isdust;
    }

    public void setIsoral(int isoral) {
        this.isoral = isoral;
    }

    public void setLogfee(String logfee) {
        this.logfee = logfee;
    }

    public void setLogistics(Object logistics) {
        this.logistics = logistics;
    }

    public void setLogisticsNo(Object logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public void setLogisticsTs(String logisticsTs) {
        this.logisticsTs = logisticsTs;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyfee(String moneyfee) {
        this.moneyfee = moneyfee;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOemfee(String oemfee) {
        this.oemfee = oemfee;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShopInfo(PharmacyBean.PharmacyItem shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setTypeidTs(String typeidTs) {
        this.typeidTs = typeidTs;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setVisittime(String visittime) {
        this.visittime = visittime;
    }

}
