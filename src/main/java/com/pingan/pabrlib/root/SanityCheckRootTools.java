package com.pingan.pabrlib.root;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.pabrlib.root.execution.Command;

/**
 * This activity lets the user run automated tests against RootTools
 * to verify it is working correctly.
 */
public class SanityCheckRootTools extends Activity {
	
	private TextView mTextView;  
	private ScrollView mScrollView;
	
	private ProgressDialog mPDialog;

	/**
	 * A custom class for applying updates from the test thread to the UI.
	 */
	private class TestHandler extends Handler {		

		public static final String ACTION = "action";
		public static final String TEXT = "text";
		
		public final static int ACTION_PDISPLAY = 4;
		public final static int ACTION_DISPLAY = 3;
		public final static int ACTION_HIDE = 2;
		public final static int ACTION_SHOW = 1;
		
		/**
		 * Called when the processing thread wants to notify the UI.
		 */
		@Override
        public void handleMessage(Message msg) {
			
			Bundle data = msg.getData();
			int action;
			
			action = data.getInt(ACTION);
			
			switch (action) {
			
			case ACTION_SHOW:			

				mTextView.setText("");
			
				break;
				
			case ACTION_DISPLAY:
				
				String text = data.getString(TEXT);
				mTextView.append(text);
				mScrollView.scrollBy(0, mTextView.getMeasuredHeight());
			
				break;				
				
			case ACTION_HIDE:
				
				mTextView.setText("");
				mPDialog.dismiss();				
			
				break;

			case ACTION_PDISPLAY:
				
				mPDialog.show();
			
				break;
			}				
        }
	}

	/**
	 * The thread that runs the actual tests.
	 */
	class SanityCheckThread extends Thread {
		
		private Handler mHandler;
		
		public SanityCheckThread(Context context, Handler handler) {
			
			mHandler = handler;			
		}
		
		@Override
		public void run() {

			// Basic root check; should report the same user as 'whoami'
			Command command1 = new Command(0, "whoami") {

				@Override
				public void commandOutput(int id, String line) {
					
					visualUpdate(TestHandler.ACTION_DISPLAY, "\nTest 1 results: " + line);
				}
			};

			// Basic root check with no elevation of privilege
			Command command2 = new Command(0, 0, "whoami") {

				@Override
				public void commandOutput(int id, String line) {
					
					visualUpdate(TestHandler.ACTION_DISPLAY, "\nTest 2 results: " + line);
				}
			};

			// Basic 'su' call
			Command command3 = new Command(0, "su", "whoami") {

				@Override
				public void commandOutput(int id, String line) {
					
					visualUpdate(TestHandler.ACTION_DISPLAY, "\nTest 3 results: " + line);			
				}
			};

			// The 'id' command
			Command command4 = new Command(0, "id") {

				@Override
				public void commandOutput(int id, String line) {
					
					if (line.indexOf("uid") > -1) {
						
						if (line.indexOf("uid=0") > -1) {
							
							visualUpdate(TestHandler.ACTION_DISPLAY, "\n Test 4 results: " + "passed");
						
						} else {
							
							visualUpdate(TestHandler.ACTION_DISPLAY, "\n Test 4 results: " + "failed: " + line);
						}
					} else {
						
						visualUpdate(TestHandler.ACTION_DISPLAY, "\n Test 4 results: " + "not valid output");
					}				
				}
			};

			// An unknown command must fail
			Command command5 = new Command(0, "bogusCommand") {

				@Override
				public void commandOutput(int id, String line) {
					
					if (line.indexOf("not found") > -1) {
						
						visualUpdate(TestHandler.ACTION_DISPLAY, "\n Test 5 results: " + "failed");
					
					} else {
						
						visualUpdate(TestHandler.ACTION_DISPLAY, "\n Test 5 results: " + "passed");
					}				
				}
			};

			// A long running command; it is expected to be terminated
			Command command6 = new Command(0, true, "sleep 60") {

				boolean _catch = false;

				@Override
				public void commandOutput(int id, String line) {

					visualUpdate(TestHandler.ACTION_DISPLAY, "\nTest 6 results: " + line);
				}
				
				@Override
				public void commandTerminated(int id, String reason) {
					
					_catch = true;
					visualUpdate(TestHandler.ACTION_DISPLAY, "\n Test 6 results: " + "passed");
				}
				
				@Override
				public void commandCompleted(int id, int exitCode) {
					
					visualUpdate(TestHandler.ACTION_DISPLAY, "\n Test 6 results: " + "failed");
				}
			};
		}
		
		/**
		 * Sends messages to the UI.
		 * 
		 * @param action Tell the UI thread which action to perform
		 * @param text Update the display with this
		 */
		private void visualUpdate(int action, String text) {
			
			Bundle bundle = new Bundle();
			Message msg = mHandler.obtainMessage();
			
			bundle.putInt(TestHandler.ACTION, action);
			bundle.putString(TestHandler.TEXT, text);
			msg.setData(bundle);
			mHandler.sendMessage(msg);				
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTextView = new TextView(this);

		mScrollView = new ScrollView(this);
		mScrollView.addView(mTextView);

		mPDialog = new ProgressDialog(this);
		mPDialog.setTitle("Running Tests");
		mPDialog.setMessage("Please wait...");
		mPDialog.setCancelable(true);

		setContentView(mScrollView);
		
		SanityCheckThread thread = new SanityCheckThread(this, new TestHandler());
		
		thread.start();
		
		print("Shell Executed Command ");
	}
	
	protected void print(CharSequence text) {
		mTextView.setText(text);
		// Keep the latest output visible
		mScrollView.post(new Runnable() {

			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
}
