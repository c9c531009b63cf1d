/*
 * Runs the agent's home screen for a recharge service. onCreate loads the saved username, PIN,
 * type and balance from the default SharedPreferences, fills a menu list, and starts background
 * requests for the display name and the news ticker. A tap on a menu row sets the static
 * selectedMenuIndex. The matching builder then adds labelled fields to a dialog at runtime and
 * registers them in the shared slots editText00, editText11, editText22 and commonSpinner.
 * getCommandString reads those slots and builds a space-separated command ending with the PIN.
 * createConfirmDialog shows it with the PIN masked, and doRequest sends it as an HTTP GET on a
 * worker thread. A Handler then parses the reply according to the same selectedMenuIndex, so that
 * index must not change between building a command and receiving its answer. Report and list
 * screens use AsyncTasks that parse JSON arrays into model lists and bind them to adapters.
 */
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
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
 * Every server request, whether built here or in the inner tasks, picks its host from the integer
 * preference "server_pref". The value 1 is the default and is also used for anything other than 2
 * or 3.
 */
public class HomeScreenActivity extends Activity {

    /**
     * Position of the last tapped menu row; it stays -1 until the first tap. getDialog,
     * getCommandString, the dialog titles and the response handler in doRequest all branch on it.
     * The transaction list dialog also rewrites it to 6, 8 or 9 before resending, so the handler
     * parses the reply as that command. The field is static, so the value outlives a recreated
     * activity.
     */
    private static int selectedMenuIndex = -1;
    private ListView list_trans_revert;
    private ListView listChild;
    private ListView listviewBank;
    private ListView list_Recharge;
    private ListView listRefund;

    /**
     * Menu icons in the same order as defaultMenuItemsGPRS: 14 entries, one per label. Row i of
     * the menu shows icon i, so the two arrays must be edited together.
     */
    private final Integer[] mThumbIds2 = {
            R.drawable.recharge, R.drawable.dth,
            R.drawable.specialrecharge, R.drawable.postpaid,
            R.drawable.utility, R.drawable.balanceinquiry, R.drawable.lasttentransaction,
            R.drawable.search, R.drawable.reportdispute, R.drawable.status,
            R.drawable.changepin, R.drawable.reportdispute,
            R.drawable.appicon, R.drawable.exit

    };

    private Integer[] mThumbIdsfinal = {};
    /**
     * Fourteen menu labels. Positions 0 to 10 are dispatched by index through getDialog and
     * GPRScommands. "Reports", "About Us" and "Logout" (positions 11 to 13) are matched by text in
     * onItemClick and never reach the index-based code.
     */
    private final String defaultMenuItemsGPRS[] =
            new String[]{
                    "Recharge", "DTH",
                    "Special Recharge", "Postpaid",
                    "Utility Service", "Main Balance", "Last 25 Recharge",
                    "Search Status", "Complaint", "Complaint Status",
                    "Change PIN", "Reports",
                    "About Us", "Logout"
            };

    /**
     * Current menu labels. They are indexed by selectedMenuIndex for dialog titles, so the order
     * here decides which command each title belongs to.
     */
    private String[] menuItems = {};
    /**
     * Typeface loaded from assets in onCreate. Every label, field and button built later reuses
     * it, so it must be set before any dialog is created.
     */
    private Typeface tf;
    private ImageView imgView;
    private ImageView relRefresh;
    private TextView textuserbalance,textname;
    private TextView texttype;
    /**
     * Adapter for the sub-account list. JSONAsyncTask rebuilds it each time the child list loads.
     */
    private BaseAdapterChildList adapterChild;
    private ArrayAdapter<String> adapter;
    private LazyAdapterRecharge rechargeAdapter;
    private LazyAdapterBank bankAdapter;
    private LazyAdapterTransRevert transRevert;
    private LazyAdapterRefund rfnd;
    private LazyAdapterTopupHistory topuphis;
    private LazyAdapterAccountHistory accounthis;
    /**
     * Chooser dialog that offers electricity or gas. It stays open behind the bill form that
     * either icon opens.
     */
    private Dialog utilityDialog;
    /**
     * Command words sent to the server, indexed by selectedMenuIndex 0 to 10. The order must match
     * defaultMenuItemsGPRS; for example, position 6 "Last 25 Recharge" sends "Last25", which the
     * response handler parses as a transaction list.
     */
    private final String GPRScommands[] =
            new String[]{
                    "Rr", "DTH",
                    "Stv", "PP",
                    "BP", "Bal", "Last25",
                    "Status", "com", "comstatus",
                    "Chgpin"
            };
    /**
     * Region names. circlenameplanImage is a parallel array of the same length, 23 entries each.
     */
    private final String[] circlenameplan = {"Andhra Pradesh Telangana", "Assam",
            "Bihar Jharkhand",
            "Chennai",
            "Delhi NCR",
            "Gujarat",
            "Haryana",
            "Himachal Pradesh",
            "Jammu Kashmir",
            "Karnataka",
            "Kerala",
            "Kolkata",
            "Madhya Pradesh Chhattisgarh",
            "Maharashtra Goa",
            "Mumbai",
            "North East",
            "Orissa",
            "Punjab",
            "Rajasthan",
            "Tamil Nadu", "UP East",
            "UP West",
            "West Bengal"};
    /**
     * Image ids that run parallel to circlenameplan; every entry is 0.
     */
    private final Integer[] circlenameplanImage =
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0};
    /***RECHARGE********/
    private final String[] mobileProviderArray =
            {"AIRTEL", "BSNL", "DOCOMO",
                    "IDEA", "RelianceJio",
                    "VODAFONE"};

    /**
     * Alternative provider labels that line up index by index with mobileProviderArray. Index 4
     * holds an empty string.
     */
    private final String[] mobileProviderArrayRoffer =
            {"Airtel", "BSNL", "Tata Docomo",
                    "Idea", "", "Vodafone"};

    /**
     * Mixed-case provider labels that also line up index by index with mobileProviderArray.
     */
    private final String[] mobileProviderArraySimple =
            {"Airtel", "Bsnl", "Tata Docomo",
                    "Idea", "Jio", "Vodafone"};
    /**
     * Spinner images for mobileProviderArray. getSpinner pairs them by index, so spinner position
     * i shows image i, and getCommandString sends mobileProviderArray[i].
     */
    private final Integer[] mobileProviderArrayImages =
            {R.drawable.airtel_rgh,
                    R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh,
                    R.drawable.idea_logo, R.drawable.jio, R.drawable.vodafon_rgh
            };
    /************STV***************/
    private final String[] stvProviders =
            {"BSNL", "DOCOMO",
                    "RelianceJio"};

    /**
     * Alternative labels that line up with stvProviders; the last entry is an empty string.
     */
    private final String[] stvProvidersArrayRoffer =
            {"BSNL", "Tata Docomo",
                    ""};

    /**
     * Mixed-case labels that line up with stvProviders.
     */
    private final String[] stvProvidersArraySimple =
            {"Bsnl", "Tata Docomo",
                    "Jio"};
    /**
     * Images for the three stvProviders entries, in the same order; getSTVDialog passes both
     * arrays to getSpinner.
     */
    private final Integer[] stvProvidersImages =
            {R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh,
                    R.drawable.jio};
    /*****************DTH********************/
    private final String[] dthProviders =
            {"Select...", "AirtelDTH", "DishTV", "SunDirect", "TataSky", "VideoconD2H"};
    /**
     * Labels parallel to the DTH provider list. Index 0 is blank to match its "Select..."
     * placeholder.
     */
    private final String[] dthProvidersInfo =
            {"", "Airteldth", "Dishtv", "Sundirect", "TataSky", "Videocon"};
    /**
     * Plan labels parallel to the DTH provider list, with the same blank first entry.
     */
    private final String[] dthProvidersPlans =
            {"", "Airtel dth", "Dish TV", "Sun Direct", "Tata Sky", "Videocon"};
    /**
     * DTH spinner images. Index 0 belongs to the "Select..." placeholder and has no image (0).
     * getMyDialog1 refuses to submit while the spinner is still at position 0.
     */
    private final Integer[] dthProvidersImages =
            {0, R.drawable.airtel_dth, R.drawable.dishtv_dth, R.drawable.sun_dth, R.drawable.tatasky_dth, R.drawable.videocon_dth};

    /**
     * Provider codes for the postpaid form (command "PP"). getCommandString indexes this array by
     * the spinner position.
     */
    private final String[] ppProviderArray =
            {"AIRTEL", "BSNL", "DOCOMO",
                    "IDEA", "RelianceJio",
                    "VODAFONE"};
    /**
     * Images for ppProviderArray in the same order.
     */
    private final Integer[] ppProviderArrayImages =
            {R.drawable.airtel_rgh,
                    R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh,
                    R.drawable.idea_logo, R.drawable.jio, R.drawable.vodafon_rgh
            };
    /**
     * Gas bill provider codes. The gas form loads them into the spinner and into
     * utilityProviderArray.
     */
    private final String[] gasProviderArray =
            {"ADANIGAS", "GSPC"};
    /**
     * Short codes that line up index by index with gasProviderArray.
     */
    private final String[] gasProviderArrayShortCode =
            {"AD", "GS"};
    /**
     * Images for the two gas providers, in the same order.
     */
    private final Integer[] gasProviderArrayImages =
            {R.drawable.adanigas, R.drawable.gspclogo};
    /**
     * Electricity provider codes. They are the default contents of utilityProviderArray when the
     * utility chooser opens.
     */
    private final String[] eleProviderArray =
            {"TORRENTPOWER",
                    "DAKSHINGUJRATVIJ",
                    "MADHYAGUJRATVIJ",
                    "PASCHIMGUJRATVIJ",
                    "UTTARGUJRATVIJ"
            };
    /**
     * Short codes that line up index by index with eleProviderArray.
     */
    private final String[] eleProviderArrayShortCode =
            {"TO",
                    "edg",
                    "MA",
                    "PA",
                    "VT"};
    /**
     * Images for the five electricity providers, in the same order.
     */
    private final Integer[] eleProviderArrayImages =
            {R.drawable.torrent_power,
                    R.drawable.dakshingujvij,
                    R.drawable.madhyagujvij,
                    R.drawable.paschimgujvij,
                    R.drawable.uttargujvij
            };
    /**
     * Provider list for the open bill form. getUtilityDialog swaps it between the electricity and
     * gas arrays so that getCommandString case 4 indexes the same array the spinner shows. If the
     * two differed, a gas selection would send an electricity code.
     */
    private String[] utilityProviderArray;
    private Integer[] utilityProviderArrayImages;
    /**
     * Spinner from the most recent getSpinner call. Each new dialog replaces it, and
     * getCommandString reads its selected position.
     */
    private Spinner commonSpinner;
    /**
     * Account-number field from the latest getEditText0 call; the utility forms use it as the A/C
     * No input.
     */
    private EditText editText00;
    /**
     * First input of the current form, from getEditText1: mobile number, recharge id or old PIN
     * depending on the dialog. getCommandString sends it as value1, and onActivityResult writes
     * picked contact numbers into it.
     */
    private EditText editText11;
    /**
     * Second input of the current form, from getEditText2: amount, remarks or new PIN.
     * getCommandString sends it as value2.
     */
    private EditText editText22;
    /**
     * Form dialog that is currently open. The OK and Cancel listeners dismiss this field rather
     * than their local dialog, so each builder must assign the returned dialog here before showing
     * it.
     */
    private Dialog myDialog, myDialog1;
    private Dialog myDialogRecharge, myDialogRefund;
    /**
     * The activity as a Context. Inner tasks and listeners use it to create ProgressDialogs,
     * dialogs and toasts.
     */
    private Context cont;
    private List<ContactBean> list = new ArrayList<ContactBean>();
    private List<String> nameList = new ArrayList<String>();
    private String fetchednumber = "", cnumber = "",uname1="", pwd1="";

    private List<String> reports = new ArrayList<String>();
    private TextView textcircular;
    /**
     * Login values read from the default preferences in onCreate, each defaulting to "". user and
     * pin fill the report URLs; type is passed to the detail statement screen.
     */
    private String user = "" , pin = "", type = "", balance = "";

    /**
     * Rows of the sub-account list. JSONAsyncTask clears and refills this list on every load.
     */
    private ArrayList<ModelClassChildList> childlist = new ArrayList<ModelClassChildList>();
    private ArrayList<ModelClassTransRevrt> translist = new ArrayList<ModelClassTransRevrt>();

    private ArrayList<ModelClassRecharge> rechlist = new ArrayList<ModelClassRecharge>();
    private ArrayList<ModelClassBank> banklist = new ArrayList<ModelClassBank>();
    private ArrayList<ModelClassRefund> refundlist = new ArrayList<ModelClassRefund>();
    /**
     * Top-up rows that passed the login-name filter in TopupHistoryReportAsync. The topup and
     * account adapters both bind to this list.
     */
    private ArrayList<ModelClassTopupHistory> topuplist = new ArrayList<ModelClassTopupHistory>();
    /**
     * Date picker
     **/
    Calendar c = Calendar.getInstance();
    /**
     * fromDT and toDT are formatted from the field Calendars when the activity is constructed.
     * Both hold the current date as MM-dd-yyyy in the device's default time zone. The pickers
     * below write to the edit fields, not to these strings.
     */
    private SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
    private String fromDT = df.format(c.getTime());
    Calendar c01 = Calendar.getInstance();
    private SimpleDateFormat df01 = new SimpleDateFormat("MM-dd-yyyy");
    private String toDT = df01.format(c01.getTime());
    private EditText edtFromDate;
    private EditText edtToDate;
    /**
     * Year, month (zero-based) and day shown by the start-date picker. onCreate seeds them with
     * today's date in GMT+5:30, and onCreateDialog id 1 reads them.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * Same three values for the end-date picker, which is dialog id 2.
     */
    private int pYear1;
    private int pMonth1;
    private int pDay1;

    /**
     * Start-date callback. It stores the picked values, then writes them to edtFromDate as
     * MM-dd-yyyy. updateDisplay first writes the same text, so the field is set twice with
     * identical content.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            System.out.println("--------datepicker call--------");
            updateDisplay();


            // A "0" prefix pads one-digit values. For example, monthOfYear 2 and dayOfMonth 5 give
            // "03-05-" followed by the year, because the month is zero-based and is raised by one
            // first.
            String strMonth = (pMonth + 1) < 10 ? "0" : "";
            String strday = (pDay) < 10 ? "0" : "";


            StringBuilder from1_date
                    = new StringBuilder()
                    // Month is 0 based so add 1
                    .append(strMonth + (pMonth + 1)).append("-")
                    .append(strday + pDay).append("-")
                    .append(pYear);

            edtFromDate.setText(from1_date);
            System.out.println("Start Date Picker==" + from1_date.toString());
        }

        // Builds the same padded MM-dd-yyyy text from the stored pYear, pMonth and pDay and writes
        // it to edtFromDate.
        private void updateDisplay() {

            String strMonth = (pMonth + 1) < 10 ? "0" : "";
            String strday = (pDay) < 10 ? "0" : "";


            StringBuilder from1_date
                    = new StringBuilder()
                    // Month is 0 based so add 1
                    .append(strMonth + (pMonth + 1)).append("-")
                    .append(strday + pDay).append("-")
                    .append(pYear);

            edtFromDate.setText(from1_date);

            System.out.println("Start Date Picker==Update===" + from1_date.toString());
        }
    };

    /**
     * End-date callback. It mirrors pDateSetListener but uses pYear1, pMonth1 and pDay1 and writes
     * to edtToDate.
     */
    private DatePickerDialog.OnDateSetListener pDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear1 = year;
            pMonth1 = monthOfYear;
            pDay1 = dayOfMonth;
            System.out.println("--------datepicker call--------");
            updateDisplay1();
            String strMonth = (pMonth1 + 1) < 10 ? "0" : "";
            String strday = (pDay1) < 10 ? "0" : "";


            StringBuilder to1_date
                    = new StringBuilder()
                    // Month is 0 based so add 1
                    .append(strMonth + (pMonth1 + 1)).append("-")
                    .append(strday + pDay1).append("-")
                    .append(pYear1);


            System.out.println("End Date Picker==" + to1_date.toString());
            edtToDate.setText(to1_date);

        }

        // Formats the stored end date as MM-dd-yyyy into edtToDate with the same zero-padding
        // rule.
        private void updateDisplay1() {
            String strMonth = (pMonth1 + 1) < 10 ? "0" : "";
            String strday = (pDay1) < 10 ? "0" : "";


            StringBuilder to1_date
                    = new StringBuilder()
                    // Month is 0 based so add 1
                    .append(strMonth + (pMonth1 + 1)).append("-")
                    .append(strday + pDay1).append("-")
                    .append(pYear1);


            edtToDate.setText(to1_date);
            System.out.println("End Date Picker==Update===" + to1_date.toString());
        }
    };

    //*****************************CALLING CONTACT LIST***********************************************************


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

    //***************Date Picker*********************************************************
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        pYear1 = year;
        pMonth1 = monthOfYear;
        pDay1 = dayOfMonth;
        System.out.println("--------datepicker call--------");
        updateDisplay1();
        String strMonth = (pMonth1 + 1) < 10 ? "0" : "";
        String strday = (pDay1) < 10 ? "0" : "";


        StringBuilder to1_date
                = new StringBuilder()
                // Month is 0 based so add 1
                .append(strMonth + (pMonth1 + 1)).append("-")
                .append(strday + pDay1).append("-")
                .append(pYear1);


        System.out.println("End Date Picker==" + to1_date.toString());
        edtToDate.setText(to1_date);
    }

    /**
     * Writes the stored end date to edtToDate with zero-padded month and day, for example month
     * index 11 and day 9 become "12-09-".
     */
    private void updateDisplay1() {
        String strMonth = (pMonth1 + 1) < 10 ? "0" : "";
        String strday = (pDay1) < 10 ? "0" : "";


        StringBuilder to1_date
                = new StringBuilder()
                // Month is 0 based so add 1
                .append(strMonth + (pMonth1 + 1)).append("-")
                .append(strday + pDay1).append("-")
                .append(pYear1);


        edtToDate.setText(to1_date);
        System.out.println("End Date Picker==Update===" + to1_date.toString());
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homegrid);
        // cont must be set before any inner task is constructed, because those tasks build their
        // ProgressDialog from it in a field initializer.
        cont = this;
        ListView list = (ListView) findViewById(R.id.list);
        textuserbalance = (TextView) findViewById(R.id.textuserbalance);
        texttype = (TextView) findViewById(R.id.texttype);
        textname = (TextView) findViewById(R.id.textname);
        relRefresh = (ImageView) findViewById(R.id.relRefresh);

        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(this);

        // This local Calendar hides the field c and uses the GMT+5:30 zone. Both pickers therefore
        // open on today's date in that zone, which can differ from fromDT and toDT near midnight.
        Calendar c = Calendar
                .getInstance(TimeZone.getTimeZone("GMT+5:30"));
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);


        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);


        // Each value falls back to "" when the key was never saved.
        user = mPref.getString("username","");
        pin = mPref.getString("pin","");
        type = mPref.getString("type","");
        balance = mPref.getString("balance","");
        System.out.println("User-"+user+"\nType-"+type+"\nBalance-"+balance);
        // Strips the "Yourbalanceis" prefix from the stored balance text; for example
        // "Yourbalanceis250" is displayed as "250".
        String balSplt=balance.replace("Yourbalanceis","");
        textuserbalance.setText(""+balSplt);
        texttype.setText(""+type);
        // Placeholder caption until DownloadName's reply replaces it with the account name.
        textname.setText("Type");

        // The refresh icon sends a fresh "Bal" request; on success DownloadBalance updates both
        // the label and the stored balance.
        relRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getbalanceMethod();
            }
        });

        textcircular = (TextView) findViewById(R.id.textcircular);
        // setSelected(true) starts the marquee; a repeat limit of -1 makes the ticker scroll
        // without end.
        textcircular.setSelected(true);
        textcircular.setSingleLine(true);
        textcircular.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textcircular.setMarqueeRepeatLimit(-1);
        textcircular.setHorizontallyScrolling(true);
        textcircular.setFocusableInTouchMode(true);

        menuItems = defaultMenuItemsGPRS;
        mThumbIdsfinal = mThumbIds2;

        // menuItems is rebuilt by splitting the output of AppUtils.arrayToString on commas. The
        // resulting count must stay at the 14 icons in mThumbIdsfinal, and positions 0 to 10 must
        // stay aligned with GPRScommands.
        menuItems = AppUtils.arrayToString(menuItems).split(",");
        // The request builders read these static AppUtils values rather than the user and pin
        // fields. They must be set before getnameMethod runs on the next lines.
        AppUtils.RECHARGE_REQUEST_MOBILENO = mPref.getString("username","");
        AppUtils.RECHARGE_REQUEST_PIN = mPref.getString("pin","");
        Log.i("GTNO", "::" + AppUtils.RECHARGE_REQUEST_MOBILENO);
        getnameMethod();
        String fontName = getResources().getString(R.string.current_font);
        tf = Typeface.createFromAsset(getAssets(), fontName);
        MenuArrayAdapter adapter = new MenuArrayAdapter(this, menuItems, mThumbIdsfinal, "");


        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Items with a fixed text are handled by name first. Every other row goes through
        // getDialog, which switches on the position stored just before.
        list.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                selectedMenuIndex = position;
                String text = menuItems[position];
                if (text.equalsIgnoreCase("Logout")) {
                    exitMethod();
                } else if (text.equalsIgnoreCase("About Us")) {
                    aboutusMethod();

                } else if (text.equalsIgnoreCase("Reports")) {
                    reports();

                } else if (text.equalsIgnoreCase("Child Balance")) {
                    getChildList();
                } else {
                    getDialog();
                }
            }
        });

    }

    /**
     * Requests the account's display name with the message "getName <PIN>". The request runs
     * through DownloadName, whose reply is saved as "loginname" and later used to filter the
     * top-up report.
     */
    private void getnameMethod() {

        String[] params = new String[1];
        String message = "getName" + " " + AppUtils.RECHARGE_REQUEST_PIN;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // server_pref 1, the default, keeps the first host. The values 2 and 3 both select the
        // same alternative host.
        int pref = sharedPref.getInt("server_pref", 1);
        String domain = new String("http://203.0.113.10:8292/SmsRechargeRequest?");


        if (pref == 3) {
            domain = new String("http://sms.example:6063/SmsRechargeRequest?");
        } else if (pref == 2) {
            domain = new String("http://sms.example:6063/SmsRechargeRequest?");
        }

        String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
        // URL encoding turns spaces into "+" and encodes "$" and "\" as well. As a result the
        // encoded message carries no characters that replaceAll would treat as group references.
        // For example, "getName 1234" becomes "getName+1234".
        parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
        parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

        // the parameters carry the PIN, so only the server address is logged
        System.out.println("name url = " + domain);
        params[0] = domain + parameter;
        new DownloadName().execute(params);
    }

    /**
     * Performs the name request off the UI thread. With several URLs only the last reply is kept,
     * and any exception turns the result into "".
     */
    private class DownloadName extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            String str = "";

            for (String url : urls) {

                try {
                    str = CustomHttpClient.executeHttpGet(url).toString();
                    System.out.println("name=" + str);
                } catch (Exception e) {
                    e.printStackTrace();
                    str = "";
                }
            }

            return str;
        }


        @Override
        protected void onPostExecute(String result) {
            // A non-empty reply becomes both the visible name and the saved "loginname". An empty
            // reply or an error stores "" instead, which makes later top-up filtering match only
            // rows whose name is blank.
            try {
                if (result != null && !result.equals("")) {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("loginname", result);
                    editor.commit();
                    textname.setText(""+result);
                } else {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("loginname", "");
                    editor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("loginname", "");
                editor.commit();
            }
        }
    }

    /**
     * Sends "Bal <PIN>" to the selected server and hands the URL to DownloadBalance.
     */
    private void getbalanceMethod() {

        String[] params = new String[1];
        String message = "Bal" + " " + AppUtils.RECHARGE_REQUEST_PIN;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        int pref = sharedPref.getInt("server_pref", 1);
        String domain = new String("http://203.0.113.10:8292/SmsRechargeRequest?");


        if (pref == 3) {
            domain = new String("http://sms.example:6063/SmsRechargeRequest?");
        } else if (pref == 2) {
            domain = new String("http://sms.example:6063/SmsRechargeRequest?");
        }

        String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
        parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
        parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

        // the parameters carry the PIN, so only the server address is logged
        System.out.println("Balance url = " + domain);
        params[0] = domain + parameter;
        new DownloadBalance().execute(params);
    }

    /**
     * Fetches the balance reply in the background. An exception returns "", which leaves the
     * displayed balance unchanged.
     */
    private class DownloadBalance extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {

            String str = "";

            for (String url : urls) {

                try {
                    str = CustomHttpClient.executeHttpGet(url).toString();
                    System.out.println("balance=" + str);
                } catch (Exception e) {
                    e.printStackTrace();
                    str = "";
                }
            }

            return str;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (result != null && !result.equals("")) {
                    // The amount is the text before the first "and", with "Your Balance is"
                    // removed. For example, "Your Balance is 250.00 and ..." yields "250.00",
                    // which is both saved and shown. Replies without both words are ignored.
                    if (result.contains("Balance") && result.contains("and")){
                        int andIndex = result.indexOf("and");
                        String balanceText = result.substring(0, andIndex).replace("Your Balance is", "");
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
                       SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("balance", balanceText.trim());
                        editor.commit();
                        textuserbalance.setText(""+balanceText.trim());
                    }
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the two date pickers for the legacy dialog ids: 1 is the start date and 2 is the end
     * date. The Activity caches a dialog per id after its first creation, so later shows of that
     * id reuse it with the date it was built with. Other ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id)// CREATING DATE PICKER DIALOG
    {
        switch (id) {

            case 1:
                System.out.println("=========case dialog start date-------");
                return new DatePickerDialog(this, pDateSetListener, pYear
                        , pMonth, pDay);

            case 2:
                System.out.println("=========case dialog end date-------");
                return new DatePickerDialog(this, pDateSetListener1, pYear1
                        , pMonth1, pDay1);

        }
        return null;
    }

    /**
     * On every return to the screen, the ticker is set to marquee mode again and the news text is
     * fetched again.
     */
    @Override
    protected void onResume() {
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
     * Fetches the "NEWS" message for the ticker. No request is made unless the PIN is longer than
     * two characters; in that case, or on any exception, the result is "" and the ticker is
     * cleared.
     */
    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {

            String news = "";
            if (AppUtils.RECHARGE_REQUEST_PIN.length() > 2) {
                try {
                    String message = "NEWS" + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
                    int pref = sharedPref.getInt("server_pref", 1);
                    String domain = new String("http://203.0.113.10:8292/SmsRechargeRequest?");


                    if (pref == 3) {
                        domain = new String("http://sms.example:6063/SmsRechargeRequest?");
                    } else if (pref == 2) {
                        domain = new String("http://sms.example:6063/SmsRechargeRequest?");
                    }

                    String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
                    parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
                    parameter = parameter.replaceAll("<mobile_number>", AppUtils.RECHARGE_REQUEST_MOBILENO);

                    // the parameters carry the PIN, so only the server address is logged
                    Log.i("HTTP", AppUtils.RECHARGE_REQUEST_MOBILENO);
                    Log.i("HTTP", domain);
                    news = CustomHttpClient.executeHttpGet(domain + parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("error to news");
                }
            }
            return news;
        }

        @Override
        protected void onPostExecute(String result) {
            textcircular.setSelected(true);
            textcircular.setSingleLine(true);
            textcircular.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textcircular.setMarqueeRepeatLimit(-1);
            textcircular.setHorizontallyScrolling(true);
            textcircular.setFocusableInTouchMode(true);

            if(result != null && !result.equalsIgnoreCase("")  ) {
                // The reply is parsed as HTML and repeated four times, with runs of spaces between
                // the copies. This keeps the marquee filled with text instead of scrolling one
                // short line past empty space.
                Spanned text = Html.fromHtml(result + "          " + result + "          " + result + "          " + result);
                textcircular.setText(text);
            }else {
                textcircular.setText("");
            }

        }

    }

    /**
     * Black 16sp label in the shared typeface, used as the caption cell of each form row.
     */
    private TextView getTextView(String item) {
        TextView lbl = new TextView(this);
        lbl.setText(item);
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lbl.setTypeface(tf);
        lbl.setTextColor(Color.BLACK);
        return lbl;
    }

    private EditText getEditText1() {
        EditText val = new EditText(this);
        val.setMaxLines(1);
        val.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        val.setTypeface(tf);
        editText11 = val;
        return val;
    }

    /**
     * Same as getEditText1, but the field becomes editText22, the value2 of the next command.
     */
    private EditText getEditText2() {
        EditText val = new EditText(this);
        val.setMaxLines(1);
        val.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        val.setTypeface(tf);
        editText22 = val;
        return val;
    }

    /**
     * Creates a 200-pixel-wide field and stores it in editText00; only the utility forms use it,
     * as the account number.
     */
    private EditText getEditText0() {
        EditText val = new EditText(this);
        val.setMaxLines(1);
        val.setWidth(200);
        val.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        val.setTypeface(tf);
        editText00 = val;
        return val;
    }

    /**
     * Builds the phone-book icon that opens the contact picker and records it in the imgView
     * field.
     */
    private ImageView getImgView() {
        ImageView val = new ImageView(this);
        val.setImageResource(R.drawable.phbook);
        imgView = val;
        return val;
    }

    /**
     * Builds a spinner from labels and images passed side by side and stores it as commonSpinner.
     * The caller's label array must be the one getCommandString indexes for the current menu
     * position.
     */
    private Spinner getSpinner(String items[], Integer itemimage[]) {
        Spinner spinner = new Spinner(this);

        CustomAdapter adapter = new CustomAdapter(this, R.layout.spinner, items, itemimage);

        spinner.setAdapter(adapter);
        commonSpinner = spinner;
        return spinner;
    }

    /**
     * Shows the about screen in a full-screen dialog that dims what lies behind it. The local
     * myDialog hides the field, so an open form dialog reference is left untouched.
     */
    protected void aboutusMethod() {
        Dialog myDialog = new Dialog(HomeScreenActivity.this);
        Window window = myDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.aboutus, null);
        myDialog.setContentView(layout);

        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        myDialog.show();
    }

    /**
     * Two-button dialog. Logout finishes this activity, sends the user to the launcher and ends
     * the process with System.exit(0), which also drops the static AppUtils credentials. Home
     * opens LoginActivity without finishing this screen.
     */
    protected void exitMethod() {
        final Dialog myDialog1 = new Dialog(HomeScreenActivity.this);
        myDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);


        myDialog1.setContentView(R.layout.customdialog);
        Window window1 = myDialog1.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);


        TextView textViewtitle1 = (TextView) myDialog1.findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("Logout/Home");

        TextView textViewmsg1 = (TextView) myDialog1.findViewById(R.id.textViewmsg1);
        textViewmsg1.setText("Select any option.\n\nPress Logout - If want to exit from application.\nPress Home - If want to go home page.");

        Button btnLogout = (Button) myDialog1.findViewById(R.id.BTN_OK1);
        btnLogout.setText("Logout");
        btnLogout.setTypeface(tf);


        btnLogout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog1.dismiss();

                finish();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);


            }
        });

        Button btnHome = (Button) myDialog1.findViewById(R.id.BTN_CANCEL1);
        btnHome.setText("Home");
        btnHome.setTypeface(tf);

        btnHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog1.dismiss();
                Intent i = new Intent(HomeScreenActivity.this, LoginActivity.class);
                startActivity(i);
            }
        });


        myDialog1.show();
    }

    /**
     * Shows a list of three reports. Item 0 opens an in-place top-up history dialog, and items 1
     * and 2 start separate activities.
     */
    private void reports()
    {
        myDialog = getMyDialog();
        myDialog = new Dialog(HomeScreenActivity.this);
        Window window = myDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.list_report, null);
        myDialog.setContentView(layout);
        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        final ListView listReport = (ListView) myDialog.findViewById(R.id.list_report);
        // The list is cleared first so that reopening the menu does not append the three entries a
        // second time.
        reports.clear();
        reports.add("Topup History Report");
        reports.add("Daily Statement");
        reports.add("Detail Statement");
        ArrayAdapter adapter = new ArrayAdapter(HomeScreenActivity.this, R.layout.list_raw_reports, R.id.tvName, reports);
        listReport.setAdapter(adapter);
        listReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                System.out.println("position---" + position);

                if (position == 0) {

                    myDialog.dismiss();

                    // The top-up report uses its own dialog, so listRefund points at this dialog's
                    // list when TopupHistoryReportAsync binds its adapter.
                    myDialogRefund = new Dialog(HomeScreenActivity.this);
                    Window window = myDialogRefund.getWindow();
                    window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    myDialogRefund.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.list_refund, null);
                    myDialogRefund.setContentView(layout);
                    Window window1 = myDialogRefund.getWindow();
                    window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

                    listRefund = (ListView) myDialogRefund.findViewById(R.id.list_trans_refund);

                    final TextView txtTitle = (TextView) myDialogRefund.findViewById(R.id.txtTitle);
                    txtTitle.setText("Topup History Report");
                    myDialogRefund.show();

                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
                    int pref = sharedPref.getInt("server_pref", 1);
                    // The report URL template is chosen by server_pref, and "<username>" is
                    // replaced with the saved user.
                    String domain = new String(AppUtils.TOPUP_HISTORY_REPORT1).replace("<username>",user);


                    if (pref == 3) {
                        domain = new String(AppUtils.TOPUP_HISTORY_REPORT3).replace("<username>",user);
                    } else if (pref == 2) {
                        domain = new String(AppUtils.TOPUP_HISTORY_REPORT2).replace("<username>",user);
                    }
                    // The second argument "topup" makes TopupHistoryReportAsync keep rows whose
                    // CrName matches the login name, and bind them with the top-up adapter.
                    new TopupHistoryReportAsync().execute(domain, "topup");
                    System.out.println("strUrl---" + domain);

                } else if (position == 1) {
                    myDialog.dismiss();
                    startActivity(new Intent(HomeScreenActivity.this, DailyStatementActivity.class).putExtra("usernm", user));
                } else if (position == 2) {
                    myDialog.dismiss();
                    // The detail statement screen receives the username and the from/to dates
                    // through the private "MyPref" file. Both dates are today's date as fixed when
                    // this activity was constructed.
                    getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString("username", user).putString("from", fromDT).putString("to", toDT).commit();
                    startActivity(new Intent(HomeScreenActivity.this, DetailStatementReportActivity.class).putExtra("typee", type));
                }


            }

        });

        myDialog.show();
    }

    /**
     * Finishes this screen before starting mClass, adds the optional "from" extra, and slides the
     * new screen in from the right.
     */
    protected void navigateScreen(Class mClass, String from) {
        finish();
        Intent intent = new Intent(this, mClass);
        if (from != null) {
            intent.putExtra("from", from);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Back finishes the home screen and returns to LoginActivity with a left-to-right slide. Home
     * sends the task to the background, and other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the form for menu positions 0 to 10. Positions 5 and 6 need no input, so they go
     * straight to confirmation with a command built from the PIN alone.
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
                createConfirmDialog(getCommandString());
                break;
            case 7:
                   getChildBalance();
                break;
            case 8:
                getComplaint();
                break;
            case 9:
                getComStatusGPRS();
                break;
            case 10:
                getchangepin();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the command for selectedMenuIndex from the current spinner position and the three
     * shared fields; a missing field counts as "". It clears the fields before returning, so it
     * must be called only once per submission: a second call would read empty inputs.
     */
    private String getCommandString() {
        int spinnerSelection = 0;
        if (commonSpinner != null) {
            spinnerSelection = commonSpinner.getSelectedItemPosition();
        }

        String value1 = "";
        String value2 = "";
        String value3 = "";
        if (editText11 != null) {
            value1 = editText11.getText().toString();
        }

        if (editText22 != null)
            value2 = editText22.getText().toString();

        if (editText00 != null)
            value3 = editText00.getText().toString();

        Log.d("command", ":"+"spinnerSelection>" + spinnerSelection);
        String command= "";

        Log.i("getCommandString()", "Selected Menu :: " + selectedMenuIndex);
        switch (selectedMenuIndex) {
            case 0:
                // For example, spinner position 1, mobile M and amount 50 give "Rr " +
                // mobileProviderArray[1] + " M 50 " + PIN. The same shape is used for DTH, STV and
                // postpaid with their own provider arrays.
                command = GPRScommands[selectedMenuIndex] + " " + mobileProviderArray[spinnerSelection] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 1:
                command = GPRScommands[selectedMenuIndex] + " " + dthProviders[spinnerSelection] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 2:
                command = GPRScommands[selectedMenuIndex] + " " + stvProviders[spinnerSelection] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 3:
                command = GPRScommands[selectedMenuIndex] + " " + ppProviderArray[spinnerSelection] + " " + value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 4:
                // Utility bills join the account and mobile with a hyphen. For example, account A,
                // mobile M and amount 500 give "BP <provider> A-M 500 <PIN>".
                command = GPRScommands[selectedMenuIndex] + " " + utilityProviderArray[spinnerSelection] + " " + value3 + "-"+value1 + " " + value2 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 5:
                command = GPRScommands[selectedMenuIndex] + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 6:
                command = GPRScommands[selectedMenuIndex] + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 7:
                command = GPRScommands[selectedMenuIndex] + " " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 8:

                // Blank remarks become "NA", and spaces become underscores, so the remark stays
                // one token. For example, "not received" is sent as "not_received".
                String cmdval2 = value2;
                if(value2.trim().length() <= 0){
                    cmdval2 = "NA";
                }
                command = GPRScommands[selectedMenuIndex] + " " + value1 + " " + cmdval2.replaceAll(" ", "_") + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 9:
                command = GPRScommands[selectedMenuIndex] + " " + value1 + " " + AppUtils.RECHARGE_REQUEST_PIN;
                break;
            case 10:
                // The change-PIN command carries the old and new PIN from the form, and nothing
                // else is appended.
                command = GPRScommands[selectedMenuIndex] + " " + value1 + " " + value2;
                break;
            default:
                break;
        }
        reset();
        return command;
    }

    /**
     * Returns the spinner to its first item and clears every shared field, so the next form does
     * not show the previous entry.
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
     * Confirmation step before any command is sent. The displayed text replaces each
     * space-prefixed occurrence of the PIN with the same number of asterisks, so a four-character
     * PIN shows as "****". OK sends the unmasked message, and any exception while starting the
     * request shows an error toast.
     */
    private void createConfirmDialog(final String message) {
        final Dialog dialogConfirm = new Dialog(this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.customdialog);
        Window window1 = dialogConfirm.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView tvTitle = (TextView) dialogConfirm.findViewById(R.id.textViewtitle1);
        tvTitle.setText("Confirm Details");
        String maskPin = "";
        for (int i = 0; i < AppUtils.RECHARGE_REQUEST_PIN.length(); i++) {
            maskPin = maskPin + "*";
        }
        String tempMsg = message.replace(" " + AppUtils.RECHARGE_REQUEST_PIN, " " + maskPin);
        TextView tvInfo = (TextView) dialogConfirm.findViewById(R.id.textViewmsg1);
        tvInfo.setText(tempMsg);
        // The dialog cannot be cancelled, so it closes only through OK, which sends the command,
        // or Cancel, which drops it.
        dialogConfirm.setCancelable(false);

        Button btnOk = (Button) dialogConfirm.findViewById(R.id.BTN_OK1);
        btnOk.setTypeface(tf);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);// Using For GPRS Mode
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(HomeScreenActivity.this, "Error in sending request." , Toast.LENGTH_LONG).show();

                }
                dialogConfirm.dismiss();
            }
        });

        Button btnCancel = (Button) dialogConfirm.findViewById(R.id.BTN_CANCEL1);
        btnCancel.setTypeface(tf);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        dialogConfirm.show();
    }

    /**
     * Shows the server reply under the title "Info". The text scrolls for long answers such as a
     * reply with "</br>" dividers, and both buttons simply close it.
     */
    private void getInfoDialog(String message) {
        final Dialog dialogConfirm = new Dialog(this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogConfirm.setContentView(R.layout.customdialog);
        Window window1 = dialogConfirm.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView tvTitle = (TextView) dialogConfirm.findViewById(R.id.textViewtitle1);
        tvTitle.setText("Info");
        System.out.println("message---"+message);
        TextView tvInfo = (TextView) dialogConfirm.findViewById(R.id.textViewmsg1);
        tvInfo.setText(message);
        tvInfo.setMovementMethod(new ScrollingMovementMethod());
        dialogConfirm.setCancelable(false);

        Button btnOk = (Button) dialogConfirm.findViewById(R.id.BTN_OK1);
        btnOk.setTypeface(tf);

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        Button btnCancel = (Button) dialogConfirm.findViewById(R.id.BTN_CANCEL1);
        btnCancel.setTypeface(tf);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        dialogConfirm.show();
    }

    /**
     * Mobile recharge form. The provider spinner goes in tableRow2, the mobile number and contact
     * icon in tableRow1, and the amount in tableRow3; both inputs accept up to 10 digits. Creating
     * the mobile field before the amount field puts them in editText11 and editText22, which are
     * value1 and value2 in command "Rr".
     */
    private void getMobileDialog() {
        myDialog = getMyDialog();
        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        TextView textnote = (TextView)myDialog.findViewById(R.id.textnote);
        textnote.setVisibility(View.VISIBLE);

        // Code for first spinner
        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow.addView(getTextView("Provider "));
        tableRow.addView(getSpinner(mobileProviderArray, mobileProviderArrayImages));
        // Code for first edittext
        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        ImageView imgView = getImgView();

        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow.addView(getTextView("Mobile No "));
        tableRow.addView(editText);
        tableRow.addView(imgView);

        // When READ_CONTACTS is granted, this opens the phone picker with request code 5, and
        // onActivityResult copies the number into editText11. Otherwise TedPermission asks with a
        // rationale and the picker is not opened on this tap.
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                        System.out.println("alll granted==============");

                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 5);

                    } else {

                        System.out.println("notttt granted==============");

                        TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setRationaleTitle("Contact Permission")
                                .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow." +
                                        "\n\n" + "We never share/use Contact List to third party or any other Application." +
                                        "\n" + "We show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
                                .setPermissions(Manifest.permission.READ_CONTACTS)
                                .check();

                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        editText = getEditText2();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow3);

        tableRow.addView(getTextView("Amount "));
        tableRow.addView(editText);

        TableRow tableRowplanoffer = (TableRow) myDialog.findViewById(R.id.tableRowplanoffer);
        Button textViewplanh = (Button) myDialog.findViewById(R.id.textViewplanh);
        Button textViewplanrrh = (Button) myDialog.findViewById(R.id.textViewplanrrh);

        // The plan and offer row of the shared layout is hidden in this form.
        tableRowplanoffer.setVisibility(View.GONE);

        myDialog.show();
    }

    /**
     * Postpaid form for command "PP". The rows are arranged differently from the mobile form, but
     * the slots are the same: mobile in editText11 and amount in editText22.
     */
    private void getPPDialog() {
        myDialog = getMyDialog();
        TextView textnote = (TextView)myDialog.findViewById(R.id.textnote);
        textnote.setVisibility(View.VISIBLE);

        // Code for first spinner
        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow.addView(getTextView("Provider "));

        tableRow.addView(getSpinner(ppProviderArray, ppProviderArrayImages));
        // Code for first edittext
        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        ImageView imgView = getImgView();

        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow.addView(getTextView("Mobile No "));

        tableRow.addView(editText);
        tableRow.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                        System.out.println("alll granted==============");

                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 5);

                    } else {

                        System.out.println("notttt granted==============");

                        TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setRationaleTitle("Contact Permission")
                                .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow." +
                                        "\n\n" + "We never share/use Contact List to third party or any other Application." +
                                        "\n" + "We show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
                                .setPermissions(Manifest.permission.READ_CONTACTS)
                                .check();

                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        editText = getEditText2();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow3);

        tableRow.addView(getTextView("Amount "));
        tableRow.addView(editText);

        myDialog.show();
    }

    /**
     * Bill-payment chooser. Electricity is the default provider list, and each icon assigns the
     * matching list before building its form, so getCommandString case 4 reads the array that
     * fills the visible spinner. The form stores the account number in editText00, the mobile in
     * editText11 and the amount in editText22, and uses its own OK check.
     */
    private void getUtilityDialog()
    {
        utilityDialog = new Dialog(this);
        Window window = utilityDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        utilityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_dialog_utility, null);
        utilityDialog.setContentView(layout);
        Window window1 = utilityDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ImageView imgElectricity = (ImageView)utilityDialog.findViewById(R.id.imgElectricity);
        ImageView imgGas = (ImageView)utilityDialog.findViewById(R.id.imgGas);
        utilityProviderArray = eleProviderArray;
        utilityProviderArrayImages = eleProviderArrayImages;
        imgElectricity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                utilityProviderArray = eleProviderArray;
                utilityProviderArrayImages = eleProviderArrayImages;

                myDialog = getMyDialogElectricity();
                // Code for first spinner
                TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
                tableRow.addView(getTextView("Provider "));
                tableRow.addView(getSpinner(eleProviderArray, eleProviderArrayImages));

                EditText editText = getEditText0();
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Account numbers accept up to 16 digits, while the mobile and amount fields below
                // stop at 10.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                tableRow = (TableRow) myDialog.findViewById(R.id.tableRow11);
                tableRow.addView(getTextView("A/C No "));
                tableRow.addView(editText);

                editText = getEditText1();
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

                ImageView imgView = getImgView();

                tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
                tableRow.addView(getTextView("Mobile No "));
                tableRow.addView(editText);
                tableRow.addView(imgView);

                imgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        try {
                            if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                                System.out.println("alll granted==============");

                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        ContactsContract.Contacts.CONTENT_URI);
                                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(intent, 5);

                            } else {

                                System.out.println("notttt granted==============");

                                TedPermission.create()
                                        .setPermissionListener(permissionlistener)
                                        .setRationaleTitle("Contact Permission")
                                        .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow." +
                                                "\n\n" + "We never share/use Contact List to third party or any other Application." +
                                                "\n" + "We show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
                                        .setPermissions(Manifest.permission.READ_CONTACTS)
                                        .check();

                            }



                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

                editText = getEditText2();
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


                tableRow = (TableRow) myDialog.findViewById(R.id.tableRow3);

                tableRow.addView(getTextView("Amount "));
                tableRow.addView(editText);
                myDialog.show();


            }
        });
        imgGas.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to gas here is required; without it, utilityProviderArray would still
                // hold the electricity codes when the command is built.
                utilityProviderArray = gasProviderArray;
                utilityProviderArrayImages = gasProviderArrayImages;
                myDialog = getMyDialogGAS();
                // Code for first spinner
                TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
                tableRow.addView(getTextView("Provider "));
                tableRow.addView(getSpinner(gasProviderArray, gasProviderArrayImages));
                EditText editText = getEditText0();
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                tableRow = (TableRow) myDialog.findViewById(R.id.tableRow11);
                tableRow.addView(getTextView("A/C No "));
                tableRow.addView(editText);

                EditText editText1 = getEditText1();
                editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

                ImageView imgView = getImgView();

                tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
                tableRow.addView(getTextView("Mobile No "));
                tableRow.addView(editText1);
                tableRow.addView(imgView);

                imgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        try {
                            if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                                System.out.println("alll granted==============");

                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        ContactsContract.Contacts.CONTENT_URI);
                                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                startActivityForResult(intent, 5);

                            } else {

                                System.out.println("notttt granted==============");

                                TedPermission.create()
                                        .setPermissionListener(permissionlistener)
                                        .setRationaleTitle("Contact Permission")
                                        .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow." +
                                                "\n\n" + "We never share/use Contact List to third party or any other Application." +
                                                "\n" + "We show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
                                        .setPermissions(Manifest.permission.READ_CONTACTS)
                                        .check();

                            }



                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

                editText = getEditText2();
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


                tableRow = (TableRow) myDialog.findViewById(R.id.tableRow3);

                tableRow.addView(getTextView("Amount "));
                tableRow.addView(editText);
                myDialog.show();
            }
        });
        // The chooser stays open underneath, so the user can start another bill after a form
        // closes.
        utilityDialog.show();
    }

    /**
     * DTH form built on getMyDialog1. That dialog's OK refuses the "Select..." placeholder at
     * spinner position 0. The subscriber number takes up to 16 digits in editText11, and the
     * amount goes in editText22.
     */
    private void getDTHDialog() {
        myDialog = getMyDialog1();
        TextView textnote = (TextView)myDialog.findViewById(R.id.textnote);
        textnote.setVisibility(View.VISIBLE);
        // Code for first spinner
        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow.addView(getTextView("Provider "));
        tableRow.addView(getSpinner(dthProviders, dthProvidersImages));
        CheckBox checkboxautooperatorprdth = (CheckBox)myDialog.findViewById(R.id.checkboxautooperatorprdth);
        checkboxautooperatorprdth.setVisibility(View.GONE);
        // Code for first edittext

        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow.addView(getTextView("Sr. No "));
        tableRow.addView(editText);

        editText = getEditText2();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow.addView(getTextView("Amount "));
        tableRow.addView(editText);




        TableRow tableRowplanoffer = (TableRow) myDialog.findViewById(R.id.tableRowplanoffer);
        Button textViewplanh = (Button) myDialog.findViewById(R.id.textViewplanh);
        Button textViewplanrrh = (Button) myDialog.findViewById(R.id.textViewplanrrh);

        tableRowplanoffer.setVisibility(View.GONE);



        myDialog.show();
    }

    /**
     * Form with a text user name and a numeric mobile number. The name field is created first
     * through getEditText2, so the name lands in editText22 and the mobile in editText11, where
     * the contact picker writes.
     */
    private void getCreateUserDialog() {

        myDialog = getMyDialog();


        EditText editText = getEditText2();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);


        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);

        tableRow.addView(getTextView("User Name "));
        tableRow.addView(editText);
        editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        imgView = getImgView();

        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow.addView(getTextView("Mobile No "));
        tableRow.addView(editText);
        tableRow.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                        System.out.println("alll granted==============");

                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 5);

                    } else {

                        System.out.println("notttt granted==============");

                        TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setRationaleTitle("Contact Permission")
                                .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow." +
                                        "\n\n" + "We never share/use Contact List to third party or any other Application." +
                                        "\n" + "We show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
                                .setPermissions(Manifest.permission.READ_CONTACTS)
                                .check();

                    }



                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        myDialog.show();
    }

    /**
     * STV form: provider spinner over stvProviders, mobile with contact icon in editText11, and
     * amount in editText22. Its submission goes through getMyDialog's OK handler.
     */
    private void getSTVDialog() {
        myDialog = getMyDialog();
        TextView textnote = (TextView)myDialog.findViewById(R.id.textnote);
        textnote.setVisibility(View.VISIBLE);
        // Code for first spinner
        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow.addView(getTextView("Provider "));
        tableRow.addView(getSpinner(stvProviders, stvProvidersImages));
        // Code for first edittext
        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        imgView = getImgView();

        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow.addView(getTextView("Mobile No "));
        tableRow.addView(editText);
        tableRow.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                        System.out.println("alll granted==============");

                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 5);

                    } else {

                        System.out.println("notttt granted==============");

                        TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setRationaleTitle("Contact Permission")
                                .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow." +
                                        "\n\n" + "We never share/use Contact List to third party or any other Application." +
                                        "\n" + "We show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
                                .setPermissions(Manifest.permission.READ_CONTACTS)
                                .check();

                    }



                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        editText = getEditText2();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow3);
        tableRow.addView(getTextView("Amount "));
        tableRow.addView(editText);


        TableRow tableRowplanoffer = (TableRow) myDialog.findViewById(R.id.tableRowplanoffer);
        Button textViewplanh = (Button) myDialog.findViewById(R.id.textViewplanh);
        Button textViewplanrrh = (Button) myDialog.findViewById(R.id.textViewplanrrh);

        tableRowplanoffer.setVisibility(View.GONE);




        myDialog.show();
    }

    /**
     * Form for menu position 7, which sends "Status <number> <PIN>". The number field accepts up
     * to 16 digits and can be filled from contacts.
     */
    private void getChildBalance() {
        myDialog = getMyDialog();
        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        // Code for first edittext
        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        imgView = getImgView();
        tableRow.addView(getTextView("Mobile No "));
        tableRow.addView(editText);
        tableRow.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                        System.out.println("alll granted==============");

                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 5);

                    } else {

                        System.out.println("notttt granted==============");

                        TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setRationaleTitle("Contact Permission")
                                .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow." +
                                        "\n\n" + "We never share/use Contact List to third party or any other Application." +
                                        "\n" + "We show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
                                .setPermissions(Manifest.permission.READ_CONTACTS)
                                .check();

                    }



                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        myDialog.show();
    }

    /**
     * Opens an empty list dialog, then loads the sub-accounts. The URL template is chosen by
     * server_pref and has "<username>" and "<pno>" replaced with the saved user and PIN.
     * JSONAsyncTask fills listChild when the reply arrives.
     */
    private void getChildList() {
        myDialog = new Dialog(HomeScreenActivity.this);
        Window window = myDialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.child_list, null);
        myDialog.setContentView(layout);
        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        listChild = (ListView) myDialog.findViewById(R.id.list_child);

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
            int pref = sharedPref.getInt("server_pref", 1);
            String domain = new String(AppUtils.CHILD_LIST1).replace("<username>", user).replace("<pno>",pin);


            if (pref == 3) {
                domain = new String(AppUtils.CHILD_LIST3).replace("<username>", user).replace("<pno>",pin);
            } else if (pref == 2) {
                domain = new String(AppUtils.CHILD_LIST2).replace("<username>", user).replace("<pno>",pin);
            }
            new JSONAsyncTask().execute(domain);

        myDialog.show();
    }

    /**
     * Complaint form for command "com": the recharge id goes in editText11 and a three-line remark
     * in editText22. getCommandString turns a blank remark into "NA".
     */
    private void getComplaint() {
        myDialog = getMyDialog1();
        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        // Code for first edittext
        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        tableRow.addView(getTextView("Recharge Id "));

        tableRow.addView(editText);

        editText = getEditText2();
        editText.setLines(3);

        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow.addView(getTextView("Remarks "));
        tableRow.addView(editText);
        myDialog.show();
    }

    /**
     * Single-field form that collects a complaint id into editText11.
     */
    private void getComStatusSMS() {
        myDialog = getMyDialog1();
        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        tableRow.addView(getTextView("Complaint Id "));
        tableRow.addView(editText);
        myDialog.show();
    }

    /**
     * Complaint-status form: one numeric recharge id in editText11, sent as "comstatus <id>
     * <PIN>".
     */
    private void getComStatusGPRS() {
        myDialog = getMyDialog1();
        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        // Code for first edittext
        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        tableRow.addView(getTextView("Recharge Id "));
        tableRow.addView(editText);
        myDialog.show();
    }

    /**
     * Change-PIN form with the old PIN in editText11 and the new PIN in editText22. Both are plain
     * text inputs, and getMyDialog1 checks them on OK.
     */
    private void getchangepin() {
        myDialog = getMyDialog1();
        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow.addView(getTextView("Old Pin "));
        tableRow.addView(editText);

        editText = getEditText2();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow.addView(getTextView("New Pin "));
        tableRow.addView(editText);
        myDialog.show();
    }

    /**
     * Form with a mobile number (with contact icon) and an amount, both limited to 10 digits,
     * stored in editText11 and editText22.
     */
    private void getPaymentDialog() {
        myDialog = getMyDialog();

        EditText editText = getEditText1();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        imgView = getImgView();

        TableRow tableRow = (TableRow) myDialog.findViewById(R.id.tableRow1);
        tableRow.addView(getTextView("Mobile No "));
        tableRow.addView(editText);
        tableRow.addView(imgView);

        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    if (TedPermissionUtil.isGranted(Manifest.permission.READ_CONTACTS)) {

                        System.out.println("alll granted==============");

                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, 5);

                    } else {

                        System.out.println("notttt granted==============");

                        TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setRationaleTitle("Contact Permission")
                                .setRationaleMessage("If you want to pickup Mobile Number from Contact List then Allow otherwise do not Allow." +
                                        "\n\n" + "We never share/use Contact List to third party or any other Application." +
                                        "\n" + "We show Contact List only to choose Mobile Number to insert in Mobile Number input field.")
                                .setPermissions(Manifest.permission.READ_CONTACTS)
                                .check();

                    }



                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        editText = getEditText2();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        tableRow = (TableRow) myDialog.findViewById(R.id.tableRow2);
        tableRow.addView(getTextView("Amount "));
        tableRow.addView(editText);

        myDialog.show();
    }

    /**
     * Common form shell titled with the label of the tapped menu row. selectedMenuIndex must
     * therefore be a valid index before this is called. The buttons act on the myDialog field, so
     * callers keep the returned dialog there.
     */
    private Dialog getMyDialog() {
        final Dialog myDialog = new Dialog(HomeScreenActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.mydialog);
        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);


        final TextView tvTitle = (TextView) myDialog.findViewById(R.id.textViewtitle);
        tvTitle.setText(menuItems[selectedMenuIndex]);
        myDialog.setCancelable(false);

        Button btnOk = (Button) myDialog.findViewById(R.id.BTN_OK);
        btnOk.setTypeface(tf);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // For change PIN, OK stops with an error until the old PIN matches the stored PIN,
                // compared ignoring case, and the new PIN is not blank.
                if(selectedMenuIndex == 10){

                    if(!editText11.getText().toString().trim().equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN))
                    {
                        editText11.setError("Please Enter Correct Pin");
                        return;
                    }

                    if(TextUtils.isEmpty(editText22.getText().toString().trim()))
                    {
                        editText22.setError("Please Enter Pin");
                        return;
                    }

                }
                // Builds the command before dismissing the form. getCommandString resets the
                // fields as it reads them, so the order cannot be swapped.
                createConfirmDialog(getCommandString());
                HomeScreenActivity.this.myDialog.dismiss();

            }
        });

        Button btnCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
        btnCancel.setTypeface(tf);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenActivity.this.myDialog.dismiss();
            }
        });

        return myDialog;
    }

    /**
     * Electricity bill shell. OK checks only that the trimmed mobile field holds exactly 10
     * characters; any other length shows a toast and keeps the form open. The account and amount
     * are sent as entered.
     */
    private Dialog getMyDialogElectricity() {
        final Dialog myDialog = new Dialog(HomeScreenActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.mydialog_utility);
        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);


        final TextView tvTitle = (TextView) myDialog.findViewById(R.id.textViewtitle);
        tvTitle.setText("Electricity Bill");
        myDialog.setCancelable(false);

        Button btnOk = (Button) myDialog.findViewById(R.id.BTN_OK);
        btnOk.setTypeface(tf);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = editText11.getText().toString().trim();
                System.out.println("mobile length"+mobile+"length is: "+mobile.length());
                if(mobile.length() == 10){
                    createConfirmDialog(getCommandString());
                    HomeScreenActivity.this.myDialog.dismiss();
                }else {
                    Toast.makeText(cont, "Correct Mobile", Toast.LENGTH_LONG).show();
                }

            }
        });

        Button btnCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
        btnCancel.setTypeface(tf);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenActivity.this.myDialog.dismiss();
            }
        });

        return myDialog;
    }

    /**
     * Gas bill shell, identical to the electricity one except for the title; it uses the same
     * 10-character mobile check.
     */
    private Dialog getMyDialogGAS() {
        final Dialog myDialog = new Dialog(HomeScreenActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.mydialog_utility);
        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);


        final TextView tvTitle = (TextView) myDialog.findViewById(R.id.textViewtitle);
        tvTitle.setText("GAS Bill");
        myDialog.setCancelable(false);

        Button btnOk = (Button) myDialog.findViewById(R.id.BTN_OK);
        btnOk.setTypeface(tf);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = editText11.getText().toString().trim();
                System.out.println("mobile length"+mobile+"length is: "+mobile.length());
                if(mobile.length() == 10){
                    createConfirmDialog(getCommandString());
                    HomeScreenActivity.this.myDialog.dismiss();
                }else {
                    Toast.makeText(cont, "Correct Mobile", Toast.LENGTH_LONG).show();
                }

            }
        });

        Button btnCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
        btnCancel.setTypeface(tf);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenActivity.this.myDialog.dismiss();
            }
        });

        return myDialog;
    }

    /**
     * Shell used by the DTH, complaint, complaint-status and change-PIN forms. It adds a check
     * that blocks DTH (selectedMenuIndex 1) while the spinner still shows the "Select..." entry at
     * position 0.
     */
    private Dialog getMyDialog1() {
        final Dialog myDialog = new Dialog(HomeScreenActivity.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.mydialog);
        Window window1 = myDialog.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);


        final TextView tvTitle = (TextView) myDialog.findViewById(R.id.textViewtitle);
        tvTitle.setText(menuItems[selectedMenuIndex]);
        myDialog.setCancelable(false);

        Button btnOk = (Button) myDialog.findViewById(R.id.BTN_OK);
        btnOk.setTypeface(tf);
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedMenuIndex == 10){

                    if(!editText11.getText().toString().trim().equalsIgnoreCase(AppUtils.RECHARGE_REQUEST_PIN)){
                        editText11.setError("Please Enter Correct Pin");
                        return;
                    }

                    if(TextUtils.isEmpty(editText22.getText().toString().trim())){
                        editText22.setError("Please Enter Pin");
                        return;
                    }

                }else if (selectedMenuIndex == 1){
                    if (commonSpinner.getSelectedItemPosition() == 0){

                        Toast.makeText(cont, "Please select operator.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                createConfirmDialog(getCommandString());
                HomeScreenActivity.this.myDialog.dismiss();

            }
        });

        Button btnCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
        btnCancel.setTypeface(tf);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenActivity.this.myDialog.dismiss();
            }
        });

        return myDialog;
    }

    /**
     * Returns a new array holding, in their original order, the entries not equal to deleteMe. For
     * example, {"A","B","A"} without "A" gives {"B"}. A null entry is kept, because
     * deleteMe.equals(null) is false.
     */
    public static String[] removeElements(String[] input, String deleteMe) {
        List result = new LinkedList();

        for(String item : input)
            if(!deleteMe.equals(item))
                result.add(item);

        return (String[]) result.toArray(new String[0]);
    }

    /****
     * Sends a command to the recharge server over GPRS and shows the response.
     */
    private void doRequest(final String mobileNo, final String message) throws Exception {

        Log.i("doRequest", "mobile number :: " + mobileNo);

        // The progress dialog opens on the calling UI thread and is dismissed only inside the
        // handler once the reply is processed.
        final ProgressDialog pb1 = ProgressDialog.show(HomeScreenActivity.this, "Request !!!", "Please Wait...");

        new Thread() {
            // what and res are fields of the thread object. run() writes res before posting the
            // message, and handleMessage reads it afterwards.
            int what = 0;
            String res = "";

            public void run() {


                try {

                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
                    int pref = sharedPref.getInt("server_pref", 1);
                    String domain = new String("http://203.0.113.10:8292/SmsRechargeRequest?");


                    if (pref == 3) {
                        domain = new String("http://sms.example:6063/SmsRechargeRequest?");
                    } else if (pref == 2) {
                        domain = new String("http://sms.example:6063/SmsRechargeRequest?");
                    }

                    String parameter = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
                    parameter = parameter.replaceAll("<message>", URLEncoder.encode(message));
                    parameter = parameter.replaceAll("<mobile_number>", mobileNo);

                    // the parameters carry the PIN, so only the server address is logged
                    Log.i("HTTP", mobileNo);
                    Log.i("HTTP", domain);

                    // Any failure replaces the reply with an error text instead of skipping the
                    // message, so the handler still runs and closes the progress dialog.
                    res = CustomHttpClient.executeHttpGet(domain + parameter);

                } catch (Exception e) {
                    e.printStackTrace();
                    res = "Error in sending request.";
                }

                what = 2;
                Message m = new Message();
                Bundle b = new Bundle();

                b.putString("text", "done");
                m.setData(b);
                m.what = what;
                grpmessageHandler2.sendMessage(m);
            }

            // The no-argument Handler binds to the Looper of the thread that constructs it. This
            // field is initialised while the anonymous Thread is being created on the UI thread,
            // so handleMessage runs on the UI thread and may build dialogs.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        try {
                            // "Last25" replies are split into records. For example, "R1||R2||end"
                            // becomes "R1#R2#end", and the loop stops one short of the last piece,
                            // so R1 and R2 are shown. Inside a record, "*" becomes ",", and fields
                            // 0 to 4 are header, mobile, operator, amount and transaction id.
                            if (selectedMenuIndex == 6) { //Last25

                                System.out.println("res=" + res);
                                res = res.replace("||","#");
                                System.out.println("res=" + res);

                                List<String> txnlst = new ArrayList<String>();
                                List<String> rchgid = new ArrayList<String>();

                                if (res != null && res.indexOf("#") >= 0) {
                                    String[] trnxArr = res.split("#");

                                    System.out.println("trnxArr.length=" + trnxArr.length);
                                    for (int i = 0; i < trnxArr.length - 1; i++) {
                                        final StringBuilder item_str = new StringBuilder();
                                        item_str.append("( " + (i + 1) + " )" + "\n");
                                        trnxArr[i] = trnxArr[i].replace("*", ",");
                                        System.out.println("trnxArr[i]=" + trnxArr[i]);
                                        String[] txnItemsArr = trnxArr[i].split("\\,");
                                        System.out.println("txnItemsArr.length=" + txnItemsArr.length);
                                        item_str.append("" + txnItemsArr[0]);
                                        item_str.append("\n" + "Mobile No : " + txnItemsArr[1]);
                                        item_str.append("\n" + "Operator : " + txnItemsArr[2]);
                                        item_str.append("\n" + "Amount : " + txnItemsArr[3]);
                                        item_str.append("\n" + "Transaction ID : " + txnItemsArr[4]);
                                        // Field 5, the recharge id, is optional. "-" is stored in
                                        // its place so that rchgid stays index-aligned with
                                        // txnlst, and the detail dialog treats "-" as having no
                                        // id.
                                        if(txnItemsArr.length > 5) {
                                            item_str.append("\n" + "Recharge ID : " + txnItemsArr[5]);
                                            rchgid.add(txnItemsArr[5].trim());
                                        }else {
                                            rchgid.add("-");
                                        }
                                        if(txnItemsArr.length > 6)
                                            item_str.append("\n" + "Date : " + txnItemsArr[6]);
                                        txnlst.add(item_str.toString());
                                    }
                                }

                                getTransactionInfoDialog(rchgid,txnlst);

                            } else if (selectedMenuIndex == 10) { //changePIN

                                // On a successful PIN change, the text after the first "is" is
                                // taken as the new PIN. For example, "... is 4321" yields "4321".
                                // If it is longer than one character, it replaces the stored "pin"
                                // and AppUtils.RECHARGE_REQUEST_PIN, so later requests use it.
                                if (null != res && !res.equalsIgnoreCase("") && res.contains("New PIN of MobileNo")) {
                                    int isIndex = res.indexOf("is");
                                    String newPin = res.substring(isIndex + 2, res.length()).trim();
                                    if (newPin.length() > 1) {
                                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putString("pin", newPin.trim());
                                        editor.commit();
                                        AppUtils.RECHARGE_REQUEST_PIN = newPin.trim();
                                    }
                                }

                                // Each "</br>" in the reply becomes a dashed divider line, because
                                // the info dialog shows plain text.
                                res = res.replace("</br>","\n------------------------\n");
                                getInfoDialog(res);

                            } else {
                                res = res.replace("</br>","\n------------------------\n");
                                getInfoDialog(res);
                            }

                        } catch (Exception e) {
                            // A malformed reply, such as a record with fewer than five fields,
                            // lands here and shows a generic message instead of the list.
                            e.printStackTrace();
                            getInfoDialog("Error to get response");
                        }
                        // This sits outside the try and catch, so the progress dialog closes even
                        // when parsing fails.
                        pb1.dismiss();
                    }
                }
            };
        }.start();
        Log.i("doRequest", "Mode :: GPRS");
    }

    /**
     * Lists the formatted Last25 records. Tapping a record opens its detail with Complaint and
     * Comp. Status actions. Both actions need the recharge id at the same position in rechidlist;
     * "-" means there is none, and only a toast is shown.
     */
    private void getTransactionInfoDialog(final List<String> rechidlist, final List<String> translst) {
        final Dialog dialogConfirm = new Dialog(cont);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.complistdialog);
        Window window1 = dialogConfirm.getWindow();
        window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        ListView lvtransaction = (ListView) dialogConfirm.findViewById(R.id.lvtransaction123);
        TransAdapter adapterTrnxs = new TransAdapter(this, translst);
        lvtransaction.setAdapter(adapterTrnxs);
        adapterTrnxs.notifyDataSetChanged();

        lvtransaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                final String rechidVal = rechidlist.get(position).trim();
                final String msg = translst.get(position);

                final Dialog dialogDetail = new Dialog(HomeScreenActivity.this);
                dialogDetail.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDetail.setContentView(R.layout.customdialog);

                Window window1 = dialogDetail.getWindow();
                window1.setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                TextView tvTitle = (TextView) dialogDetail.findViewById(R.id.textViewtitle1);
                tvTitle.setText("Detail Info");

                TextView textViewmsg1 = (TextView) dialogDetail.findViewById(R.id.textViewmsg1);
                textViewmsg1.setText("" + msg);

                Button button = (Button) dialogDetail.findViewById(R.id.BTN_OK1);
                button.setText("Complaint");

                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDetail.dismiss();
                        dialogConfirm.dismiss();
                        if(rechidVal.equalsIgnoreCase("-")){
                            Toast.makeText(cont, "Sorry!!!\n" +"You dont have Recharge ID.", Toast.LENGTH_LONG).show();
                        }else {
                            // selectedMenuIndex is set before sending so the response handler
                            // formats the complaint reply as plain info. The message has the form
                            // "com <id> NA <PIN>".
                            selectedMenuIndex = 8;
                            String message = GPRScommands[selectedMenuIndex] + " " + rechidVal + " " + "NA" + " " + AppUtils.RECHARGE_REQUEST_PIN;

                            try {
                                doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);// Using For GPRS Mode
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(HomeScreenActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                });

                Button button1 = (Button) dialogDetail.findViewById(R.id.BTN_CANCEL1);
                button1.setText("Comp. Status");

                button1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDetail.dismiss();
                        dialogConfirm.dismiss();
                        if(rechidVal.equalsIgnoreCase("-")){
                            Toast.makeText(cont, "Sorry!!!\n" +"You dont have Recharge ID.", Toast.LENGTH_LONG).show();
                        }else {
                            // Status lookup for the chosen recharge id, sent as "comstatus <id>
                            // <PIN>" with the index set to 9 first.
                            selectedMenuIndex = 9;
                            String message = GPRScommands[selectedMenuIndex] + " " + rechidVal + " " + AppUtils.RECHARGE_REQUEST_PIN;
                            try {
                                doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);// Using For GPRS Mode
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(HomeScreenActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();

                            }
                        }
                    }
                });

                dialogDetail.show();

            }
        });


        dialogConfirm.setCancelable(false);

        Button btnOk = (Button) dialogConfirm.findViewById(R.id.BTN_OK123);


        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        Button btnCancel = (Button) dialogConfirm.findViewById(R.id.BTN_CANCEL123);
        btnCancel.setText("Refresh");


        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
                // Refresh resets the index to 6 before resending "Last25", so the reply is parsed
                // back into this list view.
                selectedMenuIndex = 6;
                String message = GPRScommands[selectedMenuIndex] + " "+ AppUtils.RECHARGE_REQUEST_PIN;
                try {
                    doRequest(AppUtils.RECHARGE_REQUEST_MOBILENO, message);// Using For GPRS Mode
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(HomeScreenActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();

                }
            }
        });

        dialogConfirm.show();
    }

    /**
     * List adapter for the formatted transaction strings. It reuses row views through a ViewHolder
     * kept in the view's tag. getItem returns the position itself, not the string.
     */
    public class TransAdapter extends BaseAdapter {

        Context context;

        LayoutInflater inflater;

        List<String> translst;

        private ViewHolder holder;

        public TransAdapter(Context context, List<String> translst1) {
            this.context = context;
            this.translst = translst1;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered; otherwise the holder
            // stored in its tag is reused.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.translist, parent,
                        false);

                holder = new ViewHolder();

                holder.row00 = (TextView) convertView.findViewById(R.id.txtrow1);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.row00.setText(""+translst.get(position));

            return convertView;
        }

        public class ViewHolder {
            TextView row00;
        }


    }

    /**
     * Handles the contact pick (request code 5). It reads the NUMBER column of the chosen phone
     * entry, removes every non-digit and keeps the last ten digits. For example, "+1 (555)
     * 010-2345" becomes "15550102345" and then "5550102345". Numbers shorter than ten digits are
     * ignored. The result goes into editText11, which is the mobile field in each dialog that
     * shows the icon.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        switch (reqCode) {
            case (5):
                if (resultCode == Activity.RESULT_OK) {

                    try {

                        Uri contactData = data.getData();

                        Cursor c = getContentResolver().query(contactData, new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
                        // Only the first row is read, and the cursor is closed afterwards whether
                        // or not a row was found.
                        if (c != null && c.moveToNext()) {

                            String str = c.getString(0);
                            System.out.println("phone1="+str.trim());
                            String no = str.trim().replaceAll("[\\D]", "");
                            no = no.trim();
                            System.out.println("phone2="+no);
                            if(no.length() >= 10) {
                                // keep only the last 10 digits (drops country code)
                                if (no.length() > 10) {
                                    no = no.substring(no.length() - 10);
                                }
                                editText11.setText("" + no);
                            }else {
                                System.out.println("else phone1 length small");
                            }
                        }
                        if (c != null)
                            c.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
        }
    }

    /**
     * Loads the sub-account list. The ProgressDialog is built when the task object is created, so
     * cont must already be set.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog = new ProgressDialog(cont);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                // the URL carries the PIN, so it is not logged
                childlist.clear();

                String Line = CustomHttpClient.executeHttpGet(urls[0]);
                // Every "(" and ")" is removed from the whole body before parsing, which strips a
                // wrapper around the array as well as any brackets inside values.
                Line = Line.replace("(", "");
                Line = Line.replace(")", "");
                Line = Line.trim();
                System.out.println("Line===>" + Line);

                JSONArray jArray = new JSONArray(Line);

                System.out.println("length is: " + jArray.length());
                for (int j = 0; j < jArray.length(); j++) {

                    // Each object must contain all ten keys with parseable types; a missing key
                    // throws, ends the loop and returns false, leaving only the rows added so far.
                    JSONObject child = jArray.getJSONObject(j);

                    System.out.println("location at: " + j);

                    ModelClassChildList mList = new ModelClassChildList();
                    mList.setAltMobileNo(child.getString("AltMobileNo"));
                    mList.setBalance(child.getDouble("Balance"));
                    mList.setCity(child.getString("City"));
                    mList.setEmail(child.getString("Email"));
                    mList.setFailAttempt(child.getInt("FailAttempt"));
                    mList.setIsActive(child.getString("IsActive"));
                    mList.setLimit(child.getInt("Limit"));
                    mList.setMobileNo(child.getString("MobileNo"));
                    mList.setUid(child.getString("Uid"));
                    mList.setUName(child.getString("UName"));

                    childlist.add(mList);

                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            System.out.println("adapter size====> " + childlist.size());
            dialog.dismiss();

            // The adapter is bound even after a failure, so a partial list can appear together
            // with the error toast.
            adapterChild = new BaseAdapterChildList(HomeScreenActivity.this, childlist);

            listChild.setAdapter(adapterChild);
            adapterChild.notifyDataSetChanged();

            if (result == false)
                Toast.makeText(HomeScreenActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();


        }

    }

    /**
     * Loads a top-up history. urls[1] selects the mode: "account" keeps rows whose DrName equals
     * the saved login name and uses the account adapter, while any other value, such as "topup",
     * matches CrName instead. Both comparisons trim the login name and ignore case.
     */
    class TopupHistoryReportAsync extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog = new ProgressDialog(cont);
        private String reportType = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                System.out.println("url===" + urls[0]);
                reportType = urls[1];
                topuplist.clear();

                String Line = CustomHttpClient.executeHttpGet(urls[0]);
                Line = Line.replace("(", "");
                Line = Line.replace(")", "");
                Line = Line.trim();
                System.out.println("Line===>" + Line);
                // The login name comes from DownloadName's saved reply, so the filter depends on
                // that request having finished earlier.
                String loginname = PreferenceManager.getDefaultSharedPreferences(HomeScreenActivity.this).getString("loginname", "");

                JSONArray jArray = new JSONArray(Line);

                System.out.println("length is: " + jArray.length());
                for (int j = 0; j < jArray.length(); j++) {

                    JSONObject topup = jArray.getJSONObject(j);

                    System.out.println("location at: " + j);

                    ModelClassTopupHistory topuplist1 = new ModelClassTopupHistory();
                    String CrName = topup.getString("CrName").trim();
                    topuplist1.setCrName(CrName);
                    String DrName = topup.getString("DrName").trim();
                    topuplist1.setDrName(DrName);
                    topuplist1.setDate(topup.getString("Date"));
                    topuplist1.setBeforeBalance(topup.getDouble("BeforeBalance"));
                    topuplist1.setAmount(topup.getDouble("Amount"));
                    topuplist1.setAfterBalance(topup.getDouble("AfterBalance"));

                    if(reportType.equalsIgnoreCase("account")){
                        if(loginname.trim().equalsIgnoreCase(DrName)){
                            topuplist.add(topuplist1);
                        }
                    }else {
                        if(loginname.trim().equalsIgnoreCase(CrName)){
                            topuplist.add(topuplist1);
                        }

                    }

                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            dialog.dismiss();

            if(reportType.equalsIgnoreCase("account")){
                accounthis = new LazyAdapterAccountHistory(HomeScreenActivity.this, topuplist);
                listRefund.setAdapter(accounthis);
                accounthis.notifyDataSetChanged();
            }else{
                topuphis = new LazyAdapterTopupHistory(HomeScreenActivity.this, topuplist);
                listRefund.setAdapter(topuphis);
                topuphis.notifyDataSetChanged();
            }

            // "No Data Found.." also appears after a failure, because the list is empty then too,
            // so both toasts can show together.
            if (topuplist.size() <= 0)
                Toast.makeText(HomeScreenActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();

            if (result == false)
                Toast.makeText(HomeScreenActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();


        }

    }

    /**
     * Loads refund rows into refundlist and binds them to listRefund. It uses the same bracket
     * stripping and stop-on-first-bad-row behaviour as the other report tasks.
     */
    class RefundReportAsync extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog = new ProgressDialog(cont);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                System.out.println("url===" + urls[0]);
                refundlist.clear();

                String Line = CustomHttpClient.executeHttpGet(urls[0]);
                Line = Line.replace("(", "");
                Line = Line.replace(")", "");
                Line = Line.trim();
                System.out.println("Line===>" + Line);

                JSONArray jArray = new JSONArray(Line);

                System.out.println("length is: " + jArray.length());
                for (int j = 0; j < jArray.length(); j++) {

                    JSONObject refund = jArray.getJSONObject(j);

                    System.out.println("location at: " + j);

                    ModelClassRefund reportlist1 = new ModelClassRefund();
                    reportlist1.setCurrentBalance(refund.getString("CurrentBalance"));
                    reportlist1.setRechargeId(refund.getString("RechargeId"));
                    reportlist1.setRemark(refund.getString("Remark"));
                    reportlist1.setAmount(refund.getInt("Amount"));
                    refundlist.add(reportlist1);

                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            dialog.dismiss();
            rfnd = new LazyAdapterRefund(HomeScreenActivity.this, refundlist);
            listRefund.setAdapter(rfnd);
            rfnd.notifyDataSetChanged();

            if (refundlist.size() <= 0)
                Toast.makeText(HomeScreenActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();

            if (result == false)
                Toast.makeText(HomeScreenActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();


        }

    }

    /**
     * Loads recharge rows from objects with autono, ser, amt, prstime, sts, mob, txid and usr
     * keys, and binds them to list_Recharge.
     */
    class RechargeReportAsync extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog = new ProgressDialog(cont);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                System.out.println("url===" + urls[0]);
                rechlist.clear();

                String Line = CustomHttpClient.executeHttpGet(urls[0]);
                Line = Line.replace("(", "");
                Line = Line.replace(")", "");
                Line = Line.trim();
                System.out.println("Line===>" + Line);

                JSONArray jArray = new JSONArray(Line);

                System.out.println("length is: " + jArray.length());
                for (int j = 0; j < jArray.length(); j++) {

                    JSONObject child = jArray.getJSONObject(j);

                    System.out.println("location at: " + j);

                    ModelClassRecharge mList = new ModelClassRecharge();
                    mList.setRechid(child.getString("autono"));
                    mList.setSer(child.getString("ser"));
                    mList.setAmt(child.getString("amt"));
                    mList.setPrstime(child.getString("prstime"));
                    mList.setSts(child.getString("sts"));
                    mList.setMob(child.getString("mob"));
                    mList.setTxid(child.getString("txid"));
                    mList.setUsr(child.getString("usr"));
                    rechlist.add(mList);

                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            dialog.dismiss();
            // Rows are sorted by plain string comparison of prstime, reversed so the largest comes
            // first. This gives newest-first order only when the time text sorts like the time
            // itself; for example, "10:00" sorts before "9:00" as text.
            Collections.sort(rechlist, Collections.reverseOrder(new Comparator<ModelClassRecharge>() {
                @Override
                public int compare(ModelClassRecharge o1, ModelClassRecharge o2) {
                    return o1.getPrstime().compareTo(o2.getPrstime());
                }
            }));
            for(int i = 0; i<rechlist.size();i++){
                System.out.println("Date--> "+rechlist.get(i).getPrstime());
            }
            rechargeAdapter = new LazyAdapterRecharge(HomeScreenActivity.this, rechlist);
            list_Recharge.setAdapter(rechargeAdapter);
            rechargeAdapter.notifyDataSetChanged();

            if (rechlist.size() <= 0)
                Toast.makeText(HomeScreenActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();

            if (result == false)
                Toast.makeText(HomeScreenActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();


        }

    }


    /**
     * Loads transaction-reversal rows, including a numeric RechargeId and a double Balance, and
     * binds them to list_trans_revert.
     */
    class TransRevertReportAsync extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog = new ProgressDialog(cont);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                System.out.println("url===" + urls[0]);
                translist.clear();

                String Line = CustomHttpClient.executeHttpGet(urls[0]);
                Line = Line.replace("(", "");
                Line = Line.replace(")", "");
                Line = Line.trim();
                System.out.println("Line===>" + Line);

                JSONArray jArray = new JSONArray(Line);

                System.out.println("length is: " + jArray.length());
                for (int j = 0; j < jArray.length(); j++) {

                    JSONObject child = jArray.getJSONObject(j);

                    System.out.println("location at: " + j);

                    ModelClassTransRevrt mList = new ModelClassTransRevrt();
                    mList.setAgainst(child.getString("Against"));
                    mList.setBalance(child.getDouble("Balance"));
                    mList.setCredit(child.getString("Credit"));
                    mList.setDate(child.getString("Date"));
                    mList.setDebit(child.getString("Debit"));
                    mList.setRechargeDetail(child.getString("RechargeDetail"));
                    mList.setRechargeId(child.getInt("RechargeId"));
                    mList.setType(child.getString("Type"));

                    translist.add(mList);

                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            dialog.dismiss();
            transRevert = new LazyAdapterTransRevert(HomeScreenActivity.this, translist);
            list_trans_revert.setAdapter(transRevert);
            transRevert.notifyDataSetChanged();

            if (translist.size() <= 0)
                Toast.makeText(HomeScreenActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();

            if (result == false)
                Toast.makeText(HomeScreenActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();


        }

    }

    /**
     * Loads bank account rows (account number, banker, bank name, IFSC) into listviewBank. Unlike
     * the other report tasks it shows no empty-list toast; only the failure toast remains.
     */
    class BankAsync extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog = new ProgressDialog(cont);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                System.out.println("url===" + urls[0]);
                banklist.clear();

                String Line = CustomHttpClient.executeHttpGet(urls[0]);
                Line = Line.replace("(", "");
                Line = Line.replace(")", "");
                Line = Line.trim();
                System.out.println("Line===>" + Line);

                JSONArray jArray = new JSONArray(Line);

                System.out.println("length is: " + jArray.length());
                for (int j = 0; j < jArray.length(); j++) {

                    JSONObject child = jArray.getJSONObject(j);

                    System.out.println("location at: " + j);

                    ModelClassBank mList = new ModelClassBank();
                    mList.setAccountNo(child.getString("AccountNo"));
                    mList.setBanker(child.getString("Banker"));
                    mList.setBankName(child.getString("BankName"));
                    mList.setIFSC(child.getString("IFSC"));
                    banklist.add(mList);

                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            dialog.dismiss();
            bankAdapter = new LazyAdapterBank(HomeScreenActivity.this, banklist);
            listviewBank.setAdapter(bankAdapter);
            bankAdapter.notifyDataSetChanged();

            if (result == false)
                Toast.makeText(HomeScreenActivity.this, "Unable to fetch data from server", Toast.LENGTH_LONG).show();


        }

    }

}
