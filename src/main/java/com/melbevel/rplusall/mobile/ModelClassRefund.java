/*
 * Holds one refund entry: its recharge id, a remark, the current balance as text, and the amount
 * as a whole number.
 */
package com.melbevel.rplusall.mobile;

public class ModelClassRefund
{
	private String CurrentBalance;
	private String RechargeId;
	private String Remark;
	/**
	 * An int, so fractional amounts cannot be stored and an unset amount reads as 0.
	 */
	private int Amount;
	
	public String getCurrentBalance()
	{
		return CurrentBalance;
	}
	public void setCurrentBalance(String currentBalance)
	{
		CurrentBalance = currentBalance;
	}
	public String getRechargeId()
	{
		return RechargeId;
	}
	public void setRechargeId(String rechargeId)
	{
		RechargeId = rechargeId;
	}
	public String getRemark()
	{
		return Remark;
	}
	public void setRemark(String remark)
	{
		Remark = remark;
	}
	public int getAmount()
	{
		return Amount;
	}
	public void setAmount(int amount)
	{
		Amount = amount;
	}
}
