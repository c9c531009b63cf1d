/*
 * Runs a login screen that fills its fields and server choice from the default shared preferences,
 * asks for phone and media or storage permissions, and sends the entered number and PIN as an HTTP
 * GET on a background thread. A Handler on the UI thread receives the comma-separated reply in a
 * Message. A reply containing "True" saves the account type and balance and replaces this screen
 * with a home activity chosen by that type. A forgot-PIN dialog sends a separate request and shows
 * the raw reply in a toast. The "server_pref" value 1 to 3 links the restored radio selection, the
 * panel background and the request URL.
 */
package com.melbevel.rplusall.mobile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;

import java.net.URLEncoder;
import java.util.List;

public class LoginActivity extends Activity
{
	EditText usernameInput, pinInput;
	private TextView txtfrgtpin;
	
	Button loginButton;
	private RadioGroup radioGroupserver;
	private RadioButton radioButtonServer1,radioButtonServer2,radioButtonServer3;
	private LinearLayout linlayradiobtn;
    
	/**
	 * Its state is written to the "rememberme" preference only after a successful login, so
	 * unchecking it has no effect on a failed attempt.
	 */
	private CheckBox loginchkbxremember;
	

    @Override
    public void onCreate(Bundle savedInstanceState){	
		super.onCreate(savedInstanceState);         
        setContentView(R.layout.login);
        
        // Relaxes the thread policy so that every operation is permitted; any exception while
        // building or setting it is swallowed and start-up continues.
        try{
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		    .permitAll().build();
        StrictMode.setThreadPolicy(policy);
	    }catch(Exception ee){}
        
	    //reading data from shared preference
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The string resource holds an asset path, and the typeface loaded from it is applied
        // below to the username field, the PIN field and the login button.
        String s = getResources().getString(R.string.current_font);
        
        Typeface ty = Typeface.createFromAsset(getApplicationContext().getAssets(), s);
        // Both values default to "" when nothing has been saved yet, so a first start shows empty
        // fields even though "remember me" defaults to on.
        String uname = sharedPref.getString("username", "");
        
        String pwd = sharedPref.getString("pin", "");
        Log.i("Login", ":userName>"+uname);      
       
        usernameInput = (EditText) findViewById(R.id.et_un);
        pinInput = (EditText) findViewById(R.id.et_pw);                
        txtfrgtpin = (TextView) findViewById(R.id.txtfrgtpin);
        
        // The mask is set after the input type so the PIN uses a plain text keyboard while its
        // characters are still hidden.
        pinInput.setInputType(InputType.TYPE_CLASS_TEXT);
        pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        radioGroupserver=(RadioGroup)findViewById(R.id.radioGroupserver);
        
        
        loginchkbxremember = (CheckBox)findViewById(R.id.chkboxremember);
        // Remember-me defaults to true; when it is off, both fields are cleared and the stored
        // values are ignored.
        boolean isremember = sharedPref.getBoolean("rememberme", true);
        loginchkbxremember.setChecked(isremember);
        
        if(isremember)
        {
            usernameInput.setText(uname);
            pinInput.setText(pwd);   
        }
        else
        {
            usernameInput.setText("");
            pinInput.setText("");
        }
        linlayradiobtn=(LinearLayout)findViewById(R.id.linlayradiobtn);
        
        // Maps the saved choice to a radio button and background: 3 selects the third server, 2
        // the second, and 1 or any other value, including the default, selects the first.
        int server_pref=sharedPref.getInt("server_pref", 1);
        radioButtonServer1=(RadioButton)findViewById(R.id.radioButtonServer1);
		radioButtonServer2=(RadioButton)findViewById(R.id.radioButtonServer2);
		radioButtonServer3=(RadioButton)findViewById(R.id.radioButtonServer3);
		if(server_pref==3)
        {
        	linlayradiobtn.setBackgroundResource(R.drawable.radioserver);
        	radioButtonServer1.setChecked(false);
        	radioButtonServer2.setChecked(false);
			radioButtonServer3.setChecked(true);        	
		}else if(server_pref==2)
		{
			linlayradiobtn.setBackgroundResource(R.drawable.radiosmss);
			radioButtonServer1.setChecked(false);
			radioButtonServer2.setChecked(true);
			radioButtonServer3.setChecked(false);
		} else
		{
			linlayradiobtn.setBackgroundResource(R.drawable.radiogprss);  
			radioButtonServer1.setChecked(true);
			radioButtonServer2.setChecked(false);
			radioButtonServer3.setChecked(false);
		}
		// Android 13 and later use the media permissions in place of the storage permissions. The
		// request runs only if any permission in the set is missing, and the listener only logs
		// the outcome.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
		{
			if (TedPermissionUtil.isGranted(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
				Manifest.permission.READ_MEDIA_VIDEO))
			{
				System.out.println("alll granted==============");
			}else
			{
				System.out.println("notttt granted==============");
				TedPermission.create().setPermissionListener(permissionlistener)
					.setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_IMAGES,
					Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO).check();
			}
		} else
		{
			if (TedPermissionUtil.isGranted(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE))
			{
				System.out.println("alll granted==============");
			}else
			{
				System.out.println("notttt granted==============");
				TedPermission.create().setPermissionListener(permissionlistener)
					.setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE).check();
			}
		}
        // Keeps the panel background in step with the selection; any id other than the first two
        // buttons gets the third server's background.
        radioGroupserver.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				if (checkedId== R.id.radioButtonServer1)
				{
					linlayradiobtn.setBackgroundResource(R.drawable.radiogprss);
				}
				else if (checkedId== R.id.radioButtonServer2)
				{
					linlayradiobtn.setBackgroundResource(R.drawable.radiosmss);
				} else
				{
					linlayradiobtn.setBackgroundResource(R.drawable.radioserver);
				}
			}
        });
        
        loginButton = (Button) findViewById(R.id.btn_login);
                
        //setting font style 
        usernameInput.setTypeface(ty);
        pinInput.setTypeface(ty);       
        loginButton.setTypeface(ty);
        
        txtfrgtpin.setOnClickListener(new View.OnClickListener()
        {
			
			@Override
			public void onClick(View v)
			{
				getPin();
			}
		});   
         
        // The login handler validates the fields, shows a progress dialog and starts a thread that
        // sends the request and passes the reply to the UI-thread handler.
        loginButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                String uName = usernameInput.getText().toString();
                String pin = pinInput.getText().toString();
                
                // The number is checked before the PIN, so only one blank-field toast shows at a
                // time and no request is sent.
                if(uName == null || uName.equals("")){
                    Toast.makeText(LoginActivity.this, "Mobile Number field is blank.", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(pin == null || pin.equals("")){
                    Toast.makeText(LoginActivity.this, "Password field is blank.", Toast.LENGTH_SHORT).show();
                    return;
                }
                                
                boolean isremember = loginchkbxremember.isChecked();
                
                // These static fields are set from the entered values before the request, whether
                // or not the login later succeeds.
                AppUtils.RECHARGE_REQUEST_MOBILENO = uName;
                AppUtils.RECHARGE_REQUEST_PIN = pin;
                              
                try
                {
                	// Stays up until the handler has processed the reply; the dialog is dismissed
                	// only on that message.
                	final ProgressDialog login_progress = ProgressDialog.show(LoginActivity.this, "Login !!!", "Please Wait...");
                    Thread t2 = new Thread()
                    {
                        private String res = "";
                        public void run()
                        {                   
                            // what is set to 2 because the handler acts only on messages with that
                            // code. A reply is attached on both the success and the failure path,
                            // so the handler always gets a "text" value.
                            Message msg = Message.obtain();
                            msg.what = 2;
                            try
                            {
                                String login_url = new String("http://203.0.113.10:8292/SmsRechargeRequest?");
                                // The checked radio button picks the URL and is saved as
                                // "server_pref" when the request is sent, before its result is
                                // known. If none is checked, the first URL is used and nothing is
                                // saved.
                                if (radioButtonServer1.isChecked())
                                {
									login_url = new String("http://203.0.113.10:8292/SmsRechargeRequest?");
									
									SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
									editor.putInt("server_pref",1);
									editor.commit(); 
								} else if (radioButtonServer2.isChecked())
                                {
									login_url = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");

									SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
									editor.putInt("server_pref",2);
									editor.commit(); 
								} else if (radioButtonServer3.isChecked())
                                {
									login_url = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");

									SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
									editor.putInt("server_pref",3);
									editor.commit(); 
								}
                                
                                // Placeholders are replaced with URL-encoded values, for example
                                // PIN 1234 gives "Auth 1234", encoded as "Auth+1234". Encoded text
                                // has no "$" or backslash, so replaceAll inserts it literally.
                                String signupLink = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");                                
                                String strMsg = "Auth " + pin;
                                signupLink = signupLink.replaceAll("<message>", URLEncoder.encode(strMsg));
                                signupLink = signupLink.replaceAll("<mobile_number>", URLEncoder.encode(uName));
                                Log.i("login", ":"+login_url);
                                
                                System.out.println("loginURL-->"+login_url);
                                
								// Blocks this background thread until the GET finishes; the raw
								// body goes to the handler under the key "text".
								res = CustomHttpClient.executeHttpGet(login_url + signupLink);
                                
                                System.out.println("Response :: "+ res);											
                                Bundle b = new Bundle();
                                b.putString("text", res);
                                msg.setData(b);
                                
                            }
                            catch (Exception e)
                            {
                                // Any failure sends an empty reply, which the handler reports as a
                                // server connection error.
                                res = "" ;
                                e.printStackTrace();
                                
                                //In case of server error or any error
                                Bundle b = new Bundle();
                                b.putString("text", res);
                                msg.setData(b);
                            }
                            grpmessageHandler2.sendMessage(msg);
                        }

                        // This field is initialised while the Thread object is built inside the
                        // click handler on the UI thread, so it binds to the main looper and
                        // handleMessage runs there.
                        private Handler grpmessageHandler2 = new Handler()
                        {
                            @Override
                            public void handleMessage(Message msg)
                            {
                                super.handleMessage(msg);
                                if(msg.what==2)
                                {   
                                    try
                                    {                                        
										// Every whitespace run is removed, not only the ends, so "
										// True, User , 150 " becomes "True,User,150" before it is
										// split.
										String res = msg.getData().getString("text").trim().replaceAll("\\s+","");
										System.out.println("login Response = "+ res);														
				                    	// Any reply containing "True" counts as success. Otherwise
				                    	// one containing "False" is a rejected login, and any
				                    	// other reply, including the empty one from a failed
				                    	// request, is treated as a connection error.
				                    	if(res != null && !res.equals("") && res.indexOf("True") != -1)
										{
											// Field 1 is the account type and field 2 the balance,
											// for example "True,User,150" gives type "User" and
											// balance "150". A reply with fewer than three fields
											// throws, is caught below, and leaves the user on this
											// screen.
											String[] s = res.split(",");
											String type;
											String bal;
											
											System.out.println("output-->"+s[0]+"-"+s[1]+"-"+s[2]);
											
											type=s[1];
											bal=s[2];
											// The number, PIN, type, balance and remember flag are
											// saved together only after a successful reply.
											SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
										    editor.putString("username",uName);
										    editor.putString("pin",pin);
										    editor.putString("type",type);
										    editor.putString("balance",bal);
										    editor.putBoolean("rememberme", isremember);
	
										    editor.commit();
										    // Types match ignoring case: Distributor or Admin,
										    // User, and Dealer each open their own home screen.
										    // Any other type saves the data but leaves this screen
										    // open.
										    if(type.equalsIgnoreCase("Distributor") || type.equalsIgnoreCase("Admin"))
										    {
							                    finish();
							                    Intent startnewScreen = new Intent(LoginActivity.this,HomeScreenDistributorActivity.class);
							                    startActivity(startnewScreen);
				
							                    Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
							                    System.out.println("Dealer/Admin Activity >>>>>>");
										    }
										    else if(type.equalsIgnoreCase("User"))
										    {
							                    finish();
							                    Intent startnewScreen = new Intent(LoginActivity.this,HomeScreenActivity.class);
							                    startActivity(startnewScreen);
				
							                    Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
							                    System.out.println("Retailer Activity >>>>>>");
										    }
										    else if(type.equalsIgnoreCase("Dealer"))
										    {
							                    finish();
							                    Intent startnewScreen = new Intent(LoginActivity.this,HomeScreenDealerActivity.class);
							                    startActivity(startnewScreen);
				
							                    Toast.makeText(getApplicationContext(), res, Toast.LENGTH_LONG).show();
							                    System.out.println("Dealer Activity >>>>>>");
										    }										    
										}
										else if(res != null && res.indexOf("False") != -1)
										{
											//The server refused the mobile number or PIN
											Toast.makeText(LoginActivity.this, "Invalid Mobile Number or PIN.", Toast.LENGTH_SHORT).show();
										}
										else
										{
											//This is the case where network error is coming
											Toast.makeText(LoginActivity.this, "Sorry!! Server connection error.", Toast.LENGTH_SHORT).show();
										}
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    // Runs after the try/catch, so the progress dialog closes even
                                    // when parsing the reply throws.
                                    login_progress.dismiss();	
                                }
                            }
                        };
                    };
                    t2.start();
                }
                catch(Exception ex)
                {
                    // Catches failures in showing the dialog or starting the thread and shows the
                    // exception message in a toast.
                    ex.printStackTrace();
                    Log.i("LoginActivity", "Exception :: "+ex.toString());
                    Toast.makeText(LoginActivity.this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Back finishes this activity and moves the task to the background, returning true so the
     * default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    	
    	
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		    moveTaskToBack(true);
		   
		    return true;	
		}
		return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * Used by both permission branches in onCreate; it only logs grants and the list of denied
	 * permissions.
	 */
	PermissionListener permissionlistener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			System.out.println("permission granted==============");
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			System.out.println("permission denied=============="+deniedPermissions.toString());
		}

	};
    /**
     * Shows a non-cancellable dialog for a mobile number. Submit validates the number, closes the
     * dialog and sends a forgot-PIN request to the server chosen by the current radio selection;
     * the reply or an error text is shown in a toast.
     */
    private void getPin() {
    	final Dialog dialog=new Dialog(LoginActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.resetpin);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCancelable(false);
	
		final EditText et_frgtmobile=(EditText)dialog.findViewById(R.id.et_frgtmobile);
		Button btn_frgtsbmit=(Button)dialog.findViewById(R.id.btn_frgtsubmit);
		Button btn_frgtcancel=(Button)dialog.findViewById(R.id.btn_frgtcancel);
		
		btn_frgtsbmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String rcv_mobile=et_frgtmobile.getText().toString().trim();
				// The trimmed number must be exactly 10 characters; other characters are not
				// checked here.
				if(rcv_mobile.length()!=10)
				{
					Toast.makeText(LoginActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
					return;	
				}
				dialog.dismiss();
				// The server is chosen as in the login request, but the choice is not saved to the
				// preferences.
				String login_url = new String("http://203.0.113.10:8292/SmsRechargeRequest?");
	             
	            if (radioButtonServer1.isChecked()) {
	            	login_url = new String("http://203.0.113.10:8292/SmsRechargeRequest?");
				}else if (radioButtonServer2.isChecked()) {
					login_url = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
				}else if (radioButtonServer3.isChecked()) {
					login_url = new String("http://sms-gateway.example:6063/SmsRechargeRequest?");
				}
	            
	            String signupLink = new String("Mob=<mobile_number>&message=<message>&source=GPRSAPP");
	            
	            String strMsg = "frgtpin";
	            // The fixed message contains only letters, so it is inserted without URL encoding.
	            signupLink = signupLink.replaceAll("<message>", strMsg);
	            signupLink = signupLink.replaceAll("<mobile_number>", URLEncoder.encode(rcv_mobile));
	            final String url = login_url + signupLink;
	            // The request runs off the UI thread because executeHttpGet blocks until the reply
	            // arrives.
	            new Thread() {
	            	public void run() {
	            		String res = "";
	            		try {
	            			res = CustomHttpClient.executeHttpGet(url);
	            		} catch (Exception e) {
	            			e.printStackTrace();
	            			System.out.println("error to reset pin=======");
	            			// A failed request replaces the reply with the same error text the
	            			// login path uses.
	            			res = "Sorry!! Server connection error.";
	            		}
	            		final String reply = res;
	            		// The toast must be shown on the UI thread, so the reply is posted back
	            		// through runOnUiThread.
	            		runOnUiThread(new Runnable() {
	            			public void run() {
	            				Toast.makeText(LoginActivity.this, reply, Toast.LENGTH_LONG).show();
	            			}
	            		});
	            	}
	            }.start();
						
			}
		});
		// Cancel only closes the dialog, because setCancelable(false) stops back and outside
		// touches from closing it.
		btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
				
		dialog.show();
		
		
	}
}
