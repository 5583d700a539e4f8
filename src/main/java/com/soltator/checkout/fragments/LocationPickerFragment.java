/*
 * Shows a map of pickup location markers above a horizontal pager of location cards and keeps the
 * two matched by index. onCreate reads an optional start location and merchant id from the
 * activity intent, creates the PickupViewModel and observes its pickup locations and address
 * format. onCreateView binds the layout and wires the toolbar, search-area chip and pager, and
 * onViewCreated gets the location client and posts a task with the map fragment half a second
 * later. Once the map is ready the fragment listens to its camera and marker events, asks for fine
 * location permission and moves to the start location. The first camera idle after a start
 * location is known calls loadPickupLocations, which queries the service around the visible
 * centre; later user gestures only reveal the chip.
 */
package com.soltator.checkout.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.Projection;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.chip.Chip;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.Util;
import com.soltator.views.ViewUtils;

import app.address.AddressFormatCallback;
import app.address.PickupLocationsCallback;
import app.address.PickupViewModel;

import app.listeners.DispatchTask;
import app.listeners.DispatchingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.click.DispatchingClickListener2;

import checkout.location.PickupLocationObserver;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.model.Marker;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.maps.CameraUpdateFactory;
import androidx.activity.result.contract.ActivityResultContracts;
import app.checkout.handlers.PickupResultCallback;

import transformers.PagePaddingTransformer;

import adapters.PickupLocationAdapter;

import app.support2.SharedHolder;

import ui.binding.LayoutBindings;

/**
 * Registered as the map's camera-idle, marker-click and camera-move-started listener in
 * mapReadyCallback.
 */
public class LocationPickerFragment extends Fragment
    implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveStartedListener
{
    public static final int INITIAL_INDEX = 0;
    public LayoutBindings binding;
    public Bitmap pinSelected;
    public Bitmap pinDeselected;
    public Geocoder geocoder;

    public EditText searchText;
    public PickupViewModel pickupViewModel;
    public long merchantId;
    public View zoomControls;
    public View myLocationButton;
    public FusedLocationProviderClient locationClient;
    public GoogleMap googleMap;
    /**
     * Locked on itself in the highlight and click methods; marker i is treated as belonging to
     * pager page i.
     */
    public final List<Marker> markers = new ArrayList<>(30);
    /**
     * One-shot flag: armed when a start location exists (intent extra, or permission granted
     * without one) and cleared by the next onCameraIdle, which then loads locations.
     */
    public boolean useCurrentLocation = false;
    public Location initialLocation = null;
    public PickupLocationAdapter pickupLocationAdapter;
    public boolean scrolledToPage;

    public final OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback()
    {
        @Override
        public void onMapReady(GoogleMap googleMap)
        {
            // Stored first because the permission callback and the pager and marker listeners all
            // read this field.
            LocationPickerFragment.this.googleMap = googleMap;
            try
            {
                googleMap.setOnCameraIdleListener(LocationPickerFragment.this);
            }
            catch (RuntimeException e)
            {
                throw e;
            }
            try
            {
                googleMap.setOnMarkerClickListener(LocationPickerFragment.this);
            }
            catch (RuntimeException e)
            {
                throw e;
            }
            try
            {
                googleMap.setOnCameraMoveStartedListener(LocationPickerFragment.this);
            }
            catch (RuntimeException e)
            {
                throw e;
            }

            // The result arrives in permissionLauncher's callback, which calls
            // setMyLocationEnabled on the map stored above.
            LocationPickerFragment.this.permissionLauncher.launch(
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, null);

            // Finds the zoom controls and my-location button by walking the map view's own
            // hierarchy by position and id, so both lookups depend on that layout.
            zoomControls =
                ((ViewGroup) ((FragmentContainerView) binding.view3).getChildAt(0)
                    .findViewById(Integer.parseInt("1"))
                    .getParent()).getChildAt(4);
            myLocationButton =
                ((View) ((FragmentContainerView) binding.view3).findViewById(
                    Integer.parseInt("1")).getParent()).findViewById(
                    Integer.parseInt("2"));

            RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) zoomControls.getLayoutParams();
            // Clearing ALIGN_PARENT_TOP and then setting it to TRUE anchors the zoom controls to
            // the top edge of their parent.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            int toolbarBottom = ((Toolbar) binding.view6).getBottom();
            // Places the controls a quarter below the toolbar's bottom, e.g. a toolbar bottom of
            // 160 px gives a top margin of 160 + 40 = 200 px.
            int bottomMargin = toolbarBottom + toolbarBottom / 4;
            layoutParams.setMargins(0, bottomMargin, 0, 0);

            RelativeLayout.LayoutParams myLocationButtonLayoutParams =
                (RelativeLayout.LayoutParams) myLocationButton.getLayoutParams();
            myLocationButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            myLocationButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                RelativeLayout.TRUE);
            // The my-location button gets the same top anchor and margin, so both controls line up
            // below the toolbar.
            myLocationButtonLayoutParams.setMargins(0, bottomMargin, 0, 0);

            // Without a start location the camera is not moved here.
            if (initialLocation != null)
            {
                moveCameraTo(initialLocation, 14);
            }
        }
    };
    /**
     * Created as a field initializer so registration happens before the fragment is created, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback()
            {
                @Override
                public void onActivityResult(Object result)
                {
                    // The callback is declared raw, so the result is cast to the map of permission
                    // name to grant flag.
                    Map<String, Boolean> permissionsResult = (Map<String, Boolean>) result;
                    Log.e("activityResultLauncher", new StringBuilder("").append(
                        permissionsResult.toString()).toString());

                    // An empty result map, as when the request is dismissed, counts as denied.
                    boolean areAllGranted = !permissionsResult.isEmpty();
                    for (Boolean isGranted : permissionsResult.values())
                    {
                        // Every entry must be granted, e.g. {fine=true} gives true and
                        // {fine=false} gives false.
                        areAllGranted = areAllGranted && isGranted;
                    }

                    if (areAllGranted)
                    {
                        // Runs only after the launch in onMapReady, so googleMap is already set.
                        googleMap.setMyLocationEnabled(true);
                        // A start location from the intent has already armed the flag; otherwise
                        // the device location becomes the starting point.
                        if (initialLocation == null)
                        {
                            useCurrentLocation = true;
                            // locationClient stays null if onViewCreated failed to create it, and
                            // then no last location is requested.
                            if (locationClient != null)
                                locationClient.getLastLocation()
                                    .addOnSuccessListener(new DispatchingListener(LocationPickerFragment.this));
                        }
                    }
                }
            });

    /**
     * Registered at construction like permissionLauncher; activity results go to a
     * PickupResultCallback holding this fragment.
     */
    public ActivityResultLauncher<Intent> googlePayLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new PickupResultCallback(this));

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both the activity and its intent may be absent, in which case no start location or
        // merchant id is read.
        if (getActivity() != null && getActivity().getIntent() != null)
        {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null)
            {
                if (extras.containsKey("location"))
                {
                    // The "location" extra must hold a serializable Location; it also arms
                    // useCurrentLocation so the first camera idle loads locations around it.
                    initialLocation = (Location) extras.getSerializable("location");
                    useCurrentLocation = true;
                }
                if (extras.containsKey("merchant_id"))
                {
                    // Without the extra, merchantId keeps its default of 0.
                    this.merchantId = extras.getLong("merchant_id");
                }
            }
        }

        // Both pin bitmaps are made once here and reused for every marker icon change.
        pinSelected =
            ViewUtils.getBitmapDrawableFromVectorDrawable(getContext(), R.drawable.pin_selected)
                .getBitmap();
        pinDeselected =
            ViewUtils.getBitmapDrawableFromVectorDrawable(getContext(), R.drawable.pin_deselected)
                .getBitmap();

        geocoder = new Geocoder(getContext());

        // Fails fast with NullPointerException if the shared holder instance is null.
        Objects.requireNonNull(SharedHolder.getInstance());
        this.pickupViewModel = new ViewModelProvider(this).get(PickupViewModel.class);
        // Both observers use the fragment's lifecycle, not the view's, so they stay registered
        // until the fragment is destroyed.
        this.pickupViewModel.pickupLocations.observe(this, new PickupLocationObserver(this, 0));
        this.pickupViewModel.addressFormat.observe(this, new PickupLocationObserver(this, 1));

        this.pickupLocationAdapter = new PickupLocationAdapter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState)
    {
        // Each required view is looked up in turn, and id always holds the last one tried, so the
        // exception below names the first missing view.
        View view = inflater.inflate(R.layout.fragment_location_picker, container, false);
        int id = R.id.address_search;
        SoltatorSearchView2 view1 = (SoltatorSearchView2) view.findViewById(id);
        if (view1 != null)
        {
            id = R.id.map;
            FragmentContainerView view2 = (FragmentContainerView) view.findViewById(id);
            if (view2 != null)
            {
                id = R.id.no_pickup_locations;
                CardView view3 = (CardView) view.findViewById(id);
                if (view3 != null)
                {
                    id = R.id.pickup_locations2;
                    ViewPager2 view4 = (ViewPager2) view.findViewById(id);
                    if (view4 != null)
                    {
                        id = R.id.search_area;
                        Chip view5 = (Chip) view.findViewById(id);
                        if (view5 != null)
                        {
                            id = R.id.toolbar;
                            Toolbar view6 = (Toolbar) view.findViewById(id);
                            if (view6 != null)
                            {
                                binding =
                                    new LayoutBindings((ConstraintLayout) view, view1, view2, view3,
                                        view4, view5, view6);
                                // The full name form "package:type/entry" lets getIdentifier
                                // resolve the platform's search text id with null type and
                                // package.
                                int searchSrcTextId =
                                    getContext().getResources().getIdentifier("android:id/search_src_text",
                                        null, null);
                                searchText = ((SoltatorSearchView2) binding.view1).findViewById(
                                    searchSrcTextId);

                                ((AppCompatActivity) getActivity()).setSupportActionBar(
                                    ((Toolbar) binding.view6));
                                ((AppCompatActivity) getActivity()).getSupportActionBar()
                                    .setDisplayHomeAsUpEnabled(true);
                                ((Toolbar) binding.view6)
                                    .getNavigationIcon()
                                    .setColorFilter(androidx.core.content.ContextCompat.getColor(
                                        getContext(), R.color.smoke_backdrop), PorterDuff.Mode.SRC_IN);

                                ((Chip) binding.view2).setOnClickListener(
                                    new DispatchingClickListener2(this));

                                ((ViewPager2) binding.view5).setAdapter(pickupLocationAdapter);
                                ((ViewPager2) binding.view5).setOffscreenPageLimit(1);
                                ((ViewPager2) binding.view5).registerOnPageChangeCallback(
                                    new ViewPager2.OnPageChangeCallback()
                                    {
                                        // The callback receives a scroll state despite the
                                        // parameter name; 0 is ViewPager2.SCROLL_STATE_IDLE, so
                                        // the work runs once a swipe has settled.
                                        @Override
                                        public void onPageScrollStateChanged(int position)
                                        {
                                            if (position == 0)
                                            {
                                                int currentItem =
                                                    ((ViewPager2) binding.view5).getCurrentItem();
                                                // With no cards there is no marker or location to
                                                // show.
                                                if (pickupLocationAdapter.getItemCount() == 0) return;

                                                int currentPosition =
                                                    ((ViewPager2) binding.view5).getCurrentItem();
                                                // Highlights the marker at the settled page index
                                                // before checking whether the camera needs to
                                                // follow.
                                                highlightMarkerAt(currentPosition);
                                                PickupLocation location =
                                                    pickupLocationAdapter.getItem(currentPosition);

                                                scrolledToPage = true;

                                                Projection projection;
                                                try
                                                {
                                                    projection = googleMap.getProjection();
                                                }
                                                catch (RuntimeException e)
                                                {
                                                    throw e;
                                                }
                                                VisibleRegion visibleRegion;
                                                try
                                                {
                                                    visibleRegion = projection.getVisibleRegion();
                                                }
                                                catch (RuntimeException e)
                                                {
                                                    throw e;
                                                }
                                                LatLngBounds visibleBounds =
                                                    visibleRegion.latLngBounds;
                                                // Assumes markers holds one entry per adapter item
                                                // in the same order.
                                                Marker marker = markers.get(currentPosition);
                                                LatLng markerPosition;
                                                try
                                                {
                                                    markerPosition = marker.getPosition();
                                                }
                                                catch (RuntimeException e)
                                                {
                                                    throw e;
                                                }
                                                Objects.requireNonNull(markerPosition, "point must not be null.");

                                                // the longitude range may wrap around the antimeridian
                                                boolean visible = false;
                                                double latitude = markerPosition.latitude;
                                                // Example: bounds west 170, east -170 wrap the
                                                // antimeridian, so longitude 175 passes the first
                                                // test of the OR and counts as visible.
                                                if (visibleBounds.southwest.latitude <= latitude
                                                    && latitude <= visibleBounds.northeast.latitude)
                                                {
                                                    double longitude = markerPosition.longitude;
                                                    double west = visibleBounds.southwest.longitude;
                                                    double east = visibleBounds.northeast.longitude;
                                                    visible = west <= east
                                                        ? west <= longitude && longitude <= east
                                                        : west <= longitude || longitude <= east;
                                                }

                                                // A marker already on screen leaves the camera where
                                                // the user put it.
                                                if (visible)
                                                {
                                                    return;
                                                }

                                                // Recentres on the card's location at zoom 14, the
                                                // same zoom used for the start location.
                                                moveCameraTo(location.location, 14);
                                            }
                                        }
                                    });

                                ((ViewPager2) binding.view5).getChildAt(0)
                                    .setOnTouchListener(
                                        new View.OnTouchListener()
                                        {
                                            // Kept across calls so the down/up pairing spans the
                                            // whole gesture.
                                            private boolean consumed = false;

                                            @SuppressLint("ClickableViewAccessibility")
                                            @Override
                                            public boolean onTouch(View v, MotionEvent event)
                                            {
                                                // forward the touch to the map below the pager
                                                MotionEvent uhh = MotionEvent.obtain(event);
                                                // Shifts the copy by the pager's start padding
                                                // before dispatching it to the map, and recycles
                                                // only the copy, leaving the original event to the
                                                // pager.
                                                uhh.offsetLocation(((ViewPager2) binding.view5)
                                                    .getPaddingStart(), 0);
                                                ((FragmentContainerView) binding.view3).getChildAt(
                                                    0).dispatchTouchEvent(uhh);
                                                uhh.recycle();

                                                // With no cards the pager handles every touch
                                                // normally.
                                                if (pickupLocationAdapter.getItemCount() == 0)
                                                {
                                                    return false;
                                                }

                                                switch (event.getActionMasked())
                                                {
                                                    case MotionEvent.ACTION_DOWN:
                                                    case MotionEvent.ACTION_POINTER_DOWN:
                                                        RecyclerView child = (RecyclerView) v;
                                                        LinearLayoutManager layoutManager =
                                                            (LinearLayoutManager) child.getLayoutManager();
                                                        // When the last visible item is 0 the first child
                                                        // holds the current card; otherwise the second child
                                                        // is used.
                                                        CoordinatorLayout coordinatorLayout =
                                                            layoutManager.findLastVisibleItemPosition() == 0
                                                                ? (CoordinatorLayout) ((FrameLayout) child.getChildAt(0)).getChildAt(0)
                                                                : (CoordinatorLayout) ((FrameLayout) child.getChildAt(1)).getChildAt(0);
                                                        Rect cardRect = new Rect();
                                                        coordinatorLayout.getGlobalVisibleRect(cardRect);
                                                        // From a down outside the visible card until the
                                                        // matching up the listener returns true, so the
                                                        // pager's own onTouchEvent does not see the gesture.
                                                        consumed = !cardRect.contains((int) event.getRawX(),
                                                            (int) event.getRawY());
                                                        break;

                                                    case MotionEvent.ACTION_UP:
                                                    case MotionEvent.ACTION_POINTER_UP:
                                                        consumed = false;
                                                        break;
                                                }

                                                return consumed;
                                            }
                                        });

                                ((ViewPager2) binding.view5).setPageTransformer(
                                    new PagePaddingTransformer(Util.dpToPx(getContext(), 10)));

                                // The pager's first child is its internal RecyclerView; turning
                                // off overscroll removes the edge glow on the first and last card.
                                View child = ((ViewPager2) binding.view5).getChildAt(0);
                                if (child instanceof RecyclerView)
                                {
                                    RecyclerView recyclerView = (RecyclerView) child;
                                    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                }

                                LayoutBindings layoutBindings = binding;
                                ConstraintLayout root;
                                // Both branches return the same root view.
                                switch (layoutBindings.layoutType)
                                {
                                    case 0:
                                        root = (ConstraintLayout) layoutBindings.root;
                                        break;
                                    default:
                                        root = (ConstraintLayout) layoutBindings.root;
                                        break;
                                }
                                return root;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; id is that view's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the binding releases the views; onCameraMoveStarted checks for null because map
        // callbacks can arrive after this.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        try
        {
            Context context = view.getContext();
            locationClient = LocationServices.getFusedLocationProviderClient(context);
        }
        catch (Exception e)
        {
            // without location services the client stays null
        }

        SupportMapFragment mapFragment =
            (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // Without the map fragment no task is posted and googleMap stays null, so moveCameraTo
        // does nothing.
        if (mapFragment == null) return;

        ((FragmentContainerView) binding.view3).postDelayed(
            new DispatchTask(this, mapFragment), 500);
    }

    /**
     * Requires googleMap to be set; it reads the current visible region, so the results follow
     * wherever the camera is.
     */
    public final void loadPickupLocations()
    {
        Projection projection;
        try
        {
            projection = googleMap.getProjection();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        VisibleRegion visibleRegion;
        try
        {
            visibleRegion = projection.getVisibleRegion();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        // The latitude centre is the plain midpoint, e.g. 10 and 20 give 15.
        double cLatitude = (latLngBounds.southwest.latitude + latLngBounds.northeast.latitude) / 2;

        // bounds crossing the antimeridian
        double lef = latLngBounds.northeast.longitude < latLngBounds.southwest.longitude
            ? latLngBounds.northeast.longitude + 360 : latLngBounds.northeast.longitude;

        // Example: southwest 170 and northeast -170 make lef 190, so the centre is (190 + 170) / 2
        // = 180 rather than 0.
        double cLongitude = (lef + latLngBounds.southwest.longitude) / 2;
        LatLng centre = new LatLng(cLatitude, cLongitude);

        PickupViewModel viewModel = pickupViewModel;
        Objects.requireNonNull(viewModel);
        // Both requests are asynchronous; their callbacks hand results to the view model, whose
        // LiveData the observers set up in onCreate receive.
        SoltatorSession.getInstance().getService()
            .getPickupLocations(merchantId, "soltator.chronopost-relay", "geo", 30,
                centre.latitude + "," + centre.longitude, 1000)
            .enqueue(new PickupLocationsCallback(viewModel));
        SoltatorSession.getInstance().getService()
            .getAddressFormat(SoltatorSession.getCountryCode())
            .enqueue(new AddressFormatCallback(viewModel));
    }

    public final void moveCameraTo(Location location, int zoom)
    {
        // Before the map is ready the call is silently ignored.
        if (googleMap != null)
        {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(location.latitude, location.longitude), zoom));
        }
    }

    public final void highlightMarkerAt(int i)
    {
        synchronized (markers)
        {
            // An index past the end, e.g. before markers are added, changes nothing.
            if (i < markers.size())
            {
                Marker selectedMarker = markers.get(i);
                highlightMarker(selectedMarker);
            }
        }
    }

    public final void highlightMarker(@NonNull Marker selectedMarker)
    {
        synchronized (markers)
        {
            // Every marker is reset to the deselected pin at z-index 0 first, so only one stays
            // highlighted.
            for (int a = 0; a < markers.size(); a++)
            {
                markers.get(a).setIcon(BitmapDescriptorFactory.fromBitmap(pinDeselected));
                try
                {
                    markers.get(a).setZIndex(0.0F);
                }
                catch (RuntimeException e)
                {
                    throw e;
                }
            }

            selectedMarker.setIcon(BitmapDescriptorFactory.fromBitmap(pinSelected));
            try
            {
                // The higher z-index draws the selected pin above any overlapping ones.
                selectedMarker.setZIndex(1.0F);
            }
            catch (RuntimeException e)
            {
                throw e;
            }
        }
    }

    /**
     * The first time the camera settles on the intent location or the device location, the pickup
     * locations around it are loaded. Later moves only offer the search-area chip.
     */
    @Override
    public void onCameraIdle()
    {
        // Clearing the flag first makes the load happen only once per arming.
        if (useCurrentLocation)
        {
            useCurrentLocation = false;
            loadPickupLocations();
        }
    }

    /** A move by the user's gesture offers to search the new area. */
    @Override
    public void onCameraMoveStarted(int reason)
    {
        // Only gestures count; camera moves made by moveCameraTo or the pager never reveal the
        // chip.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && binding != null)
        {
            ((Chip) binding.view2).setVisibility(View.VISIBLE);
        }
    }

    /** A tapped marker turns the pager to its location card. */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker)
    {
        int index;
        synchronized (markers)
        {
            index = markers.indexOf(marker);
        }
        // A marker not in the list returns false, so the map applies its default click handling.
        if (index < 0) return false;
        // Highlights directly and then turns the pager; returning true suppresses the map's
        // default marker handling.
        highlightMarker(marker);
        ((ViewPager2) binding.view5).setCurrentItem(index);
        return true;
    }
}
