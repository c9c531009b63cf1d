/*
 * Holds one day's statement totals: payments, recharges, refunds and reverts, each split into plus
 * and minus amounts, plus the opening and closing balances and a date string.
 */
package com.melbevel.rplusall.mobile;

public class ModelClassDailyStmt
{
	/**
	 * Each boxed Double amount stays null until its setter is called.
	 */
	private Double PaymentMinus;
	private Double PaymentPlus;
	private Double RechargeMinus;
	private Double RefundMinus;
	private Double RefundPlus;
	private Double RevertMinus;
	private Double RevertPlus;
	private Double OpenBalance;
	/**
	 * The only primitive amount, so an unset closing balance reads as 0.0, not null.
	 */
	private double CloseBalance;
	private String Date;
	
	public Double getPaymentMinus()
	{
		return PaymentMinus;
	}
	public Double getPaymentPlus()
	{
		return PaymentPlus;
	}
	public Double getRechargeMinus()
	{
		return RechargeMinus;
	}
	public Double getRefundMinus()
	{
		return RefundMinus;
	}
	public Double getRefundPlus()
	{
		return RefundPlus;
	}
	public Double getRevertMinus()
	{
		return RevertMinus;
	}
	public Double getRevertPlus()
	{
		return RevertPlus;
	}
	public Double getOpenBalance()
	{
		return OpenBalance;
	}
	public double getCloseBalance()
	{
		return CloseBalance;
	}
	public String getDate()
	{
		return Date;
	}
	public void setPaymentMinus(Double paymentMinus)
	{
		PaymentMinus = paymentMinus;
	}
	public void setPaymentPlus(Double paymentPlus)
	{
		PaymentPlus = paymentPlus;
	}
	public void setRechargeMinus(Double rechargeMinus)
	{
		RechargeMinus = rechargeMinus;
	}
	public void setRefundMinus(Double refundMinus)
	{
		RefundMinus = refundMinus;
	}
	public void setRefundPlus(Double refundPlus)
	{
		RefundPlus = refundPlus;
	}
	public void setRevertMinus(Double revertMinus)
	{
		RevertMinus = revertMinus;
	}
	public void setRevertPlus(Double revertPlus)
	{
		RevertPlus = revertPlus;
	}
	public void setOpenBalance(Double openBalance)
	{
		OpenBalance = openBalance;
	}
	public void setCloseBalance(double closeBalance)
	{
		CloseBalance = closeBalance;
	}
	public void setDate(String date)
	{
		Date = date;
	}
}
