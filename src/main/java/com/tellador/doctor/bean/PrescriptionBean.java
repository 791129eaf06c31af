/*
 * Holds the prescription a doctor is composing or viewing. It covers patient details, the herb
 * list with doses, the chosen pharmacy, the dose plan and the fee breakdown, plus nested types for
 * a page of prescriptions and for the dose plan. The fee strings start as zero, and their setters
 * turn empty input into "0". getTypeid and every DoseBean getter return "1" in place of an empty
 * value, so readers get a usable string without their own null checks. Per-day amounts are
 * BigDecimal and totals are strings, and the class never computes one from the other.
 */
package com.tellador.doctor.bean;

import com.common.base.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so the bean can travel as one object, but Java serialization also needs every
 * non-null referenced object (dose, content items, images, pharmacyItem) to be serializable.
 */
public class PrescriptionBean implements Serializable {
    private String advice="";           //医嘱
    /**
     * Starts at value 0 with scale 3 (0.000). setEveyDrugfees stores the BigDecimal it gets
     * without rescaling, so setting new BigDecimal("1.5") leaves scale 1.
     */
    private BigDecimal eveyDrugfees = new BigDecimal("0.000").setScale(3, RoundingMode.HALF_UP);    //每天药的费用
    private BigDecimal eveyOemfees = new BigDecimal("0.000").setScale(3, RoundingMode.HALF_UP);     //每天加工费
    /**
     * Built from "0" and then given scale 3, so it starts equal to the two fields above in both
     * value and scale (0.000).
     */
    private BigDecimal eveyPercent = new BigDecimal("0").setScale(3, RoundingMode.HALF_UP);     //每天费用
    /**
     * Defaults to 7 days until setTotal is called. It is stored as text, so any arithmetic must
     * parse it first.
     */
    private String total="7";           //服用天数
    /**
     * Starts as "0.00", but setMoney stores empty input as "0". An untouched total and a cleared
     * one are therefore different strings with the same zero value.
     */
    private String money="0.00";        //总费用

    private String id;
    /**
     * Plain int, so it reads 0 until set. The code gives no meaning to particular values.
     */
    private int sex;              //性别
    private DoseBean dose;

    private String age;           //年龄
    private String signature;
    private String typeid;        //处方类型typeid
    private String typeidTs;      //处方类型-中文
    private String notes;         //症状
    private String isboil;
    private String isdust;
    private String isoral;
    /**
     * drugfee, oemfee, diagfee and chargefee follow one rule: they start at "0.00" and their
     * setters replace empty input with "0".
     */
    private String drugfee="0.00";       //药材总费用
    private String oemfee="0.00";        //加工费
    private String diagfee="0.00";       //诊费
    private String chargefee="0.00";     //收费费用
    private String remark;        //处方备注
    private String shopid;        //中药房id
    private String sid;           //订单号
    /**
     * Declared as ArrayList rather than List, so setContent only accepts that concrete type.
     */
    private ArrayList<HerbsBean.HerbsItem> content; //中药列表+剂量
    private List<ImageBean> caseList;               //处方图片列表
    private long addtime;
    /**
     * Holds the picked pharmacy object. shopid and shopInfo are separate fields and nothing here
     * keeps the three in step.
     */
    private PharmacyBean.PharmacyItem pharmacyItem; //选择之后的中药房

    private String realname;    //患者姓名
    private String tel;     //患者电话
    private String visittime;   //上门时间
    private String shopInfo;    //中药房
    private String payment;     //支付方式

    private String visible;     //是否隐藏身份
    private int status;         //处方状态
    public long getAddtime() {
        return addtime;
    }

    public String getAdvice() {
        return advice;
    }

    public String getAge() {
        return age;
    }

    /**
     * getCaseList and getCaselist, and the matching setters, all read or write the same caseList
     * field. Either spelling of the property therefore sees one list.
     */
    public List<ImageBean> getCaseList() {
        return caseList;
    }

    public List<ImageBean> getCaselist() {
        return caseList;
    }

    public String getChargefee() {
        return chargefee;
    }

    public ArrayList<HerbsBean.HerbsItem> getContent() {
        return content;
    }

    public String getDiagfee() {
        return diagfee;
    }

    public DoseBean getDose() {
        return dose;
    }

    public String getDrugfee() {
        return drugfee;
    }

    public BigDecimal getEveyDrugfees() {
        return eveyDrugfees;
    }

    public BigDecimal getEveyOemfees() {
        return eveyOemfees;
    }

    public BigDecimal getEveyPercent() {
        return eveyPercent;
    }

    public String getId() {
        return id;
    }

    public String getIsboil() {
        return isboil;
    }

    public String getIsdust() {
        return isdust;
    }

    public String getIsoral() {
        return isoral;
    }

    public String getMoney() {
        return money;
    }

    public String getNotes() {
        return notes;
    }

    public String getOemfee() {
        return oemfee;
    }

    public String getPayment() {
        return payment;
    }

    public PharmacyBean.PharmacyItem getPharmacyItem() {
        return pharmacyItem;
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

    public String getShopInfo() {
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
     * Returns "1" when AppUtils.isEmpty reports typeid empty, so callers always get a type string.
     * The field itself keeps whatever was set.
     */
    public String getTypeid() {
        return AppUtils.isEmpty(typeid)? "1" : typeid;
    }

    public String getTypeidTs() {
        return typeidTs;
    }

    public String getVisible() {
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

    public void setCaselist(List<ImageBean> caseList) {
        this.caseList = caseList;
    }

    /**
     * Empty input is stored as "0". Any other string, including non-numeric text, is stored
     * unchanged.
     */
    public void setChargefee(String chargefee) {
        this.chargefee = AppUtils.isEmpty(chargefee)?"0":chargefee;
    }

    public void setContent(ArrayList<HerbsBean.HerbsItem> content) {
        this.content = content;
    }

    public void setDiagfee(String diagfee) {
        this.diagfee = AppUtils.isEmpty(diagfee)?"0":diagfee;
    }

    public void setDose(DoseBean dose) {
        this.dose = dose;
    }

    public void setDrugfee(String drugfee) {
        this.drugfee = AppUtils.isEmpty(drugfee)?"0":drugfee;
    }

    public void setEveyDrugfees(BigDecimal eveyDrugfees) {
        this.eveyDrugfees = eveyDrugfees;
    }

    public void setEveyOemfees(BigDecimal eveyOemfees) {
        this.eveyOemfees = eveyOemfees;
    }

    public void setEveyPercent(BigDecimal eveyPercent) {
        this.eveyPercent = eveyPercent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsboil(String isboil) {
        this.isboil = isboil;
    }

    public void setIsdust(String isdust) {
        this.isdust = isdust;
    }

    public void setIsoral(String isoral) {
        this.isoral = isoral;
    }

    public void setMoney(String money) {
        this.money = AppUtils.isEmpty(money)?"0":money;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOemfee(String oemfee) {
        this.oemfee = AppUtils.isEmpty(oemfee)?"0":oemfee;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPharmacyItem(PharmacyBean.PharmacyItem pharmacyItem) {
        this.pharmacyItem = pharmacyItem;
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

    public void setShopInfo(String shopInfo) {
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

    /**
     * Unlike the fee setters there is no fallback here: whatever is passed replaces the default
     * "7" as given.
     */
    public void setTotal(String total) {
        this.total = total;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setTypeidTs(String typeidTs) {
        this.typeidTs = typeidTs;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setVisittime(String visittime) {
        this.visittime = visittime;
    }

    /**
     * One page of prescriptions. count is an int while pageid and total are strings, and list
     * stays null until set.
     */
    public static class PrescriptionList {
        private int count;
        private String pageid;
        private String total;
        private List<PrescriptionBean> list;

        public int getCount() {
            return count;
        }

        public List<PrescriptionBean> getList() {
            return list;
        }

        public String getPageid() {
            return pageid;
        }

        public String getTotal() {
            return total;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<PrescriptionBean> list) {
            this.list = list;
        }

        public void setPageid(String pageid) {
            this.pageid = pageid;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Dose plan with five text fields. Each getter returns "1" for an empty value and otherwise
     * the trimmed text, so a bag of " 2 " reads back as "2". The setters store raw input, so a
     * field can hold spaces that the getters hide.
     */
    public static class DoseBean implements Serializable {
        private String bag;
        private String every;
        private String total;
        private String daily;
        private String capacity;

        public String getBag() {
            return AppUtils.isEmpty(bag)? "1" : bag.trim();
        }

        public String getCapacity() {
            return AppUtils.isEmpty(capacity)? "1" : capacity.trim();
        }

        public String getDaily() {
            return AppUtils.isEmpty(daily)? "1" : daily.trim();
        }

        public String getEvery() {
            return AppUtils.isEmpty(every)? "1" : every.trim();
        }

        /**
         * A separate field from the outer class's total, with fallback "1" rather than the outer
         * default "7".
         */
        public String getTotal() {
            return AppUtils.isEmpty(total)? "1" : total.trim();
        }

        public void setBag(String bag) {
            this.bag = bag;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setDaily(String daily) {
            this.daily = daily;
        }

        public void setEvery(String every) {
            this.every = every;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
