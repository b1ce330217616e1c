/*
 * Shows the stored push notifications as a list that can be searched, multi-selected and deleted.
 * Tapping a message that carries a "GeoCode:" part opens a map panel with a marker at those
 * coordinates, on an osmdroid map or a Google map as the "enabled_map" preference chooses.
 * Messages are read from the database through DaoHandler into the static Constant.mPushDataList
 * and shared as Constant.mPushDataListAdapter, the list behind the adapter. Search, select-all and
 * delete each replace that list and build a new adapter. The back key goes to VehicleListActivity;
 * the back icon first returns from the map panel to the list.
 */
package com.alvatia.vamos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvatia.adapter.NotificationListAdapter;
import com.alvatia.model.PushNotificationDto;
import com.alvatia.services.RegistrationService;
import com.alvatia.utils.Constant;
import com.alvatia.utils.DaoHandler;
import com.alvatia.utils.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.infowindow.InfoWindow;

/**
 * Implements OnMapReadyCallback because init passes this activity to the Google map fragment's
 * getMapAsync, and onMapReady then stores the map.
 */
public class NotificationListActivity extends FragmentActivity implements
		OnMapReadyCallback {
	ListView lv;
	ImageView mImgBack, mImgRefresh, mImgDelete;
	TextView mTxtHead, mTxtView;
	CheckBox mChkSelectAll;
	LinearLayout mSelectAllLayout;
	LinearLayout mPushListLayout, mPushMapLayout;
	private IMapController mapController;
	MapView mapview;
	ImageView mChangeView;
	SharedPreferences sp;
	int height;
	int width;
	/**
	 * Zoom applied by setupGoogleMap's camera; the OSM map keeps the zoom set in init.
	 */
	float vehicle_zoom_level=15.5f;
	private GoogleMap map;
	/**
	 * Parsed from the tapped message's text after "GeoCode:", and read by both map setup methods
	 * and by MyInfoWindow's address lookup.
	 */
	double mLatitude=0.0,mLongitude=0.0;
	/**
	 * Text before "GeoCode:"; the Google info window displays it, while the OSM bubble shows a
	 * looked-up address instead.
	 */
	String mSelectedMsg=null;
	/**
	 * Label of the current Google map type, written by the popup's radio handlers and read back to
	 * pre-check the matching button; the spellings must match those handlers exactly.
	 */
	String mSELECTED_MAP_TYPE = "Normal";
	LinearLayout mGoogleMapLayout;
	/**
	 * Defaults to true, so when no "enabled_map" value is stored the OSM map is used.
	 */
	boolean isOsmEnabled = true;
    public static List<String> mMsgList=new ArrayList<String>();
    /**
     * Counts address lookups for the retry rule in GetAddressTaskNew.onPostExecute; it starts at 1
     * and lives on the activity, so all info windows share it.
     */
    int mPopupStartCountNew = 1;
    EditText mEdtSearch;
    DBHelper dbhelper;
    /**
     * Set when a geocoded item is tapped before onMapReady has delivered the Google map, so that
     * onMapReady places the marker afterwards.
     */
    boolean mGoogleMarkerPending;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts RegistrationService each time the list opens, before the login check below.
		startService(new Intent(this, RegistrationService.class));

        Context context = getApplicationContext();
        // osmdroid's configuration is loaded before init creates a MapView, so the map has its
        // settings when it first draws.
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context));
		setContentView(R.layout.activity_notification_list);
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// A missing or blank preference leaves isOsmEnabled at its default; otherwise it is OSM
		// only when the value matches R.string.osm, ignoring case.
		if (sp.getString("enabled_map", "") != null
				&& sp.getString("enabled_map", "").trim().length() > 0) {
			if (sp.getString("enabled_map", "").equalsIgnoreCase(
					getResources().getString(R.string.osm))) {
				isOsmEnabled = true;
			} else {
				isOsmEnabled = false;
			}
		}
		// Order matters: init reads isOsmEnabled to build one map, screenArrange sizes views that
		// init looked up, and dbSetup must run before the login cursor below.
		init();
		screenArrange();
          dbSetup(getApplicationContext());

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        // The login_status value from the std table is read as an int; any value above zero counts
        // as logged in.
        Cursor dataCursor = dbhelper.get_std_table_info("login_status");
        dataCursor.moveToFirst();
        boolean isUserLoggedIn;
        if (dataCursor.getInt(0) > 0) {
            isUserLoggedIn = true;
        } else {
            isUserLoggedIn = false;
        }

		dataCursor.close();


        // A user who is not logged in is sent to RegistrationPage, and this activity finishes
        // without loading the list.
        if (isUserLoggedIn) {
            checkPushList();
        } else {
            startActivity(new Intent(NotificationListActivity.this,
                    RegistrationPage.class));
            finish();
        }


		mImgBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the list panel the back icon leaves for the vehicle list; on the map panel it
				// reloads the list from the database and swaps the panels back.
				if (mPushListLayout.getVisibility() == View.VISIBLE) {
					startActivity(new Intent(NotificationListActivity.this,
							VehicleListActivity.class));
					finish();
				} else {
					checkPushList();
					mPushListLayout.setVisibility(View.VISIBLE);
					mPushMapLayout.setVisibility(View.GONE);

				}

			}
		});

		mImgDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletion runs only when at least one item in the current adapter list is ticked;
				// otherwise a toast asks for a selection.
				if (checkMsgSelected() > 0) {
					deleteMsgData();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please select any message to delete",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		mImgRefresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkPushList();
			}
		});

		// Ticking or unticking select-all rebuilds the adapter list with that flag on every item.
		mChkSelectAll
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						updateListCheckStatus(isChecked);
					}
				});



		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Plain messages open NotificationViewerActivity; the text is handed over through
				// its static mMsgContent field, and "type" is set to "manual".
				if (!Constant.mPushDataListAdapter.get(position).getMsgContent()
						.contains("GeoCode:")) {
					NotificationViewerActivity.mMsgContent = Constant.mPushDataListAdapter
							.get(position).getMsgContent();
					Intent mIntent = new Intent(NotificationListActivity.this,
							NotificationViewerActivity.class);
					mIntent.putExtra("type", "manual");
					startActivity(mIntent);
					finish();
				} else {
					mPushListLayout.setVisibility(View.GONE);
					mPushMapLayout.setVisibility(View.VISIBLE);
					String data = Constant.mPushDataListAdapter.get(position)
							.getMsgContent();
					System.out.println("the location alert data is :::"+Constant.mPushDataListAdapter.get(position)
							.getMsgContent());
					// Example: "Vehicle left zone GeoCode: 12.97, 77.59" splits into "Vehicle left
					// zone " as the message, then " 12.97, 77.59" gives latitude 12.97 and
					// longitude 77.59 after trimming.
					String[] msgData = data.split("GeoCode:");
					mSelectedMsg = msgData[0];
					// With nothing after "GeoCode:" the map panel is still shown, but no marker is
					// placed and the coordinates keep their previous values.
					if (msgData.length > 1) {
						String[] latLng = msgData[1].split(",");
						mLatitude = Double.valueOf(latLng[0].trim());
						mLongitude = Double.valueOf(latLng[1].trim());
						if (isOsmEnabled) {
							setupOsmMap();
						} else {
							setupGoogleMap();
						}
					}
				}
			}
		});

		mChangeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the map-type chooser; the icon is visible only in Google mode.
				opptionPopUp();

			}

		});

		mEdtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Filters on every keystroke, using the trimmed text; clearing the field passes
				// null, which restores the full list.
				if (s.length() > 0) {
					getSearchText(String.valueOf(s).trim());
				} else {
					getSearchText(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Creates the database helper, then creates and opens the database in that order; a failure is
	 * only printed, so dbhelper is set but may not be open.
	 */
	void dbSetup(Context context) {
        dbhelper = new DBHelper(context);

        try {
            dbhelper.createDataBase();
            dbhelper.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Looks up the views and builds the one map panel that isOsmEnabled selects, so isOsmEnabled
	 * must be set before this runs.
	 */
	public void init() {
		mChangeView = findViewById(R.id.push_data_map_ViewIcon);
		// Hidden first and shown again only in the Google branch, because the map-type chooser
		// applies to Google map types.
		mChangeView.setVisibility(View.GONE);

		lv = findViewById(R.id.push_list_details);
		mImgBack = findViewById(R.id.noti_list_view_Back);
		mTxtHead = findViewById(R.id.tvTitle);
		mImgRefresh = findViewById(R.id.noti_list_img_refresh);
		mTxtView = findViewById(R.id.no_record_txtview);
		mImgDelete = findViewById(R.id.noti_img_delete);
		mChkSelectAll = findViewById(R.id.noti_chk_select_all);
		mSelectAllLayout = findViewById(R.id.select_all_layout);
		mPushListLayout = findViewById(R.id.push_data_list_layout);
		mPushMapLayout = findViewById(R.id.push_data_map_view_layout);
		mPushListLayout.setVisibility(View.VISIBLE);
		mPushMapLayout.setVisibility(View.GONE);
		mEdtSearch = findViewById(R.id.notification_list_search_edt);
		mTxtHead.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
		mTxtView.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));
		mEdtSearch.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));

		mGoogleMapLayout = findViewById(R.id.google_map_layout);
		RelativeLayout mapViewlayout = findViewById(R.id.map_view_relativelayout);
		if (isOsmEnabled) {
			mChangeView.setVisibility(View.GONE);
			mGoogleMapLayout.setVisibility(View.GONE);
			mapViewlayout.setVisibility(View.VISIBLE);
			// The OSM MapView is created in code and added to fill map_view_relativelayout, while
			// the Google map layout is hidden.
			mapview = new MapView(this);
			mapview.setTilesScaledToDpi(true);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			mapViewlayout.addView(mapview, param);
			mapview.setBuiltInZoomControls(false);
			mapview.setMultiTouchControls(true);
			mapController = mapview.getController();
			// Starting zoom is 8; setupOsmMap later recenters the map without changing the zoom.
			mapController.setZoom(8);
			// Overlays are cleared and the tiles overlay from Constant is added back, the same
			// reset setupOsmMap does before each marker.
			mapview.getOverlays().clear();
			mapview.invalidate();
			mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
		} else {
			mChangeView.setVisibility(View.VISIBLE);
			mGoogleMapLayout.setVisibility(View.VISIBLE);
			mapViewlayout.setVisibility(View.GONE);
			// The Google map comes from the layout's fragment; getMapAsync reports back through
			// onMapReady, so map stays null until then.
			SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.push_data_map);
			fragment.getMapAsync(this);
		}

	}

	/**
	 * Builds the filtered list from the full Constant.mPushDataList, so each keystroke filters
	 * from all stored messages and not from the previous result.
	 */
	public void getSearchText(String s) {
		List<PushNotificationDto> mSearchList = new ArrayList<>();
		if (s != null && s.length() > 0) {
			mSearchList.clear();
			for (int i = 0; i < Constant.mPushDataList.size(); i++) {
				// Pattern.quote makes the search text literal and CASE_INSENSITIVE ignores case,
				// so "speed" finds "Overspeed" and a "." matches only a dot.
				Pattern searchPattern = Pattern.compile(Pattern.quote(s),
						Pattern.CASE_INSENSITIVE);
				String mContent = Constant.mPushDataList.get(i)
						.getMsgContent();
				Matcher matcher = searchPattern.matcher(mContent);
				if (matcher.find()) {
					mSearchList.add(Constant.mPushDataList.get(i));
				}
			}
		} else {
			// With no text the full list itself, not a copy, becomes the adapter list.
			mSearchList = Constant.mPushDataList;
		}

		if (mSearchList.size() > 0) {
			// The result becomes the adapter list, so item taps, select-all and delete act on the
			// filtered items.
			Constant.mPushDataListAdapter = mSearchList;
			if (Constant.mPushDataListAdapter.size() > 0) {
				NotificationListAdapter adapter = new NotificationListAdapter(
						NotificationListActivity.this,
						Constant.mPushDataListAdapter);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				lv.setVisibility(View.VISIBLE);
				mTxtView.setVisibility(View.GONE);
				mSelectAllLayout.setVisibility(View.VISIBLE);
			} else {
				lv.setVisibility(View.GONE);
				mTxtView.setVisibility(View.VISIBLE);
				mSelectAllLayout.setVisibility(View.GONE);
			}
		} else {
			// No match yields an empty list, which shows the no-record text and hides the list and
			// select-all row.
			Constant.mPushDataListAdapter = new ArrayList<>();
			if (Constant.mPushDataListAdapter.size() > 0) {
				NotificationListAdapter adapter = new NotificationListAdapter(
						NotificationListActivity.this,
						Constant.mPushDataListAdapter);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				lv.setVisibility(View.VISIBLE);
				mTxtView.setVisibility(View.GONE);
				mSelectAllLayout.setVisibility(View.VISIBLE);
			} else {
				lv.setVisibility(View.GONE);
				mTxtView.setVisibility(View.VISIBLE);
				mSelectAllLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * This dialog is reachable only in Google mode, because the icon is hidden for OSM. The
	 * handlers call map.setMapType, so it opens only once onMapReady has set map.
	 */
	private void opptionPopUp() {
		if (map == null) {
			return;
		}
		final Dialog dialog = new Dialog(NotificationListActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.radio_popup);
		dialog.show();

		RadioGroup rgs = dialog.findViewById(R.id.rg_home_views);
		RadioGroup rgh = dialog
				.findViewById(R.id.rg_history_views);

		// The popup layout holds two radio groups; the history group is cleared and hidden, and
		// only the home group is shown here.
		rgh.clearCheck();
		rgh.setVisibility(View.GONE);
		rgs.setVisibility(View.VISIBLE);

		final RadioButton rbN = dialog
				.findViewById(R.id.rb_home_normal);
		final RadioButton rbS = dialog
				.findViewById(R.id.rb_home_satellite);
		final RadioButton rbT = dialog
				.findViewById(R.id.rb_home_terrain);
		final RadioButton rbHyb = dialog
				.findViewById(R.id.rb_home_hybrid);
		// Pre-checks the button for the remembered type; an unmatched label leaves all four
		// buttons unchecked.
		if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Normal")) {
			rbN.setChecked(true);
			rbS.setChecked(false);
			rbT.setChecked(false);
			rbHyb.setChecked(false);
		} else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Satelite")) {
			rbN.setChecked(false);
			rbS.setChecked(true);
			rbT.setChecked(false);
			rbHyb.setChecked(false);
		} else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Terrain")) {
			rbN.setChecked(false);
			rbS.setChecked(false);
			rbT.setChecked(true);
			rbHyb.setChecked(false);
		} else if (mSELECTED_MAP_TYPE.equalsIgnoreCase("Hybrid")) {
			rbN.setChecked(false);
			rbS.setChecked(false);
			rbT.setChecked(false);
			rbHyb.setChecked(true);
		}

		// Each handler switches the Google map type, records its label for the next opening, and
		// closes the dialog.
		rbN.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				mSELECTED_MAP_TYPE = "Normal";
				dialog.dismiss();
			}
		});

		rbS.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSELECTED_MAP_TYPE = "Satelite";
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				dialog.dismiss();
			}
		});

		rbT.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSELECTED_MAP_TYPE = "Terrain";
				map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				dialog.dismiss();
			}
		});

		rbHyb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSELECTED_MAP_TYPE = "Hybrid";
				map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				dialog.dismiss();
			}
		});

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Sizes come from the screen in pixels: on 1080 by 1920, each button is 540 wide and 108
		// high, with top and left margins of 76.
		lp.width = width * 50 / 100;
		lp.height = width * 10 / 100;
		lp.topMargin = height * 4 / 100;
		lp.gravity = Gravity.CENTER;
		lp.leftMargin = height * 4 / 100;
		rbN.setLayoutParams(lp);
		rbS.setLayoutParams(lp);
		rbT.setLayoutParams(lp);
		LinearLayout.LayoutParams lpHyb = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpHyb.width = width * 50 / 100;
		lpHyb.height = width * 10 / 100;
		lpHyb.topMargin = height * 4 / 100;
		lpHyb.gravity = Gravity.CENTER;
		lpHyb.leftMargin = height * 4 / 100;
		// Only the last button gets a bottom margin, which spaces it from the dialog's edge.
		lpHyb.bottomMargin = height * 4 / 100;
		rbHyb.setLayoutParams(lpHyb);
		// text size by screen width
		if (width >= 600) {
			rbN.setTextSize(16);
			rbS.setTextSize(16);
			rbT.setTextSize(16);
			rbHyb.setTextSize(16);
		} else if ((width >= 500) && (width < 600)) {
			rbN.setTextSize(15);
			rbS.setTextSize(15);
			rbT.setTextSize(15);
			rbHyb.setTextSize(15);
		} else if ((width > 260) && (width < 500)) {
			rbN.setTextSize(14);
			rbS.setTextSize(14);
			rbT.setTextSize(14);
			rbHyb.setTextSize(14);
		} else if (width <= 260) {
			rbN.setTextSize(13);
			rbS.setTextSize(13);
			rbT.setTextSize(13);
			rbHyb.setTextSize(13);
		}
	}

	/**
	 * Clearing first removes the previous alert's marker. Returning null from getInfoWindow makes
	 * the map draw its default frame around getInfoContents. showInfoWindow opens the text at
	 * once, without a tap. Before onMapReady, the alert is only marked, and onMapReady places it.
	 */
	public void setupGoogleMap() {
		if (map == null) {
			mGoogleMarkerPending = true;
			return;
		}
		map.clear();
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View marker = inflater.inflate(R.layout.custommarker, null);
		ImageView mCustomMarkerIcon = marker
				.findViewById(R.id.id_custom_marker_icon);
		mCustomMarkerIcon.setImageResource(R.drawable.grey_custom_marker_icon);
		ImageView mCustomInnerImg = marker
				.findViewById(R.id.id_vehicle_in_marker);
		mCustomInnerImg.setVisibility(View.GONE);

		// Centers the camera on the parsed coordinates at vehicle_zoom_level, animating from the
		// current view.
		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(mLatitude,
						mLongitude)).zoom(vehicle_zoom_level).build();
		map.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
		map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

			@Override
			public View getInfoWindow(Marker marker) {
				return null;
			}

			@Override
			public View getInfoContents(Marker marker) {
				View v = getLayoutInflater().inflate(
						R.layout.map_info_txt_layout, null);

				// The info window is 80 percent of the screen width, for example 864 pixels on a
				// 1080-pixel-wide screen; the shared height and width fields are updated too.
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay()
						.getMetrics(displaymetrics);
				height = displaymetrics.heightPixels;
				width = displaymetrics.widthPixels;

				LinearLayout mWindow = v
						.findViewById(R.id.map_info_layout);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.width = width * 80 / 100;
				lp.gravity = Gravity.CENTER;
				mWindow.setLayoutParams(lp);

				TextView infoTv = v.findViewById(R.id.tv_txt_content);
				infoTv.setTypeface(TypefaceUtil.getMyFont(getApplicationContext()));

				// Shows the message part stored by the item click, not the coordinates.
				infoTv.setText(mSelectedMsg);
				return v;
			}
		});
		MarkerOptions options = new MarkerOptions().position(new LatLng(
				mLatitude, mLongitude));
		// The marker uses the map's default pin tinted azure.
		options.icon(BitmapDescriptorFactory
				.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
		map.addMarker(options).showInfoWindow();
	}

	/**
	 * Replaces whatever the OSM map showed with one marker at mLatitude/mLongitude, whose bubble
	 * opens at once.
	 */
	public void setupOsmMap() {
		if (mapview != null) {
			// Open bubbles are closed and overlays reset to just the tiles, so markers from
			// earlier alerts do not pile up.
			InfoWindow.closeAllInfoWindowsOn(mapview);
			mapview.getOverlays().clear();
			mapview.invalidate();
			mapview.getOverlays().add(Constant.getTilesOverlay(getApplicationContext()));
		}
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The marker_image_view layout is turned into the marker's drawable by
		// Constant.createDrawableFromViewNew.
		final View marker = inflater.inflate(R.layout.marker_image_view, null);
		ImageView mCustomMarkerIcon = marker
				.findViewById(R.id.img_marker_icon);
		mCustomMarkerIcon.setImageResource(R.drawable.green_custom_marker_icon);

		final org.osmdroid.views.overlay.Marker startMarker = new org.osmdroid.views.overlay.Marker(mapview);
		startMarker.setPosition(new GeoPoint(mLatitude,
				mLongitude));
		// Anchor (0.5, 1) puts the bottom center of the icon on the point, so the pin's tip marks
		// the location.
		startMarker.setAnchor(0.5f, 1f);
		startMarker.setIcon(Constant.createDrawableFromViewNew(
				NotificationListActivity.this, marker));
		startMarker.setInfoWindow(new MyInfoWindow(R.layout.map_info_txt_layout, mapview));
		// Opening the bubble runs MyInfoWindow.onOpen, which starts the address lookup for these
		// coordinates.
		startMarker.showInfoWindow();

		GeoPoint location = new GeoPoint(mLatitude,
				mLongitude);
		// Centers on the point without changing the zoom set in init.
		mapController.setCenter(location);
		mapview.getOverlays().add(startMarker);
		mapview.invalidate();
	}

	/**
	 * Renders a view to a bitmap: it gives the view wrap-content parameters, measures and lays it
	 * out using the screen's pixel size, then draws it into an ARGB_8888 bitmap of the measured
	 * size. The context must be an Activity, because it is cast to reach the window manager.
	 */
	public static Bitmap createDrawableFromView(Context context, View view) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
		view.layout(0, 0, displayMetrics.widthPixels,
				displayMetrics.heightPixels);
		view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
				view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Publishes the screen size to Constant and sizes the header and search views as shares of it.
	 */
	public void screenArrange() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		Constant.ScreenWidth = width;
		Constant.ScreenHeight = height;

		LinearLayout.LayoutParams btnlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// On 1080 by 1920, the back and refresh icons are 108 by 192 with 10 and 19 pixel padding,
		// and the title is 756 wide.
		btnlp.width = width * 10 / 100;
		btnlp.height = height * 10 / 100;
		btnlp.gravity = Gravity.CENTER;
		mImgBack.setLayoutParams(btnlp);
		mImgBack.setPadding(width * 1 / 100, height * 1 / 100,
				width * 1 / 100, height * 1 / 100);


		LinearLayout.LayoutParams headerlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headerlp.width = width * 70 / 100;
		headerlp.height = height * 10 / 100;
		mTxtHead.setLayoutParams(headerlp);
		mTxtHead.setPadding(width * 2/100,0,0,0);
		mTxtHead.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams refreshlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		refreshlp.width = width * 10 / 100;
		refreshlp.height = height * 10 / 100;
		refreshlp.gravity = Gravity.CENTER;
		mImgRefresh.setLayoutParams(refreshlp);
		mImgRefresh.setPadding(width * 1 / 100, height * 1 / 100,
				width * 1 / 100, height * 1 / 100);

		FrameLayout.LayoutParams mapTypelp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mapTypelp.width = width * 10 / 100;
		mapTypelp.height = height * 15 / 100;
		mapTypelp.gravity = Gravity.TOP | Gravity.RIGHT;
		// Half a percent of the width, for example 5 pixels on a 1080-wide screen after the int
		// cast.
		mapTypelp.rightMargin = (int) (width * 0.5 / 100);
		mChangeView.setLayoutParams(mapTypelp);
		LinearLayout.LayoutParams SearchEdtlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The search box is 72 percent wide and 8 percent high, for example 777 by 153 on 1080 by
		// 1920.
		SearchEdtlp.width = width * 72 / 100;
		SearchEdtlp.height = height * 8 / 100;
		SearchEdtlp.setMargins(width * 4 / 100, width * 2 / 100, 1,
				width * 1 / 100);

		mEdtSearch.setLayoutParams(SearchEdtlp);
		mEdtSearch.setPadding(width * 2 / 100, 0, width * 4 / 100, 0);
		mEdtSearch.setGravity(Gravity.CENTER);
	}

	/**
	 * Counts ticked items in the adapter list, which may be a search result rather than all stored
	 * messages.
	 */
	public int checkMsgSelected() {
		int checkStatus = 0;
		for (int i = 0; i < Constant.mPushDataListAdapter.size(); i++) {
			if (Constant.mPushDataListAdapter.get(i).isAlreadySelected()) {
				checkStatus++;
			}
		}

		return checkStatus;
	}

	/**
	 * Reloads every stored message; both static lists then point to the same new list, which
	 * replaces any search result or select-all copy.
	 */
	public void checkPushList() {
		DaoHandler handler = new DaoHandler(getApplicationContext(), true);
		Constant.mPushDataList = handler.getPushList();
		Constant.mPushDataListAdapter = Constant.mPushDataList;
		setData();
	}

	/**
	 * A fresh adapter is set on each call, so no separate change notice is needed; an empty list
	 * shows the no-record text instead.
	 */
	public void setData() {
		if (Constant.mPushDataListAdapter.size() > 0) {
			NotificationListAdapter adapter = new NotificationListAdapter(
					NotificationListActivity.this,
					Constant.mPushDataListAdapter);
			lv.setAdapter(adapter);
			lv.setVisibility(View.VISIBLE);
			mTxtView.setVisibility(View.GONE);
			mSelectAllLayout.setVisibility(View.VISIBLE);
		} else {
			lv.setVisibility(View.GONE);
			mTxtView.setVisibility(View.VISIBLE);
			mSelectAllLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds new DTOs that copy id, content and timestamp and carry the given flag, so the objects
	 * in Constant.mPushDataList keep their own flags. A null or empty adapter list yields an empty
	 * list and an empty adapter. The returned list is the new adapter list.
	 */
	public List<PushNotificationDto> updateListCheckStatus(boolean status) {
		List<PushNotificationDto> updatedList = new ArrayList<>();
		if (Constant.mPushDataListAdapter != null
				&& Constant.mPushDataListAdapter.size() > 0) {
			for (int i = 0; i < Constant.mPushDataListAdapter.size(); i++) {
				PushNotificationDto mData = new PushNotificationDto();
				mData.setAlreadySelected(status);
				mData.setId(Constant.mPushDataListAdapter.get(i).getId());
				mData.setMsgContent(Constant.mPushDataListAdapter.get(i)
						.getMsgContent());
				mData.setTimeStamp(Constant.mPushDataListAdapter.get(i)
						.getTimeStamp());
				updatedList.add(mData);
			}
		}
		Constant.mPushDataListAdapter = updatedList;
		NotificationListAdapter adapter = new NotificationListAdapter(
				NotificationListActivity.this, Constant.mPushDataListAdapter);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		return Constant.mPushDataListAdapter;
	}

	public void deleteMsgData() {
		// Runs one DELETE against the location table per ticked item, keyed by its id; for example
		// ticked ids 4 and 9 give two statements, then the list is reloaded from the database.
		for (int i = 0; i < Constant.mPushDataListAdapter.size(); i++) {
			if (Constant.mPushDataListAdapter.get(i).isAlreadySelected()) {
				String sql = "DELETE FROM location WHERE id="
						+ (Constant.mPushDataListAdapter.get(i).getId());
				DaoHandler handler = new DaoHandler(getApplicationContext(), true);
				handler.deleteSelectedNotificationFromDB(sql);
			}
		}
		checkPushList();
	}

	/**
	 * super finishes this activity, then the vehicle list is started, whichever panel is showing.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(NotificationListActivity.this,
				VehicleListActivity.class));
		finish();
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.map = googleMap;
		// The 150-pixel bottom padding moves the map's controls and the camera's center away from
		// the bottom edge.
		this.map.setPadding(1, 1, 1, 150);
		this.map.getUiSettings().setZoomControlsEnabled(true);
		// Places a marker requested before the map was ready, clearing the flag first so it is
		// placed once.
		if (mGoogleMarkerPending) {
			mGoogleMarkerPending = false;
			setupGoogleMap();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the helper opened in dbSetup.
		dbhelper.close();
		super.onDestroy();
	}

	/**
	 * Reads the first column of the std table row for column_name; on any failure it returns null
	 * after posting a toast, and the cursor is closed either way.
	 */
	public String getStdTableValue(String column_name) {
		String value = null;
		Cursor dataCursor = null;
		try {
			dataCursor = dbhelper.get_std_table_info(column_name);
			dataCursor.moveToFirst();
			value = dataCursor.getString(0);
		} catch (Exception e) {
			// The address task calls this off the main thread, where a toast can't be made.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(),
							"Something went wrong. Please try again",
							Toast.LENGTH_SHORT).show();
				}
			});
		} finally {
			if (dataCursor != null)
				dataCursor.close();
		}
		return value;
	}

	/**
	 * Looks up a street address for a coordinate pair and writes it into the given TextView.
	 * execute takes latitude and longitude as the first two values; the third value passed here is
	 * not read by doInBackground.
	 */
	private class GetAddressTaskNew extends AsyncTask<Double, String, String> {

		TextView addressView;

		public GetAddressTaskNew(TextView addressView) {
			this.addressView = addressView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		double getlat;
		double getlng;
		double address_type;

		@Override
		protected String doInBackground(Double... params) {
			getlat = params[0];
			getlng = params[1];
			String address = null;


			// Uses the stored appid and the address_api string; an exception is only printed and
			// then counts as no address.
			try {
				address = Constant.getAddress(
						String.valueOf(params[0]),
						String.valueOf(params[1]),
						getStdTableValue("appid"),
						getString(R.string.address_api));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

			if (address != null && address.length() > 0) {
				return address;
			} else {
				return "No address found";
			}
		}

		@Override
		protected void onProgressUpdate(String... progress) {

		}

		// Shows the address and retries the lookup up to two more times when none was found
		@Override
		protected void onPostExecute(String responce) {
			System.out.println("Hi google address address22 " + address_type
					+ " " + responce);
			if (responce != null && !responce.isEmpty()) {
				if (responce.equals("IO Exception trying to get address")
						&& responce.equals("No address found")) {
					if (mPopupStartCountNew < 3) {
						GetAddressTaskNew statAddressTask = new GetAddressTaskNew(
								addressView);
						statAddressTask.execute(getlat, getlng, 4.0);
					}
					mPopupStartCountNew++;
				} else {
					// The literal text "null" is shown as "No Data".
					if (responce.equals("null")) {
						responce = "No Data";
					}
					addressView.setText(responce);

					// Example of the shared counter: the first failure sees 1 and retries, the
					// second sees 2 and retries, the third sees 3 and stops, leaving the counter
					// at 4 for later lookups.
					if (responce.trim().contains("No address found")
							|| responce.equals("IO Exception trying to get address")) {
						if (mPopupStartCountNew < 3) {
							GetAddressTaskNew statAddressTask = new GetAddressTaskNew(
									addressView);
							statAddressTask.execute(getlat, getlng, 4.0);
						}
						mPopupStartCountNew++;
					}
				}
			}
		}
	}

	/**
	 * Bubble for the OSM marker that shows a looked-up address for the alert's coordinates instead
	 * of the message text.
	 */
	private class MyInfoWindow extends InfoWindow {
		public MyInfoWindow(int layoutResId, MapView mapView) {
			super(layoutResId, mapView);
		}

		@Override
		public void onClose() {

		}

		@Override
		public void onOpen(Object item) {

			// mView is the layout inflated from the resource id given to the constructor.
			LinearLayout layout = mView
					.findViewById(R.id.map_info_layout);
			TextView infoTv = mView.findViewById(R.id.tv_txt_content);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			height = displaymetrics.heightPixels;
			width = displaymetrics.widthPixels;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The bubble is 80 percent of the screen width, as in the Google info window.
			lp.width = width * 80 / 100;
			lp.gravity = Gravity.CENTER;
			layout.setLayoutParams(lp);
			infoTv.setTypeface(TypefaceUtil
					.getMyFont(getApplicationContext()));
			// The lookup result arrives later on the main thread, so clearing the text right after
			// starting it blanks the bubble until the address is set.
			new GetAddressTaskNew(infoTv).execute(mLatitude,
					mLongitude, 4.0);
			infoTv.setText("");
		}

	}
}
