/*
 * Holds one bank account's number, banker, bank name and IFSC as plain strings through getters and
 * setters, with no validation.
 */
package com.melbevel.rplusall.mobile;

public class ModelClassBank
{
	private String AccountNo;
	private String Banker;
	private String BankName;
	private String IFSC;
	
	public String getAccountNo()
	{
		return AccountNo;
	}
	public void setAccountNo(String accountNo)
	{
		AccountNo = accountNo;
	}
	public String getBanker()
	{
		return Banker;
	}
	public void setBanker(String banker)
	{
		Banker = banker;
	}
	public String getBankName()
	{
		return BankName;
	}
	public void setBankName(String bankName)
	{
		BankName = bankName;
	}
	public String getIFSC()
	{
		return IFSC;
	}
	public void setIFSC(String iFSC)
	{
		IFSC = iFSC;
	}
}
