/*
 * Holds one recharge record as eight String fields, each with a plain getter and setter. Nothing
 * is validated, trimmed or converted, so the amount and the time stay as text exactly as they were
 * set. Every field is null until its setter is called.
 */
package com.melbevel.rplusall.mobile;

public class ModelClassRecharge
{
	private String rechid;
	private String ser;
	private String amt;
	private String prstime;
	private String sts;
	private String mob;
	private String txid;
	private String usr;

	public String getRechid()
	{
		return rechid;
	}
	public void setRechid(String rechid)
	{
		this.rechid = rechid;
	}
	public String getSer()
	{
		return ser;
	}
	public void setSer(String ser)
	{
		this.ser = ser;
	}
	public String getAmt()
	{
		return amt;
	}
	public void setAmt(String amt)
	{
		this.amt = amt;
	}
	public String getPrstime()
	{
		return prstime;
	}
	public void setPrstime(String prstime)
	{
		this.prstime = prstime;
	}
	public String getSts()
	{
		return sts;
	}
	public void setSts(String sts)
	{
		this.sts = sts;
	}
	public String getMob()
	{
		return mob;
	}
	public void setMob(String mob)
	{
		this.mob = mob;
	}
	public String getTxid()
	{
		return txid;
	}
	public void setTxid(String txid)
	{
		this.txid = txid;
	}
	public String getUsr()
	{
		return usr;
	}
	public void setUsr(String usr)
	{
		this.usr = usr;
	}
}
