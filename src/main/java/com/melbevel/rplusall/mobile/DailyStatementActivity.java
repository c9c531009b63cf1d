/*
 * Fetches a user's daily statement from the server and lists it. onCreate takes the user name from
 * the intent extras and fills it into the DAILY_STMT_REPORT URL chosen by the server preference.
 * It then starts DailyStmtAsyncTask. The task downloads and parses a JSON array into dailyStmtlist
 * in the background. onPostExecute then binds that shared list to the ListView through
 * LazyAdapterDailyStatement, after the background work has ended.
 */
package com.melbevel.rplusall.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyStatementActivity extends Activity{

	ArrayList<ModelClassDailyStmt> dailyStmtlist = new ArrayList<ModelClassDailyStmt>();
	ListView lazyList;
	LazyAdapterDailyStatement DailyStatement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_statement);

		try {
			// Lifts StrictMode thread-policy checks for this thread; any failure in setting the
			// policy is ignored.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception e) {
		}

		lazyList = (ListView) findViewById(R.id.lazyList);

		String userNm = "";

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If extras exist but lack "usernm", this is null and the replace calls below throw
			// NullPointerException; with no extras at all the name stays empty.
			userNm = bundle.getString("usernm");
			System.out.println("receive from bndle--"+userNm);
		}

		String strUrl1 = "";

		SharedPreferences server = PreferenceManager.getDefaultSharedPreferences(this);
		int serverType = server.getInt(AppUtils.SERVER_PREFERENCE, 1);

		// Variant 1 is assigned first, so a server preference outside 1 to 3 still yields a usable
		// URL.
		strUrl1=new String(AppUtils.DAILY_STMT_REPORT1.replace("<username>", userNm));
		if(serverType==3)
			strUrl1=new String(AppUtils.DAILY_STMT_REPORT3.replace("<username>", userNm));
		else if(serverType==2)
			strUrl1=new String(AppUtils.DAILY_STMT_REPORT2.replace("<username>", userNm));
		else if(serverType==1)
			strUrl1=new String(AppUtils.DAILY_STMT_REPORT1.replace("<username>", userNm));

		new DailyStmtAsyncTask().execute(strUrl1);
		
	}

	class DailyStmtAsyncTask extends AsyncTask<String, Void, Boolean>{

		private ProgressDialog progressDialog = new ProgressDialog(
				DailyStatementActivity.this);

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

				// Cleared first so the list holds only rows from this fetch.
				dailyStmtlist.clear();

				// the server wraps the JSON array in parentheses
				String response = CustomHttpClient.executeHttpGet(url[0]);
				// Every parenthesis is removed, e.g. ([{"Date":"x"}]) becomes [{"Date":"x"}];
				// parentheses inside field values are stripped too.
				response = response.replace("(", "").replace(")", "");
				response = response.trim();
				System.out.println("Line===>"+response);

				JSONArray jarray = new JSONArray(response);
				System.out.println("length is: "+jarray.length());

				for (int i = 0; i < jarray.length(); i++) {
					JSONObject object = jarray.getJSONObject(i);
					System.out.println("location at: "+i);

					ModelClassDailyStmt dailyStmt = new ModelClassDailyStmt();
					
					dailyStmt.setDate(object.getString("Date"));
					
					// getDouble and getString throw if a key is missing or not convertible, which
					// fails the whole task; rows already added stay in the list.
					dailyStmt.setOpenBalance(object.getDouble("OpenBalance"));
					dailyStmt.setRechargeMinus(object.getDouble("RechargeMinus"));
					dailyStmt.setPaymentPlus(object.getDouble("PaymentPlus"));
					dailyStmt.setPaymentMinus(object.getDouble("PaymentMinus"));
					dailyStmt.setRevertPlus(object.getDouble("RevertPlus"));
					dailyStmt.setRevertMinus(object.getDouble("RevertMinus"));
					dailyStmt.setRefundPlus(object.getDouble("RefundPlus"));
					dailyStmt.setRefundMinus(object.getDouble("RefundMinus"));
					dailyStmt.setCloseBalance(object.getDouble("CloseBalance"));
					
					dailyStmtlist.add(dailyStmt);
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
			
			DailyStatement = new LazyAdapterDailyStatement(DailyStatementActivity.this, dailyStmtlist);
			lazyList.setAdapter(DailyStatement);
			DailyStatement.notifyDataSetChanged();
			
			// These checks are independent, so a failure that left the list empty shows both
			// messages.
			if(dailyStmtlist.size()>0){
				
			}else
				Toast.makeText(DailyStatementActivity.this, "No Data Found..", Toast.LENGTH_SHORT).show();

			if(!result){
				Toast.makeText(getApplicationContext(),"Unable to fetch data from server",Toast.LENGTH_LONG).show();
			}
			
			
		}

	}
}
