/*
 * Home screen of the frame app, reached only after storage and camera access is granted. On API 23
 * and up, onCreate asks for access first: checkPermission, onRequestPermissionsResult or the
 * settings round trip through permissionDialog and onResume all end by calling init. init sizes
 * views from the screen, loads ads and the recommended-app list when online, and fetches the frame
 * list with Volley into the shared Utils.categories_list. CategoriesRecycleAdapter and the click
 * handlers read that list by position. The shared flags isContinue and perm decide what onResume
 * does, so their order matters.
 */
package com.ab.mylovelocketphotoframes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.mylovelocketphotoframes.source.App;
import com.ab.mylovelocketphotoframes.source.Categories;
import com.ab.mylovelocketphotoframes.source.CategoriesResponseModel;
import com.ab.mylovelocketphotoframes.source.ConnectionDetector;
import com.ab.mylovelocketphotoframes.source.CustomImageView;
import com.ab.mylovelocketphotoframes.source.Utils;
import com.ab.mylovelocketphotoframes.source.XmlDataParser;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for more_title_lay, more_list_lay and saved_lay, and onClick
 * picks the action by comparing view identity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	CategoriesRecycleAdapter mAdapter;
	RecyclerView categories_listView;
	RequestQueue requestQueue;

	CardView recommended_view;
	RelativeLayout title_recommend_lay, more_title_lay, title_list_lay, more_list_lay;
	TextView recommend_title, more_title, list_title, more_list_title, savedtext_label, saved_label, internet_label_frames;
	/**
	 * Filled in init and used by both adapters for item sizes; they stay zero until init has run.
	 */
	int screenWidth, screenHeight;
	Typeface custom_font;
    CardView saved_lay;
	AlertDialog.Builder builder;
	TextView internet_label;

	/**
	 * Sent with requestPermissions and matched again in onRequestPermissionsResult, so both places
	 * must use the same value.
	 */
	private final int MY_PERMISSIONS_REQUEST_STORAGE = 123;
	/**
	 * Set true when the user is sent to the app's system settings page, so that the next onResume
	 * checks the permissions again instead of refreshing the saved-photos card.
	 */
	boolean perm = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runtime permissions exist only from M on; older devices get them at install time, so
		// init can run directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkPermission();
		} else {
			init();
		}
	}

	private void init() {
		setContentView(R.layout.activity_main);
		// Marks the views as bound; onResume reads saved_label and saved_lay only when this is
		// true, because before init those fields are still null.
		isContinue = true;
		DisplayMetrics screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		screenWidth = screenMetrics.widthPixels;
		screenHeight = screenMetrics.heightPixels;
		getSupportActionBar().setElevation(0);

		recommended_view = (CardView) findViewById(R.id.recommended_view);
		recommended_view.getLayoutParams().width = screenWidth;
		// Height is a quarter of the screen height plus one title bar; for 1080x1920 that gives
		// 480 + 135 = 615 px.
		recommended_view.getLayoutParams().height = screenHeight / 4 + screenWidth / 8;
		internet_label = (TextView) findViewById(R.id.internet_label);
		internet_label.setVisibility(View.GONE);

		title_recommend_lay = (RelativeLayout) findViewById(R.id.title_recommend_lay);
		title_recommend_lay.getLayoutParams().width = screenWidth;
		title_recommend_lay.getLayoutParams().height = screenWidth / 8;
		recommend_title = (TextView) findViewById(R.id.recommend_title);
		custom_font = Typeface.createFromAsset(this.getAssets(), "fonts/FallingSky.otf");
		recommend_title.setTypeface(custom_font);
		recommend_title.setText("Recommended Apps for You");

		more_title_lay = (RelativeLayout) findViewById(R.id.more_title_lay);
		more_title_lay.getLayoutParams().width = screenWidth / 4;
		more_title_lay.getLayoutParams().height = screenWidth / 12;
		more_title_lay.setOnClickListener(this);
		more_title = (TextView) findViewById(R.id.more_title);
		more_title.setTypeface(custom_font);
		more_title.setText("MORE");

		cd = new ConnectionDetector(getApplicationContext());
		// Decides the online branch: ads and the recommended apps load only when connected;
		// otherwise a message is shown and the recommended area stays empty.
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			// LoadApps parses the app list off the main thread and updates the views in
			// onPostExecute.
			new LoadApps().execute("");
		} else {
			custom_font = Typeface.createFromAsset(this.getAssets(), "fonts/FallingSky.otf");
			internet_label.setTypeface(custom_font);
			internet_label.setText("No Internet Connection.");
			internet_label.setVisibility(View.VISIBLE);
		}


		title_list_lay = (RelativeLayout) findViewById(R.id.title_list_lay);
		// Width leaves one sixteenth of the screen as a side gap; for 1080 px wide that is 1080 -
		// 67 = 1013 px, with a height of 108 px.
		title_list_lay.getLayoutParams().width = screenWidth - screenWidth / 16;
		title_list_lay.getLayoutParams().height = screenWidth / 10;
		list_title = (TextView) findViewById(R.id.list_title);
		custom_font = Typeface.createFromAsset(this.getAssets(), "fonts/FallingSky.otf");
		list_title.setTypeface(custom_font);
		list_title.setText("Select Frame :");

		more_list_lay = (RelativeLayout) findViewById(R.id.more_list_lay);
		more_list_lay.getLayoutParams().width = screenWidth / 5;
		more_list_lay.getLayoutParams().height = screenWidth / 12;
		more_list_lay.setOnClickListener(this);
		more_list_title = (TextView) findViewById(R.id.more_list_title);
		more_list_title.setTypeface(custom_font);
		more_list_title.setText("See All");

		internet_label_frames = (TextView) findViewById(R.id.internet_label_frames);
		custom_font = Typeface.createFromAsset(this.getAssets(), "fonts/FallingSky.otf");
		internet_label_frames.setTypeface(custom_font);
		internet_label_frames.setText("Loading...");
		internet_label_frames.setVisibility(View.VISIBLE);

		categories_listView = (RecyclerView) findViewById(R.id.list);
		// Kept hidden behind the "Loading..." label until the Volley response has filled the list
		// and set the adapter.
		categories_listView.setVisibility(View.GONE);
		// One span with horizontal orientation gives a single row of frames that scrolls sideways.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
		gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
		categories_listView.setLayoutManager(gridLayoutManager);
		// The queue must exist before JsonObj_req runs, because json_objreq adds its request to
		// it.
		requestQueue = Volley.newRequestQueue(this);
		new JsonObj_req().execute();

		saved_lay = (CardView) findViewById(R.id.saved_lay);
		saved_lay.getLayoutParams().width=screenWidth/2;
		saved_lay.getLayoutParams().height = screenHeight / 10;
		saved_lay.setOnClickListener(this);
		saved_lay.setVisibility(View.GONE);
		savedtext_label=(TextView)findViewById(R.id.savedtext_label);
		savedtext_label.setTypeface(custom_font);
		saved_label=(TextView)findViewById(R.id.saved_label);
		saved_label.setTypeface(custom_font);

		File mSdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		File APP_DIRECTORY = new File(mSdCard, "MY Love Locket Photo");
		// Chooses what the saved area shows: the card when the folder has entries, a "No Saved
		// Photos" message when it is empty or cannot be listed, and a welcome text when the folder
		// is missing.
		if (APP_DIRECTORY.exists()) {
			String[] files = APP_DIRECTORY.list();
			if (files == null) {
				saved_label.setTypeface(custom_font);
				saved_label.setText("No Saved Photos...!");
				saved_label.setVisibility(View.VISIBLE);
			} else {
				saved_label.setVisibility(View.GONE);
				int count = files.length;
				if (count != 0)
					saved_lay.setVisibility(View.VISIBLE);
				else {
					saved_lay.setVisibility(View.GONE);
					saved_label.setTypeface(custom_font);
					saved_label.setText("No Saved Photos...!");
					saved_label.setVisibility(View.VISIBLE);
				}

			}
		} else {
			// First launch: creates the save folder and shows a welcome prompt instead of the
			// saved-photos card.
			APP_DIRECTORY.mkdir();
			saved_label.setTypeface(custom_font);
			saved_label.setText("Welcome ! Select a Frame...");
			saved_label.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Calls json_objreq from a background thread; the request itself still runs on Volley's own
	 * threads.
	 */
	class JsonObj_req extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] objects) {
			json_objreq();
			return null;
		}
	}

	void json_objreq() {
		// GET request for the frame list. Volley delivers both the response and the error callback
		// on the main thread, so they change views directly.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
				"http://messagingapi.publisher.example/api/PhotoFrames/getPhotoFrames?FrameName=mylovelocketphotoframes", null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonRootObject) {
						Log.e("TAG", jsonRootObject.toString());
						Gson gson = new Gson();
						// Cleared before filling, so a repeated response replaces the list instead
						// of appending duplicates.
						Utils.categories_list.clear();
						JSONObject jsonObject;
						JSONArray jsonArray = jsonRootObject.optJSONArray("ResponseResult");
						try {
							for (int i = 0; i < jsonArray.length(); i++) {
								jsonObject = jsonArray.getJSONObject(i);
								// Each array element is mapped by Gson to a
								// CategoriesResponseModel; only its thumbnail and original URLs
								// are copied into a Categories entry.
								CategoriesResponseModel categoriesResponseModel = gson.fromJson(jsonObject.toString(), CategoriesResponseModel.class);
								String thumbnail = categoriesResponseModel.thumbnail, original = categoriesResponseModel.original;
								Log.e("thumbnail", "" + thumbnail);
								Categories categories = new Categories();
								categories.setOriginal(original);
								categories.setThumbnail(thumbnail);
								Utils.categories_list.add(categories);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The adapter's item count is a snapshot of the list size at this moment;
						// later changes to the list are not reflected in getItemCount.
						mAdapter = new CategoriesRecycleAdapter(getApplicationContext(), Utils .categories_list.size());
						categories_listView.setVisibility(View.VISIBLE);
						categories_listView.setAdapter(mAdapter);
						internet_label_frames.setVisibility(View.GONE);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the "See All" button is hidden, so AllPhotosActivity cannot be
				// opened, and the loading label reports the failure.
				list_title.setText("No Internet Connection.");
				more_list_lay.setVisibility(View.GONE);
				internet_label_frames.setText("Loading Failed..");
				internet_label_frames.setVisibility(View.VISIBLE);
				Log.e("TAG", error.toString());
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
	/**
	 * Returns true and runs init at once when both storage and camera are granted. Otherwise it
	 * asks for both and returns false, and init then waits for onRequestPermissionsResult.
	 */
	public boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int result1 = ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA);
		if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED) {
			init();
			return true;
		} else {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			}
			// Both permissions are asked for in one dialog, in this order; the result array
			// follows the same order.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_STORAGE);
			return false;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Back from the settings page: shows the dialog again while either permission is still
		// missing, otherwise clears the flag and builds the screen.
		if (perm) {
			int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int result1 = ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA);
			if (result != PackageManager.PERMISSION_GRANTED || result1 != PackageManager.PERMISSION_GRANTED) {
				permissionDialog();
			} else {
				perm = false;
				init();
			}
		} else {
			// Refreshes the saved-photos card each time the screen returns, for example after a
			// photo was saved elsewhere. It uses the same three cases as init.
			if (isContinue) {
				Log.e("Resume", "Resume1");
				File mSdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
				File APP_DIRECTORY = new File(mSdCard, "MY Love Locket Photo");
				if (APP_DIRECTORY.exists()) {
					String[] files = APP_DIRECTORY.list();
					if (files == null) {
						saved_label.setTypeface(custom_font);
						saved_label.setText("No Saved Items...!");
						saved_label.setVisibility(View.VISIBLE);
					} else {
						saved_label.setVisibility(View.GONE);
						int count = files.length;
						if (count != 0)
							saved_lay.setVisibility(View.VISIBLE);
						else {
							saved_lay.setVisibility(View.GONE);
							saved_label.setTypeface(custom_font);
							saved_label.setText("No Saved Photos...!");
							saved_label.setVisibility(View.VISIBLE);
						}

					}
				} else {
					APP_DIRECTORY.mkdir();
					saved_label.setTypeface(custom_font);
					saved_label.setText("Welcome ! Let's Create ...");
					saved_label.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_STORAGE:
				// Index 0 is WRITE_EXTERNAL_STORAGE, the first permission requested, so init runs
				// once storage is granted. An empty result array, from an interrupted request,
				// falls through to the dialog.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					init();
				} else {
					permissionDialog();
				}
				break;
		}
	}

	boolean buttonclick = false;
	/**
	 * Explains the need for permissions. "Ok" opens this app's system settings page and sets perm,
	 * so onResume checks again when the user comes back.
	 */
	private void permissionDialog() {
		AlertDialog.Builder ad;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			ad = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
		else
			ad = new AlertDialog.Builder(MainActivity.this);
		// Not cancelable, so the user must press a button to leave the dialog.
		ad.setCancelable(false);
		ad.setTitle("App requires Storage permissions to work perfectly..!");
		ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				perm = true;
				dialog.dismiss();
				Intent inte = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
				// Needed because the settings screen is started as its own task.
				inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(inte);
			}
		});
		// When buttonclick is true the negative button closes the activity; otherwise it only
		// dismisses the dialog and leaves the screen as it is.
		if (buttonclick) {
			ad.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		} else {
			ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface version, int which) {
					version.dismiss();
				}
			});
		}
		ad.show();
	}

	/**
	 * Returns false when parsing throws, and onPostExecute then shows "Something Wrong..!" instead
	 * of the list.
	 */
	class LoadApps extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				XmlDataParser xmlParser = new XmlDataParser();
				xmlParser.parseXmlData("http://publisher.example/apps.xml");
			} catch (Exception e) {
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Log.e("post execute", "execute");
			// The recommended list is built only when parsing succeeded and the static appsList is
			// non-null.
			if (result && appsList != null) {
				recycler_view_recommend = (RecyclerView) findViewById(R.id.recycler_view_recommend);
				recycler_view_recommend.setVisibility(View.VISIBLE);
				custom_font = Typeface.createFromAsset(getAssets(), "fonts/FallingSky.otf");
				RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
				recycler_view_recommend.setLayoutManager(mLayoutManager);
				recycler_view_recommend.setItemAnimator(new DefaultItemAnimator());
				mAppsAdapter = new AppsAdapter(MainActivity.this, appsList, custom_font);
				recycler_view_recommend.setAdapter(mAppsAdapter);
			} else {
				custom_font = Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/FallingSky.otf");
				internet_label.setTypeface(custom_font);
				internet_label.setText("Something Wrong..!");
				internet_label.setVisibility(View.VISIBLE);
			}
		}
	}
	RecyclerView recycler_view_recommend;
	public static List<App> appsList;
	AppsAdapter mAppsAdapter;
	/**
	 * Adapter for the recommended apps. It holds the list it was given and sizes every card from
	 * screenHeight.
	 */
	public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.MyViewHolder> {

		List<App> appsList;
		Context context;
		Typeface custom_font;


		public AppsAdapter(Context context, List<App> appsList, Typeface
				custom_font) {
			this.appsList = appsList;
			this.context = context;
			this.custom_font = custom_font;
		}

		public class MyViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener {
			public TextView title;
			ImageView image;
			RelativeLayout content_card, title_lay, image_lay;

			public MyViewHolder(View view) {
				super(view);
				content_card = (RelativeLayout) view.findViewById(R.id.content_card);
				// For a 1920 px tall screen: card 384x480, square image 274, and the title area
				// takes the remaining 480 - 274 = 206 px.
				content_card.getLayoutParams().width = screenHeight / 5;
				content_card.getLayoutParams().height = screenHeight / 4;
				image_lay = (RelativeLayout) view.findViewById(R.id.image_lay);
				image_lay.getLayoutParams().width = screenHeight / 7;
				image_lay.getLayoutParams().height = screenHeight / 7;
				title_lay = (RelativeLayout) view.findViewById(R.id.title_lay);
				title_lay.getLayoutParams().height = screenHeight / 4 - screenHeight /
						7;
				title = (TextView) view.findViewById(R.id.label);
				image = (ImageView) view.findViewById(R.id.image);
				view.setOnClickListener(this);

			}

			@Override
			public void onClick(View v) {
				// Opens the tapped app's URL with ACTION_VIEW, so the system picks the handler for
				// that link.
				String url = appsList.get(getPosition()).getAppUrl();
				Log.e("url", "" + url);
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		}


		@Override
		public AppsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.list_row, parent, false);

			return new AppsAdapter.MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(AppsAdapter.MyViewHolder holder, int position) {

			holder.title.setTypeface(custom_font);
			holder.title.setText(appsList.get(position).getAppName());
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.image.setImageBitmap(appsList.get(position).getImage());
		}

		@Override
		public int getItemCount() {
			return appsList.size();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == more_list_lay) {
			// Opens the full frame list only when the Volley response has filled
			// Utils.categories_list; an empty list shows a toast instead.
			if (Utils.categories_list.size() != 0) {
				Intent i = new Intent(getApplicationContext(), AllPhotosActivity.class);
				startActivity(i);
			} else {
				Toast.makeText(getApplicationContext(), "Something Wrong", Toast.LENGTH_SHORT).show();
			}
		}
		// Opens a store search for the publisher's apps through a market URI.
		if (v == more_title_lay) {
			Intent localIntent = new Intent(Intent.ACTION_VIEW);
			localIntent.setData(Uri.parse("market://search?q=pub:Example+Publisher"));
			startActivity(localIntent);
		}
		if (v == saved_lay) {
			Intent i = new Intent(getApplicationContext(), SavedImages.class);
			startActivity(i);
		}
	}

	/**
	 * Horizontal frame-thumbnail adapter. It reads Utils.categories_list by position and counts
	 * only as many items as were present when it was created.
	 */
	public class CategoriesRecycleAdapter extends RecyclerView.Adapter<CategoriesRecycleAdapter.ViewHolder> {
		private LayoutInflater inflater;
		int mCount;
		Context mContext;

		public CategoriesRecycleAdapter(Context context, int count) {
			inflater = LayoutInflater.from(getApplicationContext());
			mContext = context;
			mCount = count;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.categorieslist_item, null);
			// create ViewHolder
			CategoriesRecycleAdapter.ViewHolder viewHolder = new CategoriesRecycleAdapter.ViewHolder(view);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(CategoriesRecycleAdapter.ViewHolder holder, final int position) {
			if (position == 0 || position == 1) {
				// Every card is one third of the screen width wide and half the width tall; on a
				// 1080 px screen that is 360x540, with margins of 27, 13, 13 and 27 px.
				RelativeLayout.LayoutParams main_lay_params = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 2);
				main_lay_params.setMargins(screenWidth / 40, screenWidth / 80, screenWidth / 80, screenWidth / 40);
				holder.main_lay.setLayoutParams(main_lay_params);
			} else {
				RelativeLayout.LayoutParams main_lay_params = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 2);
				main_lay_params.setMargins(screenWidth / 40, screenWidth / 80, screenWidth / 80, screenWidth / 40);
				holder.main_lay.setLayoutParams(main_lay_params);
			}
			RelativeLayout.LayoutParams image_lay_layparams = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 2);
			image_lay_layparams.setMargins(screenWidth / 80, screenWidth / 80, screenWidth / 80, screenWidth / 80);
			holder.image_lay.setLayoutParams(image_lay_layparams);
			// Sets a placeholder first, so a recycled view does not show the previous thumbnail
			// while the new one loads.
			holder.orig_image_lay.setImageResource((R.drawable.background_pannel));
			// The shared image loader fetches the thumbnail asynchronously into the view; the
			// listeners passed here do nothing, so load failures leave the placeholder in place.
			MyApplication.imageLoader.displayImage(Utils.categories_list.get(position).getThumbnail(), holder.orig_image_lay, null, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String arg0, View arg1) {

				}

				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			}, new ImageLoadingProgressListener() {

				@Override
				public void onProgressUpdate(String arg0, View arg1, int arg2, int arg3) {
				}
			});
		}

		@Override
		public int getItemCount() {
			return mCount;
		}

		class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			CardView main_lay;
			TextView title;
			RelativeLayout image_lay;
			CustomImageView orig_image_lay;

			public ViewHolder(View v) {
				super(v);
				main_lay = (CardView) v.findViewById(R.id.main_lay);
				image_lay = (RelativeLayout) v.findViewById(R.id.image_lay);
				orig_image_lay = (CustomImageView) v.findViewById(R.id.orig_image_lay);
				title = (TextView) v.findViewById(R.id.title);
				v.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				Log.e("_id", "" + Utils.categories_list.get(getPosition()).getThumbnail());
				Intent i = new Intent(MainActivity.this, FrameDownloadActivity.class);
				// The position is sent as a String, so FrameDownloadActivity has to parse it back
				// to an index into Utils.categories_list.
				i.putExtra("IMAGE_POS", "" + getPosition());
				startActivity(i);
			}
		}
	}
	private AdView mAdView;
	/**
	 * False until init runs; read by onResume to skip the folder refresh while the views are
	 * unbound.
	 */
	boolean isContinue = false;
	private ConnectionDetector cd;
	private Boolean isInternetPresent = false;
	@Override
	public void onBackPressed() {
		// A new builder is made on each back press, so every press shows a fresh rate/exit dialog
		// and the activity closes only through "EXIT".
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(MainActivity.this);
		} else {
			builder = new AlertDialog.Builder(MainActivity.this, -3);
		}
		builder.setTitle("Rate US");
		builder.setMessage("Thank You For Using Our Application Please Give Us Your Rating and Review.");
		// Opens this app's store page and leaves the activity running.
		builder.setNegativeButton("RATE US", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ab.mylovelocketphotoframes"));
				startActivity(intent);
			}
		});
		builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.show();
	}
	@Override
	public void onDestroy() {
		// mAdView is assigned only when init ran while online, hence the null check before
		// destroying it.
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
