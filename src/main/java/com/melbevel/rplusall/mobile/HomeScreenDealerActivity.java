package com.melbevel.rplusall.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onCreate reads username, pin, type and balance from the default SharedPreferences with
 * empty-string defaults, so it expects login to have stored them first; without them every command
 * is sent with an empty PIN and mobile number.
 */
public class HomeScreenDealerActivity extends Activity {

	/**
	 * Row labels shown in the menu; a row's position also indexes GPRScommands (positions 0 to 14)
	 * and supplies the title of the form dialogs through menuItems[selectedMenuIndex].
	 */
	private String[] menuItems;
	/**
	 * One icon per entry of defaultMenuItemsGPRS in the same order; both arrays have 19 entries
	 * and MenuArrayAdapter receives them together, so inserting a menu item means inserting its
	 * icon at the same position.
	 */
	private final Integer[] mThumbIds2 = { R.drawable.recharge,
			R.drawable.dth, R.drawable.specialrecharge, R.drawable.postpaid,
			R.drawable.utility, R.drawable.balanceinquiry,R.drawable.balanceinquiry,
			R.drawable.paymenttransfer, R.drawable.paymentrevert, R.drawable.lasttentransaction,
			R.drawable.createuser,R.drawable.search, R.drawable.reportdispute,R.drawable.status,
			R.drawable.changepin,R.drawable.reportdispute, R.drawable.lasttentransaction,
			R.drawable.appicon, R.drawable.exit };

	private Integer[] mThumbIdsfinal = {};

	public Dialog utilityDialog;
	private String[] utilityProviderArray;
	private Integer[] utilityProviderArrayImages;
	/**
	 * Static, so it is shared by every instance and outlives a recreated activity. The menu click
	 * writes it, and the transaction dialog buttons overwrite it with 9, 12 or 13; getDialog,
	 * getCommandString, the OK handlers and the reply handlers read it, so its value when a reply
	 * arrives decides how the reply is parsed.
	 */
	private static int selectedMenuIndex = -1;
	/**
	 * The first 15 labels line up with GPRScommands by position; the last four (Reports, Child
	 * List, About Us, Logout) are dispatched by label in onCreate and have no command keyword.
	 */
	private final String[] defaultMenuItemsGPRS = { "Recharge", "DTH", "Special Recharge", "Postpaid", "Utility Service", "Main Balance", "Child Balance", "Payment Transfer", "Revert Payment", "Last 25 Recharge", "Create User", "Search Status", "Complaint", "Complaint Status", "Change PIN", "Reports","Child List", "About Us", "Logout" };
	/**
	 * Command keyword per menu position 0 to 14, used as the first token of every command. For
	 * example, position 5 with PIN 1234 gives "Bal 1234" and position 9 gives "Last25 1234".
	 */
	private final String[] GPRScommands = { "Rr", "DTH", "Stv", "PP",
			"BP", "Bal", "CHKBAL", "TFR", "RET", "Last25", "Reg", "Status", "com", "comstatus", "Chgpin" };
	private final String[] circlenameplan = { "Andhra Pradesh Telangana",
			"Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR", "Gujarat",
			"Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka",
			"Kerala", "Kolkata", "Madhya Pradesh Chhattisgarh", "Maharashtra Goa",
			"Mumbai", "North East", "Orissa", "Punjab", "Rajasthan",
			"Tamil Nadu", "UP East", "UP West", "West Bengal" };
	private final Integer[] circlenameplanImage = { 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Shown in the Recharge spinner; getCommandString puts the entry at the spinner's position
	 * into the command, so its order must stay aligned with mobileProviderArrayImages.
	 */
	private final String[] mobileProviderArray = { "AIRTEL", "BSNL", "DOCOMO",
			"IDEA", "RelianceJio", "VODAFONE" };
	private final String[] mobileProviderArrayRoffer = { "Airtel", "BSNL",
			"Tata Docomo", "Idea", "", "Vodafone" };
	private final String[] mobileProviderArraySimple = { "Airtel", "Bsnl",
			"Tata Docomo", "Idea", "Jio", "Vodafone" };
	private final Integer[] mobileProviderArrayImages = { R.drawable.airtel_rgh,
			R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh,
			R.drawable.idea_logo, R.drawable.jio, R.drawable.vodafon_rgh };
	private final String[] stvProviders = { "BSNL", "DOCOMO", "RelianceJio" };
	private final String[] stvProvidersArrayRoffer = { "BSNL", "Tata Docomo",
			"" };
	private final String[] stvProvidersArraySimple = { "Bsnl", "Tata Docomo",
			"Jio" };
	private final Integer[] stvProvidersImages = { R.drawable.bsnl_rgh,
			R.drawable.tatadocomo_rgh, R.drawable.jio };
	/**
	 * Position 0 is a "Select..." placeholder paired with image id 0 in dthProvidersImages;
	 * getMyDialog1 refuses position 0 when selectedMenuIndex is 1, so the placeholder never
	 * reaches a DTH command.
	 */
	private final String[] dthProviders = { "Select...", "AirtelDTH", "DishTV",
			"SunDirect", "TataSky", "VideoconD2H" };
	private final String[] dthProvidersInfo = { "", "Airteldth", "Dishtv",
			"Sundirect", "TataSky", "Videocon" };
	private final String[] dthProvidersPlans = { "", "Airtel dth", "Dish TV",
			"Sun Direct", "Tata Sky", "Videocon" };
	private final Integer[] dthProvidersImages = { 0, R.drawable.airtel_dth,
			R.drawable.dishtv_dth, R.drawable.sun_dth, R.drawable.tatasky_dth,
			R.drawable.videocon_dth };
	private final String[] ppProviderArray = { "AIRTEL", "BSNL", "DOCOMO",
			"IDEA", "RelianceJio", "VODAFONE" };
	private final Integer[] ppProviderArrayImages = { R.drawable.airtel_rgh,
			R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh,
			R.drawable.idea_logo, R.drawable.jio, R.drawable.vodafon_rgh };
	/**
	 * getUtilityDialog swaps utilityProviderArray and utilityProviderArrayImages between the gas
	 * arrays and the electricity arrays below; the command uses the long provider name, not the
	 * short code.
	 */
	private final String[] gasProviderArray = { "ADANIGAS", "GSPC" };
	private final String[] gasProviderArrayShortCode = { "AD", "GS" };
	private final Integer[] gasProviderArrayImages = { R.drawable.adanigas,
			R.drawable.gspclogo };
	private final String[] eleProviderArray = { "TORRENTPOWER",
			"DAKSHINGUJRATVIJ", "MADHYAGUJRATVIJ", "PASCHIMGUJRATVIJ",
			"UTTARGUJRATVIJ" };
	private final String[] eleProviderArrayShortCode = { "TO", "edg", "MA",
			"PA", "VT" };
	private final Integer[] eleProviderArrayImages = { R.drawable.torrent_power,
			R.drawable.dakshingujvij, R.drawable.madhyagujvij,
			R.drawable.paschimgujvij, R.drawable.uttargujvij };
	/**
	 * Scrolling news line filled by DownloadWebPageTask; its marquee settings are applied in
	 * onCreate, onResume and after each news fetch.
	 */
	private TextView textcircular;
	private Spinner commonSpinner;
	private ImageView imgView;
	/**
	 * Shared input fields that each form builder replaces. editText00 holds the utility account
	 * number; editText11 holds the mobile number, serial number, recharge id or old PIN;
	 * editText22 holds the amount, remarks, user name or new PIN. getCommandString reads them and
	 * reset() clears them.
	 */
	private EditText editText00, editText11, editText22, edtFromDate, edtToDate;
	private List<ContactBean> list = new ArrayList<ContactBean>();
	private List<String> nameList = new ArrayList<String>();
	/**
	 * user, pin, type and balance are loaded from preferences in onCreate; getChildList later
	 * refreshes pin from AppUtils.RECHARGE_REQUEST_PIN so that a changed PIN is used.
	 */
	private String cnumber = "", uname1 = "", pwd1 = "", user = "", pin = "", type = "", balance = "", fetchednumber = "";
	private List<String> reports = new ArrayList<String>();
	private TextView textuserbalance, texttype, textname;
	private ImageView relRefresh;
	private ListView list_Recharge, list_trans_revert, listviewBank, listRefund, listChild;
	private LazyAdapterRecharge rechargeAdapter;
	private Dialog myDialog, myDialogRecharge, myDialog1, myDialogRefund;
	private LazyAdapterTransRevert transRevert;
	private LazyAdapterBank bankAdapter;
	private ArrayAdapter<String> adapter;
	/**
	 * Each list is cleared and refilled inside its AsyncTask's doInBackground and then bound to a
	 * fresh adapter in onPostExecute.
	 */
	private ArrayList<ModelClassChildList> childlist = new ArrayList<ModelClassChildList>();
	private ArrayList<ModelClassTransRevrt> translist = new ArrayList<ModelClassTransRevrt>();
	private ArrayList<ModelClassRecharge> rechlist = new ArrayList<ModelClassRecharge>();
	private ArrayList<ModelClassBank> banklist = new ArrayList<ModelClassBank>();
	private ArrayList<ModelClassRefund> refundlist = new ArrayList<ModelClassRefund>();
	private ArrayList<ModelClassTopupHistory> topuplist = new ArrayList<ModelClassTopupHistory>();
	private LazyAdapterRefund rfnd;
	private LazyAdapterTopupHistory topuphis;
	private LazyAdapterAccountHistory accounthis;
	private BaseAdapterChildList adapterChild;
	/**
	 * Typeface loaded in onCreate and applied to every generated label, input and dialog button;
	 * it must be set before any form is built, which holds because forms are opened only from menu
	 * clicks.
	 */
	private Typeface tf;
	/**
	 * The activity itself; the AsyncTasks create their ProgressDialog from it when they are
	 * constructed, so a task must not be constructed before onCreate has run.
	 */
	private Context cont;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// homegrid supplies the menu list, the balance, type and name texts, the refresh icon and
		// the news marquee looked up below.
		setContentView(R.layout.homegrid);

		cont = this;
		ListView menuList = (ListView) findViewById(R.id.list);
		textuserbalance = (TextView) findViewById(R.id.textuserbalance);
		texttype = (TextView) findViewById(R.id.texttype);
		textname = (TextView) findViewById(R.id.textname);

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		relRefresh = (ImageView) findViewById(R.id.relRefresh);
		// The refresh icon re-sends the "Bal" command; DownloadBalance updates the balance text
		// only when the reply matches its expected wording.
		relRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getbalanceMethod();
			}
		});
		// Local calendar in the GMT+5:30 zone that seeds both the start (p*) and end (p*1)
		// date-picker state with today's date; it shadows the field c, which uses the device's
		// default zone.
		final Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		pYear = c.get(Calendar.YEAR);
		pMonth = c.get(Calendar.MONTH);
		pDay = c.get(Calendar.DAY_OF_MONTH);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		pYear1 = year;
		pMonth1 = month;
		pDay1 = day;
		// These preference keys are written at login; missing keys give empty strings, and user
		// and pin feed report URLs and commands.
		user = preferences.getString("username", "");
		pin = preferences.getString("pin", "");
		type = preferences.getString("type", "");
		balance = preferences.getString("balance", "");
		System.out.println("User-" + user + "\nType-" + type
				+ "\nBalance-" + balance);
		// Removes the literal "Yourbalanceis" when present; a value saved by DownloadBalance has
		// already been trimmed to the number, so it passes through unchanged.
		String balanceText = balance.replace("Yourbalanceis", "");
		textuserbalance.setText("" + balanceText);
		texttype.setText("" + type);

		// Placeholder until DownloadName's reply replaces it with the account name.
		textname.setText("Type");


		textcircular = (TextView) findViewById(R.id.textcircular);
		// A TextView marquee scrolls only when it is single-line, ellipsized with MARQUEE and
		// selected; a repeat limit of -1 makes it scroll indefinitely.
		textcircular.setSelected(true);
		textcircular.setSingleLine(true);
		textcircular.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textcircular.setMarqueeRepeatLimit(-1);
		textcircular.setHorizontallyScrolling(true);
		textcircular.setFocusableInTouchMode(true);

		menuItems = defaultMenuItemsGPRS;
		mThumbIdsfinal = mThumbIds2;
		// Dispatch is by position, so after this round trip the array must keep the order and
		// count of defaultMenuItemsGPRS; a comma inside any label would be cut by split(",") into
		// extra entries and shift every later position.
		menuItems = AppUtils.arrayToString(menuItems).split(",");
		// These statics are read by every command builder and HTTP sender, so they are set before
		// getnameMethod issues the first request on the next lines.
		AppUtils.RECHARGE_REQUEST_MOBILENO = preferences.getString("username", "");
		AppUtils.RECHARGE_REQUEST_PIN = preferences.getString("pin", "");
		Log.i("GTNO", "::" + AppUtils.RECHARGE_REQUEST_MOBILENO);
		getnameMethod();
		String fontName = getResources().getString(R.string.current_font);
		// The font file name comes from the current_font string resource and is loaded from
		// assets.
		tf = Typeface.createFromAsset(getAssets(), fontName);
		MenuArrayAdapter menuAdapter = new MenuArrayAdapter(HomeScreenDealerActivity.this, menuItems, mThumbIdsfinal, "");
		menuList.setAdapter(menuAdapter);
		menuAdapter.notifyDataSetChanged();

		// The position is stored before dispatch because getDialog and the dialog builders read
		// selectedMenuIndex rather than a parameter; the four non-command rows are matched by
		// label, all others by position.
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
				selectedMenuIndex = position;
				String selectedItem = menuItems[position];
				if (selectedItem.equalsIgnoreCase("Logout")) {
					exitMethod();

				} else if (selectedItem.equalsIgnoreCase("About Us")) {
					aboutusMethod();

				} else if (selectedItem.equalsIgnoreCase("Reports")) {
					reports();

				} else if (selectedItem.equalsIgnoreCase("Child List")) {
					getChildList();

				} else {
					getDialog();
				}
			}
		});

	}

	/**
	 * Sends "getName <PIN>" through the gateway; DownloadName stores and shows the reply.
	 */
	private void getnameMethod() {
		String oprStr = "getName " + AppUtils.RECHARGE_REQUEST_PIN;

		SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
		// "server_pref" defaults to 1; the values 2 and 3 select one gateway address and any other
		// value selects the other. Every sender in this class repeats this choice.
		int valu = preferences1.getInt("server_pref", 1);
		String strUrl;
		if (valu == 3) {
			strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
		} else if (valu == 2) {
			strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
		} else {
			strUrl = new String("http://203.0.113.10:8292/SmsRechargeRequest?");
		}

		// The message is URL-encoded with the single-argument URLEncoder.encode, which uses the
		// platform default charset, and the mobile number is inserted as stored. Replacing
		// <message> first is harmless because the encoder turns angle brackets into %3C and %3E,
		// so the inserted text cannot form the other placeholder.
		String strParams = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP").replaceAll("<message>", URLEncoder.encode(oprStr)).replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

		System.out.println("name url = " + strUrl);

		DownloadName dwn = new DownloadName();
		dwn.execute(strUrl + strParams);
	}

	/**
	 * Sends "Bal <PIN>", the same command as menu position 5, but its reply is parsed into the
	 * balance text rather than shown in a dialog.
	 */
	private void getbalanceMethod() {

		String oprStr = "Bal " + AppUtils.RECHARGE_REQUEST_PIN;

		SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
		int valu = preferences1.getInt("server_pref", 1);
		String strUrl;
		if (valu == 3) {
			strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
		} else if (valu == 2) {
			strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
		} else {
			strUrl = new String("http://203.0.113.10:8292/SmsRechargeRequest?");
		}

		String strParams = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP").replaceAll("<message>", URLEncoder.encode(oprStr)).replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

		System.out.println("Balance url = " + strUrl);

		DownloadBalance dwn = new DownloadBalance();
		dwn.execute(strUrl + strParams);

	}

	/**
	 * Fetches each URL in turn and returns the last response, or an empty string when that fetch
	 * throws.
	 */
	private class DownloadBalance extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
					System.out.println("balance=" + response);
				} catch (Exception e) {
					e.printStackTrace();
					response = "";
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Accepted only when the reply contains both "Balance" and "and". For "Your
				// Balance is 500.00 and ..." the text before the first "and" is "Your Balance is
				// 500.00 ", and removing the prefix and trimming leaves "500.00", which is saved
				// as "balance" and shown. Any other reply leaves the old value on screen.
				if (result != null && !result.equals("") && result.contains("Balance") && result.contains("and")) {
					String main_balance = result.substring(0, result.indexOf("and")).replace("Your Balance is", "").trim();
					SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
					SharedPreferences.Editor editor1 = preferences1.edit();
					editor1.putString("balance", "" + main_balance);
					editor1.commit();

					textuserbalance.setText("" + main_balance);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the account name; onPostExecute saves it as "loginname", and TopupHistoryReportAsync
	 * later filters report rows against that value.
	 */
	private class DownloadName extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			for (String url : urls) {
				try {
					response = CustomHttpClient.executeHttpGet(url).toString();
					System.out.println("name=" + response);
				} catch (Exception e) {
					e.printStackTrace();
					response = "";
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Any non-empty reply is taken verbatim as the name; an empty reply or an
				// exception stores an empty "loginname" and leaves textname unchanged.
				if (result != null && !result.equals("")) {

					SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
					SharedPreferences.Editor editor1 = preferences1.edit();
					editor1.putString("loginname", "" + result);
					editor1.commit();

					textname.setText("" + result);

				} else {

					SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
					SharedPreferences.Editor editor1 = preferences1.edit();
					editor1.putString("loginname", "");
					editor1.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();

				SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
				SharedPreferences.Editor editor1 = preferences1.edit();
				editor1.putString("loginname", "");
				editor1.commit();
			}
		}
	}

	/**
	 * Date-picker state, with the month 0-based as in Calendar: pDay, pMonth and pYear for the
	 * start date, and pDay1, pMonth1 and pYear1 for the end date. onCreate seeds them and the
	 * picker callbacks update them.
	 */
	private int pDay, pMonth, pYear, pDay1, pMonth1, pYear1;

	/**
	 * c, df and fromDT, like c01, df01 and toDT below, are evaluated once when the activity object
	 * is constructed, in the device's default zone; nothing in this class reassigns fromDT or
	 * toDT, so the Detail Statement report receives that day for both.
	 */
	Calendar c = Calendar.getInstance();
	private SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
	private String fromDT = df.format(c.getTime());
	Calendar c01 = Calendar.getInstance();
	private SimpleDateFormat df01 = new SimpleDateFormat("MM-dd-yyyy");
	private String toDT = df01.format(c01.getTime());

	/**
	 * Start-date callback: it stores the picked values and writes them as MM-dd-yyyy into
	 * edtFromDate. updateDisplay writes the same text first, so the field is set twice to one
	 * value.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int y, int m, int d) {
			pYear = y;
			pMonth = m;
			pDay = d;
			System.out.println("--------datepicker call--------");
			updateDisplay();

			// The month is 0-based, so 1 is added before zero-padding; for example pMonth 2 and
			// pDay 5 give "03-05-" followed by the year.
			String mm = (pMonth + 1) < 10 ? "0" : "";
			String dd = pDay >= 10 ? "" : "0";
			StringBuilder dateText = new StringBuilder().append(mm + (pMonth + 1)).append("-").append(dd + pDay).append("-").append(pYear);
			edtFromDate.setText(dateText.toString());
			System.out.println("Start Date Picker==" + dateText.toString());
		}

		// updates the date in the TextView
		private void updateDisplay() {
			String mm = (pMonth + 1) < 10 ? "0" : "";
			String dd = pDay >= 10 ? "" : "0";
			StringBuilder dateText1 = new StringBuilder().append(mm + (pMonth + 1)).append("-").append(dd + pDay).append("-").append(pYear);
			edtFromDate.setText(dateText1.toString());
			System.out.println("Start Date Picker==Update===" + dateText1.toString());
		}
	};

	/**
	 * End-date counterpart of pDateSetListener; it writes pYear1, pMonth1 and pDay1 and the
	 * formatted text into edtToDate.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker datePicker, int y, int m, int d) {
			pYear1 = y;
			pMonth1 = m;
			pDay1 = d;
			System.out.println("--------datepicker call--------");
			updateDisplay1();

			String mm = (pMonth1 + 1) < 10 ? "0" : "";
			String dd = pDay1 >= 10 ? "" : "0";
			StringBuilder dateText = new StringBuilder().append(mm + (pMonth1 + 1)).append("-").append(dd + pDay1).append("-").append(pYear1);
			edtToDate.setText(dateText.toString());
			System.out.println("End Date Picker==" + dateText.toString());
		}

		// updates the date in the TextView
		private void updateDisplay1() {
			String mm = (pMonth1 + 1) < 10 ? "0" : "";
			String dd = pDay1 >= 10 ? "" : "0";
			StringBuilder dateText1 = new StringBuilder().append(mm + (pMonth1 + 1)).append("-").append(dd + pDay1).append("-").append(pYear1);
			edtToDate.setText(dateText1.toString());
			System.out.println("End Date Picker==Update===" + dateText1.toString());
		}
	};

	/**
	 * Activity-level copy of pDateSetListener1's logic; it updates the end-date state and writes
	 * the same MM-dd-yyyy text into edtToDate.
	 */
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		pYear1 = year;
		pMonth1 = monthOfYear;
		pDay1 = dayOfMonth;
		System.out.println("--------datepicker call--------");
		updateDisplay1();

		String mm = (pMonth1 + 1) < 10 ? "0" : "";
		String dd = pDay1 >= 10 ? "" : "0";
		StringBuilder dateText = new StringBuilder().append(mm + (pMonth1 + 1)).append("-").append(dd + pDay1).append("-").append(pYear1);
		edtToDate.setText(dateText.toString());
		System.out.println("End Date Picker==" + dateText.toString());
	}

	// updates the date in the TextView
	private void updateDisplay1() {
		String mm = (pMonth1 + 1) < 10 ? "0" : "";
		String dd = pDay1 >= 10 ? "" : "0";
		StringBuilder dateText1 = new StringBuilder().append(mm + (pMonth1 + 1)).append("-").append(dd + pDay1).append("-").append(pYear1);
		edtToDate.setText(dateText1.toString());
		System.out.println("End Date Picker==Update===" + dateText1.toString());
	}

	/**
	 * Managed-dialog ids: 1 builds the start-date picker and 2 the end-date picker, each opened at
	 * the current state; any other id yields null. The Activity keeps a dialog returned here and
	 * reuses it, so the starting date comes from the state at the first request.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case 1:
				System.out.println("=========case dialog start date-------");
				return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
			case 2:
				System.out.println("=========case dialog end date-------");
				return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1, pDay1);
		}
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The marquee settings are re-applied and the news is fetched again on every resume, so
		// the line reflects the current PIN and gateway.
		textcircular.setVisibility(View.VISIBLE);

		textcircular.setSelected(true);
		textcircular.setSingleLine(true);
		textcircular.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textcircular.setMarqueeRepeatLimit(-1);
		textcircular.setHorizontallyScrolling(true);
		textcircular.setFocusableInTouchMode(true);

		new DownloadWebPageTask().execute("");
	}

	/**
	 * Only logs the outcome; a grant does not open the contact picker, so the user taps the
	 * contact icon again afterwards.
	 */
	PermissionListener permissionlistener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			System.out.println("permission granted==============");
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			System.out.println("permission denied==============" + deniedPermissions.toString());
		}

	};

	/**
	 * Full-screen "About Us" dialog; the dim-behind flag is set on the window before the content
	 * view is attached.
	 */
	protected void aboutusMethod() {
		final Dialog aboutDialog = new Dialog(this);
		aboutDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.aboutus, null);
		aboutDialog.setContentView(layout);
		Window window = aboutDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		aboutDialog.show();

		TextView urlmrs = (TextView) layout.findViewById(R.id.texturlmrs);
		// Linkify makes any links in the text clickable, and the explicit click listener opens the
		// fixed page in a browser and closes the dialog.
		urlmrs.setMovementMethod(LinkMovementMethod.getInstance());
		Linkify.addLinks(urlmrs, Linkify.ALL);
		urlmrs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://recharge-portal.example/"));
				startActivity(browserIntent);

				aboutDialog.dismiss();
			}
		});

	}

	/**
	 * Reuses customdialog with its two buttons relabelled "Logout" and "Home".
	 */
	protected void exitMethod() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView actreply = (TextView) dialog.findViewById(R.id.textViewtitle1);
		TextView actmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		actreply.setText("Logout/Home");
		actmsg.setText("Select any option.\n\nPress Logout - If want to exit from application.\nPress Home - If want to go home page.");

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK1);
		ok.setText("Logout");
		ok.setTypeface(tf);
		// Logout finishes this activity, brings up the launcher's home screen and ends the process
		// with System.exit(0), so static state such as selectedMenuIndex and the AppUtils request
		// fields starts fresh on the next launch.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				finish();
				Intent homeIntent = new Intent();
				homeIntent.setAction(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				startActivity(homeIntent);
				System.exit(0);
			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		cancel.setText("Home");
		cancel.setTypeface(tf);
		// Home opens LoginActivity without finishing this activity, so this screen stays on the
		// back stack.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				Intent i = new Intent(HomeScreenDealerActivity.this, LoginActivity.class);
				startActivity(i);

			}
		});

		dialog.show();
	}

	/**
	 * Shows a list of three reports; picking one closes the list and opens that report.
	 */
	private void reports() {
		myDialog = getMyDialog();
		myDialog = new Dialog(HomeScreenDealerActivity.this);
		myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater mInflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mLayout = mInflater1.inflate(R.layout.list_report, null);
		myDialog.setContentView(mLayout);
		myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		ListView rsreport = (ListView) myDialog.findViewById(R.id.list_report);
		// Cleared first so that reopening the dialog does not append the three labels again.
		reports.clear();
		reports.add("Topup History Report");
		reports.add("Daily Statement");
		reports.add("Detail Statement");

		ArrayAdapter<String> rptAdp = new ArrayAdapter<String>(HomeScreenDealerActivity.this,
				R.layout.list_raw_reports, R.id.tvName, reports);
		rsreport.setAdapter(rptAdp);
		rsreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				System.out.println("position---" + arg2);
				// Positions follow the order of the labels added above: 0 is the topup history, 1
				// the daily statement and 2 the detail statement.
				if (arg2 == 0) {
					// initiate top-up report dialog box
					myDialog.dismiss();
					// The topup report reuses the list_refund layout; listRefund becomes the list
					// that TopupHistoryReportAsync fills.
					myDialogRefund = new Dialog(HomeScreenDealerActivity.this);
					myDialogRefund.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

					myDialogRefund.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LayoutInflater mInflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View mLayout1 = mInflater2.inflate(R.layout.list_refund, null);
					myDialogRefund.setContentView(mLayout1);
					myDialogRefund.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

					listRefund = (ListView) myDialogRefund.findViewById(R.id.list_trans_refund);
					TextView rptTitle = (TextView) myDialogRefund.findViewById(R.id.txtTitle);
					rptTitle.setText("Topup History Report");

					myDialogRefund.show();

					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
					int valu = preferences.getInt("server_pref", 1);
					// The report URL template is chosen by server_pref in the same way as the
					// gateway, with <username> replaced by the logged-in user.
					String strUrl = new String(AppUtils.TOPUP_HISTORY_REPORT1.replace("<username>", user));
					if (valu == 3) {
						strUrl = new String(AppUtils.TOPUP_HISTORY_REPORT3.replace("<username>", user));
					} else if (valu == 2) {
						strUrl = new String(AppUtils.TOPUP_HISTORY_REPORT2.replace("<username>", user));
					} else {
						strUrl = new String(AppUtils.TOPUP_HISTORY_REPORT1.replace("<username>", user));
					}
					TopupHistoryReportAsync btransh = new TopupHistoryReportAsync();
					// The second argument "topup" makes the task keep rows whose CrName matches
					// the stored login name and bind LazyAdapterTopupHistory.
					btransh.execute(strUrl, "topup");
					System.out.println("strUrl---" + strUrl);
				} else if (arg2 == 1) {
					myDialog.dismiss();
					startActivity(new Intent(HomeScreenDealerActivity.this, DailyStatementActivity.class).putExtra("usernm", user));
				} else if (arg2 == 2) {
					myDialog.dismiss();
					// commit() writes synchronously, so the username and the fromDT and toDT
					// strings are stored in "MyPref" before DetailStatementReportActivity starts;
					// the account type travels as the extra "typee".
					getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString("username", user).putString("from", fromDT).putString("to", toDT).commit();
					startActivity(new Intent(HomeScreenDealerActivity.this, DetailStatementReportActivity.class).putExtra("typee", type));
				}
			}

		});

		myDialog.show();
	}

	/**
	 * Finishes this screen before starting class_nm, adding the optional "from" extra and a slide
	 * animation.
	 */
	protected void navigateScreen(@SuppressWarnings("rawtypes") Class class_nm, String from) {
		finish();
		Intent intent = new Intent(HomeScreenDealerActivity.this, class_nm);
		if (from != null) {
			intent.putExtra("from", from);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back does not return to an earlier screen; it finishes this activity, opens
		// LoginActivity with a reverse slide and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			startActivity(new Intent(HomeScreenDealerActivity.this, LoginActivity.class));
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Maps a command position to its form. Positions 5 and 9 need no input and go straight to the
	 * confirm dialog; 6 and 11 share the single-number form; 7 and 8 share the payment form, and
	 * getCommandString picks TFR or RET by index. Positions 15 to 18 carry the labels that
	 * onCreate handles by name, and an index with no case does nothing.
	 */
	private void getDialog() {
		switch (selectedMenuIndex) {
			case 0:
				getMobileDialog();
				break;
			case 1:
				getDTHDialog();
				break;
			case 2:
				getSTVDialog();
				break;
			case 3:
				getPPDialog();
				break;
			case 4:
				getUtilityDialog();
				break;
			case 5:
				createConfirmDialog(getCommandString());
				break;
			case 6:
				getChildBalance();
				break;
			case 7:
				getPaymentDialog();
				break;
			case 8:
				getPaymentDialog();
				break;
			case 9:
				createConfirmDialog(getCommandString());
				break;
			case 10:
				getCreateUserDialog();
				break;
			case 11:
				getChildBalance();
				break;
			case 12:
				getComplaint();
				break;
			case 13:
				getComStatusGPRS();
				break;
			case 14:
				getchangepin();
				break;

		}
	}

	/**
	 * Builds the command from whatever the current form's widgets hold, using 0 or an empty string
	 * for any widget not yet created, then clears the inputs. Callers must therefore finish any
	 * validation that reads the inputs before calling it. Every command except the PIN change ends
	 * with the PIN, which createConfirmDialog masks.
	 */
	private String getCommandString() {
		int spinnerSelection = 0;
		String value1 = "", value2 = "", value0 = "";

		if (commonSpinner != null) {
			spinnerSelection = commonSpinner.getSelectedItemPosition();
		}
		if (editText11 != null) {
			value1 = editText11.getText().toString();
		}
		if (editText22 != null) {
			value2 = editText22.getText().toString();
		}
		if (editText00 != null) {
			value0 = editText00.getText().toString();
		}
		Log.d("command", ":spinnerSelection>" + spinnerSelection);

		String command = "";
		Log.i("getCommandString()", "Selected Menu :: " + selectedMenuIndex);
		// No input: for example, position 9 with PIN 1234 gives "Last25 1234".
		if (selectedMenuIndex == 5 || selectedMenuIndex == 9) {
			command = GPRScommands[selectedMenuIndex] + " " + AppUtils.RECHARGE_REQUEST_PIN;
		} else if (selectedMenuIndex == 6 || selectedMenuIndex == 11) {
			// Number only: for example, position 6 gives "CHKBAL 1234567890 1234".
			command = GPRScommands[selectedMenuIndex] + " " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
		} else if (selectedMenuIndex == 7 || selectedMenuIndex == 8) {
			// Number then amount: for example, position 7 gives "TFR 1234567890 500 1234", and
			// position 8 gives the same with "RET".
			command = GPRScommands[selectedMenuIndex] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
		} else if (selectedMenuIndex == 10) {

			// The user name typed in editText22 comes first, with spaces turned into underscores
			// so that it stays one token; for example, "New Shop" with 1234567890 gives "Reg
			// New_Shop 1234567890 1234".
			command = GPRScommands[selectedMenuIndex] + " " + value2.replaceAll(" ", "_") + " " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
		} else if (selectedMenuIndex == 13) {
			command = GPRScommands[selectedMenuIndex] + " " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
		} else if (selectedMenuIndex == 12) {
			String remarks = "";
			// Blank remarks become "NA" so that the command always has four tokens; for example,
			// id 777 with remarks "not done" gives "com 777 not_done 1234".
			if (value2.trim().length() <= 0)
				remarks = "NA";
			else
				remarks = value2;
			command = GPRScommands[selectedMenuIndex] + " " + value1 + " " + remarks.replaceAll(" ", "_") + " " + AppUtils.RECHARGE_REQUEST_PIN;
		} else if (selectedMenuIndex == 14) {
			// Carries the old and new PIN and no trailing PIN, for example "Chgpin 1234 5678".
			command = GPRScommands[selectedMenuIndex] + " " + value1 + " " + value2;
		} else if (selectedMenuIndex == 0) {

			// The provider is the entry at the spinner position in the same array getMobileDialog
			// gave the spinner, for example "Rr <provider> 1234567890 100 1234".
			command = GPRScommands[selectedMenuIndex] + " " + mobileProviderArray[spinnerSelection] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
		} else if (selectedMenuIndex == 1) {
			command = GPRScommands[selectedMenuIndex] + " " + dthProviders[spinnerSelection] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;

		} else if (selectedMenuIndex == 2) {
			command = GPRScommands[selectedMenuIndex] + " " + stvProviders[spinnerSelection] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;

		} else if (selectedMenuIndex == 3) {
			command = GPRScommands[selectedMenuIndex] + " " + ppProviderArray[spinnerSelection] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
		} else if (selectedMenuIndex == 4) {
			// The account number and mobile number are joined by '-' into one token, for example
			// "BP <provider> 55555-1234567890 300 1234". utilityProviderArray is set together with
			// the spinner in each tile handler, so the position indexes the list the user saw.
			command = GPRScommands[selectedMenuIndex] + " " + utilityProviderArray[spinnerSelection] + " " + value0 + "-" + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;

		}

		// Runs after all values have been read; the confirm dialog keeps the returned string, so
		// clearing the inputs loses nothing.
		reset();
		return command;
	}

	/**
	 * Child-list variant that picks TFR or RET from the "option" preference saved by the
	 * child-list buttons; any other option value yields an empty command. The stored "mobileno" is
	 * only logged, and the number sent is whatever editText11 holds.
	 */
	private String getCommandStringChildList() {
		int spinnerSelection = 0;
		String value1 = "", value2 = "";

		if (commonSpinner != null) {
			spinnerSelection = commonSpinner.getSelectedItemPosition();
		}
		if (editText11 != null) {
			value1 = editText11.getText().toString();
		}
		if (editText22 != null) {
			value2 = editText22.getText().toString();
		}
		SharedPreferences preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
		String mobile_no = preferences.getString("mobileno", "");
		System.out.println("Return mobile no is: " + mobile_no);

		String options = preferences.getString("option", "");
		System.out.println("Option---" + options);

		Log.d("command", ":spinnerSelection>" + spinnerSelection);

		String command = "";
		Log.i("getCommandString()", "Selected Menu :: " + selectedMenuIndex);
		if (options.equalsIgnoreCase("transfer"))
			command = "TFR" + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
		else if (options.equalsIgnoreCase("revert"))
			command = "RET" + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;

		reset();
		return command;
	}

	/**
	 * Puts the current form back to its first spinner entry and empty inputs; widgets not yet
	 * created are skipped.
	 */
	private void reset() {

		if (commonSpinner != null)
			commonSpinner.setSelection(0);
		if (editText11 != null)
			editText11.setText("");
		if (editText22 != null)
			editText22.setText("");
		if (editText00 != null)
			editText00.setText("");

	}

	/**
	 * Shows the command with the PIN masked and sends the original, unmasked message only when OK
	 * is pressed.
	 */
	private void createConfirmDialog(final String message) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView actreply = (TextView) dialog.findViewById(R.id.textViewtitle1);
		actreply.setText("Confirm Details");
		// show the request with the PIN masked
		String pinStr = "";
		// One asterisk per PIN character; for example, PIN 1234 gives "****".
		for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
			pinStr += "*";
		}
		// Every occurrence of a space followed by the PIN is replaced, so "Chgpin 1234 5678" shows
		// as "Chgpin **** 5678". Another token that starts with the PIN's digits is masked too:
		// with PIN 12, an amount of 120 shows as "**0".
		final String msg = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + pinStr);

		TextView actmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		actmsg.setText(msg);
		// Not cancellable, so only the two buttons close it.
		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK1);
		ok.setTypeface(tf);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An exception thrown by doRequest before its worker thread starts shows a toast;
				// the dialog is dismissed either way.
				try {
					doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(HomeScreenDealerActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		cancel.setTypeface(tf);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Same masking and confirm flow as createConfirmDialog, but sends through doRequestChildList.
	 */
	private void createConfirmDialogChildList(final String message) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView actreply = (TextView) dialog.findViewById(R.id.textViewtitle1);
		actreply.setText("Confirm Details");
		String pinStr = "";
		for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
			pinStr += "*";
		}
		final String msg = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + pinStr);

		TextView actmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		actmsg.setText(msg);
		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK1);
		ok.setTypeface(tf);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					doRequestChildList(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(HomeScreenDealerActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
				dialog.dismiss();
			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		cancel.setTypeface(tf);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Shows a reply text; both buttons only dismiss, and the scrolling movement lets a long reply
	 * scroll inside the text view.
	 */
	private void getInfoDialog(String message) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView actreply = (TextView) dialog.findViewById(R.id.textViewtitle1);
		actreply.setText("Info");
		System.out.println("message---" + message);
		TextView actmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		actmsg.setText(message);
		actmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK1);
		ok.setTypeface(tf);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		cancel.setTypeface(tf);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Recharge form: the provider spinner goes in row 2, the mobile number with the contact icon
	 * in row 1 and the amount in row 3; the plan/offer row is hidden.
	 */
	private void getMobileDialog() {
		myDialog = getMyDialog();
		TextView note = (TextView) myDialog.findViewById(R.id.textnote);
		note.setVisibility(View.VISIBLE);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Provider "));
		tableRow2.addView(getSpinner(mobileProviderArray, mobileProviderArrayImages));
		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);

		myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		InputFilter[] FilterArray = new InputFilter[1];
		// LengthFilter caps the input at 10 characters but sets no minimum; no check on length is
		// made before the confirm dialog.
		FilterArray[0] = new InputFilter.LengthFilter(10);
		editText11.setFilters(FilterArray);
		imgView = getImgView();

		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Mobile No "));
		tableRow1.addView(editText11);
		tableRow1.addView(imgView);

		// With READ_CONTACTS granted, this opens the phone-number picker with request code 5,
		// which onActivityResult handles; otherwise TedPermission asks for the permission with a
		// rationale. Every form with a contact icon repeats this handler.
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
						System.out.println("alll granted==============");
						Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						startActivityForResult(intent, 5);
					} else {
						System.out.println("notttt granted==============");
						TedPermission.create()
								.setPermissionListener(permissionlistener)
								.setRationaleTitle("Contact Permission")
								.setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
								.setPermissions(Manifest.permission.READ_CONTACTS)
								.check();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		editText22 = getEditText2();
		editText22.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] FilterArray1 = new InputFilter[1];
		FilterArray1[0] = new InputFilter.LengthFilter(10);
		editText22.setFilters(FilterArray1);
		TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText22);

		TableRow offerrow = (TableRow) myDialog.findViewById(R.id.tableRowplanoffer);
		Button spplanh = (Button) myDialog.findViewById(R.id.textViewplanh);
		Button spplanrrh = (Button) myDialog.findViewById(R.id.textViewplanrrh);
		// The plan/offer buttons are looked up, but their row is hidden, so they cannot be
		// reached.
		offerrow.setVisibility(View.GONE);

		myDialog.show();
	}

	/**
	 * Postpaid form: the same fields as the recharge form, but with the provider in row 1 and the
	 * mobile number in row 2, and no plan/offer row.
	 */
	private void getPPDialog() {
		myDialog = getMyDialog();
		TextView note = (TextView) myDialog.findViewById(R.id.textnote);
		note.setVisibility(View.VISIBLE);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Provider "));
		tableRow1.addView(getSpinner(ppProviderArray, ppProviderArrayImages));

		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(10);
		editText11.setFilters(FilterArray);
		imgView = getImgView();

		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Mobile No "));
		tableRow2.addView(editText11);
		tableRow2.addView(imgView);

		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if(TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
						System.out.println("alll granted==============");
						Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						startActivityForResult(intent, 5);
					} else {
						System.out.println("notttt granted==============");
						TedPermission.create()
								.setPermissionListener(permissionlistener)
								.setRationaleTitle("Contact Permission")
								.setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
								.setPermissions(Manifest.permission.READ_CONTACTS)
								.check();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		editText22 = getEditText2();
		editText22.setInputType(InputType.TYPE_CLASS_NUMBER);

		InputFilter[] FilterArray1 = new InputFilter[1];
		FilterArray1[0] = new InputFilter.LengthFilter(10);
		editText22.setFilters(FilterArray1);
		TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText22);
		myDialog.show();
	}

	/**
	 * Full-screen chooser with an electricity tile and a gas tile; each tile opens its own bill
	 * form on top while the chooser stays open.
	 */
	private void getUtilityDialog() {
		utilityDialog = new Dialog(this);
		Window window = utilityDialog.getWindow();
		window.setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);

		utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mLayout = mInflater.inflate(R.layout.activity_dialog_utility, null);
		utilityDialog.setContentView(mLayout);
		Window window1 = utilityDialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		ImageView electricityview = (ImageView) utilityDialog.findViewById(R.id.imgElectricity);
		ImageView gasview = (ImageView) utilityDialog.findViewById(R.id.imgGas);
		// Defaults to the electricity lists, so utilityProviderArray is never null once this
		// dialog is shown.
		utilityProviderArray = eleProviderArray;
		utilityProviderArrayImages = eleProviderArrayImages;
		electricityview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The arrays are set before the spinner is built, so getCommandString indexes the
				// same provider list the spinner displays.
				utilityProviderArray = eleProviderArray;
				utilityProviderArrayImages = eleProviderArrayImages;
				myDialog = getMyDialogElectricity();
				TableRow ele1 = (TableRow) myDialog
						.findViewById(R.id.tableRow1);
				ele1.addView(getTextView("Provider "));
				ele1.addView(getSpinner(eleProviderArray,
						eleProviderArrayImages));

				editText00 = getEditText0();
				editText00.setInputType(InputType.TYPE_CLASS_NUMBER);
				InputFilter[] LB01 = new InputFilter[1];
				// The account number allows up to 16 characters, while the mobile number and
				// amount below are capped at 10.
				LB01[0] = new InputFilter.LengthFilter(16);
				editText00.setFilters(LB01);

				TableRow acid = (TableRow) myDialog
						.findViewById(R.id.tableRow11);
				acid.addView(getTextView("A/C No "));
				acid.addView(editText00);

				editText11 = getEditText1();
				editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
				InputFilter[] LB0 = new InputFilter[1];
				LB0[0] = new InputFilter.LengthFilter(10);
				editText11.setFilters(LB0);
				imgView = getImgView();

				TableRow elemob = (TableRow) myDialog
						.findViewById(R.id.tableRow2);
				elemob.addView(getTextView("Mobile No "));
				elemob.addView(editText11);
				elemob.addView(imgView);

				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if(TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
								System.out.println("alll granted==============");
								Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
								intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
								startActivityForResult(intent, 5);
							} else {
								System.out.println("notttt granted==============");
								TedPermission.create()
										.setPermissionListener(permissionlistener)
										.setRationaleTitle("Contact Permission")
										.setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
										.setPermissions(Manifest.permission.READ_CONTACTS)
										.check();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				editText22 = getEditText2();
				editText22.setInputType(InputType.TYPE_CLASS_NUMBER);

				InputFilter[] LB1 = new InputFilter[1];
				LB1[0] = new InputFilter.LengthFilter(10);
				editText22.setFilters(LB1);

				TableRow ele3 = (TableRow) myDialog
						.findViewById(R.id.tableRow3);
				ele3.addView(getTextView("Amount "));
				ele3.addView(editText22);

				myDialog.show();

			}
		});
		gasview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gas counterpart of the electricity handler; it sets the gas arrays and builds
				// the same three input rows.
				utilityProviderArray = gasProviderArray;
				utilityProviderArrayImages = gasProviderArrayImages;
				myDialog = getMyDialogGAS();
				TableRow gas1 = (TableRow) myDialog
						.findViewById(R.id.tableRow1);
				gas1.addView(getTextView("Provider "));
				gas1.addView(getSpinner(gasProviderArray,
						gasProviderArrayImages));

				editText00 = getEditText0();
				editText00.setInputType(InputType.TYPE_CLASS_NUMBER);
				InputFilter[] LB01 = new InputFilter[1];
				LB01[0] = new InputFilter.LengthFilter(16);
				editText00.setFilters(LB01);

				TableRow acidgs = (TableRow) myDialog
						.findViewById(R.id.tableRow11);
				acidgs.addView(getTextView("A/C No "));
				acidgs.addView(editText00);

				editText11 = getEditText1();
				editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
				InputFilter[] LB0 = new InputFilter[1];
				LB0[0] = new InputFilter.LengthFilter(10);
				editText11.setFilters(LB0);
				imgView = getImgView();

				TableRow gasmob = (TableRow) myDialog
						.findViewById(R.id.tableRow2);
				gasmob.addView(getTextView("Mobile No "));
				gasmob.addView(editText11);
				gasmob.addView(imgView);

				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if(TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
								System.out.println("alll granted==============");
								Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
								intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
								startActivityForResult(intent, 5);
							} else {
								System.out.println("notttt granted==============");
								TedPermission.create()
										.setPermissionListener(permissionlistener)
										.setRationaleTitle("Contact Permission")
										.setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
										.setPermissions(Manifest.permission.READ_CONTACTS)
										.check();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				editText22 = getEditText2();
				editText22.setInputType(InputType.TYPE_CLASS_NUMBER);

				InputFilter[] LB1 = new InputFilter[1];
				LB1[0] = new InputFilter.LengthFilter(10);
				editText22.setFilters(LB1);

				TableRow gas3 = (TableRow) myDialog
						.findViewById(R.id.tableRow3);
				gas3.addView(getTextView("Amount "));
				gas3.addView(editText22);

				myDialog.show();

			}
		});

		utilityDialog.show();
	}

	/**
	 * DTH form built on getMyDialog1, whose OK handler refuses the "Select..." position. The
	 * serial number allows up to 16 digits, and there is no contact icon.
	 */
	private void getDTHDialog() {
		myDialog = getMyDialog1();
		TextView note = (TextView) myDialog.findViewById(R.id.textnote);
		note.setVisibility(View.VISIBLE);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Provider "));
		tableRow2.addView(getSpinner(dthProviders, dthProvidersImages));

		CheckBox checkautooperatorprdth = (CheckBox) myDialog
				.findViewById(R.id.checkboxautooperatorprdth);
		// The checkbox from the shared layout is hidden.
		checkautooperatorprdth.setVisibility(View.GONE);

		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] LB0 = new InputFilter[1];
		LB0[0] = new InputFilter.LengthFilter(16);
		editText11.setFilters(LB0);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Sr. No "));
		tableRow1.addView(editText11);

		editText22 = getEditText2();
		editText22.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] LB1 = new InputFilter[1];
		LB1[0] = new InputFilter.LengthFilter(10);
		editText22.setFilters(LB1);
		TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText22);

		TableRow offerrow = (TableRow) myDialog
				.findViewById(R.id.tableRowplanoffer);
		Button spplanh = (Button) myDialog.findViewById(R.id.textViewplanh);
		Button spplanrrh = (Button) myDialog.findViewById(R.id.textViewplanrrh);
		offerrow.setVisibility(View.GONE);
		myDialog.show();
	}

	/**
	 * Opens the child-account list, fetches it through JSONAsyncTask and, on a row tap, offers a
	 * transfer or a revert to that account.
	 */
	private void getChildList()
	{
		myDialog = new Dialog(HomeScreenDealerActivity.this);
		Window window = myDialog.getWindow();
		window.setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mLayout = mInflater.inflate(R.layout.child_list, null);
		myDialog.setContentView(mLayout);
		Window window1 = myDialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		listChild = (ListView) myDialog.findViewById(R.id.list_child);
		// The PIN is refreshed from AppUtils so that a PIN changed earlier in the session goes
		// into the <pno> placeholder.
		pin = AppUtils.RECHARGE_REQUEST_PIN;
		SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(this);
		int valu = preferences1.getInt("server_pref", 1);
		String strUrl = new String(AppUtils.CHILD_LIST1.replace("<username>", user).replace("<pno>", pin));
		if (valu == 3) {
			strUrl = new String(AppUtils.CHILD_LIST3.replace("<username>", user).replace("<pno>", pin));
		} else if (valu == 2) {
			strUrl = new String(AppUtils.CHILD_LIST2.replace("<username>", user).replace("<pno>", pin));
		} else {
			strUrl = new String(AppUtils.CHILD_LIST1.replace("<username>", user).replace("<pno>", pin));
		}

		JSONAsyncTask task = new JSONAsyncTask();
		task.execute(strUrl);

		listChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				final Dialog optionDialog = new Dialog(HomeScreenDealerActivity.this);
				Window window = optionDialog.getWindow();
				window.setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
				optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				View optionView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_childlist_option, null);
				optionDialog.setContentView(optionView);
				Window window1 = optionDialog.getWindow();
				window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// The position indexes childlist, the list the current adapter was built from.
				final String mno = childlist.get(arg2).getMobileNo();
				System.out.println("onList-- MObileno: " + mno);
				// saving mobileno
				SharedPreferences myPref = getSharedPreferences("MyPref", MODE_PRIVATE);
				SharedPreferences.Editor editor = myPref.edit();
				// commit() is synchronous, so getPaymentDialogChildList and getMyDialogChildList
				// read this number and the option below back in the same flow.
				editor.putString("mobileno", mno);
				editor.commit();

				Button transbtn = (Button) optionView.findViewById(R.id.btn_pymt_transfer);
				Button revrtbtn = (Button) optionView.findViewById(R.id.btn_pymt_rvrt);

				transbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						optionDialog.dismiss();
						SharedPreferences myPref = getSharedPreferences("MyPref", MODE_PRIVATE);
						SharedPreferences.Editor editor = myPref.edit();
						// "transfer" here, or "revert" below, sets both the form title and the
						// command keyword later.
						editor.putString("option", "transfer");
						editor.commit();

						getPaymentDialogChildList();
					}
				});

				revrtbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						optionDialog.dismiss();

						SharedPreferences myPref = getSharedPreferences("MyPref", MODE_PRIVATE);
						SharedPreferences.Editor editor = myPref.edit();
						editor.putString("option", "revert");
						editor.commit();

						getPaymentDialogChildList();
					}
				});
				optionDialog.show();
			}
		});

		myDialog.show();
	}

	/**
	 * Fetches the child accounts into childlist and binds BaseAdapterChildList when done; the
	 * ProgressDialog covers the fetch.
	 */
	class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progressDialog = new ProgressDialog(cont);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				String Line;
				childlist.clear();

				Line = CustomHttpClient.executeHttpGet(urls[0]);
				// Every '(' and ')' is removed, which strips a wrapper around the JSON array but
				// also any parentheses inside values.
				Line = Line.replace("(", "");
				Line = Line.replace(")", "");
				Line = Line.trim();
				System.out.println("Line===>" + Line);
				// A missing key or wrong type throws, which returns false; childlist then keeps
				// the rows parsed before the failure.
				JSONArray array = new JSONArray(Line);
				System.out.println("length is: "+ array.length());
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = array.getJSONObject(i);
					System.out.println("location at: " + i);
					ModelClassChildList Child = new ModelClassChildList();
					Child.setAltMobileNo(obj.getString("AltMobileNo"));
					Child.setBalance(obj.getDouble("Balance"));
					Child.setCity(obj.getString("City"));
					Child.setEmail(obj.getString("Email"));
					Child.setFailAttempt(obj.getInt("FailAttempt"));
					Child.setIsActive(obj.getString("IsActive"));
					Child.setLimit(obj.getInt("Limit"));
					Child.setMobileNo(obj.getString("MobileNo"));
					Child.setUid(obj.getString("Uid"));
					Child.setUName(obj.getString("UName"));
					childlist.add(Child);

				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			System.out.println("adapter size====> " + childlist.size());
			progressDialog.dismiss();
			// The adapter is bound even after a failure, so any rows parsed so far are shown
			// alongside the error toast.
			adapterChild = new BaseAdapterChildList(HomeScreenDealerActivity.this, childlist);
			listChild.setAdapter(adapterChild);
			adapterChild.notifyDataSetChanged();

			if (!result) {
				Toast.makeText(HomeScreenDealerActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

			}

		}
	}

	/**
	 * Complaint form: a numeric recharge id and three-line free-text remarks, which
	 * getCommandString turns into an underscore-joined token or "NA".
	 */
	private void getComplaint() {
		myDialog = getMyDialog1();
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		tableRow1.addView(getTextView("Recharge Id "));
		tableRow1.addView(editText11);
		editText22 = getEditText2();
		editText22.setLines(3);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Remarks "));
		tableRow2.addView(editText22);
		myDialog.show();
	}

	/**
	 * Same single-field form as getComStatusGPRS, labelled "Complaint Id".
	 */
	private void getComStatusSMS() {
		myDialog = getMyDialog1();
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		tableRow1.addView(getTextView("Complaint Id "));
		tableRow1.addView(editText11);
		myDialog.show();
	}

	private void getComStatusGPRS() {
		myDialog = getMyDialog1();
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		tableRow1.addView(getTextView("Recharge Id "));
		tableRow1.addView(editText11);
		myDialog.show();
	}

	/**
	 * PIN change form with plain-text inputs; the OK handler checks the old PIN against the
	 * current one and requires a new PIN.
	 */
	private void getchangepin() {
		myDialog = getMyDialog1();

		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_TEXT);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Old Pin "));
		tableRow1.addView(editText11);

		editText22 = getEditText2();
		editText22.setInputType(InputType.TYPE_CLASS_TEXT);

		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("New Pin "));
		tableRow2.addView(editText22);

		myDialog.show();
	}

	/**
	 * Shared by transfer (7) and revert (8): the mobile number with the contact icon, and the
	 * amount.
	 */
	private void getPaymentDialog()
	{
		myDialog = getMyDialog();
		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] LB0 = new InputFilter[1];
		LB0[0] = new InputFilter.LengthFilter(10);
		editText11.setFilters(LB0);
		imgView = getImgView();

		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Mobile No "));
		tableRow1.addView(editText11);
		tableRow1.addView(imgView);

		imgView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				try {
					if(TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
						System.out.println("alll granted==============");
						Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						startActivityForResult(intent, 5);
					} else {
						System.out.println("notttt granted==============");
						TedPermission.create()
								.setPermissionListener(permissionlistener)
								.setRationaleTitle("Contact Permission")
								.setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
								.setPermissions(Manifest.permission.READ_CONTACTS)
								.check();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		editText22 = getEditText2();
		editText22.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] LB1 = new InputFilter[1];
		LB1[0] = new InputFilter.LengthFilter(10);
		editText22.setFilters(LB1);

		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Amount "));
		tableRow2.addView(editText22);
		myDialog.show();
	}

	/**
	 * Child-list payment form: it prefills the mobile number saved by the row tap, which can still
	 * be edited or replaced by a picked contact.
	 */
	private void getPaymentDialogChildList()
	{
		SharedPreferences myPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		String mob_no = myPref.getString("mobileno", "");
		System.out.println("Return mobile no is: "+mob_no);

		myDialog = getMyDialogChildList();
		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] LB0 = new InputFilter[1];
		LB0[0] = new InputFilter.LengthFilter(10);
		editText11.setFilters(LB0);
		imgView = getImgView();

		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Mobile No "));
		tableRow1.addView(editText11);
		editText11.setText("" + mob_no);
		tableRow1.addView(imgView);

		imgView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				try {
					if(TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
						System.out.println("alll granted==============");
						Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						startActivityForResult(intent, 5);
					} else {
						System.out.println("notttt granted==============");
						TedPermission.create()
								.setPermissionListener(permissionlistener)
								.setRationaleTitle("Contact Permission")
								.setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
								.setPermissions(Manifest.permission.READ_CONTACTS)
								.check();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		editText22 = getEditText2();
		editText22.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] LB1 = new InputFilter[1];
		LB1[0] = new InputFilter.LengthFilter(10);
		editText22.setFilters(LB1);

		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Amount "));
		tableRow2.addView(editText22);
		myDialog.show();
	}

	/**
	 * Base form dialog titled from menuItems[selectedMenuIndex]. Its buttons dismiss the myDialog
	 * field rather than the local dialog; the two are the same object because the callers assign
	 * the result to myDialog before showing it.
	 */
	private Dialog getMyDialog() {

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialogdealer);

		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle);
		title.setText(menuItems[selectedMenuIndex]);

		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK);
		ok.setTypeface(tf);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// PIN change check: the trimmed old PIN must equal the current PIN, ignoring case,
				// and the new PIN must not be empty; otherwise an error is set on the field and
				// the form stays open.
				if (selectedMenuIndex == 14) {
					String oldPin = editText11.getText().toString().trim();
					if (!oldPin.equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN)) {
						editText11.setError("Please Enter Correct Pin");
						return;
					} else {
						String newPin = editText22.getText().toString().trim();
						if (TextUtils.isEmpty(newPin)) {
							editText22.setError("Please Enter Pin");
							return;
						}
					}
				}

				// The command is built and the inputs cleared before the form closes, and the
				// confirm dialog opens over it.
				createConfirmDialog(getCommandString());
				myDialog.dismiss();
			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		cancel.setTypeface(tf);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Same as getMyDialog but with the mydialog layout and an extra DTH check.
	 */
	private Dialog getMyDialog1() {

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);

		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle);
		title.setText(menuItems[selectedMenuIndex]);

		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK);
		ok.setTypeface(tf);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedMenuIndex == 14) {
					String oldPin = editText11.getText().toString().trim();
					if (!oldPin.equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN)) {
						editText11.setError("Please Enter Correct Pin");
						return;
					} else {
						String newPin = editText22.getText().toString().trim();
						if (TextUtils.isEmpty(newPin)) {
							editText22.setError("Please Enter Pin");
							return;
						}
					}
				} else if (selectedMenuIndex == 1) {
					int dpos = commonSpinner.getSelectedItemPosition();
					if (dpos == 0) {
						Toast.makeText(cont, "Please select operator.", Toast.LENGTH_LONG).show();
						return;
					}
				}

				createConfirmDialog(getCommandString());
				myDialog.dismiss();
			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		cancel.setTypeface(tf);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Create-user form: the user name goes in editText22 (row 1) and the mobile number in
	 * editText11 (row 2); the command still lists the name first.
	 */
	private void getCreateUserDialog() {
		myDialog = getMyDialog();

		editText22 = getEditText2();
		editText22.setInputType(InputType.TYPE_CLASS_TEXT);

		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("User Name "));
		tableRow1.addView(editText22);

		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] LB0 = new InputFilter[1];
		LB0[0] = new InputFilter.LengthFilter(10);
		editText11.setFilters(LB0);
		imgView = getImgView();

		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Mobile No "));
		tableRow2.addView(editText11);
		tableRow2.addView(imgView);

		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					if(TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
						System.out.println("alll granted==============");
						Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						startActivityForResult(intent, 5);
					} else {
						System.out.println("notttt granted==============");
						TedPermission.create()
								.setPermissionListener(permissionlistener)
								.setRationaleTitle("Contact Permission")
								.setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
								.setPermissions(Manifest.permission.READ_CONTACTS)
								.check();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		myDialog.show();
	}

	/**
	 * Special-recharge form: the same layout as the recharge form, with the stvProviders list in
	 * the spinner.
	 */
	private void getSTVDialog() {
		myDialog = getMyDialog();
		TextView note = (TextView) myDialog.findViewById(R.id.textnote);
		note.setVisibility(View.VISIBLE);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(getTextView("Provider "));
		tableRow2.addView(getSpinner(stvProviders, stvProvidersImages));

		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		InputFilter[] LB0 = new InputFilter[1];
		LB0[0] = new InputFilter.LengthFilter(10);
		editText11.setFilters(LB0);
		imgView = getImgView();

		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(getTextView("Mobile No "));
		tableRow1.addView(editText11);
		tableRow1.addView(imgView);

		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if(TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
						System.out.println("alll granted==============");
						Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						startActivityForResult(intent, 5);
					} else {
						System.out.println("notttt granted==============");
						TedPermission.create()
								.setPermissionListener(permissionlistener)
								.setRationaleTitle("Contact Permission")
								.setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
								.setPermissions(Manifest.permission.READ_CONTACTS)
								.check();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		editText22 = getEditText2();
		editText22.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] LB1 = new InputFilter[1];
		LB1[0] = new InputFilter.LengthFilter(10);
		editText22.setFilters(LB1);
		TableRow tableRow3 = (TableRow) myDialog.findViewById(R.id.tableRow3);
		tableRow3.addView(getTextView("Amount "));
		tableRow3.addView(editText22);

		TableRow offerrow = (TableRow) myDialog
				.findViewById(R.id.tableRowplanoffer);
		Button spplanh = (Button) myDialog.findViewById(R.id.textViewplanh);
		Button spplanrrh = (Button) myDialog.findViewById(R.id.textViewplanrrh);
		offerrow.setVisibility(View.GONE);

		myDialog.show();
	}

	/**
	 * Single mobile-number form used by positions 6 and 11; its filter allows 16 characters,
	 * unlike the 10 of the other mobile fields.
	 */
	private void getChildBalance() {
		myDialog = getMyDialog();
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		editText11 = getEditText1();
		editText11.setInputType(InputType.TYPE_CLASS_NUMBER);
		InputFilter[] LB0 = new InputFilter[1];
		LB0[0] = new InputFilter.LengthFilter(16);
		editText11.setFilters(LB0);
		imgView = getImgView();

		tableRow1.addView(getTextView("Mobile No "));
		tableRow1.addView(editText11);
		tableRow1.addView(imgView);

		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					if(TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {
						System.out.println("alll granted==============");
						Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
						intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
						startActivityForResult(intent, 5);
					} else {
						System.out.println("notttt granted==============");
						TedPermission.create()
								.setPermissionListener(permissionlistener)
								.setRationaleTitle("Contact Permission")
								.setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
								.setPermissions(Manifest.permission.READ_CONTACTS)
								.check();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		myDialog.show();
	}

	/**
	 * Electricity bill form; OK proceeds only when the trimmed mobile number has exactly 10
	 * characters. With 9 digits, for example, it shows a toast and stays open; the account number
	 * and amount are not checked.
	 */
	private Dialog getMyDialogElectricity() {

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog_utility);

		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle);
		title.setText("Electricity Bill");

		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK);
		ok.setTypeface(tf);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String mno = editText11.getText().toString().trim();
				System.out.println("mobile length"+mno+"length is: "+mno.length());
				if(mno.length()==10)
				{
					createConfirmDialog(getCommandString());
					myDialog.dismiss();
				}
				else
				{
					Toast.makeText(cont, "Correct Mobile", Toast.LENGTH_LONG).show();
				}

			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		cancel.setTypeface(tf);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Gas bill form with the same 10-character mobile check as the electricity form.
	 */
	private Dialog getMyDialogGAS() {

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog_utility);

		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle);
		title.setText("GAS Bill");

		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK);
		ok.setTypeface(tf);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String mno = editText11.getText().toString().trim();
				System.out.println("mobile length"+mno+"length is: "+mno.length());
				if(mno.length()==10)
				{
					createConfirmDialog(getCommandString());
					myDialog.dismiss();
				}
				else
				{
					Toast.makeText(cont, "Correct Mobile", Toast.LENGTH_LONG).show();
				}

			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		cancel.setTypeface(tf);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Payment form for the child list, titled from the saved "option"; OK builds the command with
	 * getCommandStringChildList and confirms it with createConfirmDialogChildList.
	 */
	private Dialog getMyDialogChildList() {

		SharedPreferences myPref = getSharedPreferences("MyPref", MODE_PRIVATE);
		String options = myPref.getString("option", "");
		System.out.println("Option---" + options);

		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialogdistributor);

		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView title = (TextView) dialog.findViewById(R.id.textViewtitle);
		if (options.equalsIgnoreCase("transfer"))
			title.setText("Payment Transfer");
		else if (options.equalsIgnoreCase("revert"))
			title.setText("Payment Revert");

		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK);
		ok.setTypeface(tf);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				createConfirmDialogChildList(getCommandStringChildList());
				myDialog.dismiss();

			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		cancel.setTypeface(tf);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Each builder creates a new widget and also stores it in the matching field, so the field
	 * always refers to the newest form; the width is in pixels.
	 */
	private EditText getEditText0() {
		editText00 = new EditText(this);
		editText00.setMaxLines(1);
		editText00.setWidth(200);
		editText00.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		editText00.setTypeface(tf);
		return editText00;
	}

	private EditText getEditText1() {
		editText11 = new EditText(this);
		editText11.setMaxLines(1);
		editText11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		editText11.setTypeface(tf);
		return editText11;
	}

	private EditText getEditText2() {
		editText22 = new EditText(this);
		editText22.setMaxLines(1);
		editText22.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		editText22.setTypeface(tf);
		return editText22;
	}

	private TextView getTextView(String text) {

		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		textView.setTypeface(tf);
		textView.setTextColor(Color.BLACK);
		return textView;
	}

	/**
	 * Creates the contact-book icon and stores it in imgView; callers attach the picker handler.
	 */
	private ImageView getImgView() {
		imgView = new ImageView(this);

		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}

	/**
	 * Replaces commonSpinner with a new spinner whose CustomAdapter pairs each name with the image
	 * at the same index.
	 */
	private Spinner getSpinner(String[] operatorList, Integer[] mobileProviderArrayImages2) {

		commonSpinner = new Spinner(this);
		CustomAdapter adapter = new CustomAdapter(this, R.layout.spinner, operatorList, mobileProviderArrayImages2);
		commonSpinner.setAdapter(adapter);
		return commonSpinner;
	}

	/**
	 * Returns a new array without every element equal to deleteMe, keeping the order. For example,
	 * {"a","b","a"} without "a" gives {"b"}. A null deleteMe throws, and null elements are kept.
	 */
	public static String[] removeElements(String[] input, String deleteMe) {

		List<String> resultList = new LinkedList<String>();

		for (String item : input) {
			if (!deleteMe.equals(item)) {
				resultList.add(item);
			}
		}

		return resultList.toArray(new String[0]);
	}

	/**
	 * Fetches the news text with the "NEWS <PIN>" command and shows it in the marquee.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			String response = "";

			// With a PIN of two characters or fewer, no request is made and the empty result
			// blanks the marquee.
			if (AppUtils.RECHARGE_REQUEST_PIN.length() > 2) {
				try {
					String msgStr = "NEWS" + " " + AppUtils.RECHARGE_REQUEST_PIN;

					SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
					int valu = preferences1.getInt("server_pref", 1);
					String strUrl;
					if (valu == 3) {
						strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
					} else if (valu == 2) {
						strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
					} else {
						strUrl = new String("http://203.0.113.10:8292/SmsRechargeRequest?");
					}

					String strParams = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP").replaceAll("<message>", URLEncoder.encode(msgStr))

							.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

					Log.i("HTTP", "" + AppUtils.RECHARGE_REQUEST_MOBILENO);

					Log.i("HTTP", strUrl);
					response = CustomHttpClient.executeHttpGet(strUrl + strParams);

				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("error to news");
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			textcircular.setSelected(true);
			textcircular.setSingleLine(true);
			textcircular.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			textcircular.setMarqueeRepeatLimit(-1);
			textcircular.setHorizontallyScrolling(true);
			textcircular.setFocusableInTouchMode(true);
			// The reply is rendered as HTML and repeated four times with spaces between copies, so
			// the marquee has continuous text to scroll.
			if (result != null && !result.equalsIgnoreCase("")) {
				textcircular.setText(
						Html.fromHtml(result + "          " + result + "          " + result + "          " + result));
			} else {
				textcircular.setText(
						"");
			}
		}
	}

	/**
	 * Shows a progress dialog, sends the command on a worker thread and handles the reply on the
	 * UI thread according to selectedMenuIndex.
	 */
	private void doRequest(final String number, final String msgStr) throws Exception {

		Log.i("doRequest", "mobile number :: " + number);

		final ProgressDialog progressDialog = ProgressDialog.show(HomeScreenDealerActivity.this, "Request !!!", "Please Wait...");

		new Thread() {
			String res = "";

			// This Handler is a field of the anonymous Thread, so it is created while that Thread
			// is constructed on the calling UI thread; the no-argument constructor binds it to
			// that thread's Looper, so handleMessage may safely touch dialogs.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// run() always sends what == 2 after writing res, on success or failure, so
					// exactly one reply is handled.
					if (msg.what == 2) {

						try {

							if (selectedMenuIndex == 9) {
								System.out.println("res=" + res);
								// Last25 replies separate records with "||", which becomes "#",
								// and separate fields with "*", which becomes ",". For example,
								// "r1||r2||r3" splits into three pieces, and the loop formats r1
								// and r2 only, because it stops one short of the last piece.
								res = res.replace("||", "#");
								System.out.println("res=" + res);
								List<String> lst = new ArrayList<String>();
								List<String> reclst = new ArrayList<String>();
								if (res != null) {
									if (res.indexOf("#") >= 0) {
										String[] splStr = res.split("#");
										System.out.println("trnxArr.length=" + splStr.length);
										for (int i = 0; i < splStr.length - 1; i++) {
											String str = "( " + (i + 1) + " )" + "\n";
											splStr[i] = splStr[i].replace("*", ",");
											System.out.println("trnxArr[i]=" + splStr[i]);
											String[] txnItemsArr = splStr[i].split("\\,");
											System.out.println("txnItemsArr.length=" + txnItemsArr.length);
											// Fields 0 to 4 are required; a shorter record throws,
											// which is caught below and reported as "Error to get
											// response".
											str = str + "" + txnItemsArr[0];
											str = str + "\n" + "Mobile No : " + txnItemsArr[1];
											str = str + "\n" + "Operator : " + txnItemsArr[2];
											str = str + "\n" + "Amount : " + txnItemsArr[3];
											str = str + "\n" + "Transaction ID : " + txnItemsArr[4];
											// reclst stays index-aligned with lst, holding "-"
											// when a record has no recharge id, so
											// getTransactionInfoDialog can find the id for a
											// tapped row.
											if (txnItemsArr.length > 5) {
												str = str + "\n" + "Recharge ID : " + txnItemsArr[5];
												reclst.add(txnItemsArr[5].trim());
											} else {
												reclst.add("-");
											}
											if (txnItemsArr.length > 6) {
												str = str + "\n" + "Date : " + txnItemsArr[6];
											}

											lst.add(str);
										}

									}
								}
								getTransactionInfoDialog(reclst, lst);
							} else if (selectedMenuIndex == 14) {
								// For "New PIN of MobileNo 1234567890 is 4321", the text after the
								// first "is" trims to "4321". A result longer than one character
								// is saved as "pin" and becomes AppUtils.RECHARGE_REQUEST_PIN for
								// every later command.
								if (res != null && !res.equalsIgnoreCase("")) {
									if (res.contains("New PIN of MobileNo")) {
										String npn = res.substring(res.indexOf("is") + 2, res.length()).trim();
										if (npn.length() > 1) {
											SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
											SharedPreferences.Editor editor1 = preferences1.edit();
											editor1.putString("pin", npn);
											editor1.commit();
											AppUtils.RECHARGE_REQUEST_PIN = npn;
										}
									}
								}
								// "</br>" breaks in a reply become dashed separator lines for the
								// plain-text dialog.
								res = res.replace("</br>", "\n------------------------\n");
								getInfoDialog(res);
							} else {
								res = res.replace("</br>", "\n------------------------\n");
								getInfoDialog(res);
							}
						} catch (Exception e) {
							e.printStackTrace();
							getInfoDialog("Error to get response");
						}
						// Runs after every branch, including the error path, so the progress
						// dialog always closes once a reply is handled.
						progressDialog.dismiss();

					}
				}
			};

			@Override
			public void run() {
				String strUrl, strParams;
				try {

					SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
					int valu = preferences1.getInt("server_pref", 1);
					if (valu == 3) {
						strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
					} else if (valu == 2) {
						strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
					} else {
						strUrl = new String("http://203.0.113.10:8292/SmsRechargeRequest?");
					}

					strParams = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP").replaceAll("<message>", URLEncoder.encode(msgStr))

							.replaceAll("<mobile_number>", number);

					Log.i("HTTP", "" + number);

					Log.i("HTTP", strUrl);
					res = CustomHttpClient.executeHttpGet(strUrl + strParams);

				} catch (Exception e) {
					e.printStackTrace();
					// A failed request still produces a reply text, which the handler shows in the
					// info dialog like any other answer.
					res = "Error in sending request.";
				}

				Message msg = Message.obtain();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg.setData(bundle);
				grpmessageHandler2.sendMessage(msg);
			}
		}.start();
		Log.i("doRequest", "Mode :: " + "GPRS");

	}

	/**
	 * Child-list sender: it builds the URL on the calling thread, fetches on a worker thread and
	 * shows the reply through runOnUiThread, without a progress dialog.
	 */
	private void doRequestChildList(String number, String msgStr) throws Exception {

		Log.i("doRequest", "mobile number :: " + number);

		Log.i("doRequest", "Mode :: " + "GPRS");

		String strUrl, strParams;

		SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
		int valu = preferences1.getInt("server_pref", 1);
		if (valu == 3) {
			strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
		} else if (valu == 2) {
			strUrl = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
		} else {
			strUrl = new String("http://203.0.113.10:8292/SmsRechargeRequest?");
		}

		strParams = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP").replaceAll("<message>", URLEncoder.encode(msgStr))

				.replaceAll("<mobile_number>", number);

		Log.i("HTTP", "" + number);

		Log.i("HTTP", strUrl);
		final String url = strUrl + strParams;
		new Thread() {
			@Override
			public void run() {
				String reply;
				try {
					reply = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					e.printStackTrace();
					reply = "Error in sending request.";
				}
				final String got = reply;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String res = got;
						// The PIN-update parsing runs here only while selectedMenuIndex is 6;
						// every reply ends in the info dialog with "</br>" turned into separators.
						if (selectedMenuIndex == 6) {
							if (res != null && !res.equalsIgnoreCase("")) {
								if (res.contains("New PIN of MobileNo")) {
									String npn = res.substring(res.indexOf("is") + 2, res.length()).trim();
									if (npn.length() > 1) {
										SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
										SharedPreferences.Editor editor1 = preferences2.edit();
										editor1.putString("pin", npn);
										editor1.commit();
										AppUtils.RECHARGE_REQUEST_PIN = npn;
									}
								}
							}
							res = res.replace("</br>", "\n------------------------\n");
							getInfoDialog(res);
						} else {
							res = res.replace("</br>", "\n------------------------\n");
							getInfoDialog(res);
						}
					}
				});
			}
		}.start();

	}

	/**
	 * Lists the formatted Last25 records; tapping one opens a detail dialog whose buttons send a
	 * complaint or a complaint-status command straight to doRequest, without the confirm step.
	 */
	private void getTransactionInfoDialog(final List<String> rchgid, final List<String> detaillist) {
		final Dialog dialog = new Dialog(cont);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.complistdialog);
		Window window1 = dialog.getWindow();
		window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		final ListView lvTransaction = (ListView) dialog.findViewById(R.id.lvtransaction123);

		TransAdapter transAdapter = new TransAdapter(this, detaillist);

		lvTransaction.setAdapter(transAdapter);
		transAdapter.notifyDataSetChanged();

		lvTransaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				final String rechidValue = rchgid.get(position).trim();
				final String detailMsg = detaillist.get(position);
				final Dialog detailDialog = new Dialog(HomeScreenDealerActivity.this);
				detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				detailDialog.setContentView(R.layout.customdialog);
				Window window1 = detailDialog.getWindow();
				window1.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				TextView actreply = (TextView) detailDialog.findViewById(R.id.textViewtitle1);
				actreply.setText("Detail Info");

				TextView actmsg = (TextView) detailDialog.findViewById(R.id.textViewmsg1);
				actmsg.setText("" + detailMsg);

				Button ok = (Button) detailDialog.findViewById(R.id.BTN_OK1);
				ok.setText("Complaint");
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						detailDialog.dismiss();
						dialog.dismiss();
						// "-" marks a record without a recharge id, so no command is sent.
						if (rechidValue.equalsIgnoreCase("-")) {
							Toast.makeText(cont, "Sorry!!!\nYou dont have Recharge ID.", Toast.LENGTH_LONG).show();
						} else {
							// selectedMenuIndex is set before sending so that doRequest's reply
							// handler treats the answer as a complaint reply; the remarks are
							// fixed to "NA", for example "com R1 NA 1234".
							selectedMenuIndex = 12;
							String msg = GPRScommands[selectedMenuIndex] + " " + rechidValue + " NA " + AppUtils.RECHARGE_REQUEST_PIN;
							try {
								doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, msg);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(HomeScreenDealerActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
							}
						}

					}
				});

				Button cancel = (Button) detailDialog.findViewById(R.id.BTN_CANCEL1);
				cancel.setText("Comp. Status");
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						detailDialog.dismiss();
						dialog.dismiss();
						if (rechidValue.equalsIgnoreCase("-")) {
							Toast.makeText(cont, "Sorry!!!\nYou dont have Recharge ID.", Toast.LENGTH_LONG).show();
						} else {
							selectedMenuIndex = 13;
							String msg = GPRScommands[selectedMenuIndex] + " " + rechidValue + " " + AppUtils.RECHARGE_REQUEST_PIN;
							try {
								doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, msg);
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(HomeScreenDealerActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
							}
						}
					}
				});

				detailDialog.show();

			}
		});

		dialog.setCancelable(false);

		Button ok = (Button) dialog.findViewById(R.id.BTN_OK123);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button cancel = (Button) dialog.findViewById(R.id.BTN_CANCEL123);
		cancel.setText("Refresh");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Refresh sets the index back to 9 and re-sends "Last25 <PIN>"; the reply is
				// parsed again into a new list dialog.
				selectedMenuIndex = 9;
				String msg = GPRScommands[selectedMenuIndex] + " " + AppUtils.RECHARGE_REQUEST_PIN;
				try {
					doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, msg);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(HomeScreenDealerActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			}
		});

		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 5 comes from every contact icon; the picked number goes into editText11,
		// the mobile field of the most recently built form.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			try {
				Uri uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
				if (cursor != null) {
					if (cursor.moveToNext()) {
						String phone1 = cursor.getString(0).trim();
						System.out.println("phone1=" + phone1);
						// Non-digits are removed and only the last 10 digits are kept. For
						// example, "+00 12345 67890" becomes "001234567890" and then "1234567890".
						// Fewer than 10 digits leave the field unchanged.
						phone1 = phone1.replaceAll("[\\D]", "");
						phone1 = phone1.trim();
						System.out.println("phone2=" + phone1);
						if (phone1.length() >= 10) {

							// keep only the last 10 digits
							if (phone1.length() > 10) {
								phone1 = phone1.substring(phone1.length() - 10);
							}

							editText11.setText("" + phone1);

						} else {
							System.out.println("else phone1 length small");
						}
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Shows one formatted string per row; getItem returns the position rather than the string.
	 */
	public class TransAdapter extends BaseAdapter {
		private Context context;
		private List<String> translst;
		private LayoutInflater inflater;

		public TransAdapter(Context mcontext, List<String> data) {
			context = mcontext;
			translst = data;
			inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return translst.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new view is inflated only when none is supplied, and the holder
			// caches the text view lookup.
			if (v == null) {
				v = inflater.inflate(R.layout.translist, parent, false);
				holder = new ViewHolder();

				holder.row00 = (TextView) v.findViewById(R.id.txtrow1);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			holder.row00.setText("" + translst.get(position));

			return v;

		}

		public class ViewHolder {

			public TextView row00;
		}

	}

	/**
	 * Parses bank accounts into banklist and binds LazyAdapterBank to listviewBank; a fetch or
	 * parse failure shows a toast after binding.
	 */
	class BankAsync extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progressDialog = new ProgressDialog(cont);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				String Line;
				System.out.println("url===" + urls[0]);
				banklist.clear();

				Line = CustomHttpClient.executeHttpGet(urls[0]);
				Line = Line.replace("(", "");
				Line = Line.replace(")", "");
				Line = Line.trim();
				System.out.println("Line===>" + Line);
				JSONArray array = new JSONArray(Line);
				System.out.println("length is: "+ array.length());
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = array.getJSONObject(i);
					System.out.println("location at: " + i);
					ModelClassBank mcb = new ModelClassBank();
					mcb.setAccountNo(obj.getString("AccountNo"));
					mcb.setBanker(obj.getString("Banker"));
					mcb.setBankName(obj.getString("BankName"));
					mcb.setIFSC(obj.getString("IFSC"));
					banklist.add(mcb);

				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();
			bankAdapter = new LazyAdapterBank(HomeScreenDealerActivity.this, banklist);
			listviewBank.setAdapter(bankAdapter);
			bankAdapter.notifyDataSetChanged();

			if (!result) {
				Toast.makeText(HomeScreenDealerActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

			}

		}
	}

	/**
	 * Loads the topup history and keeps only rows that concern the logged-in name. urls[1] selects
	 * the mode: "account" matches DrName and uses LazyAdapterAccountHistory, and anything else
	 * matches CrName and uses LazyAdapterTopupHistory.
	 */
	class TopupHistoryReportAsync extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progressDialog = new ProgressDialog(cont);
		private String reportType = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				String Line;
				System.out.println("url===" + urls[0]);
				reportType = urls[1];
				topuplist.clear();

				Line = CustomHttpClient.executeHttpGet(urls[0]);
				Line = Line.replace("(", "");
				Line = Line.replace(")", "");
				Line = Line.trim();
				System.out.println("Line===>" + Line);

				SharedPreferences preferences1 = PreferenceManager.getDefaultSharedPreferences(HomeScreenDealerActivity.this);
				// The name saved by DownloadName; a blank stored name keeps only rows whose name
				// is also blank.
				String curname = preferences1.getString("loginname", "");

				JSONArray array = new JSONArray(Line);
				System.out.println("length is: "+ array.length());
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = array.getJSONObject(i);
					System.out.println("location at: " + i);
					ModelClassTopupHistory mctt = new ModelClassTopupHistory();
					String crName = obj.getString("CrName").trim();
					mctt.setCrName(crName);
					String drName = obj.getString("DrName").trim();
					mctt.setDrName(drName);
					mctt.setDate(obj.getString("Date"));
					mctt.setBeforeBalance(obj.getDouble("BeforeBalance"));
					mctt.setAmount(obj.getDouble("Amount"));
					mctt.setAfterBalance(obj.getDouble("AfterBalance"));

					// Names are trimmed on both sides and compared ignoring case.
					if (reportType.equalsIgnoreCase("account")) {
						if (curname.trim().equalsIgnoreCase(drName))
							topuplist.add(mctt);
					} else {
						if (curname.trim().equalsIgnoreCase(crName))
							topuplist.add(mctt);
					}
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();

			if(reportType.equalsIgnoreCase("account")) {
				accounthis = new LazyAdapterAccountHistory(HomeScreenDealerActivity.this, topuplist);
				listRefund.setAdapter(accounthis);
				accounthis.notifyDataSetChanged();
			} else {
				topuphis = new LazyAdapterTopupHistory(HomeScreenDealerActivity.this, topuplist);
				listRefund.setAdapter(topuphis);
				topuphis.notifyDataSetChanged();
			}

			// "No Data Found.." appears both for an empty result and after a failure, together
			// with the failure toast.
			if (topuplist.size() <= 0) {
				Toast.makeText(HomeScreenDealerActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();
			}

			if (!result) {
				Toast.makeText(HomeScreenDealerActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

			}

		}
	}

	/**
	 * Parses refund rows into refundlist and binds them to listRefund; an empty list shows "No
	 * Data Found..".
	 */
	class RefundReportAsync extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progressDialog = new ProgressDialog(cont);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				String Line;
				System.out.println("url===" + urls[0]);
				refundlist.clear();

				Line = CustomHttpClient.executeHttpGet(urls[0]);
				Line = Line.replace("(", "");
				Line = Line.replace(")", "");
				Line = Line.trim();
				System.out.println("Line===>" + Line);
				JSONArray array = new JSONArray(Line);
				System.out.println("length is: "+ array.length());
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = array.getJSONObject(i);
					System.out.println("location at: " + i);
					ModelClassRefund mcbb = new ModelClassRefund();
					mcbb.setCurrentBalance(obj.getString("CurrentBalance"));
					mcbb.setRechargeId(obj.getString("RechargeId"));
					mcbb.setRemark(obj.getString("Remark"));
					refundlist.add(mcbb);

				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();
			rfnd = new LazyAdapterRefund(HomeScreenDealerActivity.this, refundlist);
			listRefund.setAdapter(rfnd);
			rfnd.notifyDataSetChanged();

			if (refundlist.size() <= 0) {
				Toast.makeText(HomeScreenDealerActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();
			}

			if (!result) {
				Toast.makeText(HomeScreenDealerActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

			}

		}
	}

	/**
	 * Parses recharge rows into rechlist, sorts them and binds them to list_Recharge.
	 */
	class RechargeReportAsync extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progressDialog = new ProgressDialog(cont);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				String Line;
				System.out.println("url===" + urls[0]);
				rechlist.clear();

				Line = CustomHttpClient.executeHttpGet(urls[0]);
				Line = Line.replace("(", "");
				Line = Line.replace(")", "");
				Line = Line.trim();
				System.out.println("Line===>" + Line);
				JSONArray array = new JSONArray(Line);
				System.out.println("length is: "+ array.length());
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = array.getJSONObject(i);
					System.out.println("location at: " + i);
					ModelClassRecharge mcbb = new ModelClassRecharge();
					mcbb.setRechid(obj.getString("autono"));
					mcbb.setSer(obj.getString("ser"));
					mcbb.setAmt(obj.getString("amt"));
					mcbb.setPrstime(obj.getString("prstime"));
					mcbb.setSts(obj.getString("sts"));
					mcbb.setMob(obj.getString("mob"));
					mcbb.setTxid(obj.getString("txid"));
					mcbb.setUsr(obj.getString("usr"));
					rechlist.add(mcbb);

				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();

			// Sorts descending by the prstime text, compared character by character, so rows
			// appear newest first only if the server's time format sorts that way as text.
			Collections.sort(rechlist, Collections
					.reverseOrder(new Comparator<ModelClassRecharge>(){
						@Override
						public int compare(ModelClassRecharge o1,
										   ModelClassRecharge o2) {
							return o1
									.getPrstime()
									.compareTo(o2.getPrstime());
						}
					}));
			for (int i = 0; i < rechlist.size(); i++) {
				System.out.println("Date--> " + rechlist.get(i).getPrstime());
			}

			rechargeAdapter = new LazyAdapterRecharge(HomeScreenDealerActivity.this, rechlist);
			list_Recharge.setAdapter(rechargeAdapter);
			rechargeAdapter.notifyDataSetChanged();

			if (rechlist.size() <= 0) {
				Toast.makeText(HomeScreenDealerActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();
			}

			if (!result) {
				Toast.makeText(HomeScreenDealerActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

			}

		}
	}

	/**
	 * Parses transaction and revert rows; Balance must be numeric and RechargeId an integer, or
	 * the whole parse fails and returns false.
	 */
	class TransRevertReportAsync extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progressDialog = new ProgressDialog(cont);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				String Line;
				System.out.println("url===" + urls[0]);
				translist.clear();

				Line = CustomHttpClient.executeHttpGet(urls[0]);
				Line = Line.replace("(", "");
				Line = Line.replace(")", "");
				Line = Line.trim();
				System.out.println("Line===>" + Line);
				JSONArray array = new JSONArray(Line);
				System.out.println("length is: "+ array.length());
				for (int i = 0; i < array.length(); i++)
				{
					JSONObject obj = array.getJSONObject(i);
					System.out.println("location at: " + i);
					ModelClassTransRevrt mctt = new ModelClassTransRevrt();
					mctt.setAgainst(obj.getString("Against"));
					mctt.setBalance(obj.getDouble("Balance"));
					mctt.setCredit(obj.getString("Credit"));
					mctt.setDate(obj.getString("Date"));
					mctt.setDebit(obj.getString("Debit"));
					mctt.setRechargeDetail(obj.getString("RechargeDetail"));
					mctt.setRechargeId(obj.getInt("RechargeId"));
					mctt.setType(obj.getString("Type"));
					translist.add(mctt);

				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();
			transRevert = new LazyAdapterTransRevert(HomeScreenDealerActivity.this, translist);
			list_trans_revert.setAdapter(transRevert);
			transRevert.notifyDataSetChanged();

			if (!result) {
				Toast.makeText(HomeScreenDealerActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();

			}

		}
	}

}
