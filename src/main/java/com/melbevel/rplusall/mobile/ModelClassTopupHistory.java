/*
 * Holds one top-up transfer: the credited and debited party names, a date string, and the balance
 * before, the amount and the balance after, each as a Double.
 */
package com.melbevel.rplusall.mobile;

public class ModelClassTopupHistory
{
	private String CrName;
	private String DrName;
	private String Date;
	/**
	 * The three balance figures are stored as given; nothing here checks that before plus amount
	 * equals after.
	 */
	private Double BeforeBalance;
	private Double Amount;
	private Double AfterBalance;
	
	public String getCrName()
	{
		return CrName;
	}
	public void setCrName(String crName)
	{
		CrName = crName;
	}
	public String getDrName()
	{
		return DrName;
	}
	public void setDrName(String drName)
	{
		DrName = drName;
	}
	public String getDate()
	{
		return Date;
	}
	public void setDate(String date)
	{
		Date = date;
	}
	public Double getBeforeBalance()
	{
		return BeforeBalance;
	}
	public void setBeforeBalance(Double beforeBalance)
	{
		BeforeBalance = beforeBalance;
	}
	public Double getAmount()
	{
		return Amount;
	}
	public void setAmount(Double amount)
	{
		Amount = amount;
	}
	public Double getAfterBalance()
	{
		return AfterBalance;
	}
	public void setAfterBalance(Double afterBalance)
	{
		AfterBalance = afterBalance;
	}	
}
