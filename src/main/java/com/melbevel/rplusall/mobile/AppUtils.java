/*
 * Holds shared constants for the app: preference keys, request URL templates and a string-join
 * helper. Each server endpoint comes in three variants numbered 1 to 3. The report activities read
 * an int under SERVER_PREFERENCE and pick the matching variant. They then fill its angle-bracket
 * placeholders, such as <username>, with String.replace before sending a GET.
 */
package com.melbevel.rplusall.mobile;

public class AppUtils {

	 /**
	  * Stored as an int; the activities fall back to variant 1 when it is missing.
	  */
	 public static final String SERVER_PREFERENCE = "server_pref";

	public static final String LOGIN_NAME_PREFERENCE = "loginname";
	public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";                // for preference
	public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";                                 // for preference
	public static final String USER_TYPE_PREFERENCE = "type";
	public static final String REMEMBERME_PREFERENCE = "rememberme";

	/**
	 * Query string with <mobile_number> and <message> placeholders, to be substituted and appended
	 * after one of the RECHARGE_REQUEST_URL variants, each of which already ends in '?'.
	 */
	public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=GPRSAPP";
	public static final String RECHARGE_REQUEST_URL1 = "http://203.0.113.10:8292/SmsRechargeRequest?";
	public static final String RECHARGE_REQUEST_URL2 = "http://backup.example:6063/SmsRechargeRequest?";
	public static final String RECHARGE_REQUEST_URL3 = "http://backup.example:6063/SmsRechargeRequest?";
	/**
	 * Not final, so these two values can be reassigned at run time and every reader then sees the
	 * new value.
	 */
	public static String RECHARGE_REQUEST_MOBILENO = "9000000000";
	public static String RECHARGE_REQUEST_PIN = "";
	
	/**
	 * Both <username> and <pno> must be replaced, or the literal angle-bracket text is sent as the
	 * parameter value.
	 */
	public static String CHILD_LIST1 = "http://203.0.113.10:8292/Child_Detail?username=<username>&pin=<pno>&source=GPRSAPP";
	public static String CHILD_LIST2 = "http://backup.example:6063/Child_Detail?username=<username>&pin=<pno>&source=GPRSAPP";
	public static String CHILD_LIST3 = "http://backup.example:6063/Child_Detail?username=<username>&pin=<pno>&source=GPRSAPP";
	
	public static String TOPUP_HISTORY_REPORT1 = "http://203.0.113.10:8292/myBalanceUpdate?user=<username>";
	public static String TOPUP_HISTORY_REPORT2 = "http://backup.example:6063/myBalanceUpdate?user=<username>";
	public static String TOPUP_HISTORY_REPORT3 = "http://backup.example:6063/myBalanceUpdate?user=<username>";
	
	public static String DAILY_STMT_REPORT1 = "http://203.0.113.10:8292/myDailyStatement?user=<username>";
	public static String DAILY_STMT_REPORT2 = "http://backup.example:6063/myDailyStatement?user=<username>";
	public static String DAILY_STMT_REPORT3 = "http://backup.example:6063/myDailyStatement?user=<username>";
	
	public static String DETAIL_STMT_REPORT1 = "http://203.0.113.10:8292/myDetailStatement?user=<username>&fromDate=<fromdt>&toDate=<todt>";
	public static String DETAIL_STMT_REPORT2 = "http://backup.example:6063/myDetailStatement?user=<username>&fromDate=<fromdt>&toDate=<todt>";
	public static String DETAIL_STMT_REPORT3 = "http://backup.example:6063/myDetailStatement?user=<username>&fromDate=<fromdt>&toDate=<todt>";
	
	/**
	 * Four placeholders here; each must be replaced before the request, in any order, since
	 * String.replace swaps every occurrence.
	 */
	public static String RECHARGE_REPORT1 = "http://203.0.113.10:8292/RechargeReport?username=<username>&typename=<type>&fromDate=<fromdt>&toDate=<todt>";
	public static String RECHARGE_REPORT2 = "http://backup.example:6063/RechargeReport?username=<username>&typename=<type>&fromDate=<fromdt>&toDate=<todt>";
	public static String RECHARGE_REPORT3 = "http://backup.example:6063/RechargeReport?username=<username>&typename=<type>&fromDate=<fromdt>&toDate=<todt>";
	
	public static String REFUND_REPORT1 = "http://203.0.113.10:8292/Credit_Detail?username=<username>";
	public static String REFUND_REPORT2 = "http://backup.example:6063/Credit_Detail?username=<username>";
	public static String REFUND_REPORT3 = "http://backup.example:6063/Credit_Detail?username=<username>";
	
	
	/**
	 * Joins the non-null, non-empty entries with commas, e.g. {"a", null, "b"} gives "a,b". The
	 * comma is decided by index rather than by whether anything was appended yet, so only entry 0
	 * omits it: {"", "b"} gives ",b". A null array throws NullPointerException at a.length, and an
	 * empty array gives "".
	 */
	public static String arrayToString(String[] a) {
    	StringBuilder result = new StringBuilder();
    	for(int i=0;i<a.length;i++){
    		if (i == 0) {
    			if(a[i] != null && !a[i].equals(""))
    				result.append(a[i]);
    		} else {
    			if(a[i] != null && !a[i].equals(""))
    				result.append("," + a[i]);
    		}
    	}
    	return result.toString();
	}	
	
}
