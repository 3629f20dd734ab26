/*
 * Holds one booking's details as plain fields, each setter storing its argument unchanged. Time is
 * kept in three forms: serverTime and consultTime as longs and consultDate as a String. Nothing
 * here keeps them consistent, so a caller that sets one must set the others itself.
 */
package com.enterprise.wxl.consult.entity;

/**
 * 功能：问诊-预约的详情
 */
public class OrderInfoEntity{
    private String brief;
    private int orderId;
    /**
     * Any int is accepted; Constant's BOOKTYPE_ values 2, 7 and 8 are not enforced here.
     */
    private int bookType;
    private long serverTime;
    private long consultTime;
    private String consultDate;
    /**
     * status and finished are separate ints, and setting one does not change the other.
     */
    private int status;
    private String mobile;
    private int finished;

    public int getBookType() {
        return bookType;
    }

    public String getBrief() {
        return brief;
    }

    public String getConsultDate() {
        return consultDate;
    }

    public long getConsultTime() {
        return consultTime;
    }

    public int getFinished() {
        return finished;
    }

    public String getMobile() {
        return mobile;
    }

    public int getOrderId() {
        return orderId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getStatus() {
        return status;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setConsultDate(String consultDate) {
        this.consultDate = consultDate;
    }

    public void setConsultTime(long consultTime) {
        this.consultTime = consultTime;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
