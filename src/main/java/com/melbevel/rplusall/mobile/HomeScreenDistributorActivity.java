/*
 * Runs a home menu: it loads the saved login number, PIN, type and balance, fetches a name, the
 * balance and a news ticker by HTTP GET, and routes each row to a dialog, report or screen.
 * Command rows build a form into the shared fields editText1 and editText2, turn them into a
 * space-separated command, confirm it with the PIN masked, send it on a worker thread and show the
 * reply. The integer preference server_pref picks the server, and the MyPref keys mobileno and
 * option carry child-list choices. Report tasks clear a shared list, parse a JSON array and bind a
 * new adapter.
 */
package com.melbevel.rplusall.mobile;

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
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class HomeScreenDistributorActivity extends Activity {

 
	/**
	 * Menu icons, paired by index with defaultMenuItemsGPRS; both arrays hold ten entries, and the
	 * first two rows share one icon.
	 */
	private final Integer[] mThumbIds2 = {

			R.drawable.balanceinquiry,
			R.drawable.balanceinquiry,
			R.drawable.paymenttransfer,
			R.drawable.paymentrevert,
			R.drawable.createuser,
			R.drawable.changepin,
			R.drawable.reportdispute,
			R.drawable.lasttentransaction, 
			R.drawable.appicon,
			R.drawable.exit };
	private Integer[] mThumbIdsfinal = new Integer[] {};
	/**
	 * Menu labels in row order. Rows 0 to 5 are handled by position through getDialog and
	 * GPRScommands, while the last four are matched by their text in the click handler, so
	 * renaming one of those four labels changes its routing.
	 */
	private final String[] defaultMenuItemsGPRS = {"Main Balance" ,
			"Child Balance" ,
			"Payment Transfer",
			"Revert Payment" ,
			"Create User",			
			"Change PIN",
			"Reports",
			"Child List",
			"About Us",
			"Logout"};
	/**
	 * Holds the labels actually shown; getMyDialog and getMyDialog1 read it at selectedMenuIndex
	 * for their titles, and the click handler reads it by row position.
	 */
	private String[] menuItems = {};
	
	/**
	 * Command keywords indexed by selectedMenuIndex 0 to 5; getCommandString puts the matching
	 * keyword first, so row 2 sends TFR and row 3 sends RET from the same payment form.
	 */
	private final String[] GPRScommands = { "Bal",
		"CHKBAL", "TFR", "RET", "Reg",
			"Chgpin"
			};
	/**
	 * Set to the tapped row before any form is built; it stays -1 until the first tap, and
	 * getMyDialog called before then would fail on menuItems[-1].
	 */
	private int selectedMenuIndex = -1;	
	private Spinner commonSpinner;
	/**
	 * Reassigned each time a form is built, so getCommandString, reset and onActivityResult act on
	 * the fields of the latest form, not the one that opened first.
	 */
	private EditText editText1, editText2;
	/**
	 * myDialog holds the open form; the OK and Cancel listeners built in getMyDialog, getMyDialog1
	 * and getMyDialogChildList dismiss myDialog rather than their own dialog, so each builder's
	 * return value must be stored here before it is shown.
	 */
	private Dialog myDialog,myDialogRefund,myDialogRecharge,myDialogDetailStmt,myDialog1;
	private List<ContactBean> list = new ArrayList<ContactBean>();
	private List<String> nameList = new ArrayList<String>();
	private String fetchednumber = "";
	private String cnumber = "";
	private ImageView imgView;
	private String uname1="";
	private String pwd1="";
	
	/**
	 * Labels for the report chooser, rebuilt each time reports() runs.
	 */
	private List<String> reports = new ArrayList<String>();
	
	private ArrayAdapter<String> adapter;
	private EditText edtFromDate, edtToDate;
	private Context cont;
	private Typeface tf;
	/**
	 * Filled by JSONAsyncTask and read by row position in the child-list click handler, so the
	 * adapter must be built over this same list.
	 */
	private ArrayList<ModelClassChildList> childlist=new ArrayList<ModelClassChildList>();
	private ArrayList<ModelClassChildList> childlist22=new ArrayList<ModelClassChildList>();
	private BaseAdapterChildList adapterChild;
	private LazyAdapterTransRevert transRevert;
	private ArrayList<ModelClassTransRevrt> translist=new ArrayList<ModelClassTransRevrt>();
	private LazyAdapterRecharge rechargeAdapter;
	
	private ArrayList<ModelClassRecharge> rechlist=new ArrayList<ModelClassRecharge>();
	private ArrayList<ModelClassBank> banklist=new ArrayList<ModelClassBank>();
	
	
	private ArrayList<ModelClassRefund> refundlist=new ArrayList<ModelClassRefund>();
	private LazyAdapterBank bankAdapter;
	
	private ArrayList<ModelClassTopupHistory> topuplist=new ArrayList<ModelClassTopupHistory>();
	private LazyAdapterTopupHistory topuphis;
	
	
	private LazyAdapterAccountHistory accounthis;
	private LazyAdapterRefund rfnd;
	
	private ListView listDetailStmt;
	private ListView list_trans_revert;
	private ListView list_Recharge;
	private ListView listviewBank;
	private ListView listChild;
	private ListView listRefund;
	private String user="";
	private String pin="";
	private String type="";
	private String balance="";
	private TextView textuserbalance;
	private TextView texttype;
	private ImageView relRefresh;
	
	/**
	 * fromDT and toDT are computed once, when the activity object is built, as MM-dd-yyyy in the
	 * default time zone; the Detail Statement branch of reports() writes these values into MyPref.
	 */
	Calendar c = Calendar.getInstance();
	private SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
	private String fromDT = df.format(c.getTime());
	
	Calendar c01 = Calendar.getInstance();
	private SimpleDateFormat df01 = new SimpleDateFormat("MM-dd-yyyy");
	private String toDT = df01.format(c01.getTime());
	
	/**
	 * Start-date parts with a zero-based month, as Calendar and DatePicker use; formatting adds 1,
	 * so month index 8 prints as 09.
	 */
	private int pYear;
	private int pMonth;
	private int pDay;
	/**
	 * End-date parts, kept in the same zero-based form as the start-date fields.
	 */
	private int pYear1;
	private int pMonth1;
	private int pDay1;
	/**
	 * Handles date picker id 1: stores the chosen parts and writes them to edtFromDate as
	 * MM-dd-yyyy. A zero is prepended when the one-based month or the day is below 10, so month
	 * index 2 prints as 03 and day 7 as 07.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker v, int year, int month, int day) {
			pYear = year;
			pMonth = month;
			pDay = day;
			System.out.println("--------datepicker call--------");
			// updateDisplay already writes the formatted text; the lines below build and write the
			// same text again.
			updateDisplay();
			
			String strmm="";
			String strdd="";
			if((pMonth+1)<10)
			{
				strmm="0";
			}
				
			if(pDay<10)
			{
				strdd="0";
			}
			StringBuilder dateText=new StringBuilder().append(strmm).append((pMonth + 1)).append("-")
					.append(strdd).append(pDay).append("-")
					.append(pYear);
			
			
			
			edtFromDate.setText(dateText.toString());
			System.out.println("Start Date Picker=="+dateText.toString());
		}

		// Same padding rule as onDateSet, writing the start date held in pYear, pMonth and pDay to
		// edtFromDate.
		private void updateDisplay() {
			String strmm="";
			String strdd="";
			if((pMonth+1)<10)
			{
				strmm="0";
			}
				
			if(pDay<10)
			{
				strdd="0";
			}
			StringBuilder dateText=new StringBuilder().append(strmm).append((pMonth + 1)).append("-")
					.append(strdd).append(pDay).append("-")
					.append(pYear);
			
			edtFromDate.setText(dateText.toString());
			System.out.println("Start Date Picker==Update==="+dateText.toString());
		}
	};
	/**
	 * Handles date picker id 2 the same way as pDateSetListener, but stores the end-date parts and
	 * writes edtToDate.
	 */
	private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker v, int year1, int month1, int day1) {
			pYear1 = year1;
			pMonth1 = month1;
			pDay1 = day1;
			System.out.println("--------datepicker call--------");
			updateDisplay1();
			
			String strmm="";
			String strdd="";
			if((pMonth1+1)<10)
			{
				strmm="0";
			}
				
			if(pDay1<10)
			{
				strdd="0";
			}
			StringBuilder dateText1=new StringBuilder().append(strmm).append(( pMonth1+ 1 )).append("-")
					.append(strdd).append(pDay1).append("-")
					.append(pYear1);
			
			
			edtToDate.setText(dateText1.toString());
			System.out.println("End Date Picker=="+dateText1.toString());
		}

		// Formats the end date from pYear1, pMonth1 and pDay1 into edtToDate with the same
		// two-digit padding.
		private void updateDisplay1() {
			String strmm="";
			String strdd="";
			if((pMonth1+1)<10)
			{
				strmm="0";
			}
				
			if(pDay1<10)
			{
				strdd="0";
			}
			StringBuilder dateText1=new StringBuilder().append(strmm).append(( pMonth1+ 1 )).append("-")
					.append(strdd).append(pDay1).append("-")
					.append(pYear1);
			
			edtToDate.setText(dateText1.toString());
			System.out.println("End Date Picker==Update==="+dateText1.toString());
		}
	};

	/**
	 * Activity-level copy of the end-date handling: stores the three parts, then writes the padded
	 * MM-dd-yyyy text to edtToDate.
	 */
	public void onDateSet(DatePicker v, int year1, int month1, int day1) {
		pYear1 = year1;
		pMonth1 = month1;
		pDay1 = day1;
		System.out.println("--------datepicker call--------");
		updateDisplay1();
		
		String strmm="";
		String strdd="";
		if((pMonth1+1)<10)
		{
			strmm="0";
		}
			
		if(pDay1<10)
		{
			strdd="0";
		}
		StringBuilder dateText1=new StringBuilder().append(strmm).append(( pMonth1+ 1 )).append("-")
				.append(strdd).append(pDay1).append("-")
				.append(pYear1);
		
		
		edtToDate.setText(dateText1.toString());
		System.out.println("End Date Picker=="+dateText1.toString());
	}

	/**
	 * Writes the end date held in pYear1, pMonth1 and pDay1 to edtToDate, padding month and day to
	 * two digits.
	 */
	private void updateDisplay1() {
		String strmm="";
		String strdd="";
		if((pMonth1+1)<10)
		{
			strmm="0";
		}
			
		if(pDay1<10)
		{
			strdd="0";
		}
		StringBuilder dateText1=new StringBuilder().append(strmm).append(( pMonth1+ 1 )).append("-")
				.append(strdd).append(pDay1).append("-")
				.append(pYear1);
		
		edtToDate.setText(dateText1.toString());
		System.out.println("End Date Picker==Update==="+dateText1.toString());
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homegrid);
		
		// cont is read by every AsyncTask's ProgressDialog initializer, so it must be set before
		// any task object is constructed.
		cont=HomeScreenDistributorActivity.this;
		try {

			// A permitAll policy stops StrictMode from flagging disk or network work on the main
			// thread; any failure while building it is ignored.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		} catch (Exception e) {
			
		}
		
		ListView listView = (ListView) findViewById(R.id.list);
		
		textuserbalance = (TextView) findViewById(R.id.textuserbalance);
		texttype = (TextView) findViewById(R.id.texttype);
		textname = (TextView) findViewById(R.id.textname);
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The refresh icon re-requests the balance; DownloadBalance updates textuserbalance and
		// the saved balance only when the reply parses.
		relRefresh = (ImageView) findViewById(R.id.relRefresh);
		relRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				getbalanceMethod();
			}
		});
		
		// This local calendar shadows field c and uses the GMT+5:30 zone, so both date pickers
		// open on today's date in that zone rather than in the device zone.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
		pYear = c.get(Calendar.YEAR); // current year
		pMonth = c.get(Calendar.MONTH); // current month
		pDay = c.get(Calendar.DAY_OF_MONTH); // current day
		
		pYear1 = c.get(Calendar.YEAR); // current year
		pMonth1 = c.get(Calendar.MONTH); // current month
		pDay1 = c.get(Calendar.DAY_OF_MONTH); // current day
		
		// Missing keys give empty strings, so with nothing saved the type and balance labels start
		// blank.
		user=preferences.getString("username", "");
		pin=preferences.getString("pin", "");
		type=preferences.getString("type", "");
		balance=preferences.getString("balance", "");
		
		System.out.println("User-"+user+"\nType-"+type+"\nBalance-"+balance);
		
		// Removes the literal run Yourbalanceis from the saved text before showing it;
		// DownloadBalance itself saves a value already stripped of its prefix.
		String baline=balance.replace("Yourbalanceis", "");
		
	   textuserbalance.setText(""+baline);		
	   texttype.setText(""+type);	
	   
	   // Placeholder label; DownloadName replaces it with the fetched name when a non-empty reply
	   // arrives.
	   textname.setText("Type");
	   
		
		// A marquee only scrolls while the view is selected and single-line, which is why
		// setSelected(true) goes with the ellipsize and repeat settings; a repeat limit of -1
		// repeats without end.
		textcircular = (TextView) findViewById(R.id.textcircular);
		textcircular.setSelected(true);
		textcircular.setSingleLine(true);
		textcircular.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		textcircular.setMarqueeRepeatLimit(-1);
		textcircular.setHorizontallyScrolling(true);
		textcircular.setFocusableInTouchMode(true);
		
		
		// The final value comes from splitting AppUtils.arrayToString on commas, so labels must
		// contain no comma and the result must keep the order and count of mThumbIdsfinal, since
		// rows are indexed by position.
		menuItems = defaultMenuItemsGPRS;
		mThumbIdsfinal = mThumbIds2;
		menuItems = AppUtils.arrayToString(defaultMenuItemsGPRS).split(",");
		
		
		// These static fields supply the login number and PIN to every request built in this
		// class; a successful PIN change later rewrites RECHARGE_REQUEST_PIN.
		AppUtils.RECHARGE_REQUEST_MOBILENO = preferences.getString("username","");
		AppUtils.RECHARGE_REQUEST_PIN = preferences.getString("pin", "");
		
		Log.i("GTNO","::"+AppUtils.RECHARGE_REQUEST_MOBILENO);
		// Must run after the two static fields above are set, since getnameMethod reads them to
		// build its URL.
		getnameMethod();
		
		String currentFont = this.getResources().getString(R.string.current_font);		
		tf = Typeface.createFromAsset(getApplicationContext().getAssets(), currentFont);
		// The adapter pairs menuItems and mThumbIdsfinal by index.
		MenuArrayAdapter adapter = new MenuArrayAdapter(
				getApplicationContext(), menuItems, mThumbIdsfinal,"");
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Recorded before dispatch so getDialog, getCommandString and the form titles all
				// see the tapped row.
				selectedMenuIndex = position;
				String selText = menuItems[position];
				
				// Text matches are tested first, so rows labelled Logout, About Us, Reports or
				// Child List never reach getDialog; any other row goes there by position.
				if (selText.equalsIgnoreCase("Logout")) {
					exitMethod();
				} 
				else if(selText.equalsIgnoreCase("About Us")){
					aboutusMethod();
				} 
				else if(selText.equalsIgnoreCase("Reports")){
					 reports();
				} 
				else if(selText.equalsIgnoreCase("Child List")){
					getChildList();
				} 
				else {
					getDialog();
				}
			}
		});		
    }
	
	/**
	 * Sends getName with the PIN as a command to the request endpoint; DownloadName saves and
	 * shows the reply.
	 */
	private void getnameMethod() {
		String message=new String("getName "+AppUtils.RECHARGE_REQUEST_PIN);		
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
	
		String baseUrl = "";
		// server_pref values 2 and 3 give the same base address, and any other value, including
		// the default 1, gives the other one.
		int serverid=preferences.getInt("server_pref",1);
		if(serverid==3)
		{
			baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
		}
		else if(serverid==2)
		{
			baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
		}
		else
		{
			baseUrl = new String("http://203.0.113.5:8292/SmsRechargeRequest?");
		}
		
		
		// URLEncoder turns the space into a plus, so the message goes as getName+ followed by the
		// PIN, while the mobile number is inserted unencoded. replaceAll reads its second argument
		// as a regex replacement, so a dollar sign or backslash in either value would be taken as
		// a group reference.
		String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP"
						.replaceAll("<message>", URLEncoder.encode(message))
						.replaceAll("<mobile_number>",
								AppUtils.RECHARGE_REQUEST_MOBILENO));
		System.out.println("name url = "+baseUrl);
		
		new DownloadName().execute(baseUrl+parameter);
	}
	
	/**
	 * Same URL scheme and server rule as getnameMethod with the Bal command; DownloadBalance
	 * parses the reply into the balance label.
	 */
	private void getbalanceMethod() {
		String message=new String("Bal "+AppUtils.RECHARGE_REQUEST_PIN);		
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
	
		String baseUrl = "";
		int serverid=preferences.getInt("server_pref",1);
		if(serverid==3)
		{
			baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
		}
		else if(serverid==2)
		{
			baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
		}
		else
		{
			baseUrl = new String("http://203.0.113.5:8292/SmsRechargeRequest?");
		}
		
		
		String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP"
						.replaceAll("<message>", URLEncoder.encode(message))
						.replaceAll("<mobile_number>",
								AppUtils.RECHARGE_REQUEST_MOBILENO));
		System.out.println("Balance url = "+baseUrl);
		
		new DownloadBalance().execute(baseUrl+parameter);
	}

	/**
	 * Serves the showDialog ids: 1 opens the start-date picker and 2 the end-date picker, each
	 * seeded with its stored parts; any other id yields no dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			System.out.println("=========case dialog start date-------");
			return new DatePickerDialog(this, pDateSetListener, pYear, pMonth,
				pDay);
			
		case 2:
			System.out.println("=========case dialog end date-------");
			return new DatePickerDialog(this, pDateSetListener1, pYear1, pMonth1,
				pDay1);
		}
		return null;
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so the marquee setup is re-applied and the news
		// ticker is fetched again each time.
		super.onResume();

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
	 * Shows the about screen full size; links in the text view are made clickable, and a tap on
	 * the view also opens a fixed page in the browser and closes the dialog.
	 */
	protected void aboutusMethod() {
		
		final Dialog viewDialog112 = new Dialog(HomeScreenDistributorActivity.this);
		viewDialog112.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) HomeScreenDistributorActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final View layout112 = inflater.inflate(R.layout.aboutus, null);

		viewDialog112.setContentView(layout112);
		viewDialog112.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		viewDialog112.show();

		TextView textview = (TextView) layout112.findViewById(R.id.texturlmrs);
		textview.setMovementMethod(LinkMovementMethod.getInstance());
		Linkify.addLinks(textview, Linkify.ALL);
		textview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/"));
						startActivity(browserIntent);
						viewDialog112.dismiss();
			}
		});
		
	}

	/**
	 * Offers two exits from one dialog: Logout finishes this activity, brings up the launcher home
	 * screen and ends the process, while Home opens LoginActivity and leaves this activity on the
	 * stack.
	 */
	protected void exitMethod() {
		
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewTitle.setText("Logout/Home");
		
		TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewMsg.setText("Select any option.\n\nPress Logout - If want to exit from application.\nPress Home - If want to go home page.");
		
		Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
		button.setText("Logout");
		button.setTypeface(tf);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Finishing first removes this screen from the back stack; System.exit then stops
				// the process right after the home intent is sent.
				finish();
				Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);
			}
		});

		Button button1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		button1.setText("Home");
		button1.setTypeface(tf);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				
				Intent i=new Intent(HomeScreenDistributorActivity.this,LoginActivity.class);
				startActivity(i);
			}
		});

		dialog.show();
	}
	
	/**
	 * Returns a new array without every element equal to item, keeping order; for {A, B, A} and A
	 * it returns {B}. item must be non-null, and null elements of the array are kept.
	 */
	public static String[] removeElements(String[] array, String item) {
		List<String> list = new LinkedList<String>();
		for (String s : array) {
			if (!item.equals(s)) {
				list.add(s);
			}
		}
		return list.toArray(new String[0]);
	}
	
	/**
	 * Loads the refund report into refundlist and binds it to listRefund, which must already point
	 * at a view when onPostExecute runs.
	 */
	class RefundReportAsync extends AsyncTask<String, Void, Boolean> {
		/**
		 * Built when the task object is created, so cont must already be set.
		 */
		private ProgressDialog progressDialog = new ProgressDialog(cont);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");			
			progressDialog.show();
		}
		
		@Override
		protected Boolean doInBackground(String... urls) {

			boolean status = false;

			try {
				System.out.println("url===" + urls[0]);
				// Cleared before the fetch so each run starts empty; if parsing fails partway,
				// rows parsed before the failure stay in the list.
				refundlist.clear();
				
				String Line = CustomHttpClient.executeHttpGet(urls[0]);
				// Every parenthesis is removed before parsing, including any inside string values,
				// so a reply wrapped in parentheses becomes a bare JSON array.
				Line = Line.replace("(", "").replace(")", "").trim();
				System.out.println("Line===>" + Line);
				JSONArray jsonarray = new JSONArray(Line);
				System.out.println("length is: " + jsonarray.length());

				for (int counter = 0; counter < jsonarray.length(); counter++) {
					JSONObject jsonobject = jsonarray.getJSONObject(counter);

					System.out.println("location at: " + counter);

					ModelClassRefund refund=new ModelClassRefund();					

					// getString throws when a key is missing, which ends the loop and reports
					// failure.
					refund.setCurrentBalance(jsonobject.getString("CurrentBalance"));
					refund.setRechargeId(jsonobject.getString("RechargeId"));					
					refund.setRemark(jsonobject.getString("Remark"));
					
					refundlist.add(refund);
				}

				status = true;

			} catch (Exception e) {
				e.printStackTrace();
				status = false;
			}			
			return status;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();

			rfnd = new LazyAdapterRefund(HomeScreenDistributorActivity.this,refundlist);
			listRefund.setAdapter(rfnd);
			rfnd.notifyDataSetChanged();
			
			// An empty list and a failed fetch are reported separately, so a failure with no rows
			// shows both toasts.
			if(refundlist.size()<=0)
			{
				Toast.makeText(HomeScreenDistributorActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();
			}
			
			if (!result) {
				Toast.makeText(getApplicationContext(),
						"Unable to fetch data from server",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Loads recharge records into rechlist, sorts them by prstime descending and binds them to
	 * list_Recharge.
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

			boolean status = false;

			try {
				System.out.println("url===" + urls[0]);
				rechlist.clear();
				
				String Line = CustomHttpClient.executeHttpGet(urls[0]);
				Line = Line.replace("(", "").replace(")", "").trim();
				System.out.println("Line===>" + Line);
				JSONArray jsonarray = new JSONArray(Line);
				System.out.println("length is: " + jsonarray.length());

				
				
				for (int counter = 0; counter < jsonarray.length(); counter++) {
					JSONObject jsonobject = jsonarray.getJSONObject(counter);

					System.out.println("location at: " + counter);

					ModelClassRecharge recharge=new ModelClassRecharge();				

					recharge.setRechid(jsonobject.getString("autono"));
					recharge.setSer(jsonobject.getString("ser"));					
					recharge.setAmt(jsonobject.getString("amt"));
					
					recharge.setPrstime(jsonobject.getString("prstime"));
					recharge.setSts(jsonobject.getString("sts"));
					recharge.setMob(jsonobject.getString("mob"));
					
					recharge.setTxid(jsonobject.getString("txid"));
					recharge.setUsr(jsonobject.getString("usr"));					
					rechlist.add(recharge);
				}

				status = true;

			} catch (Exception e) {
				e.printStackTrace();
				status = false;
			}			
			return status;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();

			
			// reverseOrder flips the comparator, so larger prstime strings come first. The
			// comparison is on plain text, which follows time order only when every prstime has
			// the same fixed-width layout with the largest unit first.
			Collections.sort(rechlist,Collections.reverseOrder(new Comparator<ModelClassRecharge>() {
		         @Override public int compare(ModelClassRecharge p1, ModelClassRecharge p2) {
		             return p1.getPrstime().compareTo(p2.getPrstime());
		         }

		     }));
			
			for (int i = 0; i < rechlist.size(); i++) {
				System.out.println("Date--> "+rechlist.get(i).getPrstime());
			}
			
			
			rechargeAdapter = new LazyAdapterRecharge(HomeScreenDistributorActivity.this,rechlist);
			list_Recharge.setAdapter(rechargeAdapter);
			rechargeAdapter.notifyDataSetChanged();
			
			if(rechlist.size()<=0)
			{
				Toast.makeText(HomeScreenDistributorActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();
			}
			
			if (!result) {
				Toast.makeText(getApplicationContext(),
						"Unable to fetch data from server",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Loads transfer and revert records into translist and binds them to list_trans_revert.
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

			boolean status = false;

			try {
				System.out.println("url===" + urls[0]);
				translist.clear();
				
				String Line = CustomHttpClient.executeHttpGet(urls[0]);
				Line = Line.replace("(", "").replace(")", "").trim();
				System.out.println("Line===>" + Line);
				JSONArray jsonarray = new JSONArray(Line);
				System.out.println("length is: " + jsonarray.length());

				for (int counter = 0; counter < jsonarray.length(); counter++) {
					JSONObject jsonobject = jsonarray.getJSONObject(counter);

					System.out.println("location at: " + counter);

					ModelClassTransRevrt item=new ModelClassTransRevrt();					

					item.setAgainst(jsonobject.getString("Against"));
					// Balance and RechargeId are read as numbers; a value that cannot be read as a
					// number throws JSONException and ends parsing with status false.
					item.setBalance(jsonobject.getDouble("Balance"));					
					item.setCredit(jsonobject.getString("Credit"));
					
					item.setDate(jsonobject.getString("Date"));
					item.setDebit(jsonobject.getString("Debit"));
					item.setRechargeDetail(jsonobject.getString("RechargeDetail"));
					
					item.setRechargeId(jsonobject.getInt("RechargeId"));
					item.setType(jsonobject.getString("Type"));					
					translist.add(item);
				}

				status = true;

			} catch (Exception e) {
				e.printStackTrace();
				status = false;
			}			
			return status;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();

			transRevert = new LazyAdapterTransRevert(HomeScreenDistributorActivity.this,translist);
			list_trans_revert.setAdapter(transRevert);
			transRevert.notifyDataSetChanged();
			
			if(translist.size()<=0)
			{
				Toast.makeText(HomeScreenDistributorActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();
			}
			
			if (!result) {
				Toast.makeText(getApplicationContext(),
						"Unable to fetch data from server",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Opens a full-screen chooser with three reports; the tapped position, not the text, decides
	 * the action, so the order of the add calls below must match the branches.
	 */
	private void reports() {
		
		myDialog=getMyDialog();
		
		myDialog = new Dialog(HomeScreenDistributorActivity.this);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.list_report, null);

		myDialog.setContentView(layout);
		myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		
		ListView list_report= (ListView) myDialog.findViewById(R.id.list_report);
		
		
		// The list is a field, so it is cleared first or it would gain three more entries each
		// time the chooser opens.
		reports.clear();		
		reports.add("Topup History Report");
		reports.add("Daily Statement");
		reports.add("Detail Statement");
		ArrayAdapter adapter1 = new ArrayAdapter(HomeScreenDistributorActivity.this,
				R.layout.list_raw_reports, R.id.tvName, reports);
		list_report.setAdapter(adapter1);
		
		list_report.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				System.out.println("position---"+arg2);
				// Position 0 shows the topup history in its own full-screen dialog, sets
				// listRefund for the task to fill, and picks the URL template from server_pref.
				if(arg2==0)
				{
					myDialog.dismiss();
					myDialogRefund = new Dialog(HomeScreenDistributorActivity.this);
					myDialogRefund.getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_DIM_BEHIND,
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					myDialogRefund.requestWindowFeature(Window.FEATURE_NO_TITLE);

					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final View layout = inflater.inflate(R.layout.list_refund, null);

					myDialogRefund.setContentView(layout);
					myDialogRefund.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

					 listRefund = (ListView) myDialogRefund.findViewById(R.id.list_trans_refund);
					 
					 TextView txtTitle = (TextView) myDialogRefund.findViewById(R.id.txtTitle);
					 txtTitle.setText("Topup History Report");
					 
					 myDialogRefund.show();
					 
					
					 final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this);
					    
						int serverid=preferences.getInt("server_pref",1);
						String strUrl="";
						if(serverid==3)
						{
							strUrl=new String(AppUtils.TOPUP_HISTORY_REPORT3.replace("<username>",user));
						}
						else if(serverid==2)
						{
							strUrl=new String(AppUtils.TOPUP_HISTORY_REPORT2.replace("<username>",user));
						}
						else
						{
							strUrl=new String(AppUtils.TOPUP_HISTORY_REPORT1.replace("<username>",user));
						}
						
						// The second argument becomes reportType; any value other than account
						// makes the task keep rows whose CrName matches the saved login name.
						new TopupHistoryReportAsync().execute(strUrl,"topup");
						
						System.out.println("strUrl---"+strUrl);
				} else if (arg2 == 1) {
					myDialog.dismiss();
					// Position 1 hands the username to DailyStatementActivity as the usernm extra.
					startActivity(new Intent(HomeScreenDistributorActivity.this, DailyStatementActivity.class).putExtra("usernm", user));
				} else if (arg2 == 2) {
					myDialog.dismiss();
					// Position 2 passes username and the from and to dates through MyPref; commit
					// writes synchronously, so the values are stored before the next activity
					// starts.
					getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString("username", user).putString("from", fromDT).putString("to", toDT).commit();
					startActivity(new Intent(HomeScreenDistributorActivity.this, DetailStatementReportActivity.class).putExtra("typee", type));
				}
			}
		});
		
		
		
		myDialog.show();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes this screen and returns to LoginActivity with a slide animation; returning
	    // true consumes the event so default back handling does not also run.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {

	    	finish();
	    	startActivity(new Intent(HomeScreenDistributorActivity.this, LoginActivity.class));			
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			return true;
	 
	    } else if(keyCode == KeyEvent.KEYCODE_HOME){
	        
	        // If a HOME key event reaches this method, the task is sent to the background instead
	        // of being finished.
	        moveTaskToBack(true);
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	/**
	 * Rows 0 to 5 map to forms by position: row 0 has no inputs and goes straight to confirmation,
	 * rows 2 and 3 share the payment form, and any other index does nothing here.
	 */
	private void getDialog() {

		switch (selectedMenuIndex) {
		case 0:
			// Row 0 builds the command at once, giving Bal followed by the PIN.
			createConfirmDialog(getCommandString());
			break;
		case 1:
			getChildBalance();
			break;
		case 2:
			getPaymentDialog();
			break;
		case 3:
			getPaymentDialog();
			break;
		case 4:
			getCreateUserDialog();
			break;
		case 5:
			getchangepin();
			
			break;			
		}
	}

	/**
	 * Builds the command for selectedMenuIndex from the latest form's fields, then clears them.
	 * Formats: row 0 Bal PIN; row 1 CHKBAL number PIN; rows 2 and 3 TFR or RET number amount PIN;
	 * row 4 Reg name number PIN; row 5 Chgpin old new, with no PIN appended. Fields never built
	 * read as empty strings.
	 */
	private String getCommandString() {
		String spinnerSelection = "0";
		String val1 = "";
		String val2 = "";

		// The spinner position is only logged; it does not enter any command.
		if (commonSpinner != null) {
			spinnerSelection ="" +commonSpinner.getSelectedItemPosition();
		}if (editText1 != null) {
			val1 = editText1.getText().toString();
		}if (editText2 != null) {
			val2 = editText2.getText().toString();
		}
		Log.d("command", ":spinnerSelection>" + spinnerSelection);
		String command = "";
		Log.i("getCommandString()", "Selected Menu :: " + selectedMenuIndex);		
		if (selectedMenuIndex == 0) {
			command = GPRScommands[selectedMenuIndex]+" "
					+AppUtils.RECHARGE_REQUEST_PIN;
		} else if (selectedMenuIndex == 1) {//find balance of single mobile no
			command = GPRScommands[selectedMenuIndex] + " " + val1 + " "
					+ AppUtils.RECHARGE_REQUEST_PIN;
		}else if(selectedMenuIndex == 2 || selectedMenuIndex == 3){ //payment transfer or payment revert
			command = GPRScommands[selectedMenuIndex] + " " + val1 + " " + val2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
		}else if(selectedMenuIndex == 4){ //create user
			// The name field comes first with spaces turned into underscores, so North Shop
			// becomes North_Shop and each value stays one space-separated token.
			command = GPRScommands[selectedMenuIndex] + " " + val2.replace(" ", "_") + " " + val1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
		}else if(selectedMenuIndex == 5){ // change pin
			command = GPRScommands[selectedMenuIndex] + " " + val1 + " " + val2;
		}
		// reset clears the fields after they are read, so a second call on the same form would
		// produce a command with empty values.
		reset();
		return command;
	}
	
	/**
	 * Builds TFR or RET from the option saved in MyPref by the child-list buttons, using the
	 * form's number and amount plus the PIN; any other option yields an empty command. The saved
	 * mobileno is only logged here, since the form field was prefilled from it.
	 */
	private String getCommandStringChildList() {
		String spinnerSelection = "0";
		String val1 = "";
		String val2 = "";
		if (commonSpinner != null) {
			spinnerSelection ="" +commonSpinner.getSelectedItemPosition();
		}if (editText1 != null) {
			val1 = editText1.getText().toString();
		}if (editText2 != null) {
			val2 = editText2.getText().toString();
		}
		SharedPreferences shared = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		String mobileno = shared.getString("mobileno", "");
		System.out.println("Return mobile no is: " + mobileno);
		
		String option = shared.getString("option", "");
		System.out.println("Option---"+option);
		
		Log.d("command", ":spinnerSelection>" + spinnerSelection);
		String command = "";
		Log.i("getCommandString()", "Selected Menu :: " + selectedMenuIndex);		
		if(option.equalsIgnoreCase("transfer"))
		{
			command = "TFR "+val1+" "+val2+" "+ AppUtils.RECHARGE_REQUEST_PIN;			
		}
		else if(option.equalsIgnoreCase("revert"))
		{
			command = "RET "+val1+" "+val2+" "+ AppUtils.RECHARGE_REQUEST_PIN;
			
		}
		reset();
		return command;
	}
	
	/**
	 * Resets only the views the fields currently reference; fields built for an older form are no
	 * longer reachable.
	 */
	private void reset() {
		if (commonSpinner != null) {
			commonSpinner.setSelection(0);
		}
		if (editText1 != null)
			editText1.setText("");
		if (editText2 != null)
			editText2.setText("");

	}
	/**
	 * Shows the command with the PIN masked and sends the unmasked message only on OK;
	 * setCancelable(false) means back and outside taps do not close it.
	 */
	private void createConfirmDialog(final String message) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewTitle.setText("Confirm Details");
		String messagePin="";
		// One asterisk per PIN character, so a four-character PIN shows as ****. With an empty PIN
		// the replacement below swaps a space for a space and nothing is masked.
		for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++)
		{
			messagePin = messagePin + "*";
		}
		// replace masks every occurrence preceded by a space, so an amount or number whose text
		// equals the PIN is masked too. In a change-PIN command the old PIN, when typed exactly as
		// saved, is masked while the new PIN stays visible.
		String modifiedMessage = message.replace(" "+AppUtils.RECHARGE_REQUEST_PIN, " "+ messagePin);
		TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewMsg.setText(modifiedMessage);
		dialog.setCancelable(false);
		Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
		button.setTypeface(tf);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// doRequest starts its own thread; only exceptions thrown while setting it up
					// reach this catch, and the dialog closes either way.
					doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Error in sending request.", Toast.LENGTH_LONG)
							.show();
				}
				
				dialog.dismiss();
			}
		});

		Button button1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		button1.setTypeface(tf);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * Same confirmation as createConfirmDialog, but OK sends through doRequestChildList, which
	 * shows no progress dialog.
	 */
	private void createConfirmDialogChildList(final String message) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewTitle.setText("Confirm Details");
		String messagePin="";
		for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++)
		{
			messagePin = messagePin + "*";
		}
		String modifiedMessage = message.replace(" "+AppUtils.RECHARGE_REQUEST_PIN, " "+ messagePin);
		TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewMsg.setText(modifiedMessage);
		dialog.setCancelable(false);
		Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
		button.setTypeface(tf);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					doRequestChildList(AppUtils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Error in sending request.", Toast.LENGTH_LONG)
							.show();
				}
				
				dialog.dismiss();
			}
		});

		Button button1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		button1.setTypeface(tf);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**
	 * Shows a reply with two buttons that both just close it; the scrolling movement lets long
	 * replies scroll inside the message view.
	 */
	private void getInfoDialog(final String message) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textViewTitle.setText("Info");
		System.out.println("message---"+message);
		TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textViewMsg.setText(message);				
		textViewMsg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		Button button = (Button) dialog.findViewById(R.id.BTN_OK1);
		button.setTypeface(tf);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button button1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		button1.setTypeface(tf);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}
	
	/**
	 * Builds the create-user form: row 1 holds the text name in editText2 and row 2 the numeric
	 * mobile number in editText1, capped at 10 characters, with a contact-picker icon.
	 * getCommandString puts editText2 first to match.
	 */
	private void getCreateUserDialog() {
		
		myDialog=getMyDialog();
		 editText2=getEditText2();
		 editText2.setInputType(InputType.TYPE_CLASS_TEXT);
		 TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		 tableRow1.addView(getTextView("User Name "));
		 tableRow1.addView(editText2);
		 editText1 = getEditText1();
		 editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		 editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		 imgView=getImgView();
		 TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		 tableRow2.addView(getTextView("Mobile No "));
		 tableRow2.addView(editText1);
		 tableRow2.addView(imgView);
		 imgView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 try
					 {
						 
						 // With READ_CONTACTS granted, opens the phone-number picker under request
						 // code 5, which onActivityResult handles. Otherwise it asks for the
						 // permission; permissionlistener only logs the outcome, so the picker
						 // opens on the next tap after granting.
						 if(TedPermissionUtil.isGranted(android.Manifest.permission.READ_CONTACTS))
							{
								// You have permission
								System.out.println("alll granted==============");
				                Intent j = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					             j.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
					             startActivityForResult(j, 5);
								
							}
					 else
					 {
						
						 System.out.println("notttt granted==============");
						 
						 TedPermission.create()
						 .setPermissionListener(permissionlistener)
						 .setRationaleTitle("Contact Permission")
						 .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
						 .setPermissions(android.Manifest.permission.READ_CONTACTS)
						 .check();
					 }
	       
					      
					 }
					 catch(Exception e)
					 {
						 e.printStackTrace();
					 }
					
				}
			});
		 
		myDialog.show();
	}
	
	/**
	 * Child balance form: one numeric number field capped at 16 characters, while numbers picked
	 * from contacts are cut to their last 10 digits.
	 */
	private void getChildBalance() {
		myDialog = getMyDialog();
		 TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);		 
		 editText1 = getEditText1();
		 editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		 editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		 imgView=getImgView();
		 tableRow1.addView(getTextView("Mobile No "));
		 tableRow1.addView(editText1);
		 tableRow1.addView(imgView);
		 imgView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 try
					 {
						 
						 // Same contact-picker path as in getCreateUserDialog, returning through
						 // request code 5 into editText1.
						 if(TedPermissionUtil.isGranted(android.Manifest.permission.READ_CONTACTS))
							{
								// You have permission
								System.out.println("alll granted==============");
				                Intent j = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					             j.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
					             startActivityForResult(j, 5);
								
							}
					 else
					 {
						
						 System.out.println("notttt granted==============");
						 
						 TedPermission.create()
						 .setPermissionListener(permissionlistener)
						 .setRationaleTitle("Contact Permission")
						 .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
						 .setPermissions(android.Manifest.permission.READ_CONTACTS)
						 .check();
					 }
	       
					      
					 }
					 catch(Exception e)
					 {
						 e.printStackTrace();
					 }
					
				}
			});
		 
		 myDialog.show();
	}
	/**
	 * Shows the child list full screen, starts JSONAsyncTask to fill it, and on a row tap offers
	 * transfer or revert for that child.
	 */
	private void getChildList() {
		
		myDialog = new Dialog(HomeScreenDistributorActivity.this);
		myDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.child_list, null);

		myDialog.setContentView(layout);
		myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

	
		 listChild = (ListView) myDialog.findViewById(R.id.list_child);
		// The pin field is refreshed from the current static PIN, so a PIN changed earlier in the
		// session is the one placed in the URL.
		pin = AppUtils.RECHARGE_REQUEST_PIN;
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this);
	    
		int serverid=preferences.getInt("server_pref",1);
		String strUrl="";
		// Picks the CHILD_LIST template for server_pref 3, 2 or anything else, then fills in the
		// username and PIN placeholders.
		if(serverid==3)
		{
			strUrl=new String(AppUtils.CHILD_LIST3.replace("<username>",user).replace("<pno>",pin));
		}
		else if(serverid==2)
		{
			strUrl=new String(AppUtils.CHILD_LIST2.replace("<username>",user).replace("<pno>",pin));
		}
		else
		{
			strUrl=new String(AppUtils.CHILD_LIST1.replace("<username>",user).replace("<pno>",pin));
		}
		
		// The task runs asynchronously; the click listener below is attached at once, but rows
		// appear only when onPostExecute binds the adapter.
		new JSONAsyncTask().execute(strUrl);
		
		listChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				final Dialog dialog = new Dialog(HomeScreenDistributorActivity.this);
				dialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND,
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View layout = inflater.inflate(R.layout.dialog_childlist_option, null);

				dialog.setContentView(layout);
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				
				// position indexes childlist directly, which holds only while the adapter is built
				// over childlist in the same order.
				String mobileno=childlist.get(position).getMobileNo();
				
				System.out.println("onList-- MObileno: "+mobileno);
				
				SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefs.edit();
				
				// The number is saved before an action is chosen; the buttons then add option, and
				// getPaymentDialogChildList reads both keys.
				prefsEditor.putString("mobileno", mobileno);
				prefsEditor.commit();
				
				Button btn_pymt_transfer = (Button) dialog.findViewById(R.id.btn_pymt_transfer);
				Button btn_pymt_rvrt = (Button) dialog.findViewById(R.id.btn_pymt_rvrt);
				btn_pymt_transfer.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
						SharedPreferences.Editor prefsEditor = myPrefs.edit();						
						// commit writes synchronously, so getPaymentDialogChildList called next
						// reads this option.
						prefsEditor.putString("option", "transfer");
						prefsEditor.commit();
						
						getPaymentDialogChildList();
					}
				});
				
				btn_pymt_rvrt.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
						SharedPreferences.Editor prefsEditor = myPrefs.edit();						
						prefsEditor.putString("option", "revert");
						prefsEditor.commit();
						
						getPaymentDialogChildList();
					}
				});
				
				dialog.show();
				
				
			}
		});
		 
		myDialog.show();
	}
	
	/**
	 * Two-row form: a numeric recharge id and a three-line remarks field, titled from the current
	 * menu row.
	 */
	private void getComplaint() {
		myDialog = getMyDialog();
		 TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);		 
		 editText1 = getEditText1();
		 editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		 tableRow1.addView(getTextView("Recharge Id "));
		 tableRow1.addView(editText1);
		 editText2=getEditText2();
		 editText2.setLines(3);
		 TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		 tableRow2.addView(getTextView("Remarks "));
		 tableRow2.addView(editText2);
		 myDialog.show();
	}
	
	/**
	 * One-row form asking for a numeric complaint id, titled from the current menu row.
	 */
	private void getComStatusSMS() {
		myDialog = getMyDialog();
		 TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);		 
		 editText1 = getEditText1();
		 editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		 tableRow1.addView(getTextView("Complaint Id "));
		 tableRow1.addView(editText1);
		 myDialog.show();
	}
	/**
	 * One-row form asking for a numeric recharge id, titled from the current menu row.
	 */
	private void getComStatusGPRS() {
		myDialog = getMyDialog();
		 TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);		 
		 editText1 = getEditText1();
		 editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		 tableRow1.addView(getTextView("Recharge Id "));
		 tableRow1.addView(editText1);
		 myDialog.show();
	}
	
	/**
	 * Change-PIN form built on getMyDialog1, with the old PIN in editText1 and the new PIN in
	 * editText2, both plain text input.
	 */
	private void getchangepin() {		
		myDialog=getMyDialog1();
		
		 editText1 = getEditText1();
		 editText1.setInputType(InputType.TYPE_CLASS_TEXT);
		 TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		 
		 tableRow1.addView(getTextView("Old Pin "));
		 tableRow1.addView(editText1);
		 editText2=getEditText2();
		 editText2.setInputType(InputType.TYPE_CLASS_TEXT);
		 
		 TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		 
		 tableRow2.addView(getTextView("New Pin "));
		 tableRow2.addView(editText2);
		
		 myDialog.show();
	}
	
	/**
	 * Builds the form shell on the mydialog layout, titled from menuItems[selectedMenuIndex]. On
	 * OK for row 5 it checks the old PIN against the saved one, ignoring case and outer spaces,
	 * and requires a non-empty new PIN; a failed check marks the field and keeps the form open.
	 * The caller must assign the returned dialog to myDialog.
	 */
	private Dialog getMyDialog1(){
		
		
						final Dialog dialog = new Dialog(HomeScreenDistributorActivity.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.mydialog);
						dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						
						
						TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle);
						textViewTitle.setText(menuItems[selectedMenuIndex]);
						
						dialog.setCancelable(false);
						Button button = (Button) dialog.findViewById(R.id.BTN_OK);
						button.setTypeface(tf);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								
								
								if (selectedMenuIndex == 5) {									
									
									if(!editText1.getText().toString().trim().equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN))
									{
										editText1.setError("Please Enter Correct Pin");
										return;
									}
									else if (TextUtils.isEmpty(editText2.getText().toString().trim())) {
										editText2.setError("Please Enter Pin");
										return;
									} 
								}
								
								// getCommandString reads the fields before the form closes, and it
								// also clears them.
								createConfirmDialog(getCommandString());
								
								myDialog.dismiss();
							}
						});

						Button button1 = (Button) dialog.findViewById(R.id.BTN_CANCEL);
						button1.setTypeface(tf);
						button1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								myDialog.dismiss();
							}
						});

						return dialog;
	}
	
	
	private TextView textname;
	/**
	 * Handles the contact pick from request code 5: reads the first phone number, keeps digits
	 * only and, at 10 or more digits, writes the last 10 into the current editText1. A 12-digit
	 * result loses its first two digits; a shorter one leaves the field unchanged. Any failure,
	 * including missing data, is caught and printed.
	 */
	@Override
	    public void onActivityResult(final int requestCode, final int resultCode,
	           final Intent data) {
	    if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
	    	
	    	 try {
                 // getData() method will have the Content Uri of the selected contact
                 Uri uri = data.getData();
                    
                 //Query the content uri
                 Cursor cursor = getContentResolver().query(uri, new String[]{Phone.NUMBER}, null, null, null);
                   
                 if (cursor != null && cursor.moveToNext()){
                            
                           String phone1=cursor.getString(0).trim();
                           
                           System.out.println("phone1="+phone1);
                           
                           // \D matches every non-digit, so spaces, dashes, brackets and a leading
                           // plus are removed.
                           phone1=phone1.replaceAll("[\\D]", "");
                           
                           phone1=phone1.trim();
                           
                           System.out.println("phone2="+phone1);
                           
                           if(phone1.length()>=10)
                           {
                        	   
                        	   if(phone1.length()>10)
                        	   {
                        		 // keep only the last 10 digits
                        		 phone1=phone1.substring(phone1.length() - 10);
                        	   }
                        	   
                        	   editText1.setText(""+phone1);
                           }
                           else
                           {
                        	   System.out.println("else phone1 length small");
                           }
                           
                     }
                 if (cursor != null)
                     cursor.close();
              } catch (Exception e) {
                    e.printStackTrace();
              }
	    	
	    }
	    }
	
	/**
	 * Payment form shared by rows 2 and 3: number in editText1 with a contact picker, amount in
	 * editText2, both numeric and capped at 10 characters; the row decides TFR or RET later in
	 * getCommandString.
	 */
	private void getPaymentDialog() {
		
		myDialog = getMyDialog();
		 
		 
		 editText1=getEditText1();
		 
		 
		 editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		 editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		 imgView=getImgView();
		 
		 TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		 tableRow1.addView(getTextView("Mobile No "));
		 tableRow1.addView(editText1);
		 tableRow1.addView(imgView);
		 imgView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 try
					 {
						 
						 if(TedPermissionUtil.isGranted(android.Manifest.permission.READ_CONTACTS))
							{
								// You have permission
								System.out.println("alll granted==============");
				                Intent j = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					             j.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
					             startActivityForResult(j, 5);
								
							}
					 else
					 {
						
						 System.out.println("notttt granted==============");
						 
						 TedPermission.create()
						 .setPermissionListener(permissionlistener)
						 .setRationaleTitle("Contact Permission")
						 .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
						 .setPermissions(android.Manifest.permission.READ_CONTACTS)
						 .check();
					 }
	       
					      
					 }
					 catch(Exception e)
					 {
						 e.printStackTrace();
					 }
					
				}
			});
		 
		 editText2=getEditText2();
		 
		 
		 // TYPE_CLASS_NUMBER without a decimal flag offers a whole-number keyboard.
		 editText2.setInputType(InputType.TYPE_CLASS_NUMBER);		 
		 
		 editText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		 
		 TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		 
		 tableRow2.addView(getTextView("Amount "));
		 tableRow2.addView(editText2);

		 myDialog.show();
	}
	
	/**
	 * Callback for the permission request; both outcomes are only logged, so no picker opens by
	 * itself after a grant.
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
	 * Payment form for a child chosen from the list: editText1 is prefilled with the mobileno
	 * saved in MyPref, and OK goes through getMyDialogChildList to the child-list command builder.
	 */
	private void getPaymentDialogChildList(){
		
		String mobileno;
		SharedPreferences shared = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		mobileno = shared.getString("mobileno", "");
		System.out.println("Return mobile no is: " + mobileno);
		
		myDialog = getMyDialogChildList();
		 
		 editText1=getEditText1();
		 editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		 editText1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		 imgView=getImgView();
		 TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		 tableRow1.addView(getTextView("Mobile No "));
		 tableRow1.addView(editText1);
		 editText1.setText(""+mobileno);
		 tableRow1.addView(imgView);
		 imgView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 try
					 {
						 
						 if(TedPermissionUtil.isGranted(android.Manifest.permission.READ_CONTACTS))
							{
								// You have permission
								System.out.println("alll granted==============");
				                Intent j = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					             j.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
					             startActivityForResult(j, 5);
								
							}
					 else
					 {
						
						 System.out.println("notttt granted==============");
						 
						 TedPermission.create()
						 .setPermissionListener(permissionlistener)
						 .setRationaleTitle("Contact Permission")
						 .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow.\n\nWe never share/use Contact List to third party or any other Application.\nWe show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
						 .setPermissions(android.Manifest.permission.READ_CONTACTS)
						 .check();
					 }
	       
					      
					 }
					 catch(Exception e)
					 {
						 e.printStackTrace();
					 }
					
				}
			});
		 
		 editText2=getEditText2();
		 editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		 editText2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		 
		 TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		 tableRow2.addView(getTextView("Amount "));
		 tableRow2.addView(editText2);
		 myDialog.show();
		
	}
	
	/**
	 * Form shell on the mydialogdistributor layout, titled from menuItems[selectedMenuIndex]; its
	 * OK logic matches getMyDialog1, and both buttons act on myDialog, so the result must be
	 * assigned there.
	 */
	private Dialog getMyDialog(){
		final Dialog dialog = new Dialog(HomeScreenDistributorActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialogdistributor);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle);
		textViewTitle.setText(menuItems[selectedMenuIndex]);
		
		dialog.setCancelable(false);
		Button button = (Button) dialog.findViewById(R.id.BTN_OK);
		button.setTypeface(tf);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				if (selectedMenuIndex == 5) {									
					
					if(!editText1.getText().toString().trim().equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN))
					{
						editText1.setError("Please Enter Correct Pin");
						return;
					}
					else if (TextUtils.isEmpty(editText2.getText().toString().trim())) {
						editText2.setError("Please Enter Pin");
						return;
					} 
				}
				
				createConfirmDialog(getCommandString());
				
				myDialog.dismiss();
			}
		});

		Button button1 = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		button1.setTypeface(tf);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		return dialog;
	}
	
	/**
	 * Form shell for the child-list flow: the title follows the saved option, and any other value
	 * leaves the layout's own title. OK builds the command with getCommandStringChildList and
	 * confirms it through createConfirmDialogChildList.
	 */
	private Dialog getMyDialogChildList(){
		SharedPreferences shared = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		String option = shared.getString("option", "");
		System.out.println("Option---"+option);
		
		final Dialog dialog = new Dialog(HomeScreenDistributorActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialogdistributor);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle);
		
		if(option.equalsIgnoreCase("transfer")){
			textViewTitle.setText("Payment Transfer");
		}else if(option.equalsIgnoreCase("revert")){
			textViewTitle.setText("Payment Revert");
		}
		
		dialog.setCancelable(false);
		Button button = (Button) dialog.findViewById(R.id.BTN_OK);
		button.setTypeface(tf);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				createConfirmDialogChildList(getCommandStringChildList());
				
				myDialog.dismiss();
			}
		});

		Button button1 = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		button1.setTypeface(tf);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});

		return dialog;
	}
	
	/**
	 * Creates a fresh single-line field and also stores it in editText1, so the previous form's
	 * field is no longer referenced.
	 */
	private EditText getEditText1() {

		editText1 = new EditText(this);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText1.setTypeface(tf);
		return editText1;
	}
	/**
	 * Same as getEditText1, for editText2.
	 */
	private EditText getEditText2() {

		editText2 = new EditText(this);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText2.setTypeface(tf);
		return editText2;
	}
	
	/**
	 * Black label in the custom typeface, used for each form row's caption.
	 */
	private TextView getTextView(String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTypeface(tf);
		textView.setTextColor(Color.BLACK);
		return textView;
	}
	
	/**
	 * Centred black label on a gradient background, without the custom typeface.
	 */
	private TextView getTextView1(String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.gradient_tariff);
		return textView;
	}
	
	/**
	 * Creates the contact-picker icon and stores it in imgView.
	 */
	private ImageView getImgView()
	{
		imgView = new ImageView(this);
		imgView.setImageResource(R.drawable.phbook);			
		return imgView;
	}	
	/**
	 * Creates commonSpinner over the labels and icons; getCommandString only logs its position and
	 * reset returns it to 0.
	 */
	private Spinner getSpinner(String[] label, Integer[] icons) {
		commonSpinner = new Spinner(this);

		CustomAdapter adapterTemp = new CustomAdapter(
				this, R.layout.spinner, label, icons);	


		commonSpinner.setAdapter(adapterTemp);		
		
		return commonSpinner;
	}
	
	/**
	 * Scrolling news ticker, set up in onCreate and onResume and filled by DownloadWebPageTask.
	 */
	private TextView textcircular;

	/**
	 * Shows a progress dialog, sends message with mobileNumber on a worker thread, and passes the
	 * reply to the handler, which shows it and closes the progress dialog.
	 */
	private void doRequest(final String mobileNumber, final String message) throws Exception {
		Log.i("doRequest", "mobile number :: " + mobileNumber);
		
		Log.i("doRequest", "Mode :: " + "GPRS");
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this);
		
		final ProgressDialog pd = ProgressDialog.show(
				HomeScreenDistributorActivity.this, "Request !!!", "Please Wait...");

		Thread thread = new Thread() {
			String res = "";
			// The handler is created when the Thread object is built, which happens on the calling
			// thread, so handleMessage runs on that thread's looper; doRequest must therefore be
			// called from a thread with a looper, here the UI thread.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(final Message msg) {
					super.handleMessage(msg);
					if (msg.what == 2) {
						try {														
							if (selectedMenuIndex == 5) {
								
								// A reply containing New PIN of MobileNo carries the new PIN after
								// the first is in its text; for a reply ending in is 4321 the
								// saved PIN becomes 4321. Results of one character or fewer are
								// not saved.
								if (res != null && !res.equalsIgnoreCase("") && res.contains("New PIN of MobileNo")) 
								{
									String newpin=res.substring(res.indexOf("is") + 2, res.length()).trim();

									if (newpin.length() > 1) {
										SharedPreferences.Editor editor =PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this).edit();
										editor.putString("pin",newpin);
										editor.commit();
										// Both the preference and the static field are updated, so
										// later requests and PIN masking use the new PIN.
										AppUtils.RECHARGE_REQUEST_PIN = newpin;
									}
								}
								
							    // Each </br> becomes a newline with a dashed separator line.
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

						// The progress dialog is closed after the reply dialog is shown, and also
						// when showing it failed.
						pd.dismiss();
					}
				}
			};

			public void run() {
				String tempstringURL = "";
				String baseUrl = "";
				try {
					// The server is chosen on the worker thread at send time, with the same
					// three-way rule as getnameMethod.
					int serverid=preferences.getInt("server_pref",1);
					if(serverid==3)
					{
						baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
					}
					else if(serverid==2)
					{
						baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
					}
					else
					{
						baseUrl = new String("http://203.0.113.5:8292/SmsRechargeRequest?");
					}
					
					tempstringURL = "Mob=<mobile_number>&message=<message>&source=GPRSAPP"
									.replaceAll("<message>",URLEncoder.encode(message))
									.replaceAll("<mobile_number>", mobileNumber);
					Log.i("HTTP", mobileNumber);
					Log.i("HTTP", baseUrl);

					res = CustomHttpClient.executeHttpGet(baseUrl+ tempstringURL);

				} catch (Exception e) {
					e.printStackTrace();
					// A failed send still produces text, so the handler always has a reply to
					// show.
					res = "Error in sending request.";
				}

				// what 2 is the only value the handler acts on; the bundle content is never read.
				Message rcvmessage = Message.obtain();
				rcvmessage.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				rcvmessage.setData(bundle);
				grpmessageHandler2.sendMessage(rcvmessage);

			}
		};

		thread.start();
		Log.i("doRequest", "Mode :: " + "GPRS");
	}
	
	/**
	 * Builds the URL on the calling thread, fetches it on a worker thread and shows the reply on
	 * the UI thread through runOnUiThread, with no progress dialog.
	 */
	private void doRequestChildList(final String mobileNumber, final String message) throws Exception {
		Log.i("doRequest", "mobile number :: " + mobileNumber);
		
		Log.i("doRequest", "Mode :: " + "GPRS");
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this);
		
		String baseUrl = "";
		int serverid=preferences.getInt("server_pref",1);
		if(serverid==3)
		{
			baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
		}
		else if(serverid==2)
		{
			baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
		}
		else
		{
			baseUrl = new String("http://203.0.113.5:8292/SmsRechargeRequest?");
		}
		
		String tempstringURL = "Mob=<mobile_number>&message=<message>&source=GPRSAPP"
				        .replaceAll("<message>",URLEncoder.encode(message))
						.replaceAll("<mobile_number>", mobileNumber);
		
		Log.i("HTTP", mobileNumber);
		Log.i("HTTP", baseUrl);

		final String url = baseUrl+ tempstringURL;
		new Thread() {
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
					public void run() {
						String res = got;
						// When reached from the Child List row, selectedMenuIndex is 7, so this
						// PIN-update branch runs only if row 5 was the last row tapped.
						if (selectedMenuIndex == 5) {
			
							if (res != null && !res.equalsIgnoreCase("") && res.contains("New PIN of MobileNo")) 
							{
								String newpin=res.substring(res.indexOf("is") + 2, res.length()).trim();

								if (newpin.length() > 1) {
									SharedPreferences.Editor editor =PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this).edit();
									editor.putString("pin",newpin);
									editor.commit();
									AppUtils.RECHARGE_REQUEST_PIN = newpin;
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
	 * Finishes this activity and opens screen, adding a from extra only when from is non-null,
	 * with a slide animation.
	 */
	protected void navigateScreen(final Class screen, final String from) {
		finish();
		Intent i = new Intent(HomeScreenDistributorActivity.this, screen);
		if (from != null) {
			i.putExtra("from", from);
		}
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * Fills childlist from the child-list URL and binds it to listChild. Unlike the report tasks
	 * it shows no toast for an empty list.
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

			boolean status = false;

			try {
				childlist.clear();

				String Line = CustomHttpClient.executeHttpGet(urls[0]);
				Line = Line.replace("(", "").replace(")", "").trim();					
				System.out.println("Line===>" + Line);
				JSONArray jsonarray = new JSONArray(Line);											
				
				System.out.println("length is: " + jsonarray.length());
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.getJSONObject(i);
					System.out.println("location at: " + i);
					ModelClassChildList child = new ModelClassChildList();

					// Balance is read as a double and FailAttempt and Limit as ints; a missing key
					// or a non-numeric value stops parsing with status false.
					child.setAltMobileNo(json.getString("AltMobileNo"));	
					child.setBalance(json.getDouble("Balance"));					
					child.setCity(json.getString("City"));	
					child.setEmail(json.getString("Email"));					
					child.setFailAttempt(json.getInt("FailAttempt"));
					child.setIsActive(json.getString("IsActive"));					
					child.setLimit(json.getInt("Limit"));
					child.setMobileNo(json.getString("MobileNo"));					
					child.setUid(json.getString("Uid"));
					child.setUName(json.getString("UName"));					
					childlist.add(child);
				}

				status = true;

			} catch (Exception e) {
				e.printStackTrace();
				status = false;
			}
			
			
			return status;
			
		}

		@Override
		protected void onPostExecute(Boolean result) {

			System.out.println("adapter size====> " + childlist.size());

			progressDialog.dismiss();

			adapterChild = new BaseAdapterChildList(HomeScreenDistributorActivity.this,childlist);
			listChild.setAdapter(adapterChild);
			adapterChild.notifyDataSetChanged();

			if (!result) {
				Toast.makeText(getApplicationContext(),
						"Unable to fetch data from server",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Loads bank account rows into banklist and binds them to listviewBank, which must already
	 * point at a view when onPostExecute runs.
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

			boolean status = false;

			try {
				System.out.println("url===" + urls[0]);
				banklist.clear();

				String Line = CustomHttpClient.executeHttpGet(urls[0]);
				Line = Line.replace("(", "").replace(")", "").trim();					
				System.out.println("Line===>" + Line);
				JSONArray jsonarray = new JSONArray(Line);											
				
				System.out.println("length is: " + jsonarray.length());
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject json = jsonarray.getJSONObject(i);
					System.out.println("location at: " + i);
					ModelClassBank bank = new ModelClassBank();

					bank.setAccountNo(json.getString("AccountNo"));	
					bank.setBanker(json.getString("Banker"));					
					bank.setBankName(json.getString("BankName"));	
					bank.setIFSC(json.getString("IFSC"));					
					
					banklist.add(bank);
				}

				status = true;

			} catch (Exception e) {
				e.printStackTrace();
				status = false;
			}
			
			
			return status;
			
		}

		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();

			bankAdapter = new LazyAdapterBank(HomeScreenDistributorActivity.this,banklist);
			listviewBank.setAdapter(bankAdapter);
			bankAdapter.notifyDataSetChanged();

			if (!result) {
				Toast.makeText(getApplicationContext(),
						"Unable to fetch data from server",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/**
	 * Loads topup history and keeps only rows that involve the saved login name: for reportType
	 * account the debit name must match, otherwise the credit name.
	 */
	class TopupHistoryReportAsync extends AsyncTask<String, Void, Boolean> {
		private ProgressDialog progressDialog = new ProgressDialog(cont);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("Please Wait");			
			progressDialog.show();
		}
		
		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
		 * visible there. It stays empty if the call fails before it is set, which selects the
		 * topup adapter.
		 */
		private String reportType="";
		
		@Override
		protected Boolean doInBackground(String... urls) {

			boolean status = false;

			try {
				System.out.println("url===" + urls[0]);
				topuplist.clear();
				
				// Reading urls[1] throws when only a URL is passed, which is caught below as a
				// failure, so callers must pass the report type as a second argument.
				reportType=urls[1];
				
				String Line = CustomHttpClient.executeHttpGet(urls[0]);
				
				Line = Line.replace("(", "").replace(")", "").trim();
				System.out.println("Line===>" + Line);
				
				
				final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this);
				// loginname is written by DownloadName; when that fetch failed it is empty and
				// only rows with an empty name match.
				String usern=preferences.getString("loginname", "");
				JSONArray jsonarray = new JSONArray(Line);
				System.out.println("length is: " + jsonarray.length());

				for (int counter = 0; counter < jsonarray.length(); counter++) {
					JSONObject jsonobject = jsonarray.getJSONObject(counter);

					System.out.println("location at: " + counter);

					ModelClassTopupHistory topup=new ModelClassTopupHistory();
					
					String crname=jsonobject.getString("CrName").trim();
					
					topup.setCrName(crname);
					
					
					String drname=jsonobject.getString("DrName").trim();					
					
					topup.setDrName(drname);
					
					topup.setDate(jsonobject.getString("Date"));					
					
					topup.setBeforeBalance(jsonobject.getDouble("BeforeBalance"));					
					
					topup.setAmount(jsonobject.getDouble("Amount"));					
					
					topup.setAfterBalance(jsonobject.getDouble("AfterBalance"));
					
					if(reportType.equalsIgnoreCase("account"))
					{
						// The comparison ignores case and trims the saved name; drname and crname
						// were already trimmed above.
						if(usern.trim().equalsIgnoreCase(drname))
						{
							topuplist.add(topup);
						}
					}
					else
					{
						if(usern.trim().equalsIgnoreCase(crname))
						{
							topuplist.add(topup);
						}
					}
					
				}

				status = true;

			} catch (Exception e) {
				e.printStackTrace();
				status = false;
			}			
			return status;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {

			progressDialog.dismiss();
			// The adapter type follows reportType, but both bind to listRefund over the same
			// topuplist.
			if(reportType.equalsIgnoreCase("account"))
			{
				accounthis = new LazyAdapterAccountHistory(HomeScreenDistributorActivity.this,topuplist);
				listRefund.setAdapter(accounthis);
				accounthis.notifyDataSetChanged();
			}
			else
			{
				topuphis = new LazyAdapterTopupHistory(HomeScreenDistributorActivity.this,topuplist);
				listRefund.setAdapter(topuphis);
				topuphis.notifyDataSetChanged();
			}
			
			
			if(topuplist.size()<=0)
			{
				Toast.makeText(HomeScreenDistributorActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();
			}
			
			if (!result) {
				Toast.makeText(getApplicationContext(),
						"Unable to fetch data from server",
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Fetches the balance reply for each query in turn and returns the last one, or an empty
	 * string when the last fetch failed.
	 */
	private class DownloadBalance extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... queries) {
			String response = "";
			for (String query : queries) {
				try {
					response = CustomHttpClient.executeHttpGet(query)
							.toString();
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
				
				if (result != null && !result.equals("")) {
									
					// Needs both Balance and and in the reply: the text before the first and,
					// minus the phrase Your Balance is, becomes the balance, so Your Balance is
					// 150.00 and more text gives 150.00. Other replies leave the saved and shown
					// balance unchanged.
					if(result.contains("Balance") && result.contains("and"))
					{
						String baline=result.substring(0, result.indexOf("and")).replace("Your Balance is", "").trim();
						
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this).edit();
						editor.putString("balance", baline);
						editor.commit();
						
						textuserbalance.setText("" + baline);						
					}
					
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Fetches the name; a non-empty reply is saved whole as loginname and shown, while an empty
	 * reply or an error saves an empty loginname and leaves the label as it was.
	 */
	private class DownloadName extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... queries) {
			String response = "";
			for (String query : queries) {
				try {
					response = CustomHttpClient.executeHttpGet(query)
							.toString();					
					System.out.println("name="+response);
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

				if (result != null && !result.equals("")) {
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this).edit();
					editor.putString("loginname", result);
					editor.commit();
					
					textname.setText(""+result);
				} else 
				{
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this).edit();
					editor.putString("loginname", "");
					editor.commit();
					
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this).edit();
				editor.putString("loginname", "");
				editor.commit();
			}
		}
	}
	
	/**
	 * Fetches the ticker text with the NEWS command, but only when the PIN is longer than two
	 * characters; otherwise, or on error, it returns an empty string.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... queries) {
			String response = "";
			if (AppUtils.RECHARGE_REQUEST_PIN.length() > 2) {
				try {
					String	message = new String("NEWS " + AppUtils.RECHARGE_REQUEST_PIN);
					
					String baseUrl = "";
					int serverid=PreferenceManager.getDefaultSharedPreferences(HomeScreenDistributorActivity.this).getInt("server_pref",1);
					if(serverid==3)
					{
						baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
					}
					else if(serverid==2)
					{
						baseUrl = new String("http://sms.example:6063/SmsRechargeRequest?");
					}
					else
					{
						baseUrl = new String("http://203.0.113.5:8292/SmsRechargeRequest?");
					}
					String tempstringURL = "Mob=<mobile_number>&message=<message>&source=GPRSAPP"
							.replaceAll("<message>",URLEncoder.encode(message))
							.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

					Log.i("HTTP", AppUtils.RECHARGE_REQUEST_MOBILENO);
					Log.i("HTTP", baseUrl);
					
					response = CustomHttpClient.executeHttpGet(baseUrl+ tempstringURL);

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
			
			if (result != null && !result.equalsIgnoreCase("")) {
				// The reply is repeated four times with ten spaces between copies and parsed as
				// HTML, so the marquee shows a long continuous run of text.
				textcircular.setText(Html.fromHtml(result + "          "+ result + "          " + result + "          " + result));
			}
			else
			{
				// An empty reply clears any ticker text left from an earlier fetch.
				textcircular.setText("");
			}
		}

		
	}
	
}
