/*
 * Holds one transaction row as plain getter and setter pairs, with no validation or conversion.
 * Amounts other than the balance are kept as strings, and callers fill and read the fields
 * directly.
 */
package com.melbevel.rplusall.mobile;

public class ModelClassTransRevrt {

    private String Against;
    /**
     * Boxed Double, so it stays null until set, and unboxing a null into a double would throw.
     */
    private Double Balance;
    private String Credit;
    private String Date;
    private String Debit;
    private String RechargeDetail;
    /**
     * Primitive int, so it reads as 0 until set, unlike the String fields, which start null.
     */
    private int RechargeId;
    private String Type;

    public String getAgainst() {
        return Against;
    }

    public void setAgainst(String against) {
        Against = against;
    }

    public Double getBalance() {
        return Balance;
    }

    public void setBalance(Double balance) {
        Balance = balance;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDebit() {
        return Debit;
    }

    public void setDebit(String debit) {
        Debit = debit;
    }

    public String getRechargeDetail() {
        return RechargeDetail;
    }

    public void setRechargeDetail(String rechargeDetail) {
        RechargeDetail = rechargeDetail;
    }

    public int getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(int rechargeId) {
        RechargeId = rechargeId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
