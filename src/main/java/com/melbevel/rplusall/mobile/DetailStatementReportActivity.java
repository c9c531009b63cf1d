/*
 * Fetches a detailed statement for a date range and lists it, then on Back returns to the home
 * screen that matches the user's type. onCreate reads the user name and from/to dates stored in
 * the "MyPref" preferences, and the type from the intent extras. It fills them into the
 * DETAIL_STMT_REPORT URL chosen by the server preference and starts DetailStmtAsync. That task
 * parses the JSON reply into dtlStmtlist in the background. onPostExecute then binds the list to
 * the ListView through LazyAdapterDetailStmt.
 */
package com.melbevel.rplusall.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailStatementReportActivity extends Activity {
	private ListView listDetailStmt;
	ArrayList<ModelClassDetailStmt> dtlStmtlist = new ArrayList<ModelClassDetailStmt>();
	/**
	 * Starts as "" so onKeyDown can compare it when no extras arrive; a bundle without "typee"
	 * sets it to null instead.
	 */
	String type="";
	LazyAdapterDetailStmt DetailStmtlist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_statement_report);

		try {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception e) {
		}
		
		listDetailStmt = (ListView) findViewById(R.id.lazyList);

		// Each missing key yields "", so the URL then carries an empty parameter rather than
		// failing.
		SharedPreferences shrd = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); 
		String user = shrd.getString("username", "");
		String frmDt = shrd.getString("from", "");
		String toDt = shrd.getString("to", "");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getString("typee");
			System.out.println("typeee---"+type);
		}
		
		System.out.println("receive--"+user+","+frmDt+","+toDt+","+type);
		
		String strUrl = "";
		
		SharedPreferences server = PreferenceManager.getDefaultSharedPreferences(this);
		int serverType = server.getInt(AppUtils.SERVER_PREFERENCE, 1);
		
		// Variant 1 is set first, so a server preference outside 1 to 3 keeps it; all three
		// placeholders are filled in every branch.
		strUrl=new String(AppUtils.DETAIL_STMT_REPORT1.replace("<username>", user).replace("<fromdt>", frmDt).replace("<todt>", toDt));
		if(serverType==3)
			strUrl=new String(AppUtils.DETAIL_STMT_REPORT3.replace("<username>", user).replace("<fromdt>", frmDt).replace("<todt>", toDt));
		else if(serverType==2)
			strUrl=new String(AppUtils.DETAIL_STMT_REPORT2.replace("<username>", user).replace("<fromdt>", frmDt).replace("<todt>", toDt));
		else if(serverType==1)
			strUrl=new String(AppUtils.DETAIL_STMT_REPORT1.replace("<username>", user).replace("<fromdt>", frmDt).replace("<todt>", toDt));
		
		new DetailStmtAsync().execute(strUrl);
		System.out.println("strUrl---"+strUrl);
	}

	class DetailStmtAsync extends AsyncTask<String, Void, Boolean>{

		private ProgressDialog progressDialog = new ProgressDialog(
				DetailStatementReportActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog.setMessage("Please Wait");
			this.progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... url) {
			try{

				System.out.println("url==="+url[0]);

				dtlStmtlist.clear();

				// the server wraps the JSON array in parentheses
				String response = CustomHttpClient.executeHttpGet(url[0]);
				// Removing every '(' and ')' turns ([...]) into [...], and also drops any
				// parentheses inside field values.
				response = response.replace("(", "").replace(")", "");
				response = response.trim();
				System.out.println("Line===>"+response);

				JSONArray jarray = new JSONArray(response);
				System.out.println("length is: "+jarray.length());

				for (int i = 0; i < jarray.length(); i++) {
					
					JSONObject object = jarray.getJSONObject(i);
					System.out.println("location at: "+i);

					ModelClassDetailStmt dtlStmt = new ModelClassDetailStmt();
					
				    // Credit and Debit are kept as strings while Balance is a double and
				    // RechargeId an int; a missing key or unconvertible value throws and fails the
				    // task, keeping rows added so far.
				    dtlStmt.setAgainst(object.getString("Against"));
				    dtlStmt.setBalance(object.getDouble("Balance"));
				    dtlStmt.setCredit(object.getString("Credit"));
				    dtlStmt.setDate(object.getString("Date"));
				    dtlStmt.setDebit(object.getString("Debit"));
				    dtlStmt.setRechargeDetail(object.getString("RechargeDetail"));
				    dtlStmt.setRechargeId(object.getInt("RechargeId"));
				    dtlStmt.setType(object.getString("Type"));
					
					dtlStmtlist.add(dtlStmt);
				}
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			this.progressDialog.dismiss();
			
			DetailStmtlist = new LazyAdapterDetailStmt(DetailStatementReportActivity.this, dtlStmtlist);
			listDetailStmt.setAdapter(DetailStmtlist);
			DetailStmtlist.notifyDataSetChanged();
			
			// The empty check and the failure check are independent, so a failed fetch with no
			// rows shows both toasts.
			if(dtlStmtlist.size()>0){
				
			}else
				Toast.makeText(DetailStatementReportActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();

			if(!result){
				Toast.makeText(getApplicationContext(),"Unable to fetch data from server",Toast.LENGTH_LONG).show();
			}
			
			
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish runs before the next screen starts; a type other than the four handled ones
			// just closes this screen, and a null type throws at the comparison below.
			finish();
			// Matching ignores case, so "admin" and "ADMIN" both lead to the distributor home
			// screen.
			if(type.equalsIgnoreCase("Distributor")||type.equalsIgnoreCase("Admin")){
				Intent i=new Intent(DetailStatementReportActivity.this, HomeScreenDistributorActivity.class);
				startActivity(i);
			}
			else if(type.equalsIgnoreCase("User")){
				Intent i=new Intent(DetailStatementReportActivity.this, HomeScreenActivity.class);
				startActivity(i);
			}
			else if(type.equalsIgnoreCase("Dealer")){
				Intent i=new Intent(DetailStatementReportActivity.this, HomeScreenDealerActivity.class);
				startActivity(i);
			}
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home sends the whole task to the background instead of finishing this activity.
			moveTaskToBack(true);
			return true;
		}  
		return super.onKeyDown(keyCode, event);
	}
}
