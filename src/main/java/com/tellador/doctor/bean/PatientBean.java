/*
 * Holds the response shapes for patients and patient groups. PatientBean is a page of PatientDesc
 * entries, and GroupDesc is a page of PatientDesc entries plus one group's GroupDescInfo header.
 * GroupList is a page of GroupItem summaries, and PatientArchivesBean is one person's full record
 * with GroupItem and PrescriptionBean lists. PatientDesc and GroupItem are each nested in more
 * than one shape, so changing either changes all of those shapes. Only PatientDesc implements
 * Serializable; the outer bean and the other nested classes do not.
 */
package com.tellador.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The paging fields mix types: count is an int while total and pageid are strings.
 */
public class PatientBean {
    private int count;
    private String total;
    private String pageid;
    /**
     * Stays null until setList is called, and getList returns the stored list itself.
     */
    private List<PatientDesc> list;

    public int getCount() {
        return count;
    }

    public List<PatientDesc> getList() {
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

    public void setList(List<PatientDesc> list) {
        this.list = list;
    }

    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "PatientBean{" +
                "count=" + count +
                ", total='" + total + '\'' +
                ", pageid='" + pageid + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Serializing a PatientDesc also writes caselist, so that list and its ImageBean elements must
     * be serializable too, or writing fails.
     */
    public static class PatientDesc implements Serializable {
        private String id;
        private String realname;
        private String avatar;
        /**
         * Case entries are ImageBean objects here, while PatientArchivesBean keeps its case list
         * as plain strings.
         */
        private List<ImageBean> caselist;
        private String tel;
        private String age;
        /**
         * An int code whose values are not defined here; age, in contrast, is a string.
         */
        private int sex;
        private String allergy;
        private String history;
        private String readme;
        /**
         * A long here, but a string in GroupDescInfo.
         */
        private long addtime;

        public long getAddtime() {
            return addtime;
        }

        public String getAge() {
            return age;
        }

        public String getAllergy() {
            return allergy;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<ImageBean> getCaselist() {
            return caselist;
        }

        public String getHistory() {
            return history;
        }

        public String getId() {
            return id;
        }

        public String getReadme() {
            return readme;
        }

        public String getRealname() {
            return realname;
        }

        public int getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAllergy(String allergy) {
            this.allergy = allergy;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCaselist(List<ImageBean> caselist) {
            this.caselist = caselist;
        }

        public void setHistory(String history) {
            this.history = history;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setReadme(String readme) {
            this.readme = readme;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    /**
     * One group's page: info describes the group and list holds its entries, reusing PatientDesc.
     */
    public static class GroupDesc {
        private String total;
        private String pageid;
        /**
         * count is a string here, unlike the int count in PatientBean, so it must be parsed before
         * use as a number.
         */
        private String count;
        private GroupDescInfo info;
        private List<PatientDesc> list;

        public String getCount() {
            return count;
        }

        public GroupDescInfo getInfo() {
            return info;
        }

        public List<PatientDesc> getList() {
            return list;
        }

        public String getPageid() {
            return pageid;
        }

        public String getTotal() {
            return total;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setInfo(GroupDescInfo info) {
            this.info = info;
        }

        public void setList(List<PatientDesc> list) {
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
     * Header for one group, with every field, including addtime and total, kept as a string.
     */
    public static class GroupDescInfo {
        private String id;
        private String title;
        private String uid;
        private String total;
        private String addtime;

        public String getAddtime() {
            return addtime;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal() {
            return total;
        }

        public String getUid() {
            return uid;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * A page of group summaries reusing GroupItem.
     */
    public static class GroupList {
        /**
         * An int here but a string in GroupDesc and PatientBean, so code paging through groups and
         * through group entries handles two types.
         */
        private int pageid;
        private String total;
        private List<GroupItem> list;

        public List<GroupItem> getList() {
            return list;
        }

        public int getPageid() {
            return pageid;
        }

        public String getTotal() {
            return total;
        }

        public void setList(List<GroupItem> list) {
            this.list = list;
        }

        public void setPageid(int pageid) {
            this.pageid = pageid;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    public static class GroupItem {
        private String title;
        private String id;
        /**
         * An int here, while GroupDescInfo keeps total as a string.
         */
        private int total;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getTotal() {
            return total;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    /**
     * One person's full record, combining the PatientDesc-style fields with uid, day2, the groups
     * as GroupItem entries and a PrescriptionBean list.
     */
    public static class PatientArchivesBean{
       private long addtime;
        private String age;
        private String allergy;
        private String avatar;
        /**
         * The field is caseList but its accessors are getCaselist and setCaselist, so mapping by
         * field name and mapping by accessor name give different keys.
         */
        private List<String> caseList;
        /**
         * Kept as a string; no format is checked here.
         */
        private String day2;
        private String history;
        private String id;
        private String readme;
        private String realname;
        private int sex;
        private String tel;
        private String uid;
        /**
         * Named groupList while its accessors are getGrouplist and setGrouplist, the same case
         * mismatch as caseList.
         */
        private List<GroupItem>groupList;
        /**
         * Held by reference like the other lists: setOrderList keeps the caller's list and
         * getOrderList returns it unchanged.
         */
        private List<PrescriptionBean> orderList;//订单记录

        public long getAddtime() {
            return addtime;
        }

        public String getAge() {
            return age;
        }

        public String getAllergy() {
            return allergy;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns the caseList field despite the lower-case l in the method name.
         */
        public List<String> getCaselist() {
            return caseList;
        }

        public String getDay2() {
            return day2;
        }

        /**
         * Returns the groupList field; the entries have the same shape as those in GroupList.
         */
        public List<GroupItem>getGrouplist() {
            return groupList;
        }

        public String getHistory() {
            return history;
        }

        public String getId() {
            return id;
        }

        public List<PrescriptionBean> getOrderList() {
            return orderList;
        }

        public String getReadme() {
            return readme;
        }

        public String getRealname() {
            return realname;
        }

        public int getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public String getUid() {
            return uid;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAllergy(String allergy) {
            this.allergy = allergy;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCaselist(List<String> caseList) {
            this.caseList = caseList;
        }

        public void setDay2(String day2) {
            this.day2 = day2;
        }

        public void setGrouplist(List<GroupItem> groupList) {
            this.groupList = groupList;
        }

        public void setHistory(String history) {
            this.history = history;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderList(List<PrescriptionBean> orderList) {
            this.orderList = orderList;
        }

        public void setReadme(String readme) {
            this.readme = readme;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
