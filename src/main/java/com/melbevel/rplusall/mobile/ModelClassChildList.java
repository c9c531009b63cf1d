/*
 * Holds one child account's profile, state and balance figures; setters store values unchanged.
 */
package com.melbevel.rplusall.mobile;

public class ModelClassChildList
{
	private String UName;
	private String AltMobileNo;
	/**
	 * A Double, so it stays null until set, unlike the int fields FailAttempt and Limit, which
	 * start at 0.
	 */
	private Double Balance;
	private String City;
	private String Email;
	private int FailAttempt;
	/**
	 * Active state is kept as text, not a boolean, so callers compare strings.
	 */
	private String IsActive;
	private int Limit;
	private String MobileNo;
	/**
	 * The id is kept as text, separate from the mobile number fields.
	 */
	private String Uid;
	
	public String getAltMobileNo()
	{
		return AltMobileNo;
	}
	public void setAltMobileNo(String altMobileNo)
	{
		AltMobileNo = altMobileNo;
	}
	public Double getBalance()
	{
		return Balance;
	}
	public void setBalance(Double balance)
	{
		Balance = balance;
	}
	
	public String getCity()
	{
		return City;
	}
	public void setCity(String city)
	{
		City = city;
	}
	public String getEmail()
	{
		return Email;
	}
	public void setEmail(String email)
	{
		Email = email;
	}
	public int getFailAttempt()
	{
		return FailAttempt;
	}
	public void setFailAttempt(int failAttempt)
	{
		FailAttempt = failAttempt;
	}
	public String getIsActive()
	{
		return IsActive;
	}
	public void setIsActive(String isActive)
	{
		IsActive = isActive;
	}
	public int getLimit()
	{
		return Limit;
	}
	public void setLimit(int limit)
	{
		Limit = limit;
	}
	public String getMobileNo()
	{
		return MobileNo;
	}
	public void setMobileNo(String mobileNo)
	{
		MobileNo = mobileNo;
	}
	public String getUid()
	{
		return Uid;
	}
	public void setUid(String uid)
	{
		Uid = uid;
	}
	public String getUName()
	{
		return UName;
	}
	public void setUName(String uName)
	{
		UName = uName;
	}	
}
